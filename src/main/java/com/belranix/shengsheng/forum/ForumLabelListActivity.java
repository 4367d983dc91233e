/*
 * Shows the forum posts that carry one tag: a banner header on top, a post list loaded page by
 * page, and a footer of recommended tags that open further tag pages. onCreate reads the tag id
 * and title from the intent, builds the views, and then sends a banner-and-tag request and the
 * first post page request. Each request goes through RequestSender2 with its own handler object
 * that holds this activity. showBanners and fillTagFlow redraw the header and footer from loaded
 * data. pageIndex, advanced by onLoadMore and reset by the error reset button, selects the page
 * that loadPosts requests. Tapping a post runs the account and gender-type checks in canOpenPost
 * before the review screen opens.
 */
package com.belranix.shengsheng.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.AnimUtils;
import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.wefika.flowlayout.FlowLayout;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.adapter.ForumNearPostAdapter;
import com.belranix.shengsheng.forum.model.ForumListInfo;
import com.belranix.shengsheng.forum.model.ForumTagInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.model.BannerInfo;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.DialogHelper;
import com.belranix.shengsheng.utils.ForumTextHelper;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;
import com.belranix.shengsheng.widget.ForumReviewMenuPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the post click listener for its adapter and as the load-more listener for its list, so
 * taps and scroll-to-end events come back into this activity.
 */
public class ForumLabelListActivity extends BaseActivity implements ForumNearPostAdapter.PostClickListener, ListViewLoadMoreCreater.LoadMoreListener {

    private ListView listView;
    ArrayList<BannerInfo> bannerList;
    TextView indicatorText;
    ConvenientBanner banner;
    PtrTaquFrameLayout ptrFrameLayout;
    String tagId;
    String tagTitle;

    private View bannerHeaderView;
    private View tagFooterView;
    FlowLayout tagFlowLayout;
    private ForumReviewMenuPopup menuWidget;
    private ImageView changeImage;

    /**
     * Banner height-to-width ratio, applied to the padded screen width in addBannerHeader.
     */
    private final double bannerRatio = 0.3454;
    ForumNearPostAdapter postAdapter;
    ArrayList<ForumListInfo> postList;
    /**
     * Page numbers start at 1; onLoadMore increments this before requesting, so the first
     * load-more asks for page 2.
     */
    int pageIndex = 1;
    ListViewLoadMoreCreater loadMoreCreater;

