// Stand-in for the WeChat SDK, old package (WeChat is not installed on the device): a web page to share.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
