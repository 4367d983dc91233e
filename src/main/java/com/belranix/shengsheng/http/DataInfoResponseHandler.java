/*
 * Parses the guest registration answer by passing info.data to AccountManager, so the new ticket
 * is stored before the success callback sees the response.
 */
package com.belranix.shengsheng.http;

import com.belranix.shengsheng.utils.AccountManager;

import org.json.JSONObject;

/**
 * Answers the guest registration (RequestSender2.sendAccount): the account in info.data
 * (account_id, ticket_id, nickname) is stored as the current guest account.
 */
public abstract class DataInfoResponseHandler extends AsyncResponseHandler {

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        JSONObject dataInfo = responseModel.getDataInfo();
        // A response without info.data saves nothing and leaves the previous account as it was.
        if (dataInfo != null) {
            AccountManager.saveThirdPartyLogin(dataInfo);
        }
    }
}
