/*
 * Lists the current user's posts in a paged ListView with pull-to-refresh, load-more and an edit
 * mode for deleting several posts. loadNextPage increments page and requestPosts sends 12 posts
 * per page, but it resets page to 1 while refreshing is true. Replies, dialog buttons and refresh
 * go to helper classes that are given this fragment. In edit mode, selectedPosts (keyed by post id
 * and shared with the adapter) holds the chosen posts, and posts with type "2" are never added. A
 * delete is confirmed by a dialog and sent by requestDeletePosts, and the returned handle blocks
 * clicks until it reports finished.
 */
package com.belranix.shengsheng.forum.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.ToastUtils;
import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.loopj.android.http.RequestHandle;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.BeautyShoppersActivity;
import com.belranix.shengsheng.forum.ForumMySpeakActivity;
import com.belranix.shengsheng.forum.ForumReviewActivity;
import com.belranix.shengsheng.forum.adapter.MyPostsAdapter;
import com.belranix.shengsheng.forum.model.ForumMyPostsInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;
import com.belranix.shengsheng.widget.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description: 我发布的
 */
public class ForumMyCreateFragment extends XjbBaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener {

    /**
     * Created in initViews and handed to the adapter, so it stays null until the view exists.
     * resetViewAndData clears it in place rather than replacing it.
     */
    ArrayList<ForumMyPostsInfo> posts;
    MyPostsAdapter adapter;

    private View emptyView;
    private ListView listView;
    private Button deleteButton;
    private TextView selectAllButton;
    private View bottomBar;

    private boolean editMode;
    private boolean allSelected;
    ListViewLoadMoreCreater loadMoreCreater;


    // 删除的贴子
    HashMap<String, ForumMyPostsInfo> selectedPosts = new HashMap<>();
    /**
     * Not assigned in this class. requestDeletePosts sends whatever value it holds, so it must be
     * set before that call.
     */
    String fids; //删除时拼接的贴子ID

    PtrTaquFrameLayout refreshLayout;
    /**
     * It is kept so that deleteClick and onItemClick can ignore input while this handle exists and
     * its isFinished() returns false.
     */
    private RequestHandle deleteRequest;
    /**
     * Starts at 0, so the first loadNextPage sends page 1.
     */
    private int page = 0;
    /**
     * When true, requestPosts forces page 1. initViews and resetViewAndData set it, and onLoadMore
     * clears it. For example, after two load-mores page is 3, and a reset increments it to 4,
     * which requestPosts then rewrites to 1.
     */
    boolean refreshing = false;

    public static ForumMyCreateFragment newInstance() {
        return new ForumMyCreateFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = onCreateBaseView(inflater, container, R.layout.forum_mycreate);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Called before super. The refreshing flag set in initViews makes this first request ask
        // for page 1.
        loadNextPage();
        super.onViewCreated(view, savedInstanceState);
    }

