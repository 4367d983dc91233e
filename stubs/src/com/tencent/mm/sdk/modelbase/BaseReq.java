// Stand-in for the WeChat SDK, old package (WeChat is not installed on the device): base of a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
