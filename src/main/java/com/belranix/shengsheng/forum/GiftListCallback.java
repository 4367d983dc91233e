/*
 * Handles one page of the gift broadcast list for ForumGiftBroadcastActivity. Page 1 replaces the
 * adapter's gifts and records the first gift's create time as lastScore, and later pages are
 * appended. page advances after each non-empty result. The load-more footer is set idle, or set to
 * ended when a page is empty, has fewer than 15 items, is unsuccessful or fails. Completion of the
 * pull frame is reported on both success and failure.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumGiftBroadcastInfo;
import com.belranix.shengsheng.forum.model.ForumGiftInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.model.XjbModel;

import java.util.List;

class GiftListCallback extends AsyncResponseHandler {

    final ForumGiftBroadcastActivity activity;

    GiftListCallback(ForumGiftBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ForumResponseParser.loadGiftBroadcast(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel resp) {
        // These calls run before the status check, so the refresh and loading indicators stop even
        // when the server rejects the request.
        activity.scheduleLoadMore();
        activity.hideLoadingBar();
        activity.ptrFrame.refreshComplete(true);
        if (resp.isResponseSuccess()) {
            ForumGiftBroadcastInfo broadcastInfo = (ForumGiftBroadcastInfo) resp.getResponseObject();
            activity.avatarView.setImageFromUrl(AccountPrefs.getInstance().getAvatar());
            activity.coinCountText.setText(XjbModel.getInstance().getCoinNum() + "个趣币");
            activity.giftCountText.setText(broadcastInfo.getGiftCount() + "个礼物");

            List<ForumGiftInfo> list = broadcastInfo.getGiftList();
            if (list == null || list.isEmpty()) {
                activity.giftAdapter.setLoadMoreEnd();
            } else {
                activity.giftAdapter.setLoadMoreIdle();
                if (activity.page == 1) {
                    // lastScore is taken only from the first item of page 1; later pages leave it
                    // unchanged.
                    activity.lastScore = Integer.valueOf(list.get(0).getCreateTime());
                    /**
                     * 新的数据
                     */
                    activity.giftAdapter.setGifts(list);
                } else {
                    /**
                     * 更多
                     */
                    activity.giftAdapter.addGifts(list);
                }

                // 15 acts as the full page size: a page of 15 keeps loading open, while 14 or
                // fewer marks the end, though those items are still added.
                if (list.size() < 15) {
                    activity.giftAdapter.setLoadMoreEnd();
                }

                // page advances only when items arrived, so an empty response leaves it unchanged
                // and instead ends loading above.
                activity.page++;
            }
            activity.giftAdapter.notifyDataSetChanged();
        } else {
            activity.giftAdapter.setLoadMoreEnd();
        }
    }

    @Override
    public void onFailure(ResponseModel resp) {
        /**
         * 网络错误
         */
        activity.scheduleLoadMore();
        activity.ptrFrame.refreshComplete(false);
        activity.giftAdapter.setLoadMoreEnd();
    }
}
