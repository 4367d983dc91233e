/*
 * Shows the detail screen for one forum post. Each detail request (post or story) or reply-list
 * request passes this activity to a separate callback class, and those classes call back into
 * package-private methods such as bindPostContent, showContent, onLoadFailed and
 * handleResponseError. A header built from lazily inflated ViewStubs shows the post body, and the
 * list under it is driven by moduleList, a single list of PostModuleInfos. Header binding, reply
 * results and module helpers clear, append to or patch that list, then tell the adapter to
 * refresh. The adapter is assigned only in setupAdapter, which bindPostContent calls, so every
 * adapter-dependent method needs the post to have been bound first. EventBus registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.belranix.shengsheng.forum;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.TimeUtils;
import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.KeyboardUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TextViewUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.evmeza.widget.PinnedSectionListView;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventForumPostGuess;
import com.belranix.shengsheng.event.EventPhoneBound;
import com.belranix.shengsheng.forum.adapter.BasePostAdapter;
import com.belranix.shengsheng.forum.adapter.ForumReviewAdapter;
import com.belranix.shengsheng.forum.adapter.PostAdapter;
import com.belranix.shengsheng.forum.api.AccountSettingApi;
import com.belranix.shengsheng.forum.api.ForumApi;
import com.belranix.shengsheng.forum.helper.ForumManager;
import com.belranix.shengsheng.forum.helper.ForumViewBinder;
import com.belranix.shengsheng.forum.helper.ReportHelper;
import com.belranix.shengsheng.forum.helper.ReviewListLoader;
import com.belranix.shengsheng.forum.model.ForumAdPositionHelper;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.forum.model.ForumGiftInfo;
import com.belranix.shengsheng.forum.model.ForumListInfo;
import com.belranix.shengsheng.forum.model.ForumPostContentInfo;
import com.belranix.shengsheng.forum.model.ForumPostGuessRankInfo;
import com.belranix.shengsheng.forum.model.ForumReplyInfo;
import com.belranix.shengsheng.forum.model.ForumReviewInfo;
import com.belranix.shengsheng.forum.model.ForumReviewTitleBarInfo;
import com.belranix.shengsheng.forum.model.InformInfo;
import com.belranix.shengsheng.forum.model.PostModuleInfos;
import com.belranix.shengsheng.forum.model.ViewJokerLinearLayout;
import com.belranix.shengsheng.forum.view.ForumGiftDialog;
import com.belranix.shengsheng.forum.view.GuessDetailRankPopup;
import com.belranix.shengsheng.forum.view.GuessDetailView;
import com.belranix.shengsheng.forum.view.VoteListLinearLayout;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.model.ShareInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.DialogHelper;
import com.belranix.shengsheng.utils.ForumAccessChecker;
import com.belranix.shengsheng.utils.ForumTextHelper;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;
import com.belranix.shengsheng.utils.SpannableTextBuilder;
import com.belranix.shengsheng.widget.CopyPopup;
import com.belranix.shengsheng.widget.CustomDialog;
import com.belranix.shengsheng.widget.ForumReviewMenuPopup;
import com.belranix.shengsheng.widget.ShareDialog;
import com.belranix.shengsheng.widget.TextViewFixTouchConsume;
import com.belranix.shengsheng.widget.VerticalCenterImageSpan;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;
import com.belranix.shengsheng.widget.postbar.api.PostBarApiImpl;
import com.belranix.shengsheng.widget.postbar.presenter.PostBarPresenter;
import com.belranix.shengsheng.widget.postbar.view.BottomOperationBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity passes itself as the listener to its views, popups, dialogs, the adapter's loader,
 * the gift dialog, the load-more helper and the post bar presenter, so most user actions land in
 * the callbacks below.
 */
