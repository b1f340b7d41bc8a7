// Stand-in for Tencent QQ connect's com.tencent.tauth.IUiListener (not served).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
