// Stand-in for the Tencent QQ SDK (QQ is not installed on the device): an error handed to IUiListener.onError. b is the same text as
// errorMessage (the name the app's obfuscated code reads).
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;
    public String b;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
        this.b = errorMessage;
    }
}
