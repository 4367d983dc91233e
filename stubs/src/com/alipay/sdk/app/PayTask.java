// Stand-in for the Alipay SDK's PayTask. There is no Alipay on the device: pay() answers at once that the
// user cancelled (resultStatus 6001) and pays nothing. Only a test can make it answer otherwise, through
// setNextResultForTest, which affects the next pay() call alone.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String CANCELLED = "resultStatus={6001};memo={user cancelled};result={}";

    private static String nextResultForTest;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String pay(String orderInfo) {
        synchronized (PayTask.class) {
            String result = nextResultForTest;
            nextResultForTest = null;
            return result != null ? result : CANCELLED;
        }
    }

    /** Test hook: the raw result string the next pay() returns, e.g. "resultStatus={9000};memo={};result={...}". */
    public static void setNextResultForTest(String rawResult) {
        synchronized (PayTask.class) {
            nextResultForTest = rawResult;
        }
    }
}
