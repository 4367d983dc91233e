/*
 * Shows the detail screen of one talk post, with the author header above two comment tabs (newest
 * and wettest) in a ViewPager inside a ScrollableLayout. onCreate reads the talk uuid from the
 * intent, builds the views and creates a RequestLoader; onResume runs that loader, and onResponse
 * fills the header, attaches it to the scroll container and shows or hides the delete menu item
 * depending on whether the viewer is the author. Comments are posted by sendComment, which sends
 * an @-mention when replyTarget was set by tapping a comment; that target is cleared after each
 * send and on any touch outside the input layout. The init methods must run in the order onCreate
 * uses, because later steps read the uuid and views set by earlier ones.
 */
package com.belranix.shengsheng.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.evterix.lib.utils.KeyboardUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;
import cn.evterix.lib.utils.ToastUtils;
import cn.evterix.lib.utils.TouchUtils;
import cn.evterix.lib.utils.ViewUtils;
import cn.evterix.library.widget.PicGridView;

import com.evmeza.scorllable.ScorllableFragmentPagerAdapter;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.PermissionSettings;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.fragment.TalkCommentFragment;
import com.belranix.shengsheng.forum.model.bean.TalkCommentInfo;
import com.belranix.shengsheng.forum.model.bean.TalkContentInfo;
import com.belranix.shengsheng.forum.model.operation.TalkContentModel;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.loader.RequestLoader;
import com.belranix.shengsheng.loader.listener.SuccessListener;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.widget.ForumInputMethodLayout;
import com.belranix.shengsheng.widget.ForumReviewMenuPopup;
import com.belranix.shengsheng.widget.PicGridAdapter;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;
import com.belranix.shengsheng.widget.postbar.api.TalkApiImpl;
import com.belranix.shengsheng.widget.postbar.presenter.TalkBarPresenter;
import com.belranix.shengsheng.widget.postbar.view.BottomOperationBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.ScrollableLayout;

/**
 * 说说内容
 */
