/*
 * Shows one account's punch-card record. onCreate reads the card id, the account id, a show-result
 * flag and an optional detail object from the Intent, and builds a pull-to-refresh list. It then
 * sends the log request, plus a detail request when results are shown and no detail object was
 * passed. Each request goes to RequestSender2 with a callback object built with this activity, and
 * the refresh handler is built the same way. The steps in onCreate must run in that order, because
 * each one reads fields the step before it set.
 */
package com.belranix.shengsheng.forum;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.base.BaseLoadMoreRecyclerAdapter;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.adapter.PunchCardLogAdapter;
import com.belranix.shengsheng.forum.model.PunchCardDetailInfo;
import com.belranix.shengsheng.forum.model.PunchCardLogInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.Navigator;

import java.util.HashMap;

public class PunchCardDetailActivity extends BaseActivity implements BaseLoadMoreRecyclerAdapter.RecyclerViewOnLoadMoreListener {

    /**
     * Package-visible, like the adapter, detail, page, keyword and log info fields, so
     * same-package classes built with this activity can reach them.
     */
    PtrTaquFrameLayout refreshLayout;
    private RecyclerView logRecycler;
    PunchCardLogAdapter logAdapter;
    PunchCardDetailInfo detailInfo;
    /**
     * Page number sent with each log request; set to 1 before any request and never advanced
     * inside this class.
     */
    int page;
    String keyword;
    private String punchCardId;
    private String accountId;
    private boolean showResult;
    PunchCardLogInfo logInfo;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_card_detail);
        initFields();
        readIntentExtras();
        initViews();
        setupTitleBar();
        loadData();
    }

    /**
     * A caller that is not a user account and is viewing the stored account id is sent to login.
     * finish() only schedules the close, so the rest of onCreate still runs.
     */
    private void redirectIfSelf() {
        if (!AccountManager.isUserAccount() && AccountPrefs.getInstance().getAccountId().equals(accountId)) {
            Navigator.startLogin(this);
            finish();
        }
    }

    private void initFields() {
        page = 1;
        keyword = "";
    }

    /**
     * Without an Intent every extra stays null or false, and initViews then closes the page
     * because accountId is empty.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            punchCardId = getIntent().getStringExtra("punch_card_id");
            accountId = getIntent().getStringExtra("account_id");
            showResult = getIntent().getBooleanExtra("flag_is_show_res", false);
            detailInfo = (PunchCardDetailInfo) getIntent().getSerializableExtra("punch_card_info");
            redirectIfSelf();
        }
    }

    /**
     * An empty or missing account id closes the page and leaves the list views unset. Otherwise
     * the adapter receives showResult when it is constructed.
     */
    private void initViews() {
        if (StringUtils.isEmpty(accountId)) {
            finish();
        } else {
            refreshLayout = (PtrTaquFrameLayout) findViewById(R.id.ptrFrameLayout);
            refreshLayout.setPtrHandler(new PunchCardRefreshListener(this));
            logRecycler = (RecyclerView) findViewById(R.id.recyPunchCardInfo);
            logRecycler.setLayoutManager(new LinearLayoutManager(this));
            logAdapter = new PunchCardLogAdapter(logRecycler, this, showResult);
            logRecycler.setAdapter(logAdapter);
        }
    }

    private void setupTitleBar() {
        setModuleTitle(getString(R.string.punch_card_detail));
        showTopLeftButton();
    }

    /**
     * Detail matters only when results are shown. A passed-in detail object is handed straight to
     * the adapter and saves a request; otherwise it is fetched. The log request is sent in every
     * case.
     */
    private void loadData() {
        if (showResult) {
            if (detailInfo != null) {
                logAdapter.setDetailInfo(detailInfo);
                logAdapter.notifyDataSetChanged();
            } else {
                requestDetail();
            }
        }
        requestLogs();
    }

    @Override protected void onClickReal(View v) {
    }

    /**
     * Returns without a request when punchCardId is empty. Otherwise it sends the stored ticket_id
     * and punch_card_id as a GET, and the reply goes to PunchCardDetailCallback.
     */
    private void requestDetail() {
        if (StringUtils.isEmpty(punchCardId)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        String url = ApiUrls.ForumUrls.punchCardInfoUrl;
        params.put("punch_card_id", punchCardId);
        RequestBuild build = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM).setParams(params)
                .setMethod(HttpMethodEnum.GET)
                .setCacheTime(60)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();
        RequestSender2.send(build, new PunchCardDetailCallback(this));
    }

    /**
     * Both ids are required. The request carries the stored ticket, both ids, the current page and
     * a fixed limit of 15; for example, page 1 sends "page=1" and "limit=15".
     */
    final void requestLogs() {
        if (StringUtils.isEmpty(punchCardId) || StringUtils.isEmpty(accountId)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("account_id", accountId);
        params.put("punch_card_id", punchCardId);
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(15));

        RequestBuild build = new RequestBuild.Builder(ApiUrls.ForumUrls.accountPunchCardLogUrl, EnumContainer.EnumSecureModule.FORUM).setParams(params)
                .setMethod(HttpMethodEnum.GET)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setCacheTime(60)
                .build();
        RequestSender2.send(build, new PunchCardLogCallback(this));
    }

    /**
     * Load-more reuses requestLogs, so it requests whatever value page holds at that moment.
     */
    @Override public void onLoadMore() {
        requestLogs();
    }
}