    private int smallPadding;
    private int mediumPadding;
    private int bigPadding;
    private int defaultSize;
    boolean firstLoad = false;
    /**
     * Cleared when a recommend-tags request is sent from onClickReal, which blocks further sends
     * while it is false.
     */
    boolean canChangeTag = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_label_list);
        showTopRightButtonImg(R.drawable.btn_right_top_menu);
        // Runs before initData, so the title and page-view event use the intent's title even if
        // the tag id turns out to be empty.
        handleIntent(getIntent());
        initData();
        initViews();
        // true lets the banner-and-tag request answer from cache first and then from the network.
        loadTags(true);
        loadPosts();
    }

    private void initData() {
        bannerList = new ArrayList<>();
        postList = new ArrayList<>();
        pageIndex = 1;
        smallPadding = DensityUtils.dip2px(this, 8);
        mediumPadding = DensityUtils.dip2px(this, 13);
        defaultSize = DensityUtils.dip2px(this, 200);
        bigPadding = DensityUtils.dip2px(this, 27);
        // An empty tag id shows a toast and calls finish(); finish() only schedules closing, so
        // initViews and both requests in onCreate still run afterwards.
        tagId = getIntent().getStringExtra("itent_tag_id_forumlabellistactivity");
        if (StringUtils.isEmpty(tagId)) {
            makeToast("该标签暂时不可用哦，请重新选择吧~");
            finish();
        }
        // The activity is registered as the adapter's post click listener, so onPostClick receives
        // the taps.
        postAdapter = new ForumNearPostAdapter(this, 1.0);
        postAdapter.setPostClickListener(this);
    }

    private void initViews() {
        menuWidget = new ForumReviewMenuPopup(this, this);
        menuWidget.hideAdminItems();
        ptrFrameLayout = (PtrTaquFrameLayout) findViewById(R.id.prtFrameLayout);
        // Keeps horizontal swipes, such as those on the banner, from being taken as a
        // pull-to-refresh.
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setPtrHandler(new LabelListRefreshHandler(this));
        listView = (ListView) findViewById(R.id.listviewPost);
        addBannerHeader();
        initTagFooter();
        // The footer is added before setAdapter because older ListView versions reject
        // addFooterView once an adapter is set.
        listView.addFooterView(tagFooterView);
        listView.setAdapter(postAdapter);
        // Passing this as the listener makes onLoadMore the callback when the list needs another
        // page.
        loadMoreCreater = new ListViewLoadMoreCreater(this, listView, this);
    }

    private void addBannerHeader() {
        bannerHeaderView = View.inflate(this, R.layout.layout_laber_list_banner, null);
        banner = (ConvenientBanner) bannerHeaderView.findViewById(R.id.convenientBanner);
        indicatorText = (TextView) bannerHeaderView.findViewById(R.id.tvIndicator);
        // Example: a 1080 px screen with smallPadding 24 px gives (1080 - 48) * 0.3454 + 48 =
        // 404.45, cast to 404 px.
        int bannerHeight = (int) ((AppSettings.getInstance().getScreenWidth() - smallPadding * 2) * bannerRatio + smallPadding * 2);
        bannerHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight));
        // The banner fills the whole header, so its height comes only from the computed header
        // height.
        banner.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        banner.setOnTouchListener(new ListTouchInterceptListener(this));
        banner.setPages(new BannerHolderCreator(this), bannerList);
        banner.setOnPageChangeListener(new LabelPageChangeListener(this));
        // The header is wrapped in a wrap_content FrameLayout, so when showBanners sets
        // bannerHeaderView to GONE the wrapper measures zero height and leaves no gap.
        FrameLayout layout = new FrameLayout(this);
        layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        layout.addView(bannerHeaderView);
        listView.addHeaderView(layout);
    }

    private void initTagFooter() {
        tagFooterView = View.inflate(this, R.layout.layout_tag_list, null);
        // The footer stays hidden until fillTagFlow receives a non-empty tag list.
        tagFooterView.setVisibility(View.GONE);
        tagFlowLayout = (FlowLayout) tagFooterView.findViewById(R.id.flowTagList);
        changeImage = (ImageView) tagFooterView.findViewById(R.id.imgChange);
        ImageView changeBtn = (ImageView) tagFooterView.findViewById(R.id.imgChangeBtn);
        TextView changeText = (TextView) tagFooterView.findViewById(R.id.tvChange);
        // Both the change button and its label route into onClickReal.
        changeBtn.setOnClickListener(this);
        changeText.setOnClickListener(this);
    }

    private void handleIntent(Intent intent) {
        showTopLeftButton();
        String name = intent.getStringExtra("itent_title_name_forumlabellistactivity");
        setModuleTitle(StringUtils.isEmpty(name) ? "标签" : name);
        HashMap<String, String> props = new HashMap<>();
        // Prefixing with an empty string turns a missing title into the text "null" instead of a
        // null map value.
        props.put("name", "" + name);
        AnalyticsUtils.trackEventWithParams(this, "pv_forum_post_tag_list", props);

    }

    void loadTags(boolean readCache) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("tag_id", tagId);
        String loadUrl = ApiUrls.ForumUrls.tagAdListUrl;
        // The readCache flag picks the mode: true means READ_CACHEFIRST_AND_NET, false means
        // NEVER_READ_CACHE.
        RequestSender2.send(new RequestBuild.Builder(loadUrl, EnumContainer.EnumSecureModule.FORUM).setReadCache(readCache ? ReadCacheEnum.READ_CACHEFIRST_AND_NET : ReadCacheEnum.NEVER_READ_CACHE).setParams(params).build(), new LabelListResponseHandler(this));
    }

    void loadRecommendTags(String tagId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketIdIfType1());
        // tag_id is sent only when present, so an empty id requests recommendations with no tag
        // filter.
        if (StringUtils.isNotEmpty(tagId)) {
            params.put("tag_id", tagId);
        }
        String loadUrl = ApiUrls.ForumUrls.tagListUrl;
        RequestSender2.send(new RequestBuild.Builder(loadUrl, EnumContainer.EnumSecureModule.FORUM).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).setParams(params).build(), new LabelListLoadHandler(this));
    }

    final void loadPosts() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("tag_id", tagId);
        params.put("page", "" + pageIndex);
        // Each page holds up to 24 posts; the page number comes from pageIndex at the time of the
        // call.
        params.put("limit", "24");
        String loadUrl = ApiUrls.ForumUrls.postByTagUrl;
        RequestSender2.send(new RequestBuild.Builder(loadUrl, EnumContainer.EnumSecureModule.FORUM).setHttpMethod(HttpMethodEnum.GET).setParams(params).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build(), new LabelMoreLoadHandler(this));
    }

    void fillTagFlow(FlowLayout flowLayout, ArrayList<ForumTagInfo> tagList) {
        // A null or empty list hides the footer and leaves any earlier tag views in place.
        if (!(tagList != null && tagList.size() > 0)) {
            tagFooterView.setVisibility(View.GONE);
            return;
        }
        tagFooterView.setVisibility(View.VISIBLE);
        // Old tag views are removed so that repeated loads replace the tags instead of appending
        // to them.
        flowLayout.removeAllViews();
        for (int i = 0; i < tagList.size(); i++) {
            View item = View.inflate(this, R.layout.view_forum_home_flow_item, null);
            ForumTagInfo tag = tagList.get(i);
            ((TextView) item).setText(tag.getTag_name());
            item.setOnClickListener(new TagClickListener(this, tag));
            // three tags per row, each with an 86:25 width to height ratio
            int width = (flowLayout.getWidth() - DensityUtils.dip2px(this, 10) * 3) / 3;
            // Example: a 1000 px flow with 30 px margins gives (1000 - 90) / 3 = 303 px wide and
            // 303 * 25 / 86 = 88 px high.
            int height = width * 25 / 86;
            FlowLayout.LayoutParams flp = new FlowLayout.LayoutParams(width, height);
            flp.topMargin = DensityUtils.dip2px(this, 10);
            flp.leftMargin = DensityUtils.dip2px(this, 10);
            item.setLayoutParams(flp);
            flowLayout.addView(item);
        }
        if (firstLoad) {
            firstLoad = false;
        }

    }

    /**
     * Opens a new instance of this same activity for the chosen tag, stacked on top of the current
     * one.
     */
    void openTagList(String tagId, String title) {
        HashMap<String, String> props = new HashMap<>();
        props.put("name", "" + title);
        AnalyticsUtils.trackEventWithParams(this, "opt_forum_post_tag_list_tag_click", props);
        Intent intent = new Intent(this, ForumLabelListActivity.class);
        intent.putExtra("itent_title_name_forumlabellistactivity", title);
        intent.putExtra("itent_tag_id_forumlabellistactivity", tagId);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        addIgnoreView(banner);
        // Auto-turning runs only when there is more than one banner, every 4000 ms.
        if (bannerList.size() > 1) {
            banner.startTurning(4000L);
        }
    }

    @Override
    protected void onPause() {
        // Turning is stopped before super.onPause so the banner does not keep paging while the
        // activity is in the background.
        banner.stopTurning();
        super.onPause();
    }

    void showBanners(List<BannerInfo> adInfoList) {
        // Empty input hides the header but does not clear bannerList, so earlier banners remain in
        // the list.
        if (adInfoList == null || adInfoList.isEmpty()) {
            bannerHeaderView.setVisibility(View.GONE);
        } else {
            bannerHeaderView.setVisibility(View.VISIBLE);
            bannerList.clear();
            bannerList.addAll(adInfoList);
            // The indicator is one-based: with current item 0 and 3 banners it reads "1/3".
            indicatorText.setText((banner.getCurrentItem() + 1) + "/" + bannerList.size());
        }
        banner.notifyDataSetChanged();
        if (bannerList.size() > 1) {
            banner.startTurning(4000L);
        }
    }

    @Override
    protected void onClickReal(View v) {
        switch (v.getId()) {
            case R.id.imgChangeBtn:
            case R.id.tvChange:
                // The animation plays on every tap, even when no request is sent.
                AnimUtils.playScaleFade(this, changeImage);
                if (canChangeTag) {
                    canChangeTag = false;
                    loadRecommendTags(tagId);
                    firstLoad = true;
                }
                break;
        }
    }

    @Override
    protected void onClickedResetButton(View v) {
        // Starts again from page 1, reloads, and empties the adapter so the old pages are not
        // shown with the new ones.
        pageIndex = 1;
        hideErrorLayout();
        loadPosts();
        postAdapter.clearItem();
        super.onClickedResetButton(v);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadPosts();
    }

    @Override
    public void onPostClick(int position) {
        // Positions outside the adapter's range are ignored.
        if (position >= 0 && position < postAdapter.getCount()) {
            ForumListInfo pInfo = postAdapter.getItem(position);
            if (pInfo == null || !canOpenPost(pInfo)) {
                return;
            }
            HashMap<String, String> props = new HashMap<>();
            props.put("name", pInfo.getTitle());
            props.put("uid", pInfo.getId());
            AnalyticsUtils.trackEventWithParams(this, "opt_forum_post_tag_list_item_click", props);
            Intent intent = new Intent(this, ForumReviewActivity.class);
            intent.putExtra("forum_review_pid", pInfo.getId());
            intent.putExtra("forum_review_is_allow_to_cate", true);
            // The full list item goes with the post id so the review screen gets the post data
            // directly.
            intent.putExtra("forum_review_list_info", pInfo);
            startActivity(intent);
        }
    }

    private boolean canOpenPost(ForumListInfo pInfo) {
        // Primary accounts may open any post, and anyone may open posts whose gender type is
        // neither type 1 nor type 2.
        if (AccountManager.isPrimaryAccount() || !ForumTextHelper.isType1OrType2(pInfo.getGenderType())) {
            return true;
        }
        // Non-user accounts get a login prompt instead of the post.
        if (!AccountManager.isUserAccount()) {
            DialogHelper.showLoginDialog(this, "请先登录 再来看这个神奇曼妙的帖子吧");
            return false;
        }
        // A logged-in user may open a gendered post only when their own sex type equals the post's
        // gender type; otherwise the circle tip dialog is shown.
        if (!AccountPrefs.getInstance().getSexType().equals(pInfo.getGenderType())) {
            showCustomNegativeDialog(this, ForumTextHelper.getPublicCircleTip(pInfo.getGenderType()), true);
            return false;
        }
        return true;
    }

    @Override
    protected void onClickedTopRightButtton(View v) {
        menuWidget.showAtTopView();
    }
}
