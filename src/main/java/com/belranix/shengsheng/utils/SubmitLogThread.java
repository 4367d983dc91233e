/*
 * Uploads a log map to the error-log endpoint with AsyncHttpClient; LogUtils.sendLog posts it to
 * the main looper, so run() executes there.
 */
package com.belranix.shengsheng.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.RequestBuild;

import java.util.HashMap;
import java.util.Map;

final class SubmitLogThread extends Thread {
    final HashMap params;

    SubmitLogThread(HashMap map) {
        params = map;
    }

    @Override
    public void run() {
        String url = ApiUrls.ExternalUrls.errorLogAndroidUrl;
        try {
            AsyncHttpClient client = new AsyncHttpClient();
            // Secure parameters for the LOG module are sent as HTTP headers, while the log map
            // itself goes as the form body.
            Map<String, String> paramsMap = RequestBuild.addSecureParams(null,
                    EnumContainer.EnumSecureModule.LOG, url);
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                client.addHeader(entry.getKey(), entry.getValue());
            }
            String requestUrl = RequestBuild.appendRequestParams(url);
            // Null headers and content type leave both to the client's defaults; the call returns
            // at once and SubmitLogCallback receives the answer.
            client.post(XjbApplication.getInstance(), requestUrl, null, new RequestParams(params), null, new SubmitLogCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
