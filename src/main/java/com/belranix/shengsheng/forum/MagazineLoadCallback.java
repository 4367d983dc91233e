/*
 * Fetches a magazine's detail and fills the magazine screen. The same callback may receive a
 * cached reply and then a network reply. The raw response text is kept on the activity so an
 * identical later reply does not render the page again.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.model.MagazineInfo;
import com.belranix.shengsheng.forum.model.MagazineItemInfo;
import com.belranix.shengsheng.forum.api.DiscoveryParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Loading magazine detail callback.
 */
class MagazineLoadCallback extends AsyncResponseHandler {

    final MagazineActivity activity;

    MagazineLoadCallback(MagazineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean cacheData) {
        super.onStart(cacheData);

        // The loading bar is shown only when nothing is on screen yet and this start is not a
        // cache delivery, so a refresh over shown content stays silent.
        if (activity.homeInfo == null && !cacheData) {
            activity.showLoadingBar(true);
        }
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        DiscoveryParser.parseMagazineDetail(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel rm) {
        activity.hideLoadingBar();

        if (rm.isResponseSuccess()) {
            // The page renders the first time, or when the body differs from the last one
            // rendered; an identical cache-then-network pair renders once.
            if (StringUtils.isEmpty(activity.magazineText) || !activity.magazineText.equals(rm.getResponseContent())) {
                MagazineInfo mi = (MagazineInfo) rm.getResponseObject();
                activity.homeInfo = mi.getHomeInfo();
                List<MagazineItemInfo> items = mi.getList();
                // The items are handed over first; the header fields below read homeInfo, which
                // was just replaced.
                activity.showItems(items);

                activity.backgroundView.setImageFromUrl(activity.homeInfo.getImg_url());
                activity.titleView.setText(activity.homeInfo.getTitle());
                activity.userView.setText(activity.homeInfo.getNickname());
                activity.dateView.setText(activity.homeInfo.getCreate_time());
                activity.contentView.setText(activity.homeInfo.getDescription());
                // Saved only after a full render, so a reply that throws partway can be rendered
                // again by the next one.
                activity.magazineText = rm.getResponseContent();

                // A zero count clears the text and the drawable padding, so the icon is not pushed
                // aside by empty text.
                if (activity.homeInfo.getReview_num() > 0) {
                    activity.replyCountView.setText("" + activity.homeInfo.getReview_num());
                    activity.replyCountView.setCompoundDrawablePadding(DensityUtils.dip2px(activity, 5));
                } else {
                    activity.replyCountView.setText("");
                    activity.replyCountView.setCompoundDrawablePadding(0);
                }

                HashMap<String, String> trackParams = new HashMap<String, String>();
                // The analytics event fires once per actual render, not once per reply, because it
                // sits inside the content-change check.
                trackParams.put("cid", "" + activity.homeInfo.getCid());
                trackParams.put("fid", activity.magazineId);
                AnalyticsUtils.trackEventWithParams(activity, "pv_find_magazine_detail", trackParams);
            }
        }
    }

    @Override
    public void onFailure(ResponseModel rm) {
        activity.hideLoadingBar();
        // The toast is suppressed for cache misses and when content is already shown, so a failed
        // refresh does not interrupt reading. A default network-error text is passed to the
        // message lookup.
        if (!rm.isRespondedFromCache() && activity.homeInfo == null) {
            activity.makeToast(rm.getResponseMsg("网络错误"));
        }
    }
}
