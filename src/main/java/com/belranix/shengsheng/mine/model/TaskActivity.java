/*
 * Shows a task list screen. onCreate logs a page view with its source, builds a list with a
 * tappable header image and pull-to-refresh, and loads tasks through requestTaskList. A successful
 * load fills the adapter and stores a link string on the header's tag, and a later header click
 * opens that link. receiveTaskAward posts a claim for one TaskInfo, marks that item done, shows
 * the returned texts in a toast and lowers a stored count of unclaimed rewards. Whether the
 * loading bar or the error layout appears depends on whether the adapter already holds items.
 */
package com.belranix.shengsheng.mine.model;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventPushReceived;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.adapter.TaskAdapter;
import com.belranix.shengsheng.mine.account.MineApi;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 成长中心
 */
public class TaskActivity extends BaseActivity {

    TaskAdapter mAdapter;
    PtrTaquFrameLayout mPtrFrameLayout;
    private ListView mListView;
    View mHeadView;
    /**
     * Intent extra key naming the screen that opened this one; it is used only for the page-view
     * event.
     */
    public static final String INTENT_FROM = "intent_from";
    private String from;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        showTopLeftButton();
        setModuleTitle("成长中心");
        // A missing or empty extra falls back to a fixed label, so the event always carries a from
        // value.
        this.from = getIntent().getStringExtra(INTENT_FROM);
        if (StringUtils.isEmpty(from)) {
            from = "其他";
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("from", from);
        AnalyticsUtils.trackEventWithParams(this, "pv_growth_center", params);
        initView();
        requestTaskList(true);
    }

