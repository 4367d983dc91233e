/*
 * Lists the comments and replies addressed to the current account, ten per page, with
 * pull-to-refresh through ReplyMeRefreshHandler and load-more through ListViewLoadMoreCreater.
 * pageNo is advanced before each request, and ReplyMeListCallback receives each response. Tapping
 * a row marks it read, reports the click, and opens one of two detail screens depending on the row
 * type. Both detail screens are started with request code 200. When one returns OK with a push
 * flag, the flag is copied onto every related row, matched against the row kept in selectedInfo.
 * The reset button and an OK result for request code 100 both restart paging from page 1.
 */
package com.belranix.shengsheng.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.adapter.ForumReplyMeListAdapter;
import com.belranix.shengsheng.forum.model.ForumReplyInfo;
import com.belranix.shengsheng.forum.model.ForumReplyMeListInfo;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.imchat.MessageSettingActivity;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;

import java.util.HashMap;
import java.util.List;

/**
 * 评论我的列表
 */
public class ForumReplyMeListActivity extends BaseActivity implements AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener {
    PtrTaquFrameLayout refreshLayout;
    private ListView listView;
    ForumReplyMeListAdapter adapter;
    private View emptyView;
    ListViewLoadMoreCreater loadMoreCreater;
    /**
     * Starts at 0 because loadNextPage increments it before requesting, so the first request asks
     * for page 1.
     */
    int pageNo = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.log("ForumReplyMeListActivity", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_reply_me_list);

        showTopLeftButton();
        setModuleTitle(R.string.forum_reply_me);
        initViews();
        loadNextPage();

        // The settings button is shown unless the Intent sets this extra to true; when the extra
        // is missing, the default of false shows it.
        if (!getIntent().getBooleanExtra("intent_hide_setting_button", false)) {
            showTopRightButtonText("设置");
        }

        AnalyticsUtils.trackEvent(this, "pv_forum_remind");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onClickReal(View view) {
    }

    private void initViews() {
        refreshLayout = (PtrTaquFrameLayout) findViewById(R.id.ptrReplyMe);
        refreshLayout.setPtrHandler(new ReplyMeRefreshHandler(this));

        listView = (ListView) findViewById(R.id.listReplyMe);
        listView.setOnItemClickListener(this);

        adapter = new ForumReplyMeListAdapter(this);
        listView.setAdapter(adapter);
        // This activity is passed both as the Context and as the LoadMoreListener whose onLoadMore
        // fetches the next page.
        loadMoreCreater = new ListViewLoadMoreCreater(this, listView, this);

        emptyView = findViewById(R.id.emptyDataView);
        ImageView nothingImageView = (ImageView) findViewById(R.id.imgNothingShow);
        nothingImageView.setImageResource(R.drawable.ic_no_replytome);
        TextView nothingTextView = (TextView) findViewById(R.id.tvNothingText);
        nothingTextView.setText("您暂时还没有回复哦~");
    }

    /**
     * Increments first and then requests; for example, pageNo 2 becomes 3 and the request carries
     * page "3".
     */
    final void loadNextPage() {
        pageNo++;
        requestReplyList();
    }