    private void initViews(View view) {
        posts = new ArrayList<>();
        adapter = new MyPostsAdapter(getActivity(), posts, selectedPosts);
        refreshLayout = (PtrTaquFrameLayout) view.findViewById(R.id.forum_mycreate_ptr);
        refreshLayout.setUseDefaultStyle(true);
        refreshLayout.setPtrHandler(new MyCreateRefreshHandler(this));
        listView = (ListView) view.findViewById(R.id.mycreate_listview);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        loadMoreCreater = new ListViewLoadMoreCreater(getActivity(), listView, this);
        bottomBar = view.findViewById(R.id.bottom_lin);
        selectAllButton = (TextView) view.findViewById(R.id.selectAllBtn);
        selectAllButton.setOnClickListener(this);
        deleteButton = (Button) view.findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);
        refreshing = true;
        emptyView = view.findViewById(R.id.emptyDataView);
    }

    /**
     * True only when the first visible child is row 0 and its top is not above the top padding. An
     * empty list gives false.
     */
    public boolean isListAtTop() {
        return listView != null && listView.getChildCount() > 0
                && listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * The host activity must be a ForumMySpeakActivity, or the cast throws ClassCastException.
     */
    final void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        ((ForumMySpeakActivity) getActivity()).hideRightButton();
    }

    final void loadNextPage() {
        page++;
        requestPosts();
    }

    final void requestPosts() {
        if (refreshing) {
            page = 1;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("page", "" + page);
        params.put("limit", "12");

        RequestBuild build = new RequestBuild
                .Builder(ApiUrls.ForumUrls.postsListByUserUrl, EnumContainer.EnumSecureModule.FORUM)
                .setHttpMethod(HttpMethodEnum.GET)
                .setParams(params)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();
        MyCreateRequestCallback responseCallback = new MyCreateRequestCallback(this);
        RequestSender2.send(build, responseCallback);
    }

    @Override
    protected void onClickedResetButton(View button) {
        super.onClickedResetButton(button);
        resetViewAndData();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnDelete: //删除
                deleteClick();
                break;

            case R.id.selectAllBtn: //全选
                // When every post is selected, the selection is cleared. Otherwise every post
                // except those of type "2" is added. For example, 5 posts with one of type "2"
                // give 4 selected, and 4 != 5 keeps allSelected false, so the next click selects
                // again rather than clearing.
                if (allSelected) {
                    selectedPosts.clear();
                    selectAllButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_circle_big_n, 0, 0, 0);
                } else {
                    selectAllButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_circle_big_c, 0, 0, 0);
                    boolean hasShopperPost = false;
                    for (ForumMyPostsInfo post : posts) {
                        if ("2".equals(post.getPostType())) {
                            hasShopperPost = true;
                        } else {
                            selectedPosts.put(post.getId(), post);
                        }
                    }
                    if (hasShopperPost) {
                        ToastUtils.makeToast(getContext(), "导购文章无法删除，请联系小编处理。");
                    }
                }
                adapter.notifyDataSetChanged();
                updateSelectAllState();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 切换编辑状态，返回当前是否处于编辑状态
     */
    public boolean toggleEditMode() {
        // With no posts, edit mode is not entered and the current state is returned unchanged.
        if (posts == null || posts.isEmpty()) {
            return editMode;
        }
        if (!editMode) {
            enterEditMode();
        } else {
            exitEditMode();
        }
        return editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void enterEditMode() {
        // Pull-to-refresh is disabled while selecting. This method does not enable it again.
        refreshLayout.setEnabled(false);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.in_from_bottom);
        bottomBar.startAnimation(animation);
        bottomBar.setVisibility(View.VISIBLE);
        editMode = true;
        adapter.setEditMode(editMode);
        updateSelectAllState();
    }

    public void exitEditMode() {
        // Any exception is caught and only printed, so the steps after the failing one, including
        // resetting editMode, are skipped.
        try {
            selectedPosts.clear();
            selectAllButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_circle_big_n, 0, 0, 0);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.out_to_bottom);
            bottomBar.startAnimation(animation);
            bottomBar.setVisibility(View.GONE);
            editMode = false;
            adapter.setEditMode(editMode);
            updateSelectAllState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPostsEmpty() {
        return posts == null || posts.isEmpty();
    }

    /**
     * Clears the list and shows the refresh indicator. It sets refreshing so that the next request
     * goes back to page 1.
     */
    private void resetViewAndData() {
        hideEmptyView();
        hideErrorLayout();
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.setRefreshing(true);
        posts.clear();
        adapter.notifyDataSetChanged();
        refreshing = true;
        Logger.debug("resetViewAndData--->queryMyReviewListData");
        loadNextPage();
    }

    /**
     * 请求删除贴子
     */
    final void requestDeletePosts() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("fids", fids);

        RequestBuild build = new RequestBuild
                .Builder(ApiUrls.ForumUrls.removePostByUserUrl, EnumContainer.EnumSecureModule.FORUM)
                .setHttpMethod(HttpMethodEnum.GET)
                .setParams(params)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();
        MyCreateDeleteCallback responseCallback = new MyCreateDeleteCallback(this);
        // The handle is kept so that deleteClick and onItemClick can check isFinished before
        // acting.
        deleteRequest = RequestSender2.send(build, responseCallback);
    }

    /**
     * 点击删除
     */
    public void deleteClick() {
        // While a delete request handle exists and its isFinished() returns false, the click is ignored,
        // the same as in onItemClick.
        if (deleteRequest != null && !deleteRequest.isFinished()) {
            return;
        }
        // With nothing selected, only a toast is shown and no dialog opens.
        if (selectedPosts.isEmpty()) {
            makeToast("请选择帖子");
        } else {
            new CustomDialog.Builder(getActivity())
                    .setTitle("确认删除？")
                    .setNegativeButton("取  消", new MyCreateCancelListener(this))
                    .setPositiveButton("确  定", new MyCreateDeleteConfirmListener(this))
                    .create()
                    .show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void updateSelectAllState() {
        // Only the sizes are compared. With no posts and an empty selection this gives true (0 ==
        // 0), and a partial selection gives false.
        allSelected = selectedPosts.size() == posts.size();
        selectAllButton.setTextColor(allSelected
                ? getResources().getColor(R.color.color_btn_bottom_selete_all)
                : getResources().getColor(R.color.color_btn_bottom));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // 删除请求进行中时忽略点击
        if (deleteRequest != null && !deleteRequest.isFinished()) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        // position counts header rows, so the list index is position minus the header count.
        if (position <= posts.size()) {

            final ForumMyPostsInfo postInfo = posts.get(position - listView.getHeaderViewsCount());
            if (editMode) {
                // A selected post is unselected. An unselected post of type "2" is refused with a
                // toast, and any other post is added.
                if (selectedPosts.containsKey(postInfo.getId())) {
                    selectedPosts.remove(postInfo.getId());
                } else {
                    if ("2".equals(postInfo.getPostType())) {
                        ToastUtils.makeToast(getContext(), "导购文章无法删除，请联系小编处理。");
                    } else {

                        selectedPosts.put(postInfo.getId(), postInfo);
                    }
                }
                updateSelectAllState();
            } else {
                // Only posts with status "1" open a detail screen. Type "2" opens
                // BeautyShoppersActivity and the rest open ForumReviewActivity, each given the
                // post id and this class's simple name.
                if ("1".equals(postInfo.getStatus())) {
                    if ("2".equals(postInfo.getPostType())) {
                        Intent intent = new Intent(getActivity(), BeautyShoppersActivity.class);
                        intent.putExtra("intent_beauty_shoppers_id", postInfo.getId());
                        intent.putExtra("intent_beauty_shoppers_activity_name", getClass().getSimpleName());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), ForumReviewActivity.class);
                        intent.putExtra("forum_review_pid", postInfo.getId());
                        intent.putExtra("forum_review_is_allow_to_cate", true);
                        intent.putExtra("forum_reivew_activity_name", getClass().getSimpleName());
                        startActivity(intent);
                    }
                }
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onLoadMore() {
        // Clearing refreshing lets requestPosts keep the incremented page, so page 1 becomes 2.
        refreshing = false;
        Logger.debug("onRefresh");
        loadNextPage();
    }

    /**
     * Builds a single-button dialog whose listener is told whether it is the positive dialog. The
     * dialog is shown before it is returned.
     */
    protected CustomDialog createDialog(Context context, String title, boolean isPositiveDlg) {
        CustomDialog dialog = new CustomDialog.Builder(context)
                .setTitle(title)
                .setNegativeButton(R.string.dlg_positive_info, new MyCreateFinishListener(this, isPositiveDlg))
                .create();
        dialog.show();
        return dialog;
    }
}