    private void initView() {
        mHeadView = View.inflate(this, R.layout.head_view_task, null);
        ImageView imageView = (ImageView) mHeadView.findViewById(R.id.imgHead);
        // Full screen width, with a height of 80 scaled by the screen rate; for example, a rate of
        // 2.0 gives 160 pixels.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(AppSettings.getInstance().getScreenWidth(), (int) (80 * AppSettings.getInstance().getScreenRate())));
        mPtrFrameLayout = (PtrTaquFrameLayout) findViewById(R.id.ptrFrameLayout);
        mListView = (ListView) findViewById(R.id.listview);
        // The header takes list position 0, so adapter rows start at position 1 in list callbacks.
        mListView.addHeaderView(mHeadView);
        mAdapter = new TaskAdapter(this);
        // The activity is the click listener, and onClickReal below checks for this header view.
        mHeadView.setOnClickListener(this);
        mListView.setAdapter(mAdapter);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh starts only when the content cannot scroll further up, as judged by the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh skips the cache, so the user always gets a network reply.
                requestTaskList(false);
            }
        });
    }

    /**
     * When cache is true, cached data and the network are both read; when false, only the network
     * is used. The cache time is 5 in the builder's own unit.
     */
    final void requestTaskList(boolean cache) {
        String request_url = ApiUrls.ForumUrls.growthTaskListUrl;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        RequestBuild requestBuild = new RequestBuild.Builder(request_url, EnumContainer.EnumSecureModule.FORUM)
                .setParams(params)
                .setReadCache(cache ? ReadCacheEnum.READ_CACHE_AND_NET : ReadCacheEnum.NEVER_READ_CACHE)
                .setCacheTime(5)
                .build();

        RequestSender2.sendWithTicket(requestBuild, new AsyncResponseHandler() {

            @Override
            public void onStart(boolean cached) {
                super.onStart(cached);
                // The loading bar covers only an empty list; a refresh over tasks already shown
                // relies on the pull header instead.
                if (mAdapter.getItems() == null || mAdapter.getItems().size() <= 0) {
                    showLoadingBar();
                }
            }

            @Override
            public void parseResponse(ResponseModel responseModel) throws Throwable {
                // onSuccess casts the response object to List<TaskInfo> and uses the extra object
                // as the header link, so the parser must fill both in that form.
                MineApi.parseTasks(responseModel);
            }

            @Override
            public void onSuccess(ResponseModel responseModel) {
                hideLoadingBar();
                // Ends the pull animation even when the server rejects the request, so the header
                // does not stay open.
                mPtrFrameLayout.refreshComplete(true);
                if (responseModel.isResponseSuccess()) {
                    List<TaskInfo> taskInfo = (List<TaskInfo>) responseModel.getResponseObject();
                    mAdapter.setItems(taskInfo);
                    mAdapter.notifyDataSetChanged();
                    // The tag holds the URL string that onClickReal casts and opens; a value that
                    // is not a String would fail that cast.
                    mHeadView.setTag(responseModel.getExtraResponseObject());
                } else {
                    makeToast(responseModel.getResponseMsg());
                }
            }

            @Override
            public void onFailure(ResponseModel responseModel) {
                mPtrFrameLayout.refreshComplete(false);
                // When tasks are already shown, a failed refresh keeps the old list and shows no
                // error layout.
                if (mAdapter.getItems() == null || mAdapter.getItems().size() <= 0) {
                    showErrorLayout(responseModel.getNetErrorInfo());
                }
            }
        });
    }

    /**
     * Claims the reward for one task; the TaskInfo is changed in place, so its row updates after
     * notifyDataSetChanged.
     */
    public void receiveTaskAward(final TaskInfo info) {
        String url = ApiUrls.ForumUrls.receiveTaskAwardUrl;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        map.put("task_id", info.getId());

        RequestBuild requestBuild = (new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM))
                .setMethod(HttpMethodEnum.POST).setParams(map).build();
        RequestSender2.sendWithTicket(requestBuild, new AsyncResponseHandler() {

            @Override
            public void onStart(boolean cached) {
                super.onStart(cached);
                showLoadingBar(true);
            }

            @Override
            public void parseResponse(ResponseModel responseModel) throws Throwable {
                JSONObject result = responseModel.getDataInfo();
                // optString returns an empty string when a key is absent, so both objects are
                // always Strings.
                responseModel.setResponseObject(result.optString("experience"));
                responseModel.setExtraResponseObject(result.optString("tqcoin"));
            }

            @Override
            public void onSuccess(ResponseModel responseModel) {
                hideLoadingBar();
                if (responseModel.isResponseSuccess()) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("taskName", info.getTitle());
                    AnalyticsUtils.trackEventWithParams(TaskActivity.this, "opt_growth_center_get_rewards", params);
                    // The status is set locally without reloading the list, and the adapter reads
                    // it on the next redraw.
                    info.setComplete_status(2);
                    String experience = (String) responseModel.getResponseObject();
                    String tqcoin = (String) responseModel.getExtraResponseObject();
                    experience = StringUtils.isEmpty(experience) ? "" : experience;
                    tqcoin = StringUtils.isEmpty(tqcoin) ? "" : tqcoin;
                    // Both texts show on two lines, for example experience "A" and tqcoin "B"
                    // appear as A above B; an empty value leaves a blank line.
                    makeToast(experience + "\n" + tqcoin);
                    mAdapter.notifyDataSetChanged();
                    // 减少待领取奖励计数
                    int needRedeemNum = AppPreferences.getRedeemNum();
                    if (needRedeemNum > 0) {
                        AppPreferences.setRedeemNum(needRedeemNum - 1);
                    }
                    if (needRedeemNum == 0) {
                        EventBus.getDefault().post(new EventPushReceived());
                    }
                } else {
                    makeToast(responseModel.getResponseMsg());
                }
            }

            @Override
            public void onFailure(ResponseModel responseModel) {
                makeToast("网络错误");
            }
        });
    }

    @Override
    protected void onClickedResetButton(View view) {
        // Retry from the error layout always bypasses the cache.
        hideErrorLayout();
        requestTaskList(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onClickReal(View v) {
        // Only the header is handled here; its tag is null until the first successful load, and
        // that null is then passed to openUrl.
        if (v.equals(mHeadView)) {
            ActivityRouter.openUrl(this, (String) v.getTag());
            AnalyticsUtils.trackEvent(this, "opt_growth_center_tqCoin_click");
        }
    }

}
