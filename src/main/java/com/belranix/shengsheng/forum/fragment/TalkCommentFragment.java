/*
 * Shows the comments of one topic as a paged list and lets the user report or delete a comment
 * from a popup opened by long-press. onCreateView builds the RecyclerView. onViewCreated then
 * reads the sort type and topic uuid from the arguments, creates the adapter and requests page 1,
 * and onLoadMore repeats that request with the current page value. Responses go to
 * TalkCommentListCallback and TalkCommentDeleteCallback, which both receive this fragment.
 * selectedComment is set by a long-press and read by deleteComment. Hosts receive plain taps
 * through OnCommentClickListener and can add or remove entries directly.
 */
package com.belranix.shengsheng.forum.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseLoadMoreRecyclerAdapter;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.forum.adapter.TalkCommentAdapter;
import com.belranix.shengsheng.forum.model.bean.TalkCommentInfo;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.ReportPopupWindow;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.ToastUtils;
import ru.noties.scrollable.CanScrollVerticallyDelegate;

import java.util.HashMap;

/**
 * describe : 话题的评论
 */

public class TalkCommentFragment extends XjbBaseFragment implements BaseLoadMoreRecyclerAdapter.RecyclerViewOnLoadMoreListener,
        TalkCommentAdapter.OnItemActionListener, CanScrollVerticallyDelegate {

    RecyclerView commentList;
    TalkCommentAdapter adapter;
    ReportPopupWindow commentPopup;
    /**
     * Page number sent with each list request; initAdapter sets it to 1, and nothing in this class
     * advances it.
     */
    int page;
    String sortType;
    String talkUuid;
    /**
     * Comment last long-pressed; deleteComment acts on it and only shows a failure toast while it
     * is null.
     */
    TalkCommentInfo selectedComment;

    /**
     * 评论的点击回调
     */
    OnCommentClickListener commentListener;

    public interface OnCommentClickListener {
        /**
         * 评论item点击后回调
         *
         * @param clickedComment 点击的评论
         */
        void onCommentClick(TalkCommentInfo clickedComment);
    }

    /**
     * The arguments are stored under the keys that readArguments reads back, so both places must
     * use the same strings.
     */
    public static TalkCommentFragment newInstance(String sortType, String talkContentUuid) {
        Bundle args = new Bundle();
        args.putString("bundle_sorft_type", sortType);
        args.putString("bundle_talk_uuid", talkContentUuid);
        TalkCommentFragment fragment = new TalkCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_talk_comment, null);
        initRecyclerView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // readArguments must run before loadComments, because the sort type picks the endpoint and
        // the uuid goes into the request.
        readArguments();
        initAdapter();
        loadComments();
        AnalyticsUtils.trackEvent(getContext(), "pv_talk_comment");
    }

    private void readArguments() {
        if (getArguments() != null) {
            sortType = getArguments().getString("bundle_sorft_type");
            talkUuid = getArguments().getString("bundle_talk_uuid");
        }
    }

    private void initRecyclerView(View rootView) {
        commentList = (RecyclerView) rootView.findViewById(R.id.recyTalkComment);
        commentList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void initAdapter() {
        page = 1;
        adapter = new TalkCommentAdapter(commentList, this);
        adapter.setActionListener(this);
        commentList.setAdapter(adapter);
        // After the 45dp bottom padding is set, the popup is created once and reused for every
        // long-press; this fragment is passed to it, and onClick handles its report and delete
        // buttons.
        commentList.setPadding(0, 0, 0, DensityUtils.dpToPx(getContext(), 45));
        //初始化举报弹出层
        commentPopup = new ReportPopupWindow(getContext(), this);
    }

    private void deleteComment() {
        // Without a long-pressed comment there is nothing to delete, so no request is sent.
        if (selectedComment == null) {
            ToastUtils.show(getContext(), getString(R.string.delete_fail));
            return;
        }
        commentPopup.dismiss();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("talk_review_uuid", selectedComment.uuid);
        // Cache reading is disabled, so the delete request is always sent instead of being
        // answered from a cache.
        paramsMap.put("ticket_id", AccountPrefs.getInstance().getTicketIdIfType1());
        RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.ForumUrls.delTalkReviewUrl, EnumContainer.EnumSecureModule.FORUM)
                .setParams(paramsMap)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();

        RequestSender2.send(requestBuild, new TalkCommentDeleteCallback(this));
    }

    private void loadComments() {
        // 未知的排序类型不对应任何地址
        String url = "";
        // sortType must be non-null here because equals is called on it; the two checks are
        // independent of each other.
        if (sortType.equals("type_new")) {
            url = ApiUrls.ForumUrls.talkReviewListUrl;
        }
        if (sortType.equals("type_wetest")) {
            url = ApiUrls.ForumUrls.talkReviewWetListUrl;
        }

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("talk_content_uuid", talkUuid);
        // Each request asks for 10 comments of the current page; with page 1 that is comments 1 to
        // 10.
        paramsMap.put("limit", String.valueOf(10));
        paramsMap.put("page", String.valueOf(page));

        RequestBuild requestBuild = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(paramsMap)
                .build();

        RequestSender2.send(requestBuild, new TalkCommentListCallback(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Reporting only shows the success toast and closes the popup; no request is sent from
            // here.
            case R.id.btnReport:
                ToastUtils.show(getContext(), getString(R.string.report_success));
                commentPopup.dismiss();
                break;
            case R.id.btnDel:
                // deleteComment dismisses the popup only when a comment is selected; this second
                // dismiss also closes it on the early-return path.
                deleteComment();
                commentPopup.dismiss();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Sends the list request with whatever value page currently holds.
        loadComments();
        AnalyticsUtils.trackEvent(getContext(), "opt_talk_comment_loadmore");
    }

    @Override
    public boolean canScrollVertically(int i) {
        // Lets the enclosing scrollable container ask whether the comment list itself can still
        // scroll in direction i.
        return commentList.canScrollVertically(i);
    }

    public void addComment(TalkCommentInfo talkCommentInfo) {
        if (talkCommentInfo != null) {
            // A new comment goes to the top of the list, and the whole list is redrawn.
            adapter.getComments().add(0, talkCommentInfo);
            adapter.notifyDataSetChanged();
        }
    }

    public void removeComment(TalkCommentInfo talkCommentInfo) {
        if (talkCommentInfo != null) {
            // The comment is found with equals and must already be in the list, because indexOf
            // returns -1 otherwise and that index is passed straight to remove.
            int removeIndex = adapter.getComments().indexOf(talkCommentInfo);
            adapter.getComments().remove(removeIndex);
            adapter.notifyItemRemoved(removeIndex);
        }
    }


    /**
     * 评论item点击回调
     *
     * @param v 点击view
     */
    @Override
    public void onCommentClick(View v) {
        // Each item view carries its TalkCommentInfo as its tag; the tap is forwarded only when a
        // listener has been set.
        TalkCommentInfo clickedComment = (TalkCommentInfo) v.getTag();
        if (commentListener != null) {
            commentListener.onCommentClick(clickedComment);
        }
    }

    /**
     * 评论item长按回调
     *
     * @param v 点击view
     */
    @Override
    public void onCommentLongClick(View v) {
        selectedComment = (TalkCommentInfo) v.getTag();
        TextView commentTextView = (TextView) v.findViewById(R.id.tvCommentAt);

        Paint paint = commentTextView.getPaint();
        // The popup's x offset is the measured width of the @nickname, so the popup lines up after
        // the mention; a comment without a mention keeps offset 0. For example, a nickname 120px
        // wide moves the popup 120px to the right.
        float commentTextWidth = 0;
        if (StringUtils.isNotEmpty(selectedComment.atAccountUuid) && StringUtils.isNotEmpty(selectedComment.atnickName)) {
            commentTextWidth = paint.measureText(selectedComment.atnickName);
        }

        //根据id设置删除评论和举报评论是否展示
        String accountId = AccountPrefs.getInstance().getAccountId();
        // Delete is offered only when a logged-in account id equals the comment author's uuid;
        // everyone else sees only report.
        if (StringUtils.isNotEmpty(accountId) && accountId.equals(selectedComment.accountUuid)) {
            commentPopup.setDeleteVisibility(View.VISIBLE);
        } else {
            commentPopup.setDeleteVisibility(View.GONE);
        }
        // Dismissing first closes any popup still open from an earlier long-press; the -70dp y
        // offset places the popup 70dp higher than a plain drop-down below the text view.
        commentPopup.dismiss();
        commentPopup.showAsDropDown(commentTextView, (int) commentTextWidth, -DensityUtils.dpToPx(getContext(), 70));

    }


    /**
     * 设置评论的点击回调
     *
     * @param commentListener 评论的点击回调
     */
    public void setOnCommentClickListener(OnCommentClickListener commentListener) {
        this.commentListener = commentListener;
    }
}
