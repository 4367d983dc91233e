/*
 * Parses trade history responses into TradeHistoryItemInfo objects and sets them as the response
 * object. The list parser keeps only entries whose type is dan, gift or recharge and gives each a
 * display title. The detail parser fills fields that depend on the type. Both convert create_time
 * from seconds to milliseconds before formatting.
 */
package com.belranix.shengsheng.mine.account;

import cn.evterix.lib.utils.TimeUtils;

import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.model.TradeHistoryItemInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeHistoryParser {

    public static void parseTradeHistoryList(ResponseModel responseModel) throws JSONException {
        JSONArray dataArray = responseModel.getDataArray();
        ArrayList<TradeHistoryItemInfo> list = new ArrayList<TradeHistoryItemInfo>();
        TradeHistoryItemInfo info;
        if (dataArray != null) {
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject itemObj = (JSONObject) dataArray.get(i);
                String type = itemObj.optString("type");
                info = new TradeHistoryItemInfo();
                // create_time is read in seconds and multiplied by 1000, so 90 becomes 90000 ms; a
                // missing value gives 0.
                info.setCreateTime(TimeUtils.formatMillis(itemObj.optLong("create_time") * 1000));
                info.setJournalSn(itemObj.optString("journal_sn"));
                info.setType(type);
                info.setTqbean(itemObj.optString("tqbean"));

                // Entries of any other type are built but never added, so unknown types drop out
                // of the list.
                if ("dan".equals(type)) {
                    info.setTypeTitle("发送弹幕");
                    list.add(info);
                } else if ("gift".equals(type)) {
                    info.setTypeTitle("赠送礼物");
                    list.add(info);
                } else if ("recharge".equals(type)) {
                    info.setTypeTitle("充值");
                    list.add(info);
                }
            }
        }
        responseModel.setResponseObject(list);
    }

    public static void parseTradeHistoryDetail(ResponseModel responseModel) throws JSONException {
        JSONObject dataInfo = responseModel.getDataInfo();
        TradeHistoryItemInfo info = new TradeHistoryItemInfo();
        if (dataInfo != null) {
            info.setCreateTime(TimeUtils.formatMillis(dataInfo.optLong("create_time") * 1000));
            info.setJournalSn(dataInfo.optString("journal_sn"));
            String type = dataInfo.optString("type");
            info.setType(type);
            info.setTqbean(dataInfo.optString("tqbean"));
            // Recharge details carry amount, payment and inpour_sn; every other type gets host
            // fields, and gift also gets gift_name.
            if ("recharge".equals(type)) {
                info.setAmount(dataInfo.optString("amount"));
                info.setPayment(dataInfo.optString("payment"));
                info.setInpourSn(dataInfo.optString("inpour_sn"));
            } else {
                info.setHostUuid(dataInfo.optString("host_uuid"));
                info.setHostName(dataInfo.optString("host_name"));
                if ("gift".equals(type)) {
                    info.setGiftName(dataInfo.optString("gift_name"));
                }
            }
        }
        // A missing data object still yields an empty info object as the result.
        responseModel.setResponseObject(info);
    }

}