    private void requestReplyList() {
        HashMap<String, String> params = new HashMap<>();
        // Every request sends the stored ticket id, the page as a string and a limit of 10, and it
        // also sets a cache time of 3 next to NEVER_READ_CACHE.
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("page", "" + pageNo);
        params.put("limit", "10");
        RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.ForumUrls.replyListForMeUrl, EnumContainer.EnumSecureModule.FORUM)
            .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
            .setParams(params)
            .setCacheTime(3)
            .build();
        RequestSender2.send(requestBuild, new ReplyMeListCallback(this));
    }

    final void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    final void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loading bar only while the adapter has no items (a null or empty list), so loading
     * further pages leaves the bar hidden.
     */
    final void updateLoadingBar() {
        if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
            showLoadingBar();
        } else {
            hideLoadingBar();
        }
    }

    /**
     * Hides the loading bar and passes the success flag to the pull-to-refresh layout so its
     * header can finish.
     */
    void finishRefresh(boolean success) {
        hideLoadingBar();
        refreshLayout.refreshComplete(success);
    }


    /**
     * The row tapped most recently; updatePushState reads it when a detail screen returns. It is
     * null until the first tap.
     */
    private ForumReplyMeListInfo selectedInfo;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Assumes every adapter item is a ForumReplyMeListInfo.
        selectedInfo = (ForumReplyMeListInfo) parent.getAdapter().getItem(position);
        String postid = selectedInfo.getPost_id();
        String replyId = selectedInfo.getReply_id();
        String reviewId = selectedInfo.getReview_id();
        String isPush = selectedInfo.getIs_push();
        String type = selectedInfo.getType();
        reportRemindClick(type);
        String floor = selectedInfo.getReviewFloor();
        String postTpye = selectedInfo.getPostTpye();
        String postCid = selectedInfo.getPost_cid();

        // Marks the row read and redraws before the detail screen opens, without waiting for the
        // server.
        selectedInfo.setIs_read("1");
        adapter.notifyDataSetChanged();
        // Type "1" opens ReplyMyForumActivity. Types 2, 3, 4 and 8 open ForumFloorActivity. Any
        // other type opens nothing, but the row is still marked read and the click is still
        // reported.
        if (!StringUtils.isEmpty(type) && type.equals("1")) {
            Intent intent = new Intent(ForumReplyMeListActivity.this, ReplyMyForumActivity.class);
            intent.putExtra("postid", postid);
            intent.putExtra("reviewId", reviewId);
            intent.putExtra("intent_is_push", isPush);
            intent.putExtra("intent_post_type", postTpye);
            intent.putExtra("forum_review_forum_cid", postCid);
            startActivityForResult(intent, 200);
        }
        if (!StringUtils.isEmpty(type)
            && (type.equals("2")
            || type.equals("3")
            || type.equals("4")
            || type.equals("8"))) {
            Intent intent = new Intent(ForumReplyMeListActivity.this, ForumFloorActivity.class);
            ForumReplyInfo replyInfo = new ForumReplyInfo();
            replyInfo.setSendReplyId(replyId);
            replyInfo.setPost_id(postid);
            replyInfo.setReviewId(reviewId);
            intent.putExtra("forum_reply_info", replyInfo);
            // The reply id is sent twice: inside the ForumReplyInfo and as the forum_reply_pos
            // extra.
            intent.putExtra("forum_reply_pos", replyId);
            intent.putExtra("intent_is_push", isPush);
            intent.putExtra("intent_type", type);
            intent.putExtra("forum_review_forum_cid", postCid);
            // Post type "8" sends an empty floor, type "1" sends the row's floor, and any other
            // post type sends no floor extra.
            if ("8".equals(postTpye)) {
                intent.putExtra("forum_review_floor", "");
            } else if ("1".equals(postTpye)) {
                intent.putExtra("forum_review_floor", floor);
            }
            intent.putExtra("intent_post_type", postTpye);

            startActivityForResult(intent, 200);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * notifyType must not be null, because a switch on a null String throws NullPointerException.
     * Types 1 to 3 set a type label, while any other value, such as "4" or "8", still sends the
     * event with an empty map.
     */
    private void reportRemindClick(String notifyType) {
        HashMap<String, String> evtMap = new HashMap<>();
        switch (notifyType) {
            case "1":
                evtMap.put("type", "评论");
                break;
            case "2":
                evtMap.put("type", "回复我的评论");
                break;
            case "3":
                evtMap.put("type", "回复他人回复");
                break;
        }
        AnalyticsUtils.trackEventWithParams(this, "opt_forum_remind_item_click", evtMap);
    }

    @Override
    protected void onClickedTopRightButtton(View v) {
        super.onClickedTopRightButtton(v);
        // The top-right button is the settings button that onCreate may show, and it opens the
        // message settings.
        startActivity(new Intent(this, MessageSettingActivity.class));
    }

    @Override
    protected void onClickedResetButton(View resetButton) {
        super.onClickedResetButton(resetButton);
        // Runs before the list is cleared below, so it decides from the items still held; after
        // that, paging restarts at page 1.
        updateLoadingBar();
        hideEmptyView();
        hideErrorLayout();
        refreshLayout.setVisibility(View.VISIBLE);
        adapter.clearItem();
        adapter.notifyDataSetChanged();
        pageNo = 0;
        loadNextPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 100, OK reloads from page 1 without clearing the adapter, and any other
        // result closes this screen.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                pageNo = 0;
                loadNextPage();
            } else {
                finish();
            }
        } else if (requestCode == 200) {
            // With RESULT_OK, data is assumed non-null. An empty push flag leaves the rows
            // untouched.
            if (resultCode == RESULT_OK) {
                String isPush = data.getStringExtra("intent_result_is_push");
                if (!StringUtils.isEmpty(isPush)) {
                    updatePushState(isPush);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * If the selected row is type 1, every type-1 row with the same post id gets the new flag. If
     * it is type 2 or 3, every type-2 or type-3 row with the same review id gets it; for example,
     * selecting a type-3 row with review "r9" updates both type-2 and type-3 rows with "r9". Other
     * types change no row. Any exception, such as a null id, is printed and skips the redraw.
     */
    private void updatePushState(String isPush) {
        try {
            String type = selectedInfo.getType();
            String postid = selectedInfo.getPost_id();
            String reviewId = selectedInfo.getReview_id();
            List<ForumReplyMeListInfo> items = adapter.getItems();
            if (null != items && items.size() > 0) {
                for (ForumReplyMeListInfo info : items) {
                    if ("1".equals(type)) {
                        if ("1".equals(info.getType()) && postid.equals(info.getPost_id())) {
                            info.setIs_push(isPush);
                        }
                    } else if ("2".equals(type) || "3".equals(type)) {
                        if ("2".equals(info.getType()) || "3".equals(info.getType())) {
                            if (reviewId.equals(info.getReview_id())) {
                                info.setIs_push(isPush);
                            }
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }
}
