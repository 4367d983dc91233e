/*
 * Builds account and forum requests and hands them to RequestSender2 with cache reads turned off.
 * updateSex posts the sex and is_secret values with the session ticket to the ACCOUNT module and
 * returns the request handle to the caller. saveAccountSetting posts to the forum gift URL. When
 * it gets no handler, it falls back to AccountSettingHandler, which parses the reply as a gift
 * list.
 */
package com.belranix.shengsheng.forum.api;

import com.loopj.android.http.RequestHandle;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;

import java.util.HashMap;

public class AccountSettingApi {

    /**
     * Shared session object: the ticket is read each time a request is built, so each request
     * carries the ticket current at call time.
     */
    private static AccountPrefs userSession = AccountPrefs.getInstance();

    public RequestHandle updateSex(String sex, String is_secret, AsyncResponseHandler asyncResponseHandler) {
        HashMap<String, String> params = new HashMap<String, String>();
        String url = ApiUrls.AccountUrls.setAccountInfoByUserUrl;
        params.put("sex", sex);
        params.put("ticket_id", userSession.getTicketId());
        params.put("is_secret", is_secret);
        // NEVER_READ_CACHE makes each update go to the server instead of replaying a stored reply.
        return RequestSender2.send(new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.ACCOUNT).setMethod(HttpMethodEnum.POST)
                .setParams(params).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build(), asyncResponseHandler);
    }

    public static void saveAccountSetting(AsyncResponseHandler responseModel) {
        String url = ApiUrls.ForumUrls.getGiftUrl;
        RequestBuild requestBuild = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM).setMethod(HttpMethodEnum.POST).setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();
        // A null handler is replaced so the request still has a callback; the replacement parses
        // the reply but its callbacks are empty.
        if (responseModel == null) {
            RequestSender2.send(requestBuild, new AccountSettingHandler());
        } else {
            RequestSender2.send(requestBuild, responseModel);
        }
    }


}
