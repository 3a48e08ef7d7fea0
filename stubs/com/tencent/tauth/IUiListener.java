// Stand-in for the QQ open SDK (com.tencent.tauth), a sign-in/share host not served by any registry
// here: how a QQ request reports its outcome.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
