/*
 * Shows one forum circle: a header with the category's name, intro, image, activeness, follow
 * button and online avatars, a horizontal list of recommended talks, and a ViewPager of tab
 * fragments inside a ScrollableLayout with pull-to-refresh. onCreate reads the category from the
 * intent, builds the views, seeds one default tab and then starts the tab, talk and
 * account-setting requests; each response handler is constructed with this activity. Category id
 * "135" switches on the mode isGuessList reports, which renames and rekeys the default tab, skips
 * the create-post menu and changes analytics event names. Page fragments are created lazily per
 * position and kept in fragmentCache, which getCurrentFragment, the refresh paths and the EventBus
 * handlers use to reach the visible page.
 */
package com.belranix.shengsheng.forum;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.ViewUtils;
import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.evmeza.multinestlistview.PagerSlidingTabStripWithTextSize;
import com.evmeza.scorllable.ScorllableFragmentPagerAdapter;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventForumGuessList;
import com.belranix.shengsheng.event.EventTextValue;
import com.belranix.shengsheng.forum.adapter.ForumListRecommendTalkAdapter;
import com.belranix.shengsheng.forum.api.AccountSettingApi;
import com.belranix.shengsheng.forum.api.ForumApi;
import com.belranix.shengsheng.forum.fragment.ForumListFragment;
import com.belranix.shengsheng.forum.fragment.ForumTalkFragment;
import com.belranix.shengsheng.forum.model.ForumBaseOnlineInfo;
import com.belranix.shengsheng.forum.model.ForumBaseOnlineList;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.forum.model.ForumTabInfo;
import com.belranix.shengsheng.forum.model.ForumTalkListInfo;
import com.belranix.shengsheng.forum.view.CreatePostMenuView;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.adapter.CommonRecyclerviewAdapter;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.ForumReviewMenuPopup;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.noties.scrollable.ScrollableLayout;

