/*
 * Shows the posts of one topic as a paged list with wet votes, comments, a more menu and
 * expandable text. A PagedLoader fills talkContents through TalkContentListModel, and
 * TalkContentAdapter displays that same ArrayList. TalkPresenter sends votes and deletions and
 * reports back through onResult, which removes a deleted post and notifies the adapter obtained
 * from RecyclerLoadMoreHelper. The root view is built once and reused across onCreateView calls,
 * and every onResume asks the loader to refresh.
 */
package com.belranix.shengsheng.forum.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evterix.library.widget.ExpandableTextView;
import cn.evterix.library.widget.PicGridView;

import com.bigkoo.alertview.AlertView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.evmeza.widget.recyclerview.VerticalSpaceItemDecoration;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.forum.TalKContentActivity;
import com.belranix.shengsheng.forum.TalkContentListActivity;
import com.belranix.shengsheng.forum.presenter.TalkContentListModel;
import com.belranix.shengsheng.forum.presenter.TalkPresenter;
import com.belranix.shengsheng.forum.helper.ForumViewBinder;
import com.belranix.shengsheng.forum.model.bean.TalkContentInfo;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.loader.PagedLoader;
import com.belranix.shengsheng.loader.helper.RecyclerLoadMoreHelper;
import com.belranix.shengsheng.pub.model.XjbModel;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.DialogHelper;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.utils.SpannableTextBuilder;
import com.belranix.shengsheng.utils.SpannableTextFactory;
import com.belranix.shengsheng.widget.PicGridAdapter;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;
import cn.evterix.lib.utils.ToastUtils;
import ru.noties.scrollable.CanScrollVerticallyDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 话题详情列表
 */
public class TalkContentListFragment extends XjbBaseFragment implements TalkPresenter.TalkResultListener, CanScrollVerticallyDelegate {

    /**
     * Topic id and type from the arguments, sent as talk_id and type with every list request.
     */
    private String talkId;

    private String talkType;

    /**
     * Created in loadData during the first onCreateView, so it exists before onResume calls
     * refresh.
     */
    private PagedLoader loader;

    TalkPresenter presenter;

    /**
     * The same list instance is shared by the adapter, TalkContentListModel and onResult. It is only
     * ever mutated in place, never replaced.
     */
    private List<TalkContentInfo> talkContents = new ArrayList<>();

    private RecyclerView recyclerView;

    private View rootView;

    /**
     * The adapter returned by the load-more helper, not the TalkContentAdapter itself; removal
     * notices in onResult go through it.
     */
    private RecyclerView.Adapter adapter;

    public static TalkContentListFragment newInstance(String talkId, String type) {
        TalkContentListFragment fragment = new TalkContentListFragment();
        Bundle args = new Bundle();
        args.putString("talk_id", talkId);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments must be present, so the fragment has to be created through newInstance; talkId
        // or talkType can still be null if the caller passed null.
        talkId = args.getString("talk_id");
        talkType = args.getString("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and the first load starts only once per fragment instance; later calls
        // return the same view with the list already loaded.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frg_talk_content_list, container, false);
            initRecyclerView();
            loadData();
        } else {
            // A view can have only one parent, so the cached root is detached from its old
            // container before it is returned and attached again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs on the first resume, right after the initial load() in onCreateView, so
        // the first display triggers both a load and a refresh.
        refresh();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.frg_talk_content_list_rv);

        VerticalSpaceItemDecoration decoration = new VerticalSpaceItemDecoration(DensityUtils.dpToPx(getContext(), 8));
        recyclerView.addItemDecoration(decoration);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The TalkContentAdapter is set here before loadData hands the same RecyclerView to
        // RecyclerLoadMoreHelper.
        TalkContentAdapter talkContentAdapter = new TalkContentAdapter();
        recyclerView.setAdapter(talkContentAdapter);
    }

    private void loadData() {
        // The model receives talkContents itself, so loaded pages land in the list the adapter
        // already shows.
        TalkContentListModel model = new TalkContentListModel(talkContents);
        presenter = new TalkPresenter(this, model);

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("talk_id", talkId);
        paramMap.put("type", talkType);

        RequestBuild builder = new RequestBuild.Builder(ApiUrls.ForumUrls.talkContentListUrl, EnumContainer.EnumSecureModule.FORUM)
                .setParams(paramMap)
                .build();
        // The helper needs recyclerView, so loadData must run after initRecyclerView; the loader
        // then reports its load states to the helper.
        RecyclerLoadMoreHelper loadMoreHelper = new RecyclerLoadMoreHelper(recyclerView);
        adapter = loadMoreHelper.getAdapter();
        loader = new PagedLoader(builder, model);
        loader.setListener(loadMoreHelper);
        loader.load();
    }

