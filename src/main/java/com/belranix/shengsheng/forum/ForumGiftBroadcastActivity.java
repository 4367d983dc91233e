/*
 * Shows the forum's gift broadcast feed in a paged RecyclerView with pull-to-refresh. For user
 * accounts it adds a bottom bar that links to the profile, coin and gift screens. requestGiftList
 * fetches pages of 15 by the page field, and onLoadMore reuses it. Separately, requestMoreGifts
 * polls a count endpoint with lastScore, and scheduleLoadMore keeps a single LoadMoreTask posted
 * 10 seconds ahead on delayHandler, which onStop cancels. page and lastScore are package-visible
 * fields, and the list, count and refresh callbacks are each handed this activity.
 */
package com.belranix.shengsheng.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.CacheHelper;
import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.base.BaseLoadMoreRecyclerAdapter;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.adapter.GiftBroadcastAdapter;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.mine.TQCoinActivity;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;

import java.util.HashMap;

public class ForumGiftBroadcastActivity extends BaseActivity implements BaseLoadMoreRecyclerAdapter.RecyclerViewOnLoadMoreListener {
    /**
     * Page number sent with each list request; initViews starts it at 1.
     */
    int page;
    /**
     * Score cursor for the count poll. A value of 0 means there is no cursor yet, in which case
     * requestMoreGifts only reschedules.
     */
    int lastScore;
    private CacheHelper delayHandler;
    /**
     * A single reusable task instance, so removeCallbacks in scheduleLoadMore and onStop can find
     * it.
     */
    private LoadMoreTask loadMoreTask = new LoadMoreTask();
    private long lastClickTime = 0;

    private RecyclerView recyclerView;
    GiftBroadcastAdapter giftAdapter;
    PtrTaquFrameLayout ptrFrame;
    TextView broadcastCountText;
    private RelativeLayout bottomLayout;
    AvatarDraweeView avatarView;
    TextView coinCountText;
    TextView giftCountText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_broadcast);
        setModuleTitle("礼物广场");
        setModuleTextViewOnClickListener(this);
        showTopLeftButton();
        initViews();
        // The first page is requested straight away, without waiting for a pull.
        requestGiftList();
        AnalyticsUtils.trackEvent(this, "pv_personal_recently_gift");
    }

    private void initViews() {
        this.page = 1;
        this.lastScore = 0;
        ptrFrame = (PtrTaquFrameLayout) findViewById(R.id.ptrFrameLayout);
        ptrFrame.setPtrHandler(new GiftBroadcastRefreshHandler(this));

        delayHandler = new CacheHelper();
        broadcastCountText = (TextView) findViewById(R.id.tvGiftBroadcastCount);
        broadcastCountText.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyGiftList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Whether broadcast gift messages are shown is read from AppPreferences once, when the
        // adapter is built.
        giftAdapter = new GiftBroadcastAdapter(recyclerView, this, AppPreferences.isShowBroadcastGiftMsg());
        recyclerView.setAdapter(giftAdapter);

        bottomLayout = (RelativeLayout) findViewById(R.id.relBottom);
        avatarView = (AvatarDraweeView) findViewById(R.id.imgAvatar);
        avatarView.setOnClickListener(this);
        coinCountText = (TextView) findViewById(R.id.tvCoinCount);
        coinCountText.setOnClickListener(this);
        giftCountText = (TextView) findViewById(R.id.tvGiftCount);
        giftCountText.setOnClickListener(this);

        // The bottom bar appears only for user accounts.
        bottomLayout.setVisibility(AccountManager.isUserAccount() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onClickReal(View v) {
        // Each bottom-bar tap opens its screen and logs the same event, with a type parameter
        // naming the tapped item.
        switch (v.getId()) {
            case R.id.imgAvatar:
                Intent intent = new Intent(this, PersonalCenterActivity.class);
                intent.putExtra("intent_personal_center_account_id", AccountPrefs.getInstance().getAccountId());
                startActivity(intent);
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("type", "头像");
                AnalyticsUtils.trackEventWithParams(this, "opt_gift_broadcast_bottom_click", params1);
                break;
            case R.id.tvCoinCount:
                startActivity(new Intent(this, TQCoinActivity.class));
                HashMap<String, String> params2 = new HashMap<>();
                params2.put("type", "趣币");
                AnalyticsUtils.trackEventWithParams(this, "opt_gift_broadcast_bottom_click", params2);
                break;
            case R.id.tvGiftCount:
                ForumMyGiftBaseActivity.start(this, AccountPrefs.getInstance().getAccountId());
                HashMap<String, String> params3 = new HashMap<>();
                params3.put("type", "礼物");
                AnalyticsUtils.trackEventWithParams(this, "opt_gift_broadcast_bottom_click", params3);
                break;
            case R.id.tvGiftBroadcastCount:
                AnalyticsUtils.trackEvent(ForumGiftBroadcastActivity.this, "opt_forum_gift_broadcast_message_click");
                // Tapping the new-broadcast banner hides it, scrolls to the top and starts a
                // pull-to-refresh.
                broadcastCountText.setVisibility(View.GONE);
                recyclerView.smoothScrollToPosition(0);
                ptrFrame.autoRefresh();
                break;
            case R.id.module_title_text_view:
                // A second tap on the title within 500 ms scrolls back to the top
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    // lastClickTime moves only when more than 500 ms have passed. Taps at 1000,
                    // 1300 and 1400 ms all measure from 1000, so the last two scroll, while a tap
                    // at 1600 starts a new window.
                    lastClickTime = System.currentTimeMillis();
                } else {
                    recyclerView.smoothScrollToPosition(0);
                }
                break;
        }
    }

    /**
     * Always bypasses the cache and asks for type new, a limit of 15 and the current page.
     */
    final void requestGiftList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("type", "new");
        params.put("limit", String.valueOf(15));
        params.put("page", String.valueOf(page));
        RequestBuild build = new RequestBuild.Builder(ApiUrls.ForumUrls.broadcastGiftUrl, EnumContainer.EnumSecureModule.FORUM)
                .setParams(params).setMethod(HttpMethodEnum.GET).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();
        RequestSender2.send(build, new GiftListCallback(this));
    }

    private void requestMoreGifts() {
        // Without a score cursor, the poll is pushed 10 s further instead of being sent.
        if (lastScore == 0) {
            scheduleLoadMore();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "more");
        // The cursor goes out as scores, and GiftCountCallback handles the reply.
        params.put("scores", String.valueOf(lastScore));
        String url = ApiUrls.ForumUrls.broadcastCountUrl;
        RequestBuild build = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM)
                .setParams(params).setMethod(HttpMethodEnum.GET).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();
        RequestSender2.send(build, new GiftCountCallback(this));
    }

    @Override
    public void onLoadMore() {
        requestGiftList();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels a pending poll so it does not fire while the activity is stopped.
        delayHandler.removeCallbacks(this.loadMoreTask);
    }

    final void scheduleLoadMore() {
        // Removing before posting keeps at most one pending task; two calls in a row still leave a
        // single poll, 10 s after the second call.
        delayHandler.removeCallbacks(this.loadMoreTask);
        delayHandler.postDelayed(this.loadMoreTask, 10000);
    }

    /**
     * Runs the count poll when the delay expires.
     */
    class LoadMoreTask implements Runnable {

        @Override
        public void run() {
            requestMoreGifts();
        }

    }
}
