/*
 * Drives the gift-send request's UI: it shows the dialog's loading bar when the request starts and
 * hides it on every outcome. On success it dismisses the dialog, stores the returned coin count,
 * notifies the dialog's listener and may open a reward result dialog. A failed status or a failed
 * request shows a toast instead. Every outcome records the same analytics event, typed as success
 * or failure.
 */
package com.belranix.shengsheng.forum.view;

import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.forum.RewardResultDialog;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumGiftInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.model.XjbModel;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;

import cn.evterix.lib.utils.StringUtils;

// 送礼请求回调
class GiftSendCallback extends AsyncResponseHandler {
    final ForumGiftInfo info;
    final ForumGiftDialog dialog;

    GiftSendCallback(ForumGiftDialog dialog, ForumGiftInfo giftInfo) {
        this.dialog = dialog;
        this.info = giftInfo;
    }


    @Override
    public void onStart(boolean cacheUsed) {
        super.onStart(cacheUsed);
        // The loading bar stays visible until onSuccess or onFailure hides it.
        dialog.loadBarLayout.show();
    }

    @Override
    public void onSuccess(ResponseModel response) {
        dialog.loadBarLayout.hide();
        // dialog.context must be a BaseActivity, since both failure paths cast it to show a toast
        // with the server message, or a default text when that message is empty.
        if (response.isResponseSuccess()) {
            dialog.dismiss();
            // Expects the parsed response object to be an Integer coin count, which becomes the
            // new balance in XjbModel.
            int coins = ((Integer) response.getResponseObject()).intValue();
            XjbModel.getInstance().setCoinNum(coins);
            if (dialog.listener != null) {
                dialog.listener.onGiftSelected(this.info);
            }
            // Source 3 shows no result dialog. Source 1 always shows user info, and any other
            // source follows sendFromList.
            if (dialog.source != 3) {
                boolean isShowUserInfo = true;
                if (dialog.source != 1 && dialog.source != 3) {
                    isShowUserInfo = dialog.sendFromList;
                }
                RewardResultDialog rewardResultDialog = new RewardResultDialog(dialog.context,
                        true,
                        isShowUserInfo,
                        dialog.receivedId,
                        dialog.source,
                        info.getType());
                rewardResultDialog.setRewardSource(dialog.targetUserId);
                rewardResultDialog.show();
            }
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("type", "成功");
            // The success event and both failure paths share one event name and differ only in the
            // type parameter.
            AnalyticsUtils.trackEventWithParams(dialog.context, "opt_send_gift_dialog_send_gift_result", paramsMap);
        } else {
            ((BaseActivity) dialog.context).makeToast(StringUtils.isNotEmpty(response.getResponseMsg()) ? response
                    .getResponseMsg() : "送礼失败");
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("type", "失败");
            AnalyticsUtils.trackEventWithParams(dialog.context, "opt_send_gift_dialog_send_gift_result", paramsMap);
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        dialog.loadBarLayout.hide();
        ((BaseActivity) dialog.context).makeToast(StringUtils.isNotEmpty(response.getResponseMsg()) ? response
                .getResponseMsg() : "送礼失败");
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", "失败");
        AnalyticsUtils.trackEventWithParams(dialog.context, "opt_send_gift_dialog_send_gift_result", paramsMap);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        // The parser chosen here decides the response object that onSuccess casts to Integer.
        ForumResponseParser.loadQuCoin(response);
    }
}
