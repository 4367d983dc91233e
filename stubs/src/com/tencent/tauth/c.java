// Stand-in for the Tencent QQ SDK (QQ is not installed on the device): the obfuscated name under which the app creates the API object
// (c.a(appId, context) = createInstance).
package com.tencent.tauth;

import android.content.Context;

public class c extends Tencent {
    private c(String appId) {
        super(appId);
    }

    public static c a(String appId, Context context) {
        return new c(appId);
    }
}
