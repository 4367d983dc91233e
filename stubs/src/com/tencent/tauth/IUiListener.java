// Stand-in for the Tencent QQ SDK (QQ is not installed on the device): listener of a sign-in, share or open-API call.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
