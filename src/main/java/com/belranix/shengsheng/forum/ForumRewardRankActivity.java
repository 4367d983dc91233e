/*
 * Shows the gift-reward ranking for one forum post and lets the viewer send a gift from the same
 * screen. The post id, its owner, a source type and an auto-open flag arrive as intent extras from
 * start. onCreate reads them, builds the list, and requests the first page sorted by the coin key.
 * Paging is driven by pageNumber: onLoadMore increments it, while a reset or a selected gift sets
 * it back to 1 before refreshData sends the request again. A reward action sends a coin-balance
 * request and shows the gift dialog at once, and a phone-binding event from EventBus triggers
 * another reload.
 */
package com.belranix.shengsheng.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventPhoneBound;
import com.belranix.shengsheng.forum.adapter.TalkRewardRankAdapter;
import com.belranix.shengsheng.forum.model.ForumGiftInfo;
import com.belranix.shengsheng.forum.model.TalkRewardInfo;
import com.belranix.shengsheng.forum.view.ForumGiftDialog;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.mine.TQCoinActivity;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.ForumAccessChecker;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;
import com.belranix.shengsheng.utils.Navigator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Desc: 论坛打赏榜
 */
public class ForumRewardRankActivity extends BaseActivity implements ForumGiftDialog.GiftSendListener,
        ListViewLoadMoreCreater.LoadMoreListener {
    private String postId;
    private TextView rewardButton;
    private ListView listView;
    private View emptyView;
    private TextView emptyDescription;
    TextView rankCountView;
    TalkRewardRankAdapter rankAdapter;
    ListViewLoadMoreCreater loadMoreCreater;
    ArrayList<TalkRewardInfo> rankList = new ArrayList<>();
    /**
     * Page sent as the page parameter; it starts at 1, rises by one per load-more and returns to 1
     * on reset or after a gift is selected.
     */
    int pageNumber = 1;
    private PtrTaquFrameLayout ptrFrame;
    private boolean showRewardDialog;
    private String userAccountId;
    private int sourceType;
    /**
     * Taken once when the activity object is built; canReward reads the account id through it but
     * reads the mobile flags through fresh getInstance calls.
     */
    private AccountPrefs userSession = AccountPrefs.getInstance();
    private ForumGiftDialog giftDialog;

    /**
     * @param id    帖子ID
     * @param userAccountId   帖子所属用户
     * @param sourceType  来源
     * @param isShowRewardDialog  是否显示打赏弹窗
     */
    public static void start(Context context, String id, String userAccountId, int sourceType, boolean isShowRewardDialog) {
        // These extra keys must match the ones onCreate reads exactly, including the mixed Intent_
        // and intent_ prefixes.
        Intent intent = new Intent(context, ForumRewardRankActivity.class);
        intent.putExtra("Intent_post_id", id);
        intent.putExtra("Intent_is_show_reward_dialog", isShowRewardDialog);
        intent.putExtra("intent_user_account_id", userAccountId);
        intent.putExtra("intent_source_type", sourceType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_rank);
        userAccountId = getIntent().getStringExtra("intent_user_account_id");
        showRewardDialog = getIntent().getBooleanExtra("Intent_is_show_reward_dialog", false);
        postId = getIntent().getStringExtra("Intent_post_id");
        // Missing extras fall back to 0 for sourceType and false for the dialog flag, so a plain
        // launch only shows the ranking.
        sourceType = getIntent().getIntExtra("intent_source_type", 0);
        setModuleTitle("打赏排行");
        showTopLeftButton();
        showTopRightButtonText("我的趣币");

        // Views and the adapter are created before the first request so the list, header and
        // refresh frame exist when results arrive.
        initViews();
        showLoadingBar();
        refreshData();
        // The dialog opens automatically only when the caller asked for it and canReward passes;
        // otherwise the user must tap the reward button.
        if (showRewardDialog && canReward()) {
            rewardFlow();
        }
        // Registered after setup and unregistered in onDestroy, so phone-binding events reach
        // onEventMainThread only while this screen exists.
        EventBus.getDefault().register(this);
        AnalyticsUtils.trackEvent(this, "pv_forum_reward_list");
    }

    final void refreshData() {
        requestRewardRank();
    }


    private void initViews() {
        emptyView = findViewById(R.id.relEmpty);
        emptyDescription = (TextView) findViewById(R.id.tvEmptyDescription);
        rewardButton = (TextView) findViewById(R.id.tvReward);
        rewardButton.setOnClickListener(this);
        ptrFrame = (PtrTaquFrameLayout) findViewById(R.id.fragment_ptr_home_ptr_frame);
        ptrFrame.setEnabled(true);
        ptrFrame.setPtrHandler(new RewardRankRefreshListener(this));
        listView = (ListView) findViewById(R.id.listview);
        // The header holds the count text and sits above the rows, so list positions are shifted
        // by one.
        View headView = LayoutInflater.from(this).inflate(R.layout.header_view_rank, null);
        rankCountView = (TextView) headView.findViewById(R.id.tvRankCount);
        listView.addHeaderView(headView);
        loadMoreCreater = new ListViewLoadMoreCreater(this, listView, this, null, 5);
        rankAdapter = new TalkRewardRankAdapter(this, rankList);
        listView.setAdapter(rankAdapter);
    }

    private void requestRewardRank() {
        HashMap<String, String> map = new HashMap<>();
        // With page 1 and limit 15 the first call asks for the top 15 entries under the qu_coin
        // sort; page 2 asks for the next 15.
        map.put("page", pageNumber + "");
        map.put("limit", "15");
        map.put("pid", postId);
        map.put("sort", "qu_coin");
        // The cache is never read, so each refresh comes from the server; the reply is handed to
        // RewardRankResponseCallback.
        RequestSender2.send(new RequestBuild.
                Builder(ApiUrls.ForumUrls.rewardListByPidUrl, EnumContainer.EnumSecureModule.FORUM)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(map)
                .build(), new RewardRankResponseCallback(this));
    }

    void finishRefresh(boolean hasMore) {
        // Passes on whether more pages exist and also hides the full-screen loading bar shown by
        // onCreate or a reset.
        ptrFrame.refreshComplete(hasMore);
        hideLoadingBar();
    }


    final void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    final void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }


    @Override
    protected void onClickReal(View view) {
        switch (view.getId()) {
            case R.id.tvReward:
                // Taps are checked by ForumAccessChecker instead of canReward, which only guards
                // the automatic open in onCreate.
                if (ForumAccessChecker.checkRewardPermission(this, userAccountId)) {
                    rewardFlow();
                }
                break;
        }
    }

    /**
     * 检查打赏权限
     */
    private boolean canReward() {
        // Requires a logged-in account that is not the post owner, a bound and checked mobile
        // number, and coin rewards enabled in app settings; any failing condition returns false.
        return AccountManager.isUserAccount() && !userSession.getAccountId().equals(userAccountId) && AccountPrefs.getInstance().isBindMobile()
                && AccountPrefs.getInstance().isCheckMobile() && AppSettings.getInstance().isQucoinRewardEnable();
    }

    /**
     * 打赏流程
     */
    private void rewardFlow() {
        // Both steps start together: the balance request is sent and the dialog shown without
        // waiting for the reply, which RewardRankCoinCallback handles.
        checkGiftInfo();
        showGiftDialog();
    }

    /**
     * 打赏流程: 获取用户趣币数
     */
    private void checkGiftInfo() {
        HashMap<String, String> params;
        params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        RequestSender2.send(new RequestBuild.
                Builder(ApiUrls.AccountUrls.coinNumUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                .setMethod(HttpMethodEnum.GET)
                .setParams(params)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build(), new RewardRankCoinCallback(this));
    }

    /**
     * 打赏流程: 显示礼物弹窗
     */
    private void showGiftDialog() {
        // A new dialog is built on each reward action, replacing the previous reference; setting
        // this activity as listener routes selections to onGiftSelected.
        giftDialog = new ForumGiftDialog(this, userAccountId, sourceType);
        giftDialog.setReceivedId(postId);
        giftDialog.setSendFromList(true);
        giftDialog.setListener(this);
        giftDialog.show();
    }

    @Override
    public void onLoadMore() {
        // After the first page this makes pageNumber 2, and refreshData then requests entries 16
        // to 30.
        pageNumber++;
        refreshData();
    }

    @Override
    protected void onClickedTopRightButtton(View view) {
        if (!AccountManager.isUserAccount()) {
            Navigator.startLogin(this);
        } else {
            Intent intent = new Intent(this, TQCoinActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onClickedResetButton(View v) {
        hideErrorLayout();
        showLoadingBar();
        // Back to page 1 so the retry reloads the ranking from the top.
        pageNumber = 1;
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread when a phone-binding event is posted; it reloads with
     * the current pageNumber.
     */
    public void onEventMainThread(EventPhoneBound eventPhoneBound) {
        refreshData();
    }

    @Override
    public void onGiftSelected(ForumGiftInfo giftInfo) {
        // A new gift changes the ranking, so paging restarts at 1 and the first page is fetched
        // again.
        pageNumber = 1;
        refreshData();
    }
}
