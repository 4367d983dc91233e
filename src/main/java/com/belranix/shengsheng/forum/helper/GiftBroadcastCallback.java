/*
 * Handles the reply to a gift broadcast request sent by GiftBroadcastSwitcher and writes into that
 * switcher's shared gifts list, currentGift and scheduler. ForumResponseParser parses the
 * response. On success, a non-empty gift list replaces the old contents, the text rotation
 * restarts and EventFlagState(true) is posted. When a refresh request leaves the list empty, both
 * timers are cancelled and EventFlagState(false) is posted.
 */
package com.belranix.shengsheng.forum.helper;

import com.belranix.shengsheng.event.EventFlagState;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumGiftBroadcastInfo;
import com.belranix.shengsheng.forum.model.ForumGiftInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

import de.greenrobot.event.EventBus;

class GiftBroadcastCallback extends AsyncResponseHandler {

    final GiftBroadcastSwitcher outer;
    /**
     * True only for the request started by fetchGifts; periodic fetches pass false, so an empty
     * reply to them does not stop the broadcast.
     */
    final boolean refresh;

    GiftBroadcastCallback(GiftBroadcastSwitcher this_, boolean refresh) {
        super();
        outer = this_;
        this.refresh = refresh;
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ForumResponseParser.loadGiftBroadcast(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (responseModel.isResponseSuccess()) {
            ForumGiftBroadcastInfo info = (ForumGiftBroadcastInfo)responseModel.getResponseObject();
            List<ForumGiftInfo> giftList = info.getGiftList();
            if (giftList != null && !giftList.isEmpty()) {
                outer.gifts.clear();
                outer.gifts.addAll(giftList);
            }
            if (!outer.gifts.isEmpty()) {
                // The last gift becomes currentGift, and its create time is sent as the scores
                // parameter of the next request.
                ForumGiftInfo giftInfo = outer.gifts.get(outer.gifts.size() - 1);
                outer.currentGift = giftInfo;
                outer.scheduler.removeCallbacks(outer.switchTask);
                outer.scheduler.post(outer.switchTask);
                EventBus.getDefault().post(new EventFlagState(true));
            }

            if (refresh && outer.gifts.isEmpty()) {
                outer.scheduler.removeCallbacks(outer.switchTask);
                outer.scheduler.removeCallbacks(outer.fetchTask);
                EventBus.getDefault().post(new EventFlagState(false));
            }
        }
        // Runs for every success reply, after the branches above, so a fetch is always queued 30 s
        // ahead; removing first keeps only one pending fetch.
        outer.scheduler.removeCallbacks(outer.fetchTask);
        outer.scheduler.postDelayed(outer.fetchTask, 30000L);
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        if (refresh && outer.gifts.isEmpty()) {
            outer.scheduler.removeCallbacks(outer.switchTask);
            outer.scheduler.removeCallbacks(outer.fetchTask);
            EventBus.getDefault().post(new EventFlagState(false));
        }
    }
}
