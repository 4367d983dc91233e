// Stand-in for the Sina Weibo SDK (no Weibo app on the device): the content of a share request.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
