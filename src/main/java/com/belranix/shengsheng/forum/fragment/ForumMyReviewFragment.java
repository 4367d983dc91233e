/*
 * Shows a paged list of review entries for the current account and opens the matching reply or
 * floor screen when an entry is tapped. Paging runs through page, which loadNextPage raises before
 * each request, so the first request after creation or after a reset asks for page 1. Responses go
 * to ForumMyReviewCallback and pull-to-refresh goes to MyReviewRefreshHandler, each given this
 * fragment, so the package-private list and loading helpers are reachable from them. The
 * loading-bar helpers cast the host to ForumMySpeakActivity, so the fragment must be hosted by
 * that activity or those casts throw.
 */
package com.belranix.shengsheng.forum.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.ForumFloorActivity;
import com.belranix.shengsheng.forum.ForumMySpeakActivity;
import com.belranix.shengsheng.forum.ReplyMyForumActivity;
import com.belranix.shengsheng.forum.adapter.ForumReviewMeAdapter;
import com.belranix.shengsheng.forum.model.ForumReplyInfo;
import com.belranix.shengsheng.forum.model.ForumReviewMeListInfo;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;
import com.belranix.shengsheng.widget.CustomDialog;

import java.util.HashMap;

public class ForumMyReviewFragment extends XjbBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener {

    private ListView listView;
    PtrTaquFrameLayout ptrLayout;

    ForumReviewMeAdapter adapter;
    private View emptyView;

    ListViewLoadMoreCreater loadMoreCreater;
    /**
     * Number of the last page requested; 0 means nothing has been requested yet, and loadNextPage
     * raises it to 1 before the first request.
     */
    int page = 0;

    /**
     * Entry last tapped in the list; onItemClick overwrites it on every tap.
     */
    private ForumReviewMeListInfo selectedInfo;

    public static ForumMyReviewFragment newInstance() {
        return new ForumMyReviewFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Starts the first load once the view exists; initViews has already built the adapter and
        // load-more helper that the response fills.
        loadNextPage();

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = onCreateBaseView(inflater, container, R.layout.fragment_forum_my_review);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        ptrLayout = (PtrTaquFrameLayout) rootView.findViewById(R.id.forum_myreview_ptr);
        ptrLayout.setPtrHandler(new MyReviewRefreshHandler(this));

        listView = (ListView) rootView.findViewById(R.id.listReviewMe);
        listView.setOnItemClickListener(this);
        adapter = new ForumReviewMeAdapter(getActivity());
        listView.setAdapter(adapter);
        // Registers this fragment as the load-more listener, so scrolling to the end reaches
        // onLoadMore and then loadNextPage.
        loadMoreCreater = new ListViewLoadMoreCreater(getActivity(), listView, this);

        emptyView = rootView.findViewById(R.id.emptyDataView);
    }

    /**
     * Raises the page before requesting, so repeated calls walk 1, 2, 3 and never ask for the same
     * page twice.
     */
    final void loadNextPage() {
        page++;
        requestReviews();
    }

    private void requestReviews() {
        // Asks for ten entries of the stored page number, with the account identifier read from
        // AccountPrefs at call time.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("page", "" + page);
        params.put("limit", "10");

        // Built with NEVER_READ_CACHE and the MIDDLE_THREE_DEVICE_TOKEN secure level; the result
        // arrives in ForumMyReviewCallback, which holds this fragment.
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.myReviewListUrl, EnumContainer.EnumSecureModule.FORUM).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).setParams(params).setSecureLevel(EnumContainer.EnumSecureLevel.MIDDLE_THREE_DEVICE_TOKEN).build(), new ForumMyReviewCallback(this));
    }

    final void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    final void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the host loading bar only while the adapter has no items and hides it otherwise; does
     * nothing before initViews has created the adapter.
     */
    final void updateLoadingBar() {
        if (adapter != null) {
            if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
                ((ForumMySpeakActivity) getActivity()).showLoadingBar(true);
            } else {
                ((ForumMySpeakActivity) getActivity()).hideLoadingBar();
            }
        }
    }

    /**
     * Hides the host loading bar and ends the pull-to-refresh animation, passing on whether the
     * data came from cache.
     */
    void finishRefresh(boolean isCacheData) {
        ((ForumMySpeakActivity) getActivity()).hideLoadingBar();
        ptrLayout.refreshComplete(isCacheData);
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    /**
     * Restores the list after an error: hides the error and empty views, shows the refresh layout,
     * clears the adapter, sets page to 0 and loads again, so the new request is page 1.
     */
    @Override
    protected void onClickedResetButton(View v) {
        super.onClickedResetButton(v);
        updateLoadingBar();
        hideEmptyView();
        hideErrorLayout();
        ptrLayout.setVisibility(View.VISIBLE);

        adapter.clearItem();
        adapter.notifyDataSetChanged();
        page = 0;

        loadNextPage();
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Marks the tapped entry read and routes by its type: "1" opens ReplyMyForumActivity with post
     * and review ids, "2", "3" or "4" open ForumFloorActivity with a ForumReplyInfo, and any other
     * or empty type only marks the entry read. Both screens start with request code 200.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        selectedInfo = (ForumReviewMeListInfo) parent.getAdapter().getItem(
                position);

        String post_id = selectedInfo.getPost_id();
        String reply_id = selectedInfo.getReply_id();
        String review_id = selectedInfo.getReview_id();
        String is_push = selectedInfo.getIs_push();
        String type = selectedInfo.getType();
        String speak_or_review = selectedInfo.getReviewFloor();

        String postTpye = selectedInfo.getPostTpye();

        // Sets the read flag locally and redraws, so the unread mark goes away without reloading
        // the page.
        selectedInfo.setIs_read("1");
        adapter.notifyDataSetChanged();

        if (!StringUtils.isEmpty(type) && type.equals("1")) {

            Intent intent = new Intent(getActivity(), ReplyMyForumActivity.class);
            intent.putExtra("postid", post_id);
            intent.putExtra("reviewId", review_id);
            intent.putExtra("intent_is_push", is_push);
            intent.putExtra("intent_post_type", postTpye);
            startActivityForResult(intent, 200);
        }

        if (!StringUtils.isEmpty(type) && (type.equals("2") || type.equals("3")
                || type.equals("4"))) {

            Intent intent = new Intent(getActivity(), ForumFloorActivity.class);
            ForumReplyInfo replyInfo = new ForumReplyInfo();
            replyInfo.setSendReplyId(reply_id);
            replyInfo.setPost_id(post_id);
            replyInfo.setReviewId(review_id);
            intent.putExtra("forum_reply_info", replyInfo);
            intent.putExtra("forum_reply_pos", reply_id);
            intent.putExtra("intent_is_push", is_push);
            intent.putExtra("intent_type", type);
            // For post type "2" the floor screen gets the post type; for any other post type it
            // gets the review floor value instead, never both.
            if ("2".equals(postTpye)) {
                intent.putExtra("intent_post_type", postTpye);
            } else {
                intent.putExtra("forum_review_floor", speak_or_review);
            }

            startActivityForResult(intent, 200);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Builds and shows a dialog whose only button is a negative one labelled dlg_positive_info,
     * handled by ForumMyReviewDialogListener with this fragment and finishOut; returns the dialog
     * already shown.
     */
    protected CustomDialog showDialog(Context act, String title, boolean finishOut) {
        CustomDialog.Builder builder = new CustomDialog.Builder(act).setTitle(title).setNegativeButton(R.string.dlg_positive_info,
                new ForumMyReviewDialogListener(this, finishOut));
        CustomDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
