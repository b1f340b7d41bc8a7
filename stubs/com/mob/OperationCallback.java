// Stand-in for Mob's com.mob.OperationCallback (not served).
package com.mob;

public interface OperationCallback<T> {
    void onComplete(T data);

    void onFailure(Throwable t);
}