public class ForumReviewActivity extends ForumBaseActivity implements DialogInterface.OnDismissListener,
        View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener,
        BasePostAdapter.OnRewardClickListener, BasePostAdapter.OnInformListener, ForumGiftDialog.GiftSendListener, ListViewLoadMoreCreater.LoadMoreListener,
        PostBarPresenter.ShareListener, PostBarPresenter.CommentListener {

    /**
     * Carries headerView as its only header, so list positions are one ahead of moduleList
     * indexes.
     */
    PinnedSectionListView listView;
    /**
     * Null until setupAdapter runs; each content bind replaces it with a new adapter instance.
     */
    BasePostAdapter adapter;
    private ListViewLoadMoreCreater loadMoreHelper;
    /**
     * Pages reviews into the list; onLoadMore, the reload entry points and fillReviewInfo all go
     * through it.
     */
    ReviewListLoader reviewController;

    /**
     * The adapter's item source; it is never reassigned, only cleared, refilled or patched in
     * place before notifyDataSetChanged.
     */
    List<PostModuleInfos> moduleList = new ArrayList<>();

    /**
     * Optional list-row data from the Intent; when present it fills the header early and drives
     * the gender check on category taps.
     */
    private ForumListInfo forumListInfo;
    /**
     * Used instead of the post's own category id when that id is "135".
     */
    private String guessCid;

    /**
     * Sent under different keys depending on the endpoint: post_id, pid, id or post_uuid.
     */
    String postId;
    /**
     * loadingModule is created by addLoadingModule and re-added after a module rebuild;
     * replyModule, when set, is swapped in place or appended by replaceReplyModule.
     */
    PostModuleInfos loadingModule, replyModule;
    PostModuleInfos placeholderModule;
    private PostModuleInfos titleBarModule;
    String reviewTag;

    private String replySortType = "2";
    /**
     * Set from the loaded content in bindPostContent, so it is null before the post arrives; menu
     * permission and category navigation read it.
     */
    String categoryId;

    View headerView;
    TextView categoryNameView; // 版块名称
    private String categoryName;
    /**
     * Assigned in onClickReward to the child at index 3 of the tapped view's parent.
     */
    TextView rewardButton;

    /**
     * Null until the post has loaded; report, manage, share, reward and profile actions check it
     * before use.
     */
    public ForumPostContentInfo postContent = null;
    /**
     * Inflated only for templates other than "3", "6" and "7"; the copy action and the long-press
     * popup skip their work while it is null.
     */
    TextViewFixTouchConsume contentView;
    private TextView titleView;
    public TextView levelView; // 等级
    private TextView nicknameView; // 昵称
    private TextView timeView;
    private TextView cityView; // 城市
    RelativeLayout avatarLayout;
    private AvatarDraweeView avatarView;
    private ImageView sexIcon;

    /**
     * The same instance is handed to reviewController in initViews.
     */
    ForumAdPositionHelper adPositionHelper;

    private ShareInfo shareInfo;
    private ShareDialog shareDialog;
    private VoteListLinearLayout voteListView; // 投票列表
    private TextView voteTitleView; // 投票标题
    GuessDetailView guessDetailView;
    ViewJokerLinearLayout jokerView;
    ForumPostGuessRankInfo guessRankInfo;

    /**
     * Reused across reports; reportPost overwrites its fields each time.
     */
    private InformInfo informInfo;

    ForumGiftDialog giftDialog;

    private AccountPrefs userSession = AccountPrefs.getInstance();
    ForumManager reviewHelper;
    /**
     * Created on the first long press of the content and reused afterwards.
     */
    private CopyPopup optionsPopup;
    private ClipboardManager clipboardManager;
    /**
     * A ViewStub can be inflated only once; the matching view field turning non-null is what
     * records that its stub has already been inflated.
     */
    private ViewStub titleStub;
    ViewStub contentStub;
    private ViewStub guessStub;
    private ViewStub voteStub;
    private ViewStub voteTitleStub;
    ViewStub jokerStub;
    PostBarPresenter postOperationController;
    private BottomOperationBar bottomBar;
    /**
     * Read from the Intent; when false the category label is hidden and tapping it finishes the
     * activity.
     */
    private boolean allowCategoryJump = true;
    private ForumReviewMenuPopup menuHelper;
    /**
     * Both lists are replaced wholesale by bindPostModules with the lists carried by the content
     * info.
     */
    private ArrayList<PostModuleInfos> imageModules = new ArrayList<PostModuleInfos>();
    private ArrayList<PostModuleInfos> postModules = new ArrayList<PostModuleInfos>();
    /**
     * Chosen by the launcher; it switches loading to the story endpoint and hides the top-right
     * menu buttons.
     */
    private boolean isJokerType = false;// 是否是段子类型

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All Intent extras are read before initTopBar and initViews because those read
        // isJokerType and allowCategoryJump and hand postId to ReviewListLoader and
        // PostBarPresenter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_review_layout);
        postId = getIntent().getStringExtra("forum_review_pid");
        allowCategoryJump = getIntent().getBooleanExtra("forum_review_is_allow_to_cate", true);
        forumListInfo = (ForumListInfo) getIntent().getSerializableExtra("forum_review_list_info");
        guessCid = getIntent().getStringExtra("forum_review_forum_guess_cid");
        isJokerType = getIntent().getBooleanExtra("intent_is_type_joker", false);
        initTopBar();
        initViews();
        initMenuHelper();

        // A joker post loads through loadForumDetail with the cache allowed. Any other post first
        // shows a preview from the list data, when that data was passed, then requests the full
        // post cache-first.
        if (isJokerType) {
            loadForumDetail(true);
            AnalyticsUtils.trackEvent(this, "pv_find_story_detail");
        } else {
            if (forumListInfo != null) {
                bindListInfo();
                showLoadingBar(true);
            }
            ForumApi.refreshAccountInfo();
            loadPostInfo(true, false);
        }

        AccountSettingApi.saveAccountSetting(null);
        // Enables the two onEventMainThread handlers below until onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * For a joker post both right buttons are hidden here; showContent makes them visible again
     * once content is shown.
     */
    private void initTopBar() {
        showTopLeftButton();
        if (isJokerType) {
            secondaryTopRightButton.setVisibility(View.GONE);
            topRightButton.setVisibility(View.GONE);
            setModuleTitle("段子详情");
        } else {
            setModuleTitle(R.string.forum_review_title);
            showTopRightButtonImg(R.drawable.btn_right_top_menu);
        }
    }

    @SuppressLint("NewApi")
    private void initViews() {
        adPositionHelper = new ForumAdPositionHelper();
        reviewHelper = new ForumManager(this);
        informInfo = new InformInfo();
        ((TextView) findViewById(R.id.module_title_text_view)).setOnTouchListener(this);

        categoryNameView = (TextView) findViewById(R.id.tvCategoryName);
        categoryNameView.setOnClickListener(this);
        categoryNameView.setVisibility(allowCategoryJump ? View.VISIBLE : View.GONE);

        listView = (PinnedSectionListView) findViewById(R.id.lsitview_forum_review);
        listView.setShadowVisible(false);
        loadMoreHelper = new ListViewLoadMoreCreater(this, listView, this, null, 5);
        initHeaderView();
        // The header is added before setupAdapter sets any adapter; older platform versions reject
        // addHeaderView after setAdapter.
        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(this);
        listView.setFocusable(true);
        // The list shares onTouch, so touching the list also dismisses the keyboard and input bar.
        listView.setOnTouchListener(this);

        reviewController = new ReviewListLoader(this, postId, loadMoreHelper, adPositionHelper);

        bottomBar = (BottomOperationBar) findViewById(R.id.postOperationBar);
        // inputLayout is inherited; the presenter is told about the post so comments and shares
        // target postId.
        postOperationController = new PostBarPresenter(this, inputLayout, postId, bottomBar, new PostBarApiImpl());
        postOperationController.setShareListener(this);
        postOperationController.setCommentListener(this);
    }

    /**
     * 初始化ListView头部View
     * */
    private void initHeaderView() {
        // Inflating against listView with attachToRoot false gives the header list layout params
        // without attaching it; addHeaderView attaches it.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_view_forum_review, listView, false);
        avatarLayout = (RelativeLayout) headerView.findViewById(R.id.relativeAvatar);
        avatarView = (AvatarDraweeView) headerView.findViewById(R.id.imgPosterAvatar);
        avatarView.setOnClickListener(this);
        ((RelativeLayout) headerView.findViewById(R.id.relativeName)).setOnClickListener(this);
        levelView = (TextView) headerView.findViewById(R.id.tvLevelNum);
        sexIcon = (ImageView) headerView.findViewById(R.id.imgSexType);
        nicknameView = (TextView) headerView.findViewById(R.id.tvForumReviewNickName);
        timeView = (TextView) headerView.findViewById(R.id.tvForumReviewTime);
        cityView = (TextView) headerView.findViewById(R.id.tvCity);

        // The stubs are only located here; bindContentViews inflates the ones the post's template
        // needs.
        titleStub = (ViewStub) headerView.findViewById(R.id.viewStubTitle);
        contentStub = (ViewStub) headerView.findViewById(R.id.viewStubContent);
        voteTitleStub = (ViewStub) headerView.findViewById(R.id.viewStubVoteTitle);
        voteStub = (ViewStub) headerView.findViewById(R.id.viewStubVote);
        guessStub = (ViewStub) headerView.findViewById(R.id.viewStubGuessDetail);
        jokerStub = (ViewStub) headerView.findViewById(R.id.viewStubJoker);
    }

    /**
     * Template "3" gets a PostAdapter and every other template a ForumReviewAdapter. Its items are
     * supplied later by bindPostModules.
     */
    private void setupAdapter(ForumPostContentInfo contentInfo) {
        if ("3".equals(contentInfo.getTemplate())) {
            adapter = new PostAdapter(this, postId, categoryId);
        } else {
            adapter = new ForumReviewAdapter(this, postId, categoryId);
        }
        adapter.setKeyword(contentInfo.getAvatar());
        // The loader reports inform and reward taps back to onInform and onClickReward.
        adapter.getLoader().setInformListener(this);
        adapter.getLoader().setRewardListener(this);
        adapter.getLoader().setMenuEnabled(true);
        adapter.getLoader().setActionCallback(reviewHelper);
        listView.setAdapter(adapter);
    }

    private void initMenuHelper() {
        menuHelper = new ForumReviewMenuPopup(this, this);
    }

    /**
     * 帖子内容加载完成前，先用列表传入的信息填充头部
     * */
    private void bindListInfo() {
        // Fills the header from list data so it is not blank while the full post loads;
        // bindPostContent overwrites these fields afterwards.
        showMedalLevel(forumListInfo);

        nicknameView.setText(forumListInfo.getNickName());
        // List data goes through TimeUtils.formatTime, while bindPostContent later shows the
        // server's time string as it is.
        timeView.setText(TimeUtils.formatTime(forumListInfo.getCreateTime()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Adapter and guess view exist only after content has been bound, hence the null checks;
        // onPause stops what is resumed here.
        if (adapter != null)
            adapter.onPageResume();
        if (guessDetailView != null) {
            guessDetailView.resumeCountdown();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null)
            adapter.onPagePause();
        if (guessDetailView != null) {
            guessDetailView.stopCountdown();
        }
    }

    /**
     * 加载帖子中间的打赏排行
     */
    void loadPostList(boolean isInit) {
        // Requests page 1 with at most 15 entries of the reward list for this post, always from
        // the network. ReviewPostModuleCallback receives isInit to decide how the result is
        // merged.
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("page", "1");
        requestParams.put("limit", "15");
        requestParams.put("pid", postId);
        requestParams.put("sort", "post_list");
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.rewardListByPidUrl,
                EnumContainer.EnumSecureModule.FORUM)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(requestParams)
                .build(), new ReviewPostModuleCallback(this, isInit));
    }

    /**
     * When the adapter already reports a position for replyModule, that index in moduleList is
     * overwritten; otherwise the module is appended. For example, a reported position of 4 means
     * moduleList.set(4, replyModule), and -1 means add at the end.
     */
    final void replaceReplyModule() {
        if (replyModule != null) {
            int position = adapter.getPosition(replyModule);
            if (replyModule != null && position != -1)
                moduleList.set(position, replyModule);
            else
                moduleList.add(replyModule);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * The request never reads the cache; readCache is only forwarded to
     * ReviewLabelRecommendCallback.
     */
    void loadPostByUuid(boolean readCache) {
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("post_uuid", postId);
        requestParams.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.recomContentByPidUrl,
                EnumContainer.EnumSecureModule.FORUM)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(requestParams)
                .build(), new ReviewLabelRecommendCallback(this, readCache));
    }

    /**
     * Appends a reward-grid module as the loading placeholder and rebinds the adapter, so the
     * adapter must already exist.
     */
    final void addLoadingModule() {
        this.loadingModule = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_REWARD_GIRD);
        moduleList.add(loadingModule);
        adapter.setItems(moduleList);
        adapter.notifyDataSetChanged();
    }


    /**
     * With readCache true the cache is read first and then the network; otherwise the network
     * alone is used. The response goes to ReviewJokerCallback.
     */
    void loadForumDetail(boolean readCache) {
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("id", postId);
        requestParams.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        String url = ApiUrls.ForumUrls.storyByIdUrl;
        RequestSender2.send(new RequestBuild.Builder(url,
                EnumContainer.EnumSecureModule.FORUM)
                .setReadCache(readCache ? ReadCacheEnum.READ_CACHEFIRST_AND_NET : ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(requestParams)
                .setCacheTime(5)
                .build(), new ReviewJokerCallback(this));
    }


    /**
     * The x offset centres the popup over the content, and the negative y offset lifts it above
     * the anchor. For example, with a 1000 px wide content view, density 3 and a 300 px anchor: x
     * = 500 - 93 = 407 and y = -135 - 300 = -435.
     */
    private void showWetPopup(View view) {
        if (optionsPopup == null) {
            optionsPopup = new CopyPopup(this, this);
        }
        if (contentView != null) {
            optionsPopup.showAsDropDown(view, contentView.getWidth() / 2 - DensityUtils.dpToPx(this, 31), -DensityUtils.dpToPx(this, 45) - view.getHeight());
        }
    }

    /**
     * Called cache-first from onCreate, and without the cache from the reset button and after a
     * successful manage result (with isRetry true).
     */
    private void loadPostInfo(boolean readCache, boolean isRetry) {
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("post_id", postId);
        requestParams.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.postByIdUrl,
                EnumContainer.EnumSecureModule.FORUM)
                .setReadCache(readCache ? ReadCacheEnum.READ_CACHE_FIRST : ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(requestParams)
                .setCacheTime(5)
                .build(), new ReviewPostContentCallback(this, isRetry));
    }

    /**
     * 错误码处理
     * */
    void handleResponseError(ResponseModel responseModel) {
        // "ticket_expire" shows a dialog whose button is handled by ReviewFinishDialogListener.
        // "no_exists" and "sex_difference" show the server message or a local fallback. Any other
        // status shows a dialog only when the server sent a message, so an unknown status with an
        // empty message shows nothing.
        if ("ticket_expire".equals(responseModel.getResponseStatus())) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setMessage(StringUtils.isNotEmpty(responseModel.getResponseMsg()) ?
                    responseModel.getResponseMsg() : "请先登录，再来看这个私密有趣的帖子哦");
            builder.setPositiveButton("我知道了", new ReviewFinishDialogListener(this));
            builder.create().show();
        } else if ("no_exists".equals(responseModel.getResponseStatus())) {
            showCustomBackNegativeDialog(this, StringUtils.isNotEmpty(responseModel.getResponseMsg()) ? responseModel.getResponseMsg() :
                    getString(R.string.dlg_no_exists_msg), true);
        } else if ("sex_difference".equals(responseModel.getResponseStatus())) {
            showCustomBackNegativeDialog(this, StringUtils.isNotEmpty(responseModel.getResponseMsg()) ? responseModel.getResponseMsg() :
                            ForumTextHelper.getCurrentUserTip(false), true
            );
        } else if (StringUtils.isNotEmpty(responseModel.getResponseMsg())) {
            showCustomBackNegativeDialog(this, responseModel.getResponseMsg(), true);
        }
    }


    /**
     * Sends the chosen wet type for this post as a POST without cache; ReviewEmptyCallback
     * receives the response.
     */
    public void submitWetPoint(String wetType) {
        AnalyticsUtils.trackEvent(this, "opt_find_story_detail_wet_click");
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        requestParams.put("post_id", postId);
        requestParams.put("wet_type", wetType);
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.addPostWetAltUrl,
                EnumContainer.EnumSecureModule.FORUM)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setMethod(HttpMethodEnum.POST)
                .setParams(requestParams)
                .build(), new ReviewEmptyCallback(this));
    }

    /**
     * 加载竞猜排行榜
     */
    public final void loadMoreReplies() {
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("limit", "15");
        requestParams.put("post_id", postId);
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.quizPostRankUrl,
                EnumContainer.EnumSecureModule.FORUM)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setMethod(HttpMethodEnum.GET)
                .setParams(requestParams)
                .build(), new ReviewGuessRankCallback(this));
    }

    /**
     * Undoes the button hiding done by initTopBar and onLoadFailed.
     */
    final void showContent() {
        hideLoadingBar();
        secondaryTopRightButton.setVisibility(View.VISIBLE);
        topRightButton.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the menu buttons so no post action is offered while only the error layout is visible.
     */
    public void onLoadFailed(ResponseModel responseModel) {
        secondaryTopRightButton.setVisibility(View.GONE);
        topRightButton.setVisibility(View.GONE);
        hideLoadingBar();
        showErrorLayout(responseModel.getNetErrorInfo());
    }

    /**
     * Order matters: categoryId must be set before setupAdapter, which passes it to the adapter,
     * and setupAdapter must run before bindPostModules, which uses the adapter.
     */
    void bindPostContent(ForumPostContentInfo contentInfo, boolean hasTitleBar) {
        bindCategoryName(contentInfo);
        bindContentViews(contentInfo);

        // A guess post hides the poster block and sets the title from the guess status "1", "2" or
        // "3"; any other status leaves the current title unchanged.
        if ("7".equals(contentInfo.getTemplate())) { // 竞猜
            avatarLayout.setVisibility(View.GONE);
            if ("1".equals(contentInfo.getGuessStatus())) {
                setModuleTitle("竞猜进行中");
            } else if ("2".equals(contentInfo.getGuessStatus())) {
                setModuleTitle("竞猜待开奖");
            } else if ("3".equals(contentInfo.getGuessStatus())) {
                setModuleTitle("竞猜已开奖");
            }
        } else {
            avatarLayout.setVisibility(View.VISIBLE);
            avatarView.setImageFromUrl(contentInfo.getAvatar());
            ForumViewBinder.bindAccountLevel(levelView, contentInfo);
            nicknameView.setText(contentInfo.getNickName());
            // Unlike bindListInfo, the create time is shown as received, without formatting.
            timeView.setText(contentInfo.getCreateTime());
            ForumViewBinder.setSexIcon(sexIcon, contentInfo.getSexType());

            if (StringUtils.isEmpty(contentInfo.getCity())) {
                cityView.setVisibility(View.GONE);
            } else {
                cityView.setVisibility(View.VISIBLE);
                cityView.setText(contentInfo.getCity());
            }
        }

        categoryId = contentInfo.getCid();
        ForumReviewInfo reviewInfo = new ForumReviewInfo();
        reviewInfo.setPid(postId);
        // For the guess category the cid comes from the Intent's guessCid, which is null when the
        // launcher did not pass it.
        if ("135".equals(categoryId)) { // 竞猜版块
            reviewInfo.setCid(guessCid);
            setCircleId(guessCid);
        } else {
            reviewInfo.setCid(categoryId);
            setCircleId(categoryId);
        }
        setReviewInfo(reviewInfo);

        setupAdapter(contentInfo);
        bindPostModules(contentInfo, hasTitleBar);
    }

    /**
     * A present name does not force the view visible, so the visibility chosen in initViews from
     * allowCategoryJump is kept.
     */
    private void bindCategoryName(ForumPostContentInfo postContentInfo) {
        if (StringUtils.isNotEmpty(postContentInfo.getCname())) {
            categoryName = postContentInfo.getCname();
            categoryNameView.setText(categoryName);
        } else {
            categoryNameView.setVisibility(View.GONE);
        }
    }


    /**
     * Each branch inflates its stubs only while the target view is still null, because inflating a
     * ViewStub twice throws. Template "3" uses the title only, "6" the vote views, "7" the guess
     * view, and any other template uses title plus emotion-rendered content.
     */
    private void bindContentViews(ForumPostContentInfo postContentInfo) {
        if ("3".equals(postContentInfo.getTemplate())) { // 新帖子
            if (titleView == null) {
                titleStub.inflate();
                titleView = (TextView) headerView.findViewById(R.id.tvForumReviewTitle);
            }
            TextViewUtils.setText(titleView, postContentInfo.getTitle());
        } else if ("6".equals(postContentInfo.getTemplate())) { // 投票
            if (voteListView == null) {
                voteStub.inflate();
                voteListView = (VoteListLinearLayout) headerView.findViewById(R.id.linearVote);
            }
            if (voteTitleView == null) {
                voteTitleStub.inflate();
                voteTitleView = (TextView) headerView.findViewById(R.id.tvVoteTitle);
            }
            voteListView.setOptions(postContentInfo.getVoteList());
            voteListView.setResultMode(postContentInfo.isVoted(), postId);
            // The text size in pixels is truncated to int and used as the icon height so the icon
            // matches the line.
            voteTitleView.setText(buildVoteTitle(postContentInfo.getTitle(), (int) voteTitleView.getTextSize()));
            AnalyticsUtils.trackEvent(this, "pv_forum_vote_detail");
        } else if ("7".equals(postContentInfo.getTemplate())) { // 竞猜
            if (guessDetailView == null) {
                guessStub.inflate();
                guessDetailView = (GuessDetailView) headerView.findViewById(R.id.viewGuessDetail);
                guessDetailView.setActivity(this);
            }
            guessDetailView.bindPost(postContentInfo, this);
            guessDetailView.setPendingState(postContentInfo.getCid(), postContentInfo.isAttention());
            AnalyticsUtils.trackEvent(this, "pv_guess_detail");
        } else {
            if (titleView == null) {
                titleStub.inflate();
                titleView = (TextView) headerView.findViewById(R.id.tvForumReviewTitle);
            }
            if (contentView == null) {
                contentStub.inflate();
                contentView = (TextViewFixTouchConsume) headerView.findViewById(R.id.tvForumReviewContent);
            }
            TextViewUtils.setText(titleView, postContentInfo.getTitle());
            if (StringUtils.isNotEmpty(postContentInfo.getContent())) {
                contentView.setText(SpannableTextBuilder.buildEmotionText(postContentInfo.getContent(), contentView));
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
            }
            // With no title but some content, a 15 dp top margin on the content takes the title's
            // place. With neither, the spacing moves to a 15 dp bottom padding on the poster
            // block.
            if (StringUtils.isEmpty(postContentInfo.getTitle()) && StringUtils.isNotEmpty(postContentInfo.getContent())) { // 标题隐藏,内容显示
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                layoutParams.topMargin = DensityUtils.dpToPx(this, 15);
            } else if (StringUtils.isEmpty(postContentInfo.getTitle()) && StringUtils.isEmpty(postContentInfo.getContent())) {
                avatarLayout.setPadding(0, 0, 0, DensityUtils.dpToPx(this, 15));
            }
        }
    }


    /**
     * Prepends two spaces and covers only the first one with the icon span, so the second space
     * separates icon and text. For example, "Best?" becomes "  Best?" with the span over index 0
     * to 1.
     */
    private SpannableString buildVoteTitle (String title, int textHeight) {
        SpannableString spannableString = new SpannableString("  " + title);
        VerticalCenterImageSpan span = new VerticalCenterImageSpan(
                this,
                R.drawable.ic_vote_title_left,
                textHeight,
                1,
                textHeight);
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * @param isHasTitleBar 是否在列表末尾追加加载中模块
     */
    private void bindPostModules(ForumPostContentInfo contentInfo, boolean isHasTitleBar) {
        HashMap<String, String> attrs = new HashMap<String, String>();
        attrs.put("cid", categoryId);
        String activitySource = getIntent().getStringExtra("forum_reivew_activity_name");
        attrs.put("source", activitySource == null ? "其他页面" : activitySource);
        if (contentInfo.isGoods()) {
            postModules = contentInfo.getPostModuleList();
            if (postModules != null && !postModules.isEmpty()) {
                applyPostModules();
            }
        } else if ("3".equals(contentInfo.getTemplate())) {
            setImageModules(contentInfo.getImgGifList());
            postModules = contentInfo.getPostModuleList();
            if (postModules != null && !postModules.isEmpty()) {
                applyPostModules();
            }
            attrs.put("template", "新帖子");
        } else if (!"7".equals(contentInfo.getTemplate())) {
            attrs.put("template", "旧帖子");
            // The field is replaced here before applyImageModules copies it into moduleList.
            this.imageModules = contentInfo.getImgList();
            setImageModules(this.imageModules);
            applyImageModules();
        }
        if (isHasTitleBar) {
            appendLoadingModule();
        }
        adapter.setItems(moduleList);
        adapter.notifyDataSetChanged();
        AnalyticsUtils.trackEventWithParams(this, "pv_forum_detail", attrs);
    }

    /**
     * Loader image modules are set only when the adapter has a loader and imgList is non-empty.
     */
    private void setImageModules(ArrayList<PostModuleInfos> imgList) {
        if (adapter.getLoader() != null && imgList != null && imgList.size() > 0) {
            adapter.getLoader().setImageList(imgList);
        }
    }

    /**
     * Empties and refills the same moduleList object the adapter was given, rather than assigning
     * a new list.
     */
    private void applyPostModules() {
        moduleList.clear();
        if (postModules != null && !postModules.isEmpty()) {
            moduleList.addAll(postModules);
        }
    }

    private void applyImageModules() {
        moduleList.clear();
        if (imageModules != null && !imageModules.isEmpty()) {
            moduleList.addAll(imageModules);
        }
    }

    /**
     * Adds the placeholder only if addLoadingModule created one earlier, so a rebuilt list keeps
     * its loading row.
     */
    private void appendLoadingModule() {
        if (loadingModule != null)
            moduleList.add(loadingModule);
    }

    /**
     * Appends a title bar with sort type 1 and refreshes, without calling setItems.
     */
    final void addTitleBarModule() {
        ForumReviewTitleBarInfo titleBarInfo = new ForumReviewTitleBarInfo();
        titleBarInfo.setSortType(1);
        this.titleBarModule = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_TITLE_BAR);
        titleBarModule.setTitleBarInfo(titleBarInfo);
        moduleList.add(titleBarModule);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The adapter gets the same pause hook as onPause before the guess view is released and
        // EventBus unregisters, and super.onDestroy runs last.
        if (adapter != null)
            adapter.onPagePause();
        if (guessDetailView != null) {
            guessDetailView.release();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onClickedTopRightButtton(View view) {
        showMoreMenu();
    }

    @Override
    protected void onClickedResetButton(View view) {
        hideErrorLayout();
        loadPostInfo(false, false);
    }

    @Override
    protected void onClickReal(View view) {
        switch (view.getId()) {
            case R.id.tvNickName:
            case R.id.imgAvatar:
            case R.id.imgPosterAvatar:
            case R.id.relativeName:
                openPosterProfile();
                break;
            case R.id.tvCategoryName:
                if (allowCategoryJump) {
                    if (forumListInfo != null) {
                        if (!checkGenderPermission(forumListInfo)) {
                            break;
                        }
                    }
                    ForumCategoryInfo categoryInfo = new ForumCategoryInfo();
                    categoryInfo.setId(categoryId);
                    categoryInfo.setName(categoryName);
                    Intent intent = new Intent(this, ForumListActivity.class);
                    intent.putExtra("Intent_category_info", categoryInfo);
                    intent.putExtra("intent_forum_list_activity_name", getClass().getSimpleName());
                    startActivity(intent);
                } else {
                    finish();
                }
                break;
            case R.id.btnCopy:
                AnalyticsUtils.trackEvent(this, "opt_find_story_detail_copy_click");
                if (clipboardManager == null) {
                    // The clipboard service is fetched on the first copy and kept.
                    clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                }
                if (contentView != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(null, contentView.getText()
                            .toString()));
                    makeToast("已复制到剪贴板");
                }
                optionsPopup.dismiss();
                break;
            case R.id.tvMenuInform:
                confirmReport();
                break;
            // A missing post id is filled with postId before the post is handed to the manage
            // screen; request code 14 triggers a fresh load on success.
            case R.id.tvMenuManage:
                if (postContent != null) {
                    Intent intent = new Intent(this, ForumReviewManageActivity.class);
                    if (StringUtils.isEmpty(postContent.getId())) {
                        postContent.setId(postId);
                    }
                    intent.putExtra("Intent_forum_post_info", postContent);
                    startActivityForResult(intent, 14);
                }
                break;
            case R.id.tvMenuHome:
                Intent intent = new Intent(this, NavigationActivity.class);
                intent.putExtra("intent_param_tab_select", "cod_tab");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onClickReward(View view) {
        if (ForumAccessChecker.checkRewardPermission(this, postContent != null ? postContent.getAccountId() : "")) { // 打赏
            rewardButton = (TextView) ((ViewGroup) view.getParent()).getChildAt(3);
            if (postContent != null) {
                giftDialog = new ForumGiftDialog(this, postContent.getAccountId(), 2);
                giftDialog.setReceivedId(postId);
                giftDialog.setListener(this);
                giftDialog.show();
            }
            AnalyticsUtils.trackEvent(this, "opt_forum_detail_click_reward");
        }
    }

    /**
     * Reports the post itself with reason "5" and content type "1", using postId as both content
     * id and fid.
     */
    final void reportPost() {
        if (postContent == null) {
            this.makeToast("帖子加载完成后才可以举报哦!");
        } else {
            informInfo.setContentId(postId);
            informInfo.setContentType("1");
            informInfo.setPublisherId(postContent.getAccountId());
            informInfo.setFid(postId);

            submitInform("5", informInfo);
        }
    }

    private void openPosterProfile() {
        // Anonymous posts do not open a profile; posts in category "135" also ask the profile to
        // open on its guess tab.
        if (postContent != null && !postContent.isAnonymity()) {
            Intent i = new Intent(this, PersonalCenterActivity.class);
            i.putExtra("intent_personal_center_account_id", postContent.getAccountId());
            if ("135".equals(categoryId)) {
                i.putExtra("intent_personal_center_tab_value", "page_type_guess");
            }
            startActivity(i);
        }
    }

    private void confirmReport() {
        // The confirm and cancel actions are handled by the separate listener classes passed here.
        DialogHelper.showTwoButtonDialog(this,
                getString(R.string.report_confirm),
                getString(R.string.report),
                new ReviewCloseDialogListener(this),
                getString(R.string.cancel),
                new ForumReviewDismissListener(this));
    }


    public void sharePost() {
        // The keyboard is hidden and the background dimmed before the dialog opens; the dialog's
        // dismissal comes back to onDismiss(DialogInterface), which removes the dimming.
        KeyboardUtils.hideSoftInput(this);
        showBackgroundView();
        try {
            shareInfo = buildShareInfo();
            ForumApi.fetchShareInfo(shareInfo);
            shareDialog = new ShareDialog(this, shareInfo);
            shareDialog.setOnDismissListener(this);
            shareDialog.show();
            shareDialog.setVisibleOptions(true, true, false, true, false, false);
        } catch (Exception e) {
            e.printStackTrace();
            this.makeToast("分享失败");
        }
        AnalyticsUtils.trackEvent(this, "opt_forum_detail_share");
    }

    /**
     * Returns null when the post has not loaded. The share text is the content, else the title,
     * else a fixed word, and either text is cut to its first 140 characters: a 200-character
     * content yields 140 characters, a 139-character one stays whole.
     */
    private ShareInfo buildShareInfo() {
        ShareInfo shareInfo = null;
        ShareInfo info = new ShareInfo();
        if (postContent != null) {
            info.setId(postContent.getId());
            info.setTitle(postContent.getTitle());
            if (StringUtils.isNotEmpty(postContent.getContent())) {
                info.setContent(postContent.getContent().length() >= 140 ? postContent.getContent().substring(0, 140)
                        : postContent.getContent());
            } else if (StringUtils.isNotEmpty(postContent.getTitle())) {
                info.setContent(postContent.getTitle().length() >= 140 ? postContent.getTitle().substring(0, 140)
                        : postContent.getTitle());
            } else {
                // 分享内容不能为空
                info.setContent("帖子");
            }
            // The first image in the image list, if any, becomes the share image.
            if (postContent.getImgList() != null && postContent.getImgList().size() > 0) {
                info.setImageUrl(postContent.getImgList().get(0).getPostImageInfo().getImageUrl());
            }
            String shareUucode = AccountManager.createRequestSign();
            info.setShareToken(shareUucode);
            info.setShareApp(false);
            // An empty sign is turned into null, which string concatenation writes as the text
            // "null" in the uucode parameter.
            info.setUrl(ApiUrls.ForumUrls.sharePostHtmlUrl + "&fid=" + postId + "&uucode=" + (StringUtils.isEmpty(shareUucode)?null:shareUucode));
            shareInfo = info;
        }
        return shareInfo;
    }


    @Override
    public void onDismiss() {
        hideBackgroundView();
    }

    /**
     * Sets the reason on the given InformInfo before ReportHelper submits it, so the caller's
     * object is changed.
     */
    private void submitInform(String reason, InformInfo informInfo) {
        informInfo.setReason(reason);
        ReportHelper helper = new ReportHelper(informInfo, this);
        helper.submitReport();
    }

    @Override
    public void onInform(InformInfo informInfo) {
        submitInform("5", informInfo);
    }


    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.tvForumReviewContent:
                showWetPopup(v);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        hideBackgroundView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: // 回复楼层
                if (resultCode == RESULT_OK) {
                    try {
                        ForumReviewInfo reviewInfo = (ForumReviewInfo) data
                                .getSerializableExtra("intent_activity_result_review_info");
                        // Defaults to module index 0 when the extra is missing. An index outside
                        // moduleList throws, and the catch below absorbs it.
                        int replyPosition = data.getIntExtra("reply_success_position", 0);
                        if (reviewInfo != null) {
                            // Only review modules are patched, copying the wet count and wet flag
                            // from the returned review.
                            if (moduleList.get(replyPosition).getModuleType() == PostModuleInfos.POST_MODULE_TYPE_REVIEW) {
                                ForumReviewInfo info1 = moduleList.get(replyPosition).getReviewInfo();
                                info1.setWetPointNum(reviewInfo.getWetPointNum());
                                info1.setPointWet(reviewInfo.isPointWet());
                                adapter.notifyDataSetChanged();
                            }
                        }

                        ArrayList<ForumReplyInfo> replyInfoList = (ArrayList<ForumReplyInfo>) data.getSerializableExtra("reply_success_info");
                        if (replyInfoList != null && !replyInfoList.isEmpty()) {
                            appendReplies(replyInfoList, replyPosition);
                        }
                        // Forwards a new category follow to this screen's own caller through
                        // setResult.
                        boolean isAttention = data.getBooleanExtra("Intent_category_is_attention", false);
                        if (isAttention) {
                            Intent intent = new Intent();
                            intent.putExtra("Intent_category_is_attention", isAttention);
                            setResult(RESULT_OK, intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 14:
                if (resultCode == RESULT_OK) {
                    loadPostInfo(false, true);
                }
                break;
            case 15:
                adapter.onActivityResult(requestCode, resultCode, data);
                break;
            case 1001:
                if (resultCode == RESULT_OK) {
                    ForumApi.refreshAccountInfo();
                }
                break;
            case 10103:
            case 10104:
                if (shareDialog != null) {
                    shareDialog.handleActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    /**
     * Positions outside moduleList are ignored. Hot-wet reviews only have their reply count
     * raised. Otherwise at most two replies are kept inline and the rest are added to the
     * remaining count. With one inline reply and 3 new ones, the first new one is appended, the
     * remaining count grows by 2 and the reply count by 3. With no inline replies and exactly 2
     * new ones, both go inline and the remaining count is unchanged.
     */
    private void appendReplies(ArrayList<ForumReplyInfo> replyInfos, int modulePosition) {
        if (moduleList == null || moduleList.isEmpty() || modulePosition >= moduleList.size()) {
            return;
        }
        if (moduleList.get(modulePosition).getModuleType() == PostModuleInfos.POST_MODULE_TYPE_REVIEW) {
            ForumReviewInfo reviewInfo = moduleList.get(modulePosition).getReviewInfo();
            ArrayList<ForumReplyInfo> replies = null;
            int size = replyInfos.size();
            if (!reviewInfo.isHotWet()) {
                replies = reviewInfo.getForumReplyInfoList();
                if (replies != null && replies.size() > 0) {
                    if (replies.size() == 1) {
                        if (size == 1) {
                            replies.add(replyInfos.get(0));
                        } else if (size >= 2) {
                            replies.add(replyInfos.get(0));
                            reviewInfo.setRemainReplyNum(reviewInfo.getRemainReplyNum() + size - 1);
                        }
                    } else if (replies.size() >= 2) {
                        reviewInfo.setRemainReplyNum(reviewInfo.getRemainReplyNum() + size);
                    }
                } else {
                    replies = new ArrayList<ForumReplyInfo>();
                    if (size > 2) {
                        replies.add(replyInfos.get(0));
                        replies.add(replyInfos.get(1));
                        reviewInfo.setRemainReplyNum(reviewInfo.getRemainReplyNum() + size - 2);
                    } else {
                        replies.addAll(replyInfos);
                    }
                }
                reviewInfo.setForumReplyInfoList(replies);
            }
            reviewInfo.setReplyCount(reviewInfo.getReplyCount() + size);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {
        reviewController.load();
    }

    @Override
    protected void onReviewInfoReady(ForumReviewInfo reviewInfo) {
        fillReviewInfo(reviewInfo);
    }

    /**
     * Fills a freshly posted review with local account data so it shows at once: the poster flag
     * when the nickname matches the author's, avatar and nickname falling back to the session, a
     * "moments ago" time, and level or medal only when stored. The result goes to
     * reviewController.addReview.
     */
    private void fillReviewInfo(ForumReviewInfo reviewInfo) {
        if (reviewInfo != null) {
            String nickname = reviewInfo.getNickname();
            if (postContent != null && nickname != null && nickname.equals(postContent.getNickName())) {
                reviewInfo.setPoster(true);
            }
            reviewInfo.setAvatar(StringUtils.isEmpty(reviewInfo.getAvatar()) ? userSession.getAvatar()
                    : reviewInfo.getAvatar());
            reviewInfo.setNickname(StringUtils.isEmpty(nickname) ? userSession.getNickName() : nickname);
            reviewInfo.setCreateTime(getResources().getString(R.string.forum_a_moment_ago));
            reviewInfo.setAccountId(userSession.getAccountId());
            reviewInfo.setSexType(AccountPrefs.getInstance().getSexType());
            if (StringUtils.isNotEmpty(AccountPrefs.getInstance().getAccountLevel())) {
                reviewInfo.setAccountLevel(AccountPrefs.getInstance().getAccountLevel());
            }
            if (StringUtils.isNotEmpty(AccountPrefs.getInstance().getMedalName())) {
                reviewInfo.setMedalName(AccountPrefs.getInstance().getMedalName());
            }
            if (StringUtils.isNotEmpty(AccountPrefs.getInstance().getMedalImg())) {
                reviewInfo.setAccountMedal(AccountPrefs.getInstance().getMedalImg());
            }

            reviewController.addReview(reviewInfo);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view,position,this);
        try {
            // Removes the header offset: with one header, tapping list position 3 opens module
            // index 2, and tapping the header gives -1, which is ignored.
            position = position - listView.getHeaderViewsCount();
            if (position >= 0 && !moduleList.isEmpty() && position < moduleList.size()) {
                switch (moduleList.get(position).getModuleType()) {
                    case PostModuleInfos.POST_MODULE_TYPE_REVIEW:
                        ForumReviewInfo reviewInfo = moduleList.get(position).getReviewInfo();
                        ForumReplyInfo replyInfo = new ForumReplyInfo();
                        replyInfo.setPost_id(postId);
                        replyInfo.setReviewId(reviewInfo.getId());

                        Intent intent = new Intent(this, ForumFloorActivity.class);
                        intent.putExtra("forum_reply_info", replyInfo);

                        // Joker posts send an empty floor value instead of the review's floor.
                        if (!isJokerType) {
                            intent.putExtra("forum_review_floor", reviewInfo.getFloors());
                        } else {
                            intent.putExtra("forum_review_floor", "");
                        }

                        intent.putExtra("intent_postion_in_review_list", position);
                        if (postContent != null) {
                            intent.putExtra("forum_review_forum_cid", postContent.getCid());
                            intent.putExtra("INTENT_POST_ACCOUNT_ID", postContent.getAccountId());
                        }
                        // Request code 1 brings the floor screen's result back to
                        // onActivityResult, which updates this same module.
                        startActivityForResult(intent, 1);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch start closes the smiley panel, the soft keyboard and the input bar. Returning
        // false lets the list still scroll and receive clicks.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                inputLayout.hideSmileyPanel();
                KeyboardUtils.hideSoftInput(this);
                postOperationController.setInputVisible(false);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void hideKeyboard() {
        super.hideKeyboard();
        // The presenter is assigned only at the end of initViews, so it may still be null when
        // this runs.
        if (postOperationController != null) {
            postOperationController.setInputVisible(false);
        }
    }

    @Override
    public void resetInput() {
        super.resetInput();
        if (postOperationController != null) {
            postOperationController.setInputVisible(true);
        }
    }

    /**
     * These public entry points only delegate to reviewController's reload variants; ordering and
     * paging are handled in ReviewListLoader.
     */
    public void onHeaderAction() {
        reviewController.reloadAscending();
    }

    public void refreshReplies() {
        reviewController.reloadHot();
    }

    public void loadMoreReviews() {
        reviewController.reloadDescending();
    }

    public void filterReplies(String cmtOrder) {
        reviewController.reloadWithOrder(cmtOrder);
    }

    public void updateCommentCount(String cmtCount) {
        postOperationController.updateCommentCount(cmtCount);
    }

    /**
     * Rebinds the adapter to moduleList, so it must only be called after content has been bound.
     */
    public void refreshModuleList() {
        adapter.setItems(moduleList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGiftSelected(ForumGiftInfo giftInfo) {
        loadPostList(true);
    }

    /**
     * The Handler is created on the main thread, so the points animation runnable runs there 1500
     * ms later; the reward list is reloaded at once.
     */
    public void onEventMainThread(EventPhoneBound phoneBound) {
        Handler handler = new Handler();
        handler.postDelayed(new ReviewPointsAnimRunnable(this), 1500);
        loadPostList(true);
    }

    /**
     * Shows the ranking popup at the bottom of the first child of the content root, dimming the
     * background; its dismissal is handled by onDismiss().
     */
    public void onEventMainThread(EventForumPostGuess forumPostGuess) {
        GuessDetailRankPopup guessDetailRankPopup = new GuessDetailRankPopup(ForumReviewActivity.this,
                ForumReviewActivity.this);
        guessDetailRankPopup.setOnDismissListener(ForumReviewActivity.this);
        guessDetailRankPopup.setData(forumPostGuess.getRankInfo(),
                forumPostGuess.getContentInfo());
        showBackgroundView();
        ViewGroup rootView = (ViewGroup) ((ViewGroup) getWindow()
                .getDecorView().findViewById(android.R.id.content))
                .getChildAt(0);
        guessDetailRankPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The level view stays visible only when both a level and a medal image are present, and then
     * shows the medal name.
     */
    private void showMedalLevel(ForumListInfo forumInfo) {
        if (StringUtils.isEmpty(forumInfo.getAccountLevel())) {
            levelView.setVisibility(View.GONE);
        } else {
            levelView.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(forumInfo.getAccountMedal())) {
                levelView.setVisibility(View.VISIBLE);
                levelView.setText(forumInfo.getMedalName());
            } else {
                levelView.setVisibility(View.GONE);
            }
        }
    }

    public void showMoreMenu() {
        if (menuHelper != null) {
            // The manage item is offered only when the account has permission for this category,
            // the post has loaded and it is not a guess post.
            if (!AccountManager.hasPermission(categoryId) || postContent == null || "7".equals(postContent.getTemplate())) {
                menuHelper.hideManageItem();
            } else {
                menuHelper.showManageItem();
            }
            menuHelper.showAtTopView();
        }
    }

    private boolean checkGenderPermission(ForumListInfo forumInfo) {
        // Returns true unless the account is not the primary one and the list item's gender type
        // is restricted. In that case a non-user account gets a login prompt, and a user whose sex
        // type differs gets a circle tip; both return false.
        if (!AccountManager.isPrimaryAccount() && forumInfo != null && ForumTextHelper.isType1OrType2(forumInfo.getGenderType())) {
            if (!AccountManager.isUserAccount()) {
                DialogHelper.showLoginPrompt(this, "请先登录 再来看这个神奇曼妙的帖子吧");
                return false;
            } else if (!(AccountPrefs.getInstance().getSexType().equals(forumInfo.getGenderType()))) {
                showCustomNegativeDialog(this, ForumTextHelper.getPublicCircleTip(forumInfo.getGenderType()), true);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onShare() {
        sharePost();
    }

    @Override
    public void onCommentClick() {
        // Jumps the list to the position given by the loader's module count.
        listView.setSelection(reviewController.getModuleCount());
    }
}
