/*
 * Rotates short gift messages through a ViewSwitcher of single-line TextViews and keeps the gift
 * list current by polling the forum server. fetchGifts sends the first request.
 * GiftBroadcastCallback then fills gifts and posts switchTask and fetchTask on the scheduler.
 * SwitchRunnable shows the next gift every 3 s while more than one gift is known.
 * GiftFetchRunnable requests again, sending the create time of the current gift. startBroadcast
 * and stopBroadcast resume or cancel both timers.
 */
package com.belranix.shengsheng.forum.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.model.ForumGiftInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.SpannableTextFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.evterix.lib.utils.CacheHelper;
import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.Logger;

public class GiftBroadcastSwitcher implements ViewSwitcher.ViewFactory {
    /**
     * Matches the 30000 ms delay hard-coded in GiftBroadcastCallback; both must change together to
     * keep a single polling period.
     */
    private final int fetchIntervalMs = 1000 * 30;
    private final int switchIntervalMs = 1000 * 3;

    // The root view switcher
    private ViewSwitcher switcher;
    private Context context;

    /**
     * Runs switchTask and fetchTask; GiftBroadcastCallback posts to it too, so both classes share
     * its pending queue.
     */
    CacheHelper scheduler;

    SwitchRunnable switchTask;
    GiftFetchRunnable fetchTask;

    /**
     * Shared with GiftBroadcastCallback, which replaces its contents in place.
     */
    List<ForumGiftInfo> gifts = new ArrayList<>();
    /**
     * Next gift to show. It is not reset when the list is replaced, so a shorter new list is
     * handled by the bounds check in SwitchRunnable.
     */
    private int index = 0;

    ForumGiftInfo currentGift;

    public GiftBroadcastSwitcher(Context context, ViewSwitcher switcher) {
        this.context = context;
        this.switcher = switcher;
        scheduler = new CacheHelper();
        switchTask = new SwitchRunnable();
        fetchTask = new GiftFetchRunnable();

        //Animations for the switcher
        Animation in   = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
        Animation out  = AnimationUtils.loadAnimation(context, R.anim.out_to_top);
        switcher.setInAnimation(in);
        switcher.setOutAnimation(out);
    }



    /**
     * The first request is flagged as a refresh, so an empty or failed reply stops the broadcast.
     */
    public void fetchGifts() {
        requestGifts(true);
    }

    private void requestGifts(boolean isRetry) {
        HashMap<String,String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketIdIfType1());
        params.put("type", "home");
        // Before any gift has arrived, the scores parameter is omitted.
        if (currentGift != null) {
            params.put("scores", currentGift.getCreateTime());
        }
        RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.ForumUrls.broadcastGiftUrl, EnumContainer.EnumSecureModule.FORUM)
                .setParams(params).setMethod(HttpMethodEnum.GET).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();
        RequestSender2.send(requestBuild, new GiftBroadcastCallback(this, isRetry));
    }

    class GiftFetchRunnable implements Runnable {

        @Override
        public void run() {
            Logger.log("GetGiftBroadcastRunnable");
            requestGifts(false);
        }
    }

    /**
     * Shows a gift right away but waits a full interval before the next fetch; removing each task
     * first avoids duplicate posts.
     */
    public void startBroadcast() {
        scheduler.removeCallbacks(switchTask);
        scheduler.post(switchTask);
        scheduler.removeCallbacks(fetchTask);
        scheduler.postDelayed(fetchTask, fetchIntervalMs);
    }

    public void stopBroadcast() {
        scheduler.removeCallbacks(switchTask);
        scheduler.removeCallbacks(fetchTask);
    }

    class SwitchRunnable implements Runnable {

        @Override
        public void run() {
            Logger.log("TextSwitcherRunnable");
            try {
                if (gifts != null && gifts.size() > 0) {
                    // When index has run past the end, this run only wraps it to 0 and shows
                    // nothing, so the first gift appears one interval later. Example: with 3
                    // gifts, successive runs show 0, 1 and 2, then only reset, then show 0 again.
                    if (index < gifts.size()) {
                        ForumGiftInfo gift = gifts.get(index);
                        // The text is set on the hidden child before showNext animates it in.
                        View view = switcher.getNextView();
                        if (view instanceof TextView) {
                            ((TextView) view).setText(SpannableTextFactory.buildGiftMessage(gift));
                        }
                        switcher.showNext();
                        index++;
                    } else {
                        index = 0;
                    }
                }

                scheduler.removeCallbacks(switchTask);
                // With zero or one gift the rotation stops after this run; the callback posts
                // switchTask again when new gifts arrive.
                if (gifts.size() > 1) {
                    scheduler.postDelayed(switchTask, switchIntervalMs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View makeView() {
        // Create a new TextView
        TextView t = new TextView(context);
        FrameLayout.LayoutParams params =  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dipToPx(context, 45));
        t.setLayoutParams(params);
        t.setTextColor(context.getResources().getColor(R.color.text_z2));
        t.setTextSize(13.0f);
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setPadding(0, 0, 13, 0);
        t.setLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        return t;
    }
}