public class ForumListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PopupWindow.OnDismissListener,
        CommonRecyclerviewAdapter.OnItemClickListener {
    final Handler handler = new Handler();
    ViewPager viewPager;
    ForumListPagerAdapter pagerAdapter;
    PagerSlidingTabStripWithTextSize tabStrip;
    ScrollableLayout scrollableLayout;
    LinearLayout headLayout;
    ImageView leftBannerImage, rightBannerImage;

    /**
     * 推荐话题
     */
    RecyclerView talkRecyclerView;
    /**
     * Backs the horizontal recommended-talk strip; onItemClick reads its items by position.
     */
    ForumListRecommendTalkAdapter recommendTalkAdapter;

    /**
     * Null when the intent carried no ForumCategoryInfo; the header binding and isGuessList
     * tolerate that, but several click and result paths dereference it directly.
     */
    ForumCategoryInfo categoryInfo;

    private TextView titleText, contentText;
    private BaseDraweeView previewImage;
    private View emptyView;
    private TextView activenessText;
    private TextView operateCategoryButton;
    private CreatePostMenuView createPostMenu;
    PtrTaquFrameLayout refreshLayout;
    private ForumReviewMenuPopup menuPopup;

    /**
     * 在线用户
     */
    private LinearLayout onlineAvatarLayout;
    private TextView onlineNumText;
    private RelativeLayout onlineListLayout;

    private int pageIndex = 1;
    /**
     * The tab list shared by the pager adapter, the tab strip, analytics and the talk-tab lookups;
     * buildTabs resets it to the single default tab.
     */
    List<ForumTabInfo> tabInfos;
    boolean needReload = false;
    /**
     * Stays "0" when no category arrived, so requests still send a cid; otherwise it is the
     * category id.
     */
    private String circleId = "0";

    /**
     * Maps a page position, as a decimal string such as "0" or "2", to the fragment built for it,
     * so each position's fragment is created once and reused.
     */
    private HashMap<String, Fragment> fragmentCache = new HashMap<>();

    boolean pendingRefresh = false;
    boolean loaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers below
        // run only while the activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_forum_list);
        setModuleTitle("体验社");
        showTopLeftButton();
        showTopRightButtonImg(R.drawable.btn_right_top_menu);

        // Must run before initViews, because initViews checks isGuessList and binds categoryInfo
        // into the header.
        readIntentCategory();

        // Views come before data because buildTabs and refreshTabs touch tabStrip and
        // pagerAdapter, which initViews creates.
        initViews();
        initData();

        if (isGuessList()) {
            AnalyticsUtils.trackEvent(this, "pv_guess_list");
        } else {
            AnalyticsUtils.trackEvent(this, "pv_forum_list");
        }
    }

    private void readIntentCategory() {
        Serializable serializable = getIntent().getSerializableExtra("Intent_category_info");
        // The instanceof check already rejects null; any other Serializable type leaves
        // categoryInfo null.
        if (serializable != null && serializable instanceof ForumCategoryInfo) {
            categoryInfo = (ForumCategoryInfo) serializable;
        }
        // Set whether or not a category was found.
        needReload = true;

        if (categoryInfo != null) {
            circleId = categoryInfo.getId();
        }
    }

    private boolean isGuessList() {
        // Null-safe: with no category the screen always behaves as a normal forum list.
        return categoryInfo != null && "135".equals(categoryInfo.getId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // Seeds the single default tab and refreshes the strip before the network tab request, so
        // the pager has a page to show at once.
        buildTabs();
        refreshTabs();

        loadTabs();
        // Sent with a null argument; its result does not feed back into this screen's shown code.
        AccountSettingApi.saveAccountSetting(null);

        loadForumInfo();
    }

    /**
     * Clears rather than replaces an existing list so the adapter and strip keep the same list
     * reference.
     */
    void buildTabs() {
        if (tabInfos == null) {
            tabInfos = new ArrayList<>();
        } else {
            tabInfos.clear();
        }

        ForumTabInfo cachedTabInfo = new ForumTabInfo();
        // The default tab always carries this id; only its label differs between the two modes,
        // while the fragment it gets is chosen in getFragment.
        cachedTabInfo.setId("rebuild_lastreplyrecom");

        if (!isGuessList()) {
            cachedTabInfo.setTabName("全部");
        } else {
            cachedTabInfo.setTabName("进行中");
        }
        tabInfos.add(cachedTabInfo);
    }

    private void initViews() {
        leftBannerImage = (ImageView) findViewById(R.id.imgBannerleft);
        leftBannerImage.setVisibility(View.GONE);
        rightBannerImage = (ImageView) findViewById(R.id.imgBannerRight);

        if (!isGuessList()) {
            createPostMenu = new CreatePostMenuView(this);
            // The create-post menu is overlaid on android.R.id.content at full size, so it floats
            // above the whole layout; guess-list mode never creates it, leaving createPostMenu
            // null.
            ViewGroup rootContainer = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            rootContainer.addView(createPostMenu, layoutParams);
        }

        menuPopup = new ForumReviewMenuPopup(this, this);
        menuPopup.setOnDismissListener(this);
        // Admin entries are hidden unconditionally for this screen.
        menuPopup.hideAdminItems();

        /**
         * 下拉刷新
         */
        refreshLayout = (PtrTaquFrameLayout) findViewById(R.id.fragment_ptr_home_ptr_frame);
        refreshLayout.disableWhenHorizontalMove(true);
        // Pull-to-refresh is kept off sideways swipes so paging the ViewPager does not trigger it.
        refreshLayout.setPtrHandler(new ForumListRefreshHandler(this));

        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        headLayout = (LinearLayout) findViewById(R.id.linearHead);
        // The scroll range can only be computed once headLayout has been measured, so it is
        // deferred until after layout.
        ViewUtils.runAfterLayout(headLayout, new ScrollRangeRunnable(this));

        // 活跃度
        activenessText = (TextView) findViewById(R.id.tvForumListActiveness);
        // 管理圈子按钮
        operateCategoryButton = (TextView) findViewById(R.id.tvForumListOperateCategory);
        // Clicks arrive in onClickReal through BaseActivity's listener.
        operateCategoryButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.forum_list_title);
        contentText = (TextView) findViewById(R.id.forum_list_content);
        previewImage = (BaseDraweeView) findViewById(R.id.imagePreview);

        onlineNumText = (TextView) findViewById(R.id.tvOnlineNum);
        onlineAvatarLayout = (LinearLayout) findViewById(R.id.llOnlineList);

        onlineListLayout = (RelativeLayout) findViewById(R.id.rlOnlineList);
        onlineListLayout.setOnClickListener(this);

        // Fills the header from the intent category before any network data arrives; it does
        // nothing when categoryInfo is null.
        bindCategory(categoryInfo);
        emptyView = findViewById(R.id.emptyDataView);


        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(this);
        pagerAdapter = new ForumListPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabStrip = (PagerSlidingTabStripWithTextSize) findViewById(R.id.pagerSlidingTabStrip);
        setupTabStrip();
        // Attached after setupTabStrip so the strip is styled before it builds its tabs from the
        // pager.
        tabStrip.setViewPager(viewPager);
        // Needs tabStrip set, because the strip becomes the layout's draggable view.
        setupScrollable();
        initRecommendList();
    }

    private void initRecommendList() {
        talkRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        talkRecyclerView.setLayoutManager(linearLayoutManager);
        // 8dp spacing; see SpaceItemDecoration for how it is split.
        talkRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(this, 8)));
        recommendTalkAdapter = new ForumListRecommendTalkAdapter(this);
        talkRecyclerView.setAdapter(recommendTalkAdapter);
        recommendTalkAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Guards against stale positions, such as a click arriving after the adapter data changed.
        if (position < 0 || position >= recommendTalkAdapter.getItemCount()) {
            return;
        }
        ForumTalkListInfo talkListInfo = recommendTalkAdapter.getItem(position);
        HashMap<String, String> extParams = new HashMap<>();
        extParams.put("uid", talkListInfo.getId());
        extParams.put("circleid", circleId);

        // A "more" item jumps to the first tab whose id is "talk" and scrolls the header so the
        // tab strip sits at the top; analytics for the "more" click are recorded only when no such
        // tab exists.
        if (talkListInfo.isMoreType()) {
            if (tabInfos != null) {
                // 查找话题tab的页面
                int len = tabInfos.size();
                for (int i = 0; i < len; i++) {
                    if ("talk".equals(tabInfos.get(i).getId())) {
                        viewPager.setCurrentItem(i);
                        scrollableLayout.scrollTo(0, tabStrip.getTop());
                        return;
                    }
                }
                AnalyticsUtils.trackEventWithParams(this, "opt_recommend_talk_more_click", extParams);
            }
        } else {
            // An ordinary talk opens its own content list.
            TalkContentListActivity.start(this, talkListInfo);
            AnalyticsUtils.trackEventWithParams(this, "opt_recommend_talk_click", extParams);
        }
    }

    final void loadForumInfo() {
        HashMap<String, String> paramMaps = new HashMap<>();
        // Requests the recommended talks for this circle with no cache read, so each call hits the
        // network.
        paramMaps.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        paramMaps.put("cid", circleId);
        String url = ApiUrls.ForumUrls.recommendTalkListUrl;

        ReadCacheEnum cacheEnum = ReadCacheEnum.NEVER_READ_CACHE;

        RequestBuild request = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM).params(paramMaps).readCache(cacheEnum).build();
        RequestSender2.send(request, (AsyncResponseHandler) new TalkListCallback(this));
    }

    /**
     * 是否包含精彩交谈
     */
    final boolean hasTalkTab() {
        // True as soon as any tab has id "talk"; an empty or null list gives false.
        boolean hasTalk = false;
        if (tabInfos != null) {
            if (!tabInfos.isEmpty()) {
                int len = tabInfos.size();
                for (int i = 0; i < len; i++) {
                    if ("talk".equals(tabInfos.get(i).getId())) {
                        hasTalk = true;
                        break;
                    }
                }
            }
        }
        return hasTalk;
    }

    private void setupTabStrip() {
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        tabStrip.setShouldExpand(false);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setUnderlineHeight(0);
        tabStrip.setLineBottomPadding(0);
        // 2dp indicator, 15sp text and 18dp side padding are converted to pixels with the current
        // display metrics.
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2.0f, dm));
        tabStrip.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 15, dm));
        tabStrip.setTextColor(getResources().getColor(R.color.text_z2));
        tabStrip.setIndicatorColor(getResources().getColor(R.color.discover_banner_undeline));
        tabStrip.setSelectedTextColor(getResources().getColor(R.color.text_z1));
        tabStrip.setBackgroundResource(R.color.white);
        tabStrip.setTabBackground(0);
        tabStrip.setTabPaddingLeftRight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 18, dm));
        // A second page listener on the strip in addition to the activity's own onPageSelected.
        tabStrip.setOnPageChangeListener(new PageIndicatorListener(this));
    }

    private void setupScrollable() {
        scrollableLayout.setDraggableView(tabStrip);
        // The delegate decides whether the current page can still scroll, which lets the
        // ScrollableLayout hand the drag to the list instead of collapsing the header.
        scrollableLayout.setCanScrollVerticallyDelegate(new ScrollCheckCallback(this));
        scrollableLayout.setOnScrollChangedListener(new ScrollChangeListener(this));
    }

    /**
     * 刷新Tab数据
     */
    final void refreshTabs() {

        if (tabInfos != null && tabInfos.size() > 0) {

            // Tabs fill the width evenly only for 2 to 5 tabs; with 1 tab or 6 and more they keep
            // natural width, for example 3 tabs expand and 7 do not.
            if (tabInfos.size() <= 1) {
                // 小于等于一个标签时，不平均分配
                tabStrip.setShouldExpand(false);
            } else if (tabInfos.size() >= 2 && tabInfos.size() <= 5) {
                // 长度大于1小于等于5时，平均分配
                tabStrip.setShouldExpand(true);
            } else {
                // 大于5个标签时,不再平均分配
                tabStrip.setShouldExpand(false);
            }


            if (tabStrip != null) {
                tabStrip.notifyDataSetChanged();
            }

            // Refreshes the visible page only if it has already been created and cached.
            if (getCurrentFragment() != null) {
                refreshCurrentFragment();
            }

            if (pagerAdapter != null) {
                // Notified last, after the strip and the visible page have been updated.
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDismiss() {
        // Undoes onClickedTopRightButtton: the create-post menu hidden while the popup was open is
        // shown again.
        hideBackgroundView();
        if (createPostMenu != null) {
            createPostMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only page selection matters here; scroll callbacks are ignored.
        reportTabChange(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    class ForumListPagerAdapter extends ScorllableFragmentPagerAdapter {

        public ForumListPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Page count follows tabInfos directly, so tab changes need refreshTabs to notify the
            // adapter.
            return tabInfos == null ? 0 : tabInfos.size();
        }

        @Override
        public Fragment getFragment(int position) {
            // Cached fragments are returned as-is, so a position keeps its first fragment even if
            // tabInfos later changes what sits there.
            Fragment fragment = fragmentCache.get("" + position);
            ForumTabInfo tabInfo = tabInfos.get(position);
            if (fragment == null) {
                // Position 0 ignores its tab id and uses "quizing" in guess-list mode or
                // "rebuild_lastreplyrecom" otherwise; other positions pass their tab id.
                if (position == 0) {
                    if (isGuessList()) {
                        fragment = ForumListFragment.newInstance(circleId, "quizing");
                    } else {
                        fragment = ForumListFragment.newInstance(circleId, "rebuild_lastreplyrecom");
                    }
                } else {
                    fragment = ForumListFragment.newInstance(circleId, tabInfo.getId());
                }

                // 精彩话题
                if ("talk".equals(tabInfo.getId())) {
                    fragment = ForumTalkFragment.newInstance(circleId);
                }
                fragmentCache.put(position + "", fragment);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns an empty title when there are no tabs.
            return tabInfos != null && tabInfos.size() > 0 ? tabInfos.get(position).getTabName() : "";
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        boolean canScrollChild(int pos, int direct) {
            boolean canScroll = false;
            // Goes through getFragment, so asking about an uncreated position creates and caches
            // its fragment; fragment types other than the two lists report false.
            Fragment fragment = getFragment(pos);
            if (fragment instanceof ForumListFragment) {
                canScroll = ((ForumListFragment) getFragment(pos)).canScrollVertically(direct);
            } else if (fragment instanceof ForumTalkFragment) {
                canScroll = ((ForumTalkFragment) getFragment(pos)).canScrollVertically(direct);
            }
            return canScroll;
        }
    }

    /**
     * Returns null when the cache is empty, or when the current position has no cached fragment
     * yet.
     */
    public Fragment getCurrentFragment() {
        // Reads the pager position and looks it up in fragmentCache without creating anything,
        // unlike getFragment.
        int index = viewPager.getCurrentItem();
        Fragment currentFragment = null;
        if (fragmentCache != null) {
            if (!fragmentCache.isEmpty()) {
                if (fragmentCache.containsKey(index + "")) {
                    currentFragment = fragmentCache.get(index + "");
                }
            }
        }
        return currentFragment;
    }

    private void refreshCurrentFragment() {
        Fragment fragment = getCurrentFragment();
        // Other fragment types, and null, are ignored.
        if (fragment instanceof ForumListFragment) {
            ForumListFragment listFragment = (ForumListFragment) fragment;
            listFragment.refresh();
        }

        if (fragment instanceof ForumTalkFragment) {
            ForumTalkFragment talkFragment = (ForumTalkFragment) fragment;
            talkFragment.refresh();
        }
    }

    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    public void setRefreshEnabled(boolean enabled) {
        // Lets other code turn off pull-to-refresh, for example while a child list is not at its
        // top.
        refreshLayout.setEnabled(enabled);
    }

    /**
     * Also called with server data, so it overwrites this.categoryInfo before reading from it.
     */
    public void bindCategory(ForumCategoryInfo categoryInfo) {
        if (categoryInfo != null) {
            this.categoryInfo = categoryInfo;
            titleText.setText(categoryInfo.getName());
            contentText.setText(categoryInfo.getIntroduction());
            previewImage.setImageFromUrl(categoryInfo.getImage());
            // The activeness line appears only when the value is non-empty, formatted as "今日:"
            // followed by the value.
            if (StringUtils.isNotEmpty(categoryInfo.getActiveness())) {
                activenessText.setVisibility(View.VISIBLE);
                activenessText.setText("今日:" + categoryInfo.getActiveness());
            } else {
                activenessText.setVisibility(View.GONE);
            }
            updateFollowButton(categoryInfo);

            // Configures the create-post menu only outside category "135"; it is shown only when
            // getIsCouldPost equals "1".
            if (createPostMenu != null && !"135".equals(this.categoryInfo.getId())) {
                createPostMenu.setType(1);
                createPostMenu.setForumCategoryInfo(this.categoryInfo);
                createPostMenu.setMenuVisible("1".equals(this.categoryInfo.getIsCouldPost()));
            }
        }
    }

    void updateFollowButton(ForumCategoryInfo categoryInfo) {
        // Followed categories show the unfollow style and text; others show the follow style.
        if (categoryInfo.isAttention()) {
            operateCategoryButton.setBackgroundResource(R.drawable.btn_unfollow);
            operateCategoryButton.setText("取消");
        } else {
            operateCategoryButton.setBackgroundResource(R.drawable.btn_follow);
            operateCategoryButton.setText("关注");
        }
    }

    /*-------------------------------------统计埋点--------------------------------------------------------*/
    //页面切换
    private void reportTabChange(int position) {
        HashMap<String, String> extParams = new HashMap<String, String>();
        // Guess-list mode logs under a different event name and omits the cid.
        if (!isGuessList()) {
            extParams.put("cid", circleId);
            // Reads tabInfos at the selected position, so tabInfos must match the pager at
            // selection time.
            extParams.put("tab_name", tabInfos.get(position).getTabName());
            AnalyticsUtils.trackEventWithParams(this, "opt_forum_list_change", extParams);
        } else {
            extParams.put("tab_name", tabInfos.get(position).getTabName());
            AnalyticsUtils.trackEventWithParams(this, "opt_guess_list_sort", extParams);
        }
    }
    /*-------------------------------------统计埋点--------------------------------------------------------*/

    public String tabTitleFor(String tabId) {
        String tabTitle;
        // Maps "rebuild_newpost" and "rebuild_bestpost" to their labels; every other id, including
        // unknown ones, gets "查看全部".
        switch (tabId) {
            case "rebuild_newpost":
                tabTitle = "查看新鲜";
                break;
            case "rebuild_bestpost":
                tabTitle = "查看精华";
                break;
            default:
                tabTitle = "查看全部";
                break;
        }
        return tabTitle;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 1 with RESULT_OK reloads the visible page.
            case 1:
                if (resultCode == RESULT_OK) {
                    needReload = true;
                    refreshCurrentFragment();
                }
                break;
            case 101:
                if (resultCode == RESULT_OK) {
                    // Request 101 reloads only while the category is not followed.
                    if (!categoryInfo.isAttention()) {
                        needReload = true;
                        refreshCurrentFragment();
                    }
                }
                break;
            case 102:
                if (resultCode == RESULT_OK) {
                    // Request 102 takes the follow state from the returned intent, defaulting to
                    // false, updates the button, then writes it into this activity's own intent
                    // and result so whoever opened this screen sees the change.
                    boolean isAttention = data.getBooleanExtra("Intent_category_is_attention", false);
                    categoryInfo.setAttention(isAttention);
                    updateFollowButton(categoryInfo);
                    Intent intent = getIntent();
                    intent.putExtra("Intent_category_is_attention", isAttention);
                    setResult(RESULT_OK, intent);
                }
                break;
            default:
                break;

        }

    }

    private void followCategory(boolean add) {
        // The add flag is passed to the response handler; followCategory itself always uses the
        // same endpoint.
        ForumApi.addCategory(categoryInfo.getId(), new FollowCategoryResponseHandler(this, add));
    }

    private void unfollowCategory() {
        ForumApi.deleteCategory(categoryInfo.getId(), new QuitCategoryResponseHandler(this));
    }

    @Override
    protected void onClickReal(View v) {
        switch (v.getId()) {
            case R.id.tvMenuHome:
                Intent intent = new Intent(this, NavigationActivity.class);
                intent.putExtra("intent_param_tab_select", "cod_tab");
                startActivity(intent);
                break;
            case R.id.tvForumListOperateCategory:
                // The follow button toggles on the current attention flag; user accounts go
                // through ForumApi add/delete, others through updateCategoryAttention with a
                // loading bar. Both analytics events fire in either mode.
                if (categoryInfo.isAttention()) {
                    // 退出圈子
                    if (AccountManager.isUserAccount()) {
                        unfollowCategory();
                    } else {
                        exitCategory();
                    }
                    HashMap<String, String> extParams = new HashMap<String, String>();
                    extParams.put("cid", categoryInfo.getId());
                    extParams.put("type", "退出");
                    AnalyticsUtils.trackEventWithParams(this, "opt_forum_list_add_exit", extParams);

                    HashMap<String, String> extParams2 = new HashMap<String, String>();
                    extParams2.put("type", "取消");
                    AnalyticsUtils.trackEventWithParams(this, "opt_guess_list_follow", extParams2);
                } else {
                    // 关注、加入圈子
                    if (AccountManager.isUserAccount()) {
                        followCategory(false);
                    } else {
                        joinCategory();
                    }
                    HashMap<String, String> extParams = new HashMap<String, String>();
                    extParams.put("cid", categoryInfo.getId());
                    extParams.put("type", "加入");
                    AnalyticsUtils.trackEventWithParams(this, "opt_forum_list_add_exit", extParams);

                    HashMap<String, String> extParams2 = new HashMap<String, String>();
                    extParams2.put("type", "关注");
                    AnalyticsUtils.trackEventWithParams(this, "opt_guess_list_follow", extParams2);
                }
                break;

            case R.id.rlOnlineList:
                Intent intent1 = new Intent(this, ForumOnlineBaseActivity.class);
                intent1.putExtra("intent_cname", categoryInfo.getName());
                // The online list screen gets the circle name, circleId and the start type
                // "circle".
                intent1.putExtra("intent_cid", circleId);
                intent1.putExtra("intent_start_type", "circle");
                startActivity(intent1);
                break;

            default:
                break;
        }
    }

    final void loadTabs() {
        // 获取标签
        if (!StringUtils.isEmpty(circleId)) {
            HashMap<String, String> paramMaps = new HashMap<>();
            paramMaps.put("cid", circleId);
            paramMaps.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            paramMaps.put("tab_type", ForumTabInfo.TAB_STRING);

            String url = ApiUrls.ForumUrls.circleInfoUrl;

            // Reads the cached tab response first and then the network, with a cache time of 60
            // set on the request.
            ReadCacheEnum cacheEnum = ReadCacheEnum.READ_CACHEFIRST_AND_NET;
            int cacheExp = 60;

            RequestBuild request = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM).params(paramMaps).method(HttpMethodEnum.GET).cacheTime(cacheExp).readCache(cacheEnum).build();
            RequestSender2.send(request, new CategoryTabsCallback(this));
        }
    }



    /*-------------------------------------关注圈子--------------------------------------------------------*/

    private void joinCategory() {
        showLoadingBar(true);
        ForumApi.updateCategoryAttention(categoryInfo, true, new FollowCategoryCallback(this));
    }
    /*-------------------------------------推荐在线用户--------------------------------------------------------*/

    final void loadRecommendTalks() {
        // Despite its name this requests the first page of up to 10 online users for the circle,
        // starting from last_id "0", without cache.
        HashMap<String, String> paramMaps = new HashMap<>();
        paramMaps.put("content_id", circleId);
        paramMaps.put("source", "circle");
        paramMaps.put("limit", "10");
        paramMaps.put("page", "1");
        paramMaps.put("type", "less");
        paramMaps.put("last_id", "0");

        String url = ApiUrls.ForumUrls.onlineUserUrl;

        ReadCacheEnum cacheEnum = ReadCacheEnum.NEVER_READ_CACHE;

        RequestBuild request = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM).params(paramMaps).readCache(cacheEnum).build();
        RequestSender2.send(request, new OnlineListCallback(this));
    }

    /**
     * A null list object leaves the header untouched.
     */
    void showOnlineUsers(ForumBaseOnlineList onlineInfos) {
        if (onlineInfos != null) {
            onlineNumText.setText(StringUtils.formatNumber(onlineInfos.onlineCount));

            List<ForumBaseOnlineInfo> list = onlineInfos.list;
            int layoutWidth = onlineAvatarLayout.getWidth();
            int avatarWidth = DensityUtils.dp2px(this, 30);
            // Shows as many 30dp avatars as fit the layout's current width, capped at the list
            // size; for example 320px wide at 60px per avatar gives 5, and a 3-item list shows 3.
            // Before layout the width is 0, so no avatars are shown.
            int showAvatarNum = layoutWidth / avatarWidth;
            if (showAvatarNum >= list.size()) {
                showAvatarNum = list.size();
            }

            // Old avatars are removed first so repeated calls do not stack views.
            onlineAvatarLayout.removeAllViews();
            for (int i = 0; i < showAvatarNum; i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_online_avatar_small, null, false);
                AvatarDraweeView imageView = (AvatarDraweeView) view.findViewById(R.id.imgHead);
                imageView.setImageFromUrl(list.get(i).avatar);
                onlineAvatarLayout.addView(view);
            }
        }
    }

    /*-------------------------------------退出圈子--------------------------------------------------------*/

    private void exitCategory() {
        showLoadingBar(true);
        ForumApi.updateCategoryAttention(categoryInfo, false, new QuitCategoryCallback(this));
    }

    @Override
    protected void onClickedResetButton(View v) {
        // The retry button only reloads when a current page fragment exists; otherwise the error
        // layout stays.
        if (getCurrentFragment() != null) {
            hideErrorLayout();
            showLoadingBar(true);
            refreshCurrentFragment();
        }
    }

    public void onEventMainThread(EventForumGuessList event) {
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            // Only list fragments receive guess updates; talk fragments and uncreated pages ignore
            // the event.
            if (fragment instanceof ForumListFragment) {
                ((ForumListFragment) fragment).onGuessUpdate(event);
            }
        }
    }

    public void onEventMainThread(EventTextValue event) {
        // Any EventTextValue marks category "135" as followed if it is not already; other
        // categories are left unchanged.
        if (categoryInfo != null&&!categoryInfo.isAttention()) {
            if ("135".equals(categoryInfo.getId())) {
                categoryInfo.setAttention(true);
                updateFollowButton(categoryInfo);
            }
        }
    }

    @Override
    protected void onClickedTopRightButtton(View v) {
        menuPopup.showAtTopView();
        // Hidden while the popup is open and restored in onDismiss, so the floating menu does not
        // cover the popup.
        if (createPostMenu != null) {
            createPostMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the offset to the left of the first item and to the right of every item, so with 8dp
     * there are 8dp at both ends and between neighbours.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int offset;

        public SpaceItemDecoration(int space) {
            this.offset = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = offset;
            }
            outRect.right = offset;
        }
    }
}
