// Stand-in for the QQ sign-in library: the callback that receives a sign-in or share outcome.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
