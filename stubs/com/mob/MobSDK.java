// Stand-in for Mob's com.mob.MobSDK (not served). There is no Mob service to tell, so the answer
// is only acknowledged.
package com.mob;

public class MobSDK {

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