public class TalKContentActivity extends BaseActivity implements TalkCommentFragment.OnCommentClickListener, SuccessListener, ForumInputMethodLayout.OnClickSendListener,
        TalkBarPresenter.ReplyListener {

    /**
     * Set only from the intent extra, so it is null when the activity was started without it;
     * passed to both comment fragments, the bar presenter and every request.
     */
    String talkUuid;
    RequestLoader talkLoader;
    /**
     * Comment being answered; set in onCommentClick and reset to null after a send or an outside
     * touch. While null, a new comment is sent without an at_account_uuid.
     */
    TalkCommentInfo replyTarget = null;

    /**
     * Null until the first non-null detail response; the label, avatar and delete handlers check
     * it and do nothing while it is null.
     */
    TalkContentInfo talkContent = null;
    TalkContentPagerAdapter pagerAdapter;
    /**
     * The list order is the page index: 0 is newest, 1 is wettest. selectNewestSort and
     * selectWetSort rely on these indices.
     */
    List<TalkCommentFragment> commentFragments;
    AvatarDraweeView avatarView;
    ImageView sexIconView;
    TextView nickNameView, timeView, cityView, labelView, contentView;
    RelativeLayout softTabLayout;
    ScrollView headerContainer;
    PicGridView picGrid;
    ViewPager viewPager;
    TextView sortWetView, sortNewView;
    ScrollableLayout scrollableLayout;
    RelativeLayout headView;
    ForumInputMethodLayout inputLayout;
    BottomOperationBar operationBar;
    TalkBarPresenter commentController;
    ForumReviewMenuPopup moreMenuHelper;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_talk_detail);
        // Must run first: initHeaderView hands talkUuid to the fragments and the presenter, and
        // requestTalkDetail puts it in the params.
        readIntentExtras();
        setupTitleBar();
        initHeaderView();
        // Only builds the loader and sets this activity as its listener; the request is sent from
        // onResume.
        requestTalkDetail();
        
        
        AnalyticsUtils.trackEvent(this, "pv_talk_content");
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            talkUuid = getIntent().getStringExtra("intent_talk_content_uuid");
        }
    }   

    private void setupTitleBar() {
        setModuleTitle(R.string.talk_detail);
        showTopLeftButton();
        showTopRightButtonImg(R.drawable.btn_right_top_menu);
    }
    
    
    private void initHeaderView() {
        // Inflated with no parent, so it stays detached until addHeaderToScroll puts it into
        // headerContainer.
        headView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.head_talk_detail, null);    
        
        avatarView = (AvatarDraweeView) headView.findViewById(R.id.imgTalkAvatar);
        sexIconView = (ImageView) headView.findViewById(R.id.imgSexType);
        nickNameView = (TextView) headView.findViewById(R.id.tvNickName);
        timeView = (TextView) headView.findViewById(R.id.tvTime);
        cityView = (TextView) headView.findViewById(R.id.tvCity);
        contentView = (TextView) headView.findViewById(R.id.tvContent);
        labelView = (TextView) headView.findViewById(R.id.tvLabel);
        picGrid = (PicGridView) headView.findViewById(R.id.imgContainer);
        picGrid.setOnImageClickListener(new TalkPicClickListener(this));
        
        // These views are looked up in the activity layout, unlike the header fields above, which
        // live in headView.
        headerContainer = (ScrollView) findViewById(R.id.flHeaderContainer);
        softTabLayout = (RelativeLayout) findViewById(R.id.rlSoftTab);
        sortWetView = (TextView) findViewById(R.id.tvSortWet);
        sortNewView = (TextView) findViewById(R.id.tvSortNew);
        
        // The activity is the listener for these views; each id has its own case in onClickReal.
        avatarView.setOnClickListener(this);
        sortWetView.setOnClickListener(this);
        sortNewView.setOnClickListener(this);     
        labelView.setOnClickListener(this);
        
        // Must come after the lookups above: initCommentPager passes softTabLayout to
        // setDraggableView and selectNewestSort uses the sort views, which would still be null if
        // it ran earlier.
        initCommentPager();
        initBottomBar();
        initMoreMenu();
    }
    
    private void initBottomBar() {
        operationBar = (BottomOperationBar) findViewById(R.id.postOperationBar);
        // Favorite and share are hidden for talk posts; only the comment and reply counts set in
        // onResponse are used.
        operationBar.setFavoriteVisable(false);
        operationBar.setShareVisable(false);    
        
        inputLayout = (ForumInputMethodLayout) findViewById(R.id.inputMethodLayout);
        inputLayout.setOnClickSendListener(TalKContentActivity.this);
        // Only text and smileys can be entered, which fits sendComment posting just the text
        // content.
        inputLayout.setAddPicBtnVisable(View.GONE);    
        inputLayout.setSmileyBtnVisable(View.VISIBLE);    
        
        // bar operator
        commentController = new TalkBarPresenter(TalKContentActivity.this, inputLayout, talkUuid, operationBar, new TalkApiImpl());
        // The presenter calls back into onReply, which scrolls the tab bar to the top.
        commentController.setReplyListener(TalKContentActivity.this);
    }
    
    private void initMoreMenu() {
        moreMenuHelper = new ForumReviewMenuPopup(this, this);
        moreMenuHelper.showInformItem();
        moreMenuHelper.showHomeItem();
        moreMenuHelper.hideManageItem();
    }
    
    private void requestTalkDetail()    {
        // NEVER_READ_CACHE makes each load, including one on every resume, fetch fresh data
        // instead of a cached copy.
        String url = ApiUrls.ForumUrls.talkContentInfoUrl;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("talk_content_uuid", talkUuid);
        RequestBuild requestBuild = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM)
            .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
            .setParams(params)
            .build();
        TalkContentModel responseExecutor = new TalkContentModel();
        talkLoader = new RequestLoader(requestBuild, responseExecutor);
        talkLoader.setListener(TalKContentActivity.this);
    }
    
    
    private void initCommentPager() {
        // 最新
        TalkCommentFragment newCommentFragment = TalkCommentFragment.newInstance("type_new" ,talkUuid);
        TalkCommentFragment wetCommentFragment = TalkCommentFragment.newInstance("type_wetest", talkUuid);
        newCommentFragment.setOnCommentClickListener(this);
        wetCommentFragment.setOnCommentClickListener(this);
        
        commentFragments = new ArrayList<TalkCommentFragment>();
        commentFragments.add(newCommentFragment);
        commentFragments.add(wetCommentFragment);
        // The adapter reads commentFragments when it is asked for pages, so the list has to be
        // filled before setAdapter below.
        pagerAdapter = new TalkContentPagerAdapter(getSupportFragmentManager());
        
        scrollableLayout = (ScrollableLayout) findViewById(R.id.vScrollView);
        viewPager = (ViewPager) findViewById(R.id.vpFrgContainer);        
        viewPager.addOnPageChangeListener(new TalkPageChangeListener(TalKContentActivity.this));
        viewPager.setAdapter(pagerAdapter);
        // Dragging the tab bar moves the outer layout, which lets the header scroll away above the
        // comment pages.
        scrollableLayout.setDraggableView(softTabLayout);
        scrollableLayout.setCanScrollVerticallyDelegate(new TalkContentScrollListener(TalKContentActivity.this));
        
        // Opens on page 0; this also sends an analytics sort event each time the screen is
        // created.
        selectNewestSort();
    }
    
    private void addHeaderToScroll() {
        // onResponse runs on every resume, and addView throws IllegalStateException for a view
        // that already has a parent, so the header is attached only once.
        if (null == headView.getParent()) {
            headerContainer.addView(headView);
        }
        // The runnable is deferred until headView has been laid out with its new content.
        ViewUtils.runAfterLayout(headView, new TalkHeaderLayoutRunnable(TalKContentActivity.this));
    }
    
    private void selectNewestSort() {
        sortNewView.setSelected(true);
        sortWetView.setSelected(false);
        viewPager.setCurrentItem(0);
        
        HashMap<String, String> ainfo = new HashMap<String, String>();
        // The analytics value is a display label, different from the "type_new" key used to create
        // the fragment.
        ainfo.put("type", "最新");
        AnalyticsUtils.trackEventWithParams(this, "opt_talk_comment_sort", ainfo);
    }
    
    private void selectWetSort() {
        sortNewView.setSelected(false);
        sortWetView.setSelected(true);
        // Page 1 is the wettest fragment, the second one added in initCommentPager.
        viewPager.setCurrentItem(1);
        
        HashMap<String, String> ainfo = new HashMap<String, String>();
        ainfo.put("type", "最湿");
        AnalyticsUtils.trackEventWithParams(this, "opt_talk_comment_sort", ainfo);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The loader is created in onCreate, so it already exists by the first onResume. Each
        // resume reloads the talk detail and calls onResponse again.
        if (null != talkLoader) {
            talkLoader.load();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != talkLoader) {
            // Drops any in-flight detail request, so onResponse does not run on a destroyed
            // activity.
            talkLoader.cancelPending();
        }
    }

    @Override
    protected void onClickReal(View v) {
        switch (v.getId()) {
        case R.id.tvSortNew:        
            selectNewestSort();
            break;
        case R.id.tvSortWet:
            selectWetSort();
        	break;
        case R.id.tvLabel:
            if (null != talkContent) {
                // Opens the list of the topic this post belongs to, using the id and name from the
                // loaded detail.
                TalkContentListActivity.start(this, talkContent.talkId, talkContent.talkName);
            }        
            break;
        case R.id.imgTalkAvatar:
            if (null != talkContent) {
                Intent intent = new Intent(v.getContext(), PersonalCenterActivity.class);
                intent.putExtra("intent_personal_center_account_id", talkContent.accountUuid);
                intent.putExtra("intent_personal_center_tab_value", "tab_type_info");
                startActivity(intent);
                
                AnalyticsUtils.trackEvent(this, "opt_talk_content_avatar_click");
            }
            break;
        case R.id.tvEdit:
            // Hides the input layout directly, without resetting its text or replyTarget as an
            // outside touch does.
            inputLayout.setVisibility(View.GONE);
            break;    
        case R.id.tvMenuInform:
            // Reporting only shows a success toast and logs analytics; no request is sent here.
            ToastUtils.showToast(this, getString(R.string.report_success));
                     
            HashMap<String, String> info1 = new HashMap<String, String>();
            info1.put("type", "举报");
            AnalyticsUtils.trackEventWithParams(this, "opt_talk_content_more_click", info1);
            
            break;
        case R.id.tvMenuDel:
            // deleteTalk does nothing until talkContent has loaded, but the analytics event is
            // logged either way.
            deleteTalk();
            
            HashMap<String, String> info2 = new HashMap<String, String>();
            info2.put("type", "删除");
            AnalyticsUtils.trackEventWithParams(this, "opt_talk_content_more_click", info2);
            
            break;
        default:
            break;
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the input layout is visible, a touch outside it is consumed here and never reaches
        // the views under it. It clears the text, hides the keyboard and drops the reply target, so
        // the next comment is not a reply.
        if (inputLayout.getVisibility() == View.VISIBLE && !TouchUtils.isTouchInside(inputLayout, ev)) {
            // 点击输入框以外取消输入
            inputLayout.reset();                     
            KeyboardUtils.hideKeyboard(TalKContentActivity.this);     
            commentController.setInputVisible(false);
            replyTarget = null;
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }        
    }
    
    
    @Override
    public void onResponse(ResponseModel response) {
        // A null response object also resets talkContent to null, so the header keeps its old
        // content while the click handlers stop working.
        talkContent = (TalkContentInfo) response.getResponseObject();
        if (null != talkContent) {
            // Only a null list hides the grid; an empty list still shows it, with an adapter over
            // no images.
            if (null != talkContent.imgList) {
                picGrid.setAdapter(new PicGridAdapter(TalKContentActivity.this, talkContent.imgList));
                picGrid.setVisibility(View.VISIBLE);
            } else {
                picGrid.setVisibility(View.GONE);
            }            
            
            commentController.updateCommentCount(talkContent.reviewCount);
            commentController.updateReplyCount(talkContent.wetCount);
            
            // Only the exact string "1" counts as male; for example "2" or "0" shows the female
            // icon, and null or empty hides the icon on the next line.
            boolean isMale = "1".equals(talkContent.sexType) ? true : false;

            avatarView.setImageFromUrl(talkContent.avatar);
            sexIconView.setVisibility(StringUtils.isNotEmpty(talkContent.sexType) ? View.VISIBLE : View.GONE);
            sexIconView.setBackgroundResource(isMale ? R.drawable.ic_male : R.drawable.ic_female);
            nickNameView.setText(talkContent.nickName);
            timeView.setText(TimeUtils.formatTime(talkContent.examineTime));
            cityView.setText(talkContent.city);
            
            if (StringUtils.isNotEmpty(talkContent.content)) {
                contentView.setText(talkContent.content);     
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
            }            
            
            labelView.setText(talkContent.talkName);
            
            // Called on every successful response; the null check inside keeps the header from
            // being added twice.
            addHeaderToScroll();
            // Safe to dereference talkContent inside because the enclosing check has ruled out
            // null.
            updateOwnerMenu();
        }
    }
    
    private void updateOwnerMenu() {
        String ownerId = AccountPrefs.getInstance().getAccountId();
        // The delete item appears only when the stored account id equals the author's accountUuid;
        // every other viewer sees it hidden.
        if (ownerId.equals(talkContent.accountUuid)) {
            moreMenuHelper.showDeleteItem();
        } else {
            moreMenuHelper.hideDeleteItem();
        }
    }
    
    @Override
    protected void onClickedTopRightButtton(View v) {
        // popup more menu
        if (null != moreMenuHelper) {
            // Checked against null because this can be clicked before initMoreMenu has run.
            moreMenuHelper.showAtTopView();
            
            AnalyticsUtils.trackEvent(this, "opt_talk_content_more");
        }
    }    
    
    @Override
    public void send(View v) {
        sendComment();
        
        AnalyticsUtils.trackEvent(this, "opt_talk_content_add_comment");
    }
    
    
    public void sendComment() {
        // 发表评论
        if (StringUtils.isEmpty(inputLayout.getEditContent())) {
            ToastUtils.showToast(this, this.getString(R.string.forum_post_review_noempty));
        } else if (!AccountManager.isUserAccount()) {
            Navigator.startLogin(TalKContentActivity.this);        
        } else if (!PermissionSettings.getInstance().isTalkContentReview()) {
            ToastUtils.showToast(this, this.getString(R.string.forum_low_level_text), "先去练练等级吧~", true);
        } else {            
            // The loading bar is shown here; nothing in this method hides it again.
            showLoadingBar(true);
            String url = ApiUrls.ForumUrls.addTalkReviewUrl;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("talk_content_uuid", talkUuid);
            if (null != replyTarget) {
                // Only the replied-to account's uuid is sent, not the comment's own uuid.
                params.put("at_account_uuid", replyTarget.accountUuid);
            }
            params.put("content", inputLayout.getEditContent());
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            RequestBuild requestBuild = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(params)
                .build();
            // The callback receives replyTarget before the next line clears it, so it still holds
            // the reply target while the field is already reset for the next comment.
            RequestSender2.send(requestBuild, new TalkCommentCallback(this, replyTarget));
            replyTarget = null;
        }
    }
    
    /**
     * Builds a local comment from the stored account profile and the current input text, with the
     * given uuid; when atComment is null the @ fields become empty strings, never null. It reads
     * the input when called, so it must run before the input is cleared.
     */
    TalkCommentInfo buildComment(String uuid, TalkCommentInfo atComment) {
        TalkCommentInfo comment = new TalkCommentInfo();
        comment.uuid = uuid;
        comment.avatar = AccountPrefs.getInstance().getAvatar();
        comment.accountUuid = AccountPrefs.getInstance().getAccountId();
        comment.nickName = AccountPrefs.getInstance().getNickName();
        comment.sexType = AccountPrefs.getInstance().getSexType();
        comment.medalName = AccountPrefs.getInstance().getMedalName();
        // The actor flag is stored as the string "1" or "0", not as a boolean.
        comment.accountActor = AccountPrefs.getInstance().isActor() ? "1" : "0";
        if (null != atComment) {
            comment.atAccountUuid = atComment.accountUuid;
            comment.atnickName = atComment.nickName;
        } else {
            comment.atAccountUuid = "";
            comment.atnickName = "";
        }
        comment.content = inputLayout.getEditContent();
        // Converts milliseconds to whole seconds by integer division; for example 1234567 ms
        // becomes "1234".
        comment.createTime = String.valueOf(System.currentTimeMillis() / 1000);
        comment.wetCount = 0;
        
        return comment;
    }
    
    
    private void deleteTalk() {
        if (null != talkContent) {
            String url = ApiUrls.ForumUrls.delTalkContentUrl;
            HashMap<String, String> params = new HashMap<String, String>();
            // Uses the uuid from the loaded detail rather than the talkUuid field from the intent.
            params.put("talk_content_uuid", talkContent.talkUuid);
            // Uses getTicketIdIfType1, while sendComment uses getTicketId.
            params.put("ticket_id", AccountPrefs.getInstance().getTicketIdIfType1());
            RequestBuild requestBuild = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM)
                .setParams(params)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();
            
            RequestSender2.send(requestBuild, new TalkDeleteCallback(TalKContentActivity.this));
        }
    }

    @Override
    public void onReply() {
        // Scrolls the outer layout so the tab bar reaches the top and the comment pages fill the
        // screen.
        scrollableLayout.scrollTo(0, softTabLayout.getTop());
    }

    @Override
    public void onCommentClick(TalkCommentInfo commentInfo) {
        replyTarget = commentInfo;
        // replyTarget is set before the input opens, so a send from that input is posted as a
        // reply to this comment.
        inputLayout.showInputMethod();
        commentController.setInputVisible(true);
    }
    
    
    
    class TalkContentPagerAdapter extends ScorllableFragmentPagerAdapter {

        public TalkContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Returns 0 while the list is still null; initCommentPager fills it before setting the
            // adapter.
            return null == commentFragments ? 0 : commentFragments.size();
        }

        @Override
        public Fragment getItem(int index) {
            return commentFragments.get(index);
        }
        
        boolean canScrollVerticallyAt(int index, int pixels) {
            // A page that does not implement CanScrollVerticallyDelegate always reports that it
            // cannot scroll.
            Fragment f = getItem(index);
            return f instanceof CanScrollVerticallyDelegate && ((CanScrollVerticallyDelegate) f).canScrollVertically(pixels);
        }
    }
    
    
    /**
     * Launches the screen for one talk; the extra key here must match the one readIntentExtras
     * reads.
     */
    public static void start(Context context, String talkUuid) {
        Intent intent = new Intent(context, TalKContentActivity.class);
        intent.putExtra("intent_talk_content_uuid", talkUuid);
        context.startActivity(intent);
    }

}