    public void refresh() {
        loader.onRefresh();
    }

    @Override
    public boolean canScrollVertically(int i) {
        return recyclerView.canScrollVertically(i);
    }

    public boolean isListTop() {
        // True only when a first child exists and that child is adapter position 0; an empty list
        // gives false. A row that is only partly on screen still counts.
        return recyclerView.getChildAt(0) != null && recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) == 0;
    }

    @Override
    public void onResult(String talKContentUuid, String result, boolean success) {
        // On success, the first post whose talkUuid matches is removed from the shared list, and
        // nothing changes if none matches; on failure, result is shown as the toast text.
        if (success) {
            int deletePosition = -1;
            for (int i = 0; i < talkContents.size(); i++) {
                if (talkContents.get(i).talkUuid.equals(talKContentUuid)) {
                    deletePosition = i;
                    break;
                }
            }
            if (deletePosition != -1) {
                talkContents.remove(deletePosition);
                adapter.notifyItemRemoved(deletePosition);
            }
        } else {
            ToastUtils.show(getContext(), result);
        }
    }

    /**
     * 展示删除话题确认框
     *
     * @param talkContentInfo 要删除的话题
     */
    void confirmDelete(TalkContentInfo talkContentInfo) {
        // The positive button runs TalkContentDeleteConfirmListener with this post; the negative
        // button uses DialogDismissListener.
        String pos = getString(R.string.delete);
        DialogHelper.showTwoButtonDialog(
                getContext(),
                getString(R.string.delete_confirm),
                pos,
                new TalkContentDeleteConfirmListener(this, talkContentInfo),
                "取消",
                new DialogDismissListener(this)
        );
    }

    /**
     * 展示话题更多菜单
     *
     * @param talkContentInfo 当前话题
     */
    private void showMoreMenu(TalkContentInfo talkContentInfo) {
        boolean isOwn = false;
        // A post counts as the user's own only when a logged-in account id equals its author's
        // accountUuid; talkContentInfo.accountUuid must be non-null because equals is called on
        // it.
        String accountUuid = AccountPrefs.getInstance().getAccountId();
        if (accountUuid != null && talkContentInfo.accountUuid.equals(accountUuid)) {
            isOwn = true;
        }


        String[] others;
        // 若是本人操作，展示举报和删除菜单
        if (isOwn) {
            others = new String[]{
                    getString(R.string.report),
                    getString(R.string.delete)
            };
        } else {
            //  若是别人话题，加入只有举报菜单
            others = new String[]{getString(R.string.report)};
        }
        // Own posts get report followed by delete, and other posts get report only; the post and
        // isOwn are passed to TalkContentMoreListener together with the menu.
        AlertView alertView = new AlertView(null, null, "取消", null, others, getContext(), AlertView.Style.ActionSheet,
                new TalkContentMoreListener(this, talkContentInfo, isOwn));
        alertView.setCancelable(true);
        alertView.show();
    }

    final void reportTalk(TalkContentInfo talkContent) {
        HashMap<String, String> param = new HashMap<>();
        // Only records an analytics event with the post uuid and the report type label; nothing is
        // sent to the server here.
        param.put("uid", talkContent.talkUuid);
        param.put("type", "举报");
        AnalyticsUtils.trackEventWithParams(getContext(), "opt_talk_content_list_more_click", param);
    }

    public class TalkContentAdapter extends BaseQuickAdapter
            implements BaseQuickAdapter.OnRecyclerViewItemClickListener,
            BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

        /**
         * Expanded or collapsed state of each item's text, keyed by adapter position and handed to
         * ExpandableTextView, so a recycled row shows the state the user left it in.
         */
        private SparseBooleanArray expandedStates = new SparseBooleanArray();

        /**
         * Uses talkContents as its data and registers itself for both BaseQuickAdapter.OnRecyclerViewItemClickListener and
         * BaseQuickAdapter.OnRecyclerViewItemChildClickListener.
         */
        public TalkContentAdapter() {
            super(R.layout.frg_talk_content_list_item, talkContents);

            setOnRecyclerViewItemClickListener((BaseQuickAdapter.OnRecyclerViewItemClickListener) this);
            setOnRecyclerViewItemChildClickListener((BaseQuickAdapter.OnRecyclerViewItemChildClickListener) this);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, Object item) {
            // BaseQuickAdapter is used raw here, so items arrive as Object and are cast to
            // TalkContentInfo.
            convertItem(viewHolder, (TalkContentInfo) item);
        }

        protected void convertItem(BaseViewHolder helper, final TalkContentInfo item) {
            // Counts of zero or less show as blank through formatCount, and the wet view's checked
            // state comes from XjbModel; the six views given OnItemChildClickListener here are the
            // ones onItemChildClick dispatches on.
            helper.setText(R.id.frg_talk_content_list_item_nick_tv, item.nickName)
                    // 用户所在城市
                    .setText(R.id.frg_talk_content_list_item_city_tv, item.city)
                    // 评论数
                    .setText(R.id.frg_talk_content_list_item_comment_tv, formatCount(item.reviewCount))
                    // 湿的数量
                    .setText(R.id.frg_talk_content_list_item_wet_tv, formatCount(item.wetCount))
                    // 话题名
                    .setText(R.id.frg_talk_content_list_item_title_tv, item.talkName)
                    // 话题发布时间
                    .setText(R.id.frg_talk_content_list_item_time_tv, TimeUtils.formatTime(item.examineTime))
                    // 用户是否点赞了当前话题
                    .setChecked(R.id.frg_talk_content_list_item_wet_tv, XjbModel.getInstance().isTalkWeted(item.talkUuid))
                    // item里面所有的需要touch处理的view添加监听
                    .setOnClickListener(R.id.frg_talk_content_list_item_avatar, new BaseQuickAdapter.OnItemChildClickListener())
                    .setOnClickListener(R.id.frg_talk_content_list_item_nick_tv, new BaseQuickAdapter.OnItemChildClickListener())
                    .setOnClickListener(R.id.frg_talk_content_list_item_more_imv, new BaseQuickAdapter.OnItemChildClickListener())
                    .setOnClickListener(R.id.frg_talk_content_list_item_title_tv, new BaseQuickAdapter.OnItemChildClickListener())
                    .setOnClickListener(R.id.frg_talk_content_list_item_wet_tv, new BaseQuickAdapter.OnItemChildClickListener())
                    .setOnClickListener(R.id.frg_talk_content_list_item_comment_tv, new BaseQuickAdapter.OnItemChildClickListener());
            TextView usernameTv = (TextView) helper.getView(R.id.frg_talk_content_list_item_nick_tv);
            BaseDraweeView avatarImv = (BaseDraweeView) helper.getView(R.id.frg_talk_content_list_item_avatar);

            ImageView sexIcon = (ImageView) helper.getView(R.id.frg_talk_content_list_item_sex_type_img);
            ForumViewBinder.setSexIcon(sexIcon, item.sexType);

            avatarImv.setImageURI(Uri.parse(item.avatar));
            bindContent(helper, item);
            bindPicGrid(helper, item);
        }

        private void bindPicGrid(final com.chad.library.adapter.base.BaseViewHolder helper, final TalkContentInfo item) {
            PicGridView picGridView = (PicGridView) helper.getView(R.id.frg_talk_content_list_item_pic_gv);
            // The image click listener is reset on every bind, so a recycled grid reports clicks
            // for the post it now shows.
            picGridView.setOnImageClickListener(new TalkContentPicClickListener(this, item));

            // A post without images hides the grid; otherwise a new PicGridAdapter is built from
            // this post's image list on each bind.
            if (item.imgList == null || item.imgList.size() == 0) {
                picGridView.setVisibility(View.GONE);
            } else {
                picGridView.setVisibility(View.VISIBLE);
                PicGridAdapter picGridAdapter = new PicGridAdapter(TalkContentListFragment.this.getContext(), item.imgList);
                picGridView.setAdapter(picGridAdapter);
            }

        }

        private String formatCount(int count) {
            // Example: 0 or -1 gives an empty string, and 12 gives "12".
            return count <= 0 ? "" : String.valueOf(count);
        }

        private void bindContent(final BaseViewHolder helper, final TalkContentInfo item) {
            TextView expandTV = (TextView) helper.getView(R.id.frg_talk_content_list_item_expand_tv);
            ExpandableTextView contentTV = (ExpandableTextView) helper.getView(R.id.frg_talk_content_list_item_content_tv);
            contentTV.setControlView(expandTV);

            // A post is pinned only when isTop is exactly "1"; pinned text gets the top prefix
            // around the text built by buildEmotionText.
            boolean isTop = StringUtils.isNotEmpty(item.isTop) && item.isTop.equals("1");
            CharSequence builtContentText;
            if (isTop) {
                CharSequence topPrefixText = SpannableTextFactory.buildTopPrefixText(TalkContentListFragment.this.getContext(), SpannableTextBuilder.buildEmotionText(item.content, expandTV));
                builtContentText = topPrefixText;
            } else {
                builtContentText = SpannableTextBuilder.buildEmotionText(item.content, expandTV);
            }
            // The position lets the view read and store its state in expandedStates; the label
            // below is set after this call so that it matches that state.
            contentTV.setText(builtContentText, expandedStates, helper.getAdapterPosition());

            if (contentTV.isCollapsed()) {
                expandTV.setText(R.string.expand_text);
            } else {
                expandTV.setText(R.string.collapse_text);
            }

            contentTV.setOnExpandListener(new TalkContentExpandListener(this));
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent;
            int viewId = view.getId();
            // position indexes the adapter's data, which is the shared talkContents list.
            TalkContentInfo talkContent = (TalkContentInfo) adapter.getItem(position);
            if (viewId == R.id.frg_talk_content_list_item_wet_tv) {
                // 湿
                HashMap<String, String> param = new HashMap<>();
                param.put("uid", talkContent.talkUuid);
                AnalyticsUtils.trackEventWithParams(TalkContentListFragment.this.getContext(), "opt_talk_content_list_wet_comment", param);
                // The tap is tracked before the login check, so it is counted even when the user
                // is sent to log in.
                if (!AccountManager.isUserAccount()) {
                    Navigator.startLogin(TalkContentListFragment.this.getContext());
                } else {
                    // The count and XjbModel's wet set change right away, without waiting for the
                    // vote result. Example: wetCount 3 becomes 4 and shows "4"; a second tap sends
                    // "0" and brings it back to 3. Starting from 1, un-wetting gives 0, which
                    // formatCount shows as blank.
                    if (!XjbModel.getInstance().isTalkWeted(talkContent.talkUuid)) {
                        presenter.voteTalk(talkContent.talkUuid, "1");
                        talkContent.wetCount += 1;
                        XjbModel.getInstance().addWetTalkContent(talkContent.talkUuid);
                        ((CheckedTextView) view).setChecked(true);
                    } else {
                        presenter.voteTalk(talkContent.talkUuid, "0");
                        talkContent.wetCount -= 1;
                        XjbModel.getInstance().removeWetTalkContent(talkContent.talkUuid);
                        ((CheckedTextView) view).setChecked(false);
                    }
                    ((CheckedTextView) view).setText(formatCount(talkContent.wetCount));
                    // Plays for both wet and un-wet taps, but only for logged-in users.
                    playLikeAnimation(view);
                }
            } else if (viewId == R.id.frg_talk_content_list_item_comment_tv) {
                // 评论
                TalKContentActivity.start(TalkContentListFragment.this.getContext(), talkContent.talkUuid);
                HashMap<String, String> param = new HashMap<>();
                param.put("uid", talkContent.talkUuid);
                AnalyticsUtils.trackEventWithParams(TalkContentListFragment.this.getContext(), "opt_talk_content_list_add_comment", param);
            } else if (viewId == R.id.frg_talk_content_list_item_title_tv) {
                // 话题名
                TalkContentListActivity.start(TalkContentListFragment.this.getContext(), talkContent.talkId, talkContent.talkName);
            } else if (viewId == R.id.frg_talk_content_list_item_more_imv) {
                // 更多
                showMoreMenu(talkContent);
                HashMap<String, String> param = new HashMap<>();
                param.put("uid", talkContent.talkUuid);
                AnalyticsUtils.trackEventWithParams(TalkContentListFragment.this.getContext(), "opt_talk_content_list_more", param);
            } else if (viewId == R.id.frg_talk_content_list_item_avatar || viewId == R.id.frg_talk_content_list_item_nick_tv) {
                // 头像和昵称
                intent = new Intent(view.getContext(), PersonalCenterActivity.class);
                // The personal center opens on its info tab for the post's author; avatar and
                // nickname taps both lead here.
                intent.putExtra("intent_personal_center_account_id", talkContent.accountUuid);
                intent.putExtra("intent_personal_center_tab_value", "tab_type_info");
                TalkContentListFragment.this.startActivity(intent);
            }
        }

        @Override
        public void onItemClick(View view, int position) {
            TalkContentInfo talkContentInfo = (TalkContentInfo) getItem(position);
            // A tap on the row outside the child views opens the same detail screen as the comment
            // count.
            TalKContentActivity.start(TalkContentListFragment.this.getContext(), talkContentInfo.talkUuid);
        }

        private void playLikeAnimation(View view) {
            // Both axes scale from 1 to 1.5 and back together over 500ms, giving a single pulse of
            // the tapped view.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0F, 1.5F, 1.0F}),
                    ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0F, 1.5F, 1.0F})
            );
            animatorSet.setDuration(500L).start();
        }
    }

}
