/*
 * Lists the ranking for one punch card with pull-to-refresh, a load-more footer and a separate row
 * for one account's own rank. loadRank builds a GET URL from the stored ticket, the card id and
 * the page, and hands it to PunchCardRankCallback, which is built with this activity. showMineRank
 * fills or hides the own-rank row. page starts at 1, grows by one on each load-more and returns to
 * 1 when the error layout's reset button is pressed. Tapping an entry opens
 * PunchCardDetailActivity for that account with results turned off.
 */
package com.belranix.shengsheng.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.adapter.PunchCardRankAdapter;
import com.belranix.shengsheng.forum.model.PunchCardRankInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;

/**
 * 打卡排行页
 */
public class PunchCardRankActivity extends BaseActivity implements AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener {
    /**
     * Package-visible, like the refresh layout, load-more helper and page, so same-package classes
     * built with this activity can reach them.
     */
    PunchCardRankAdapter rankAdapter;
    private ListView listView;
    PtrTaquFrameLayout refreshLayout;
    private String punchCardId;

    ListViewLoadMoreCreater loadMoreCreater;

    private RelativeLayout mineRankLayout;
    private TextView mineRankText;
    private AvatarDraweeView mineAvatar;
    private TextView mineNameText;
    private TextView mineCountText;

    /**
     * Page sent by loadRank; starts at 1.
     */
    int page = 1;

    String placeholder = "";

    int rankLimit = 100;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_card_rank);
        showTopLeftButton();
        setModuleTitle("排行");
        punchCardId = getIntent().getStringExtra("intent_punch_card_id");
        initViews();
        loadRank();

    }

    /**
     * The own-rank row uses this activity as its click listener. The load-more helper is bound to
     * the same ListView and reports back to this activity through onLoadMore.
     */
    private void initViews() {
        refreshLayout = (PtrTaquFrameLayout) findViewById(R.id.ptrFrameLayout);
        listView = (ListView) findViewById(R.id.listview);
        refreshLayout.setPtrHandler(new PunchCardRankRefreshListener(this));
        rankAdapter = new PunchCardRankAdapter(this);
        listView.setAdapter(rankAdapter);
        loadMoreCreater = new ListViewLoadMoreCreater(this, listView, this);
        listView.setOnItemClickListener(this);
        loadMoreCreater.setShowAgreement(true);
        mineRankLayout = (RelativeLayout) findViewById(R.id.relMineRank);
        mineRankText = (TextView) findViewById(R.id.tvRank);
        mineAvatar = (AvatarDraweeView) findViewById(R.id.avatarImg);
        mineNameText = (TextView) findViewById(R.id.tvName);
        mineCountText = (TextView) findViewById(R.id.tvPunchCardCount);
        mineRankLayout.setOnClickListener(this);
    }

    /**
     * Parameters are appended to the base URL as plain text, each prefixed with "&", and are not
     * encoded. A null punchCardId becomes the text "null". For example, page 2 adds
     * "&page=2&limit=10".
     */
    final void loadRank() {
        RequestBuild build = new RequestBuild.Builder(ApiUrls.ForumUrls.punchCardRankListUrl
                + "&ticket_id=" + AccountPrefs.getInstance().getTicketId()
                + "&punch_card_id=" + punchCardId
                + "&page=" + page
                + "&limit=10", EnumContainer.EnumSecureModule.FORUM).setMethod(HttpMethodEnum.GET)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();
        RequestSender2.sendWithTicket(build, new PunchCardRankCallback(this));
    }

    /**
     * A null info hides the row. Ranks above 10000 are split into 万 units: 12345 gives 12345/10000
     * = 1 and 12345%10000 = 2345, so it shows "第1万2345名". Exactly 10000 stays "第10000名". The info
     * object is kept as the row's tag.
     */
    final void showMineRank(PunchCardRankInfo rankInfo) {
        if (rankInfo != null) {
            mineRankLayout.setVisibility(View.VISIBLE);
            mineNameText.setText(rankInfo.getAccount_name());
            String tempRank = rankInfo.getRank() + "";
            if (rankInfo.getRank() > 10000) {
                tempRank = (rankInfo.getRank() / 10000 + "万" + rankInfo.getRank() % 10000);
            }
            mineRankText.setText("第" + tempRank + "名");
            mineAvatar.setImageFromUrl(rankInfo.getAvatar());
            mineCountText.setText("已打卡" + rankInfo.getPunch_total() + "次");
            mineRankLayout.setTag(rankInfo);
        } else {
            mineRankLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Goes back to page 1 before reloading, so the request starts over instead of continuing from
     * the last page loaded.
     */
    @Override protected void onClickedResetButton(View v) {
        super.onClickedResetButton(v);
        hideErrorLayout();
        page = 1;
        loadRank();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @Override protected void onClickReal(View v) {

    }

    /**
     * page is advanced before the request, so the first load-more asks for page 2.
     */
    @Override public void onLoadMore() {
        page++;
        loadRank();
    }

    /**
     * The trace engine's enter and exit calls bracket the handling. The item comes from the
     * parent's adapter, and its uuid becomes account_id. Passing flag_is_show_res false means the
     * detail page neither uses nor requests card detail.
     */
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        PunchCardRankInfo rankInfo = (PunchCardRankInfo) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, PunchCardDetailActivity.class);
        intent.putExtra("punch_card_id", punchCardId);
        intent.putExtra("account_id", rankInfo.getUuid());
        intent.putExtra("flag_is_show_res", false);
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }
}
