/*
 * Shows the products of one category (or other lookup key) in a switchable grid or list, with
 * server-built sort tabs, a two-level filter popup, a row of removable filter chips and, for
 * category ids only, a banner and tag header. onCreate reads the intent, seeds selectedFilters
 * from an encoded param list, builds the views and then sends the filter, recommendation and first
 * product requests. Each request gets a callback object that is handed this activity, and the
 * package-visible fields and methods are what those objects and the click listeners can reach.
 * selectedFilters is the shared state that the popup, the chips and the search URL all read, and
 * each change to it is followed by refreshSelectedFilters and reloadProducts. Scrolling slides the
 * top header bars out of view and back.
 */
package com.belranix.shengsheng.cod;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.evmeza.widget.FlowLayout;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.adapter.CategoryFilterPupAdapter;
import com.belranix.shengsheng.cod.adapter.CategoryListAdapter;
import com.belranix.shengsheng.cod.adapter.CategorySubFilterPupAdapter;
import com.belranix.shengsheng.cod.model.CategoryFilterInfo;
import com.belranix.shengsheng.cod.model.CategoryRecommendInfo;
import com.belranix.shengsheng.cod.model.CategorySelectInfo;
import com.belranix.shengsheng.cod.model.FilterItemInfo;
import com.belranix.shengsheng.cod.model.PostGoodsFilterInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.model.ProductInfo;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.ViewUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The activity is its own scroll, item-click and load-more listener, so one instance serves the
 * product grid, both popup lists and the paging footer.
 */
public class CategoryListActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener {

    /**
     * Only forwarded to the product detail screen when a product is tapped.
     */
    private String firstLevelCategoryId;
    /**
     * Sent as the value of the query key categoryType.toString(), e.g. "&category_id=123" when the
     * type is category_id.
     */
    private String categoryId;
    String categoryTitle;
    /**
     * Only the category_id type loads and shows the recommendation header.
     */
    private EnumContainer.EnumCategoryType categoryType;

    private String paramList;
    CategoryRecommendInfo recommendInfo;
    CategoryFilterInfo filterInfo;
    /**
     * First-level filter groups shown in the popup's left list; selectedTabIndex indexes into it
     * when a value is picked.
     */
    List<FilterItemInfo> filterItems;
    HashMap<String, FilterItemInfo> filterItemMap;
    /**
     * Sort options turned into tabs by buildTabs.
     */
    List<CategorySelectInfo> selectInfos;

    ListViewLoadMoreCreater loadMoreCreator;
    /**
     * One-based page of the product search; reloadProducts resets it to 1 and onLoadMore
     * increments it.
     */
    int page = 1;
    /**
     * Keyed by param_mark, so each filter group holds at most one value and a new pick replaces
     * the old one; the LinkedHashMap keeps first-insertion order, which the chips and the posted
     * JSON follow even after a value is replaced.
     */
    HashMap<String, PostGoodsFilterInfo> selectedFilters = new LinkedHashMap<String, PostGoodsFilterInfo>();
    /**
     * Sent as orderby; empty means no explicit order in the search URL.
     */
    String orderBy = "";
    /**
     * 1 while the grid shows two columns, 0 while it shows a single column; the right button
     * toggles it.
     */
    private int layoutMode = 1;
    /**
     * Scratch copy of the adapter's items, used only while switching layout.
     */
    private List<ProductInfo> savedProducts = new ArrayList<ProductInfo>();
    private int savedFirstVisiblePosition;
    /**
     * Row selected in the popup's left list; reset to 0 when all filters are cleared.
     */
    private int selectedTabIndex = 0;

    RelativeLayout recommendLayout;
    RelativeLayout filterPopupLayout;
    private ListView categoryListView;
    private ListView subCategoryListView;
    RelativeLayout selectItemLayout;
    private LinearLayout selectItemContainer;
    LinearLayout tabLayout;
    ImageView priceSortIcon;

    private RelativeLayout headTopLayout;
    private AbsListView listView;
    private TextView titleView;
    private Button leftButton, rightButton;
    private Button cleanSelectButton;
    private LinearLayout tabBarLayout;
    private Button filterButton;
    View emptyView;

    CategoryListAdapter productAdapter;
    private CategoryFilterPupAdapter categoryFilterAdapter;
    private CategorySubFilterPupAdapter subCategoryFilterAdapter;

    View headerView;
    private BaseDraweeView bannerLeftView;
    private BaseDraweeView bannerRightView;
    /** common filter tags */
    private FlowLayout commonFilterLayout;
    private View popupBackgroundView;

    StaggeredGridView productGrid;

    /**
     * Top padding that keeps the first products below the overlaid bars; the larger value also
     * makes room for the chip row.
     */
    int selectedListPaddingTop;
    int defaultListPaddingTop;
    private int bannerWidth;
    private int bannerHeight;
    private int tagWidth;
    private int tagHeight;

    /**
     * Width used to size banners and recommendation tags in onCreate.
     */
    private int screenWidth = AppSettings.getInstance().getScreenWidth();
    /**
     * Height-to-width ratio of a banner; tagWidthRatio plays the same role for tags.
     */
    private double bannerWidthRatio = 0.439189;
    private double tagWidthRatio = 0.414286;
    /**
     * Smallest pixel change in the first child's top that counts as a scroll direction; set to 1dp
     * in onCreate.
     */
    private int dividerThreshold = 0;

    /**
     * Scroll tracking: previous first-child top and previous first visible position, compared on
     * each onScroll call.
     */
    private int lastScrollTop;
    private int lastFirstVisibleItem;
    /**
     * 1 while the header is sliding away, 2 while it slides back; used to avoid restarting the
     * same animation.
     */
    private int animationState = 0;
    private com.nineoldandroids.animation.Animator translationAnimator;

    /** Lets the package's callbacks parse a param list into the selected filters. */
    static void applyParamList(CategoryListActivity activity, String paramList) {
        activity.parseParamList(paramList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideHeadView();
        setContentView(R.layout.activity_category_list);
        // Two 44dp bars plus 2px by default, three bars plus 3px with the chip row; at density 3
        // (44dp = 132px) that is 266px and 399px.
        selectedListPaddingTop = DensityUtils.dip2px(this, 44) * 3 + 3;
        defaultListPaddingTop = DensityUtils.dip2px(this, 44) * 2 + 2;
        firstLevelCategoryId = getIntent().getStringExtra("intent_first_level_category_id");
        categoryId = getIntent().getStringExtra("intent_category_id");
        categoryTitle = getIntent().getStringExtra("intent_category_title");
        categoryType = (EnumContainer.EnumCategoryType) getIntent().getSerializableExtra("intent_category_type");
        paramList = getIntent().getStringExtra("intent_param_list");

        // Two banners share the screen minus 24dp of margins; at 1080px wide and density 3: (1080
        // - 72) / 2 = 504px wide, (int)(504 * 0.439189) = 221px high.
        bannerWidth = (screenWidth - DensityUtils.dip2px(CategoryListActivity.this, 24)) / 2;
        dividerThreshold = DensityUtils.dip2px(CategoryListActivity.this, 1);
        bannerHeight = (int) (bannerWidth * bannerWidthRatio);
        // Four tags per row minus 40dp of gaps; at 1080px and density 3: (1080 - 120) / 4 = 240px
        // wide and (int)(240 * 0.414286) = 99px high.
        tagWidth = (screenWidth - DensityUtils.dip2px(CategoryListActivity.this, 10 * 4)) / 4;
        tagHeight = (int) (tagWidth * tagWidthRatio);
        // Must run before initViews so the filter adapter is built around an already seeded map,
        // and refreshSelectedFilters must follow initViews because it needs the chip views.
        parseParamList(paramList);
        initViews();
        refreshSelectedFilters();
        loadFilterData();
        // Other lookup types never request recommendations, so the header is hidden up front.
        if (categoryType == EnumContainer.EnumCategoryType.category_id) {
            loadCategoryFilter();
        } else {
            recommendLayout.setVisibility(View.GONE);
        }
        reloadProducts();

        // Page-view event whose source is the caller's activity name from the intent, or an empty
        // string when none was given.
        HashMap<String, String> shopCarHashMap = new HashMap<String, String>();
        String activityName = getIntent().getStringExtra("intent_categorylist_activity_name");
        shopCarHashMap.put("source", StringUtils.isEmpty(activityName) ? "" : activityName);
        AnalyticsUtils.trackEventWithParams(this, "pv_shopcar", shopCarHashMap);


    }

    @SuppressLint("NewApi")
    private void initViews() {
        headTopLayout = (RelativeLayout) findViewById(R.id.relHeadTop);
        leftButton = (Button) findViewById(R.id.btnTopLeft);
        tabBarLayout = (LinearLayout) findViewById(R.id.linFilter);
        filterButton  = (Button) findViewById(R.id.btnFilter);
        titleView = (TextView) findViewById(R.id.tvHeadTitle);
        rightButton = (Button) findViewById(R.id.btnTopRight);
        productGrid = (StaggeredGridView) findViewById(R.id.staggeredGv);
        emptyView = findViewById(R.id.emptyDataView);
        // Passes this activity as the listener, so onLoadMore is called when the footer wants the
        // next page.
        loadMoreCreator = new ListViewLoadMoreCreater(this, productGrid, this, this);
        filterButton.setOnClickListener(this);
        productAdapter = new CategoryListAdapter(this);
        // Must run after onCreate has computed bannerWidth and bannerHeight, since the banner
        // sizes are copied from them here.
        initRecommendHeader();
        productGrid.addHeaderView(headerView);
        productGrid.setAdapter(productAdapter);
        productGrid.setOnItemClickListener(this);
        titleView.setText(categoryTitle);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        filterPopupLayout = (RelativeLayout) findViewById(R.id.relPopup);
        popupBackgroundView = findViewById(R.id.backgroudView);
        popupBackgroundView.setOnClickListener(this);
        // The filter adapter is given the selectedFilters map instance itself.
        categoryFilterAdapter = new CategoryFilterPupAdapter(this, selectedFilters);
        categoryListView = (ListView) findViewById(R.id.listviewCategory);
        categoryListView.setAdapter(categoryFilterAdapter);
        categoryListView.setOnItemClickListener(this);
        subCategoryFilterAdapter = new CategorySubFilterPupAdapter(this);
        subCategoryListView = (ListView) findViewById(R.id.listviewSubCategory);
        subCategoryListView.setAdapter(subCategoryFilterAdapter);
        subCategoryListView.setOnItemClickListener(this);
        selectItemLayout = (RelativeLayout) findViewById(R.id.relSelectItem);
        cleanSelectButton = (Button) findViewById(R.id.BtnCleanSelect);
        selectItemContainer = (LinearLayout) findViewById(R.id.linSelectItem);
        cleanSelectButton.setOnClickListener(this);
    }

    private void initRecommendHeader() {

        headerView = View.inflate(this, R.layout.layout_header_category_recommend, null);
        recommendLayout = (RelativeLayout)headerView.findViewById(R.id.relHeadView);
        bannerLeftView = (BaseDraweeView)headerView.findViewById(R.id.imgBannerleft);
        bannerRightView = (BaseDraweeView)headerView.findViewById(R.id.imgBannerRight);
        // Both banners get the same fixed size so they sit side by side in the header.
        bannerLeftView.getLayoutParams().height = bannerHeight;
        bannerLeftView.getLayoutParams().width = bannerWidth;
        bannerRightView.getLayoutParams().width = bannerWidth;
        bannerRightView.getLayoutParams().height = bannerHeight;
        bannerLeftView.setOnClickListener(this);
        bannerRightView.setOnClickListener(this);
        commonFilterLayout = (FlowLayout)headerView.findViewById(R.id.flowCommonFilter);
    }

    /**
     * Rebuilds the sort tab bar from selectInfos; when the list is null or empty nothing changes
     * and any existing tabs stay.
     */
    public void buildTabs() {
        if (selectInfos != null && selectInfos.size() > 0) {
            tabBarLayout.removeAllViews();
            for (int i = 0; i < selectInfos.size(); i++) {
                CategorySelectInfo selectInfo = selectInfos.get(i);
                LinearLayout tabLayout = (LinearLayout) View.inflate(this,
                        R.layout.item_category_tab_radiobutton, null);
                TextView button = (TextView) tabLayout.findViewById(R.id.tvCategoryTab);
                ImageView sortIcon = (ImageView)tabLayout.findViewById(R.id.imgPriceSort);
                // Width 0 with weight 1 gives every tab an equal share of the bar.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                tabLayout.setLayoutParams(param);
                button.setText(selectInfo.getSort_name());
                // The tab's position becomes the text view's id.
                button.setId(i);
                // The price tab gets the lower-case tag "price" and its sort arrow is kept in
                // priceSortIcon; with several price tabs the last one built wins.
                if(selectInfo.getSort().equalsIgnoreCase("price")){
                    tabLayout.setTag("price");
                    priceSortIcon =sortIcon;
                    sortIcon.setVisibility(View.VISIBLE);
                }else {
                    tabLayout.setTag(selectInfo.getSort());
                    sortIcon.setVisibility(View.GONE);
                }
                tabLayout.setOnClickListener(new CategoryListSortClickListener(this));
                tabBarLayout.addView(tabLayout);
            }
        }
    }

    /**
     * Fills the header from recommendInfo and does nothing while it is null.
     */
    final void bindRecommend() {
        if (recommendInfo != null) {
            List<CategoryRecommendInfo.Banner> banners = recommendInfo.getBannerList();
            List<CategoryRecommendInfo.RecomInfo> recomInfos = recommendInfo.getRecomList();
            // Both banners need at least two entries; with fewer both are hidden, and entries past
            // the second are ignored.
            if (banners != null && banners.size() >= 2) {
                bannerLeftView.setVisibility(View.VISIBLE);
                bannerRightView.setVisibility(View.VISIBLE);
                bannerLeftView.setImageFromUrl(banners.get(0).getPic_url());
                bannerRightView.setImageFromUrl(banners.get(1).getPic_url());
                // The banner object is stored as the tag so onClickReal can read its action and
                // track code.
                bannerLeftView.setTag(banners.get(0));
                bannerRightView.setTag(banners.get(1));
            } else {
                bannerLeftView.setVisibility(View.GONE);
                bannerRightView.setVisibility(View.GONE);
            }
            if (recomInfos != null && recomInfos.size() > 0) {
                commonFilterLayout.setVisibility(View.VISIBLE);
                commonFilterLayout.removeAllViews();
                for (int i = 0; i < recomInfos.size(); i++) {
                    TextView textView = new TextView(this);
                    textView.setWidth(tagWidth);
                    textView.setHeight(tagHeight);
                    textView.setGravity(Gravity.CENTER);
                    textView.setBackgroundResource(R.drawable.bg_category_tag_common);
                    textView.setText(recomInfos.get(i).getTitle());
                    textView.setTextColor(getResources().getColorStateList(R.color.color_category_filter));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    textView.setTag(recomInfos.get(i));
                    // Tag ids start at 1, so the first tag has id 1.
                    textView.setId(i + 1);
                    textView.setOnClickListener(new CategoryListRecommendClickListener(this));
                    commonFilterLayout.addView(textView);
                }

            } else {
                commonFilterLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches the filter groups for the popup, cache first and then the network, e.g.
     * "&category_id=123&v=2" appended to the base URL.
     */
    private void loadFilterData() {

        String url = ApiUrls.ShopUrls.availableSelectItemsUrl + "&" + categoryType.toString() + "=" + categoryId + "&v=2";
        RequestBuild requestBuild = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setReadCache(ReadCacheEnum.READ_CACHEFIRST_AND_NET).setCacheTime(1).build();
        RequestSender2.send(requestBuild, new CategoryListFilterCallback(this));
    }

    /**
     * "cid=" is appended with no separator, so categoryRecomsUrl must already end in a query
     * separator; results are cached for 60.
     */
    private void loadCategoryFilter() {
        RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.ShopUrls.categoryRecomsUrl + "cid=" + categoryId
                , EnumContainer.EnumSecureModule.SHOP).setReadCache(ReadCacheEnum.READ_CACHEFIRST_AND_NET).setCacheTime(60).build();

        RequestSender2.send(requestBuild, new CategoryListRecommendCallback(this));
    }

    /**
     * Restarts paging; isClean true is passed to the goods callback for this first page.
     */
    final void reloadProducts() {
        page = 1;
        loadProducts(true);
    }

    /**
     * Builds the search URL from the current sort, filters and page, e.g. page 2 with no sort
     * gives "...&orderby=&param_list=<encoded JSON>&page=2&limit=12".
     */
    private void loadProducts(boolean isClean) {
        emptyView.setVisibility(View.GONE);
        String url = ApiUrls.ShopUrls.searchUrl + "&" + categoryType.toString() + "=" + categoryId + "&orderby="
                + orderBy + "&param_list=" + URLEncoder.encode(buildFilterJson()) + "&page=" + page + "&limit=12";
        // Only page 1 may be served from cache, and later pages always go to the network.
        RequestBuild requestBuild = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setReadCache(page == 1?ReadCacheEnum.READ_CACHEFIRST_AND_NET:ReadCacheEnum.NEVER_READ_CACHE).setCacheTime(60).build();
        RequestSender2.send(requestBuild, new CategoryListGoodsCallback(this, isClean));
    }

    private String buildFilterJson() {
        try {
            if (selectedFilters.size() > 0) {
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                List<PostGoodsFilterInfo> filters = new ArrayList<PostGoodsFilterInfo>(selectedFilters.values());
                return NBSGsonInstrumentation.toJson(gson,filters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string is sent as param_list when nothing is selected or serialization throws.
        return "";
    }

    /**
     * Rebuilds the chip row from selectedFilters; each chip carries its PostGoodsFilterInfo as a
     * tag so the remove listener knows which entry to drop.
     */
    final void refreshSelectedFilters() {
        selectItemContainer.removeAllViews();

        if (selectedFilters.size() > 0) {
            selectItemLayout.setVisibility(View.VISIBLE);
            List<PostGoodsFilterInfo> filters = new ArrayList<PostGoodsFilterInfo>(selectedFilters.values());
            for (int i = 0; i < filters.size(); i++) {
                PostGoodsFilterInfo filterInfo = filters.get(i);
                TextView button = new TextView(this);
                button.setText(filterInfo.getValue());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                button.setTextColor(0xff9ea1a3);
                button.setGravity(Gravity.CENTER_VERTICAL);
                button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_select_remove_n, 0);
                button.setCompoundDrawablePadding(DensityUtils.dip2px(this, DensityUtils.dip2px(this, 2)));
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(this, 24));
                linearLayoutParams.leftMargin = DensityUtils.dip2px(this, 8);
                button.setLayoutParams(linearLayoutParams);
                button.setTag(filterInfo);
                button.setPadding(DensityUtils.dip2px(this, 10), 0, DensityUtils.dip2px(this, 10), 0);
                selectItemContainer.addView(button);
                button.setOnClickListener(new CategoryListRemoveFilterClickListener(this));
            }
        } else {
            selectItemContainer.removeAllViews();
            selectItemLayout.setVisibility(View.GONE);
        }
        // Run in both branches because chip visibility decides the list padding and whether the
        // recommendation header shows.
        updateSelectLayoutPadding();
    }

    /**
     * Merges the group's param_name and param_mark with the picked value's value_id and value into
     * the entry that is posted to the search.
     */
    private PostGoodsFilterInfo buildFilterInfo(FilterItemInfo filter, CategorySelectInfo selectInfo) {
        PostGoodsFilterInfo filterInfo = new PostGoodsFilterInfo();
        filterInfo.setParam_name(filter.getParam_name());
        filterInfo.setValue_id(selectInfo.getValue_id());
        filterInfo.setValue(selectInfo.getValue());
        filterInfo.setParam_mark(filter.getParam_mark());
        return filterInfo;
    }

    /**
     * The recommendation header shows only when the chip row is gone and the lookup type is
     * category_id; the padding follows the same choice.
     */
    final void updateSelectLayoutPadding() {
        if (selectItemLayout.getVisibility() == View.GONE) {
            recommendLayout.setVisibility(categoryType == EnumContainer.EnumCategoryType.category_id ? View.VISIBLE : View.GONE);
            productGrid.setPadding(0, defaultListPaddingTop, 0, 0);
        } else {
            recommendLayout.setVisibility(View.GONE);
            productGrid.setPadding(0, selectedListPaddingTop, 0, 0);
        }
    }

    /**
     * Does nothing when items is null or empty, so the filter button has no effect until filter
     * groups have arrived.
     */
    private void showFilterPopup(List<FilterItemInfo> items) {
        // Works as a toggle: a second press rebinds the lists and then slides the popup away.
        boolean isShown = filterPopupLayout.getVisibility() == View.VISIBLE;
        if (items != null && items.size() > 0) {
            categoryFilterAdapter.setItems(items);
            categoryFilterAdapter.notifyDataSetChanged();
            categoryFilterAdapter.setSelectedPosition(selectedTabIndex);
            // selectedTabIndex must be a valid index into items, because the right list is filled
            // from that group.
            bindSubFilter(items.get(selectedTabIndex).getSubItemList(), items.get(selectedTabIndex).getParam_mark());

            if (!isShown) {
                filterButton.setSelected(true);
                showBackground();
                // Slides the popup down from one full height above its own position.
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
                animation.setDuration(200);
                filterPopupLayout.startAnimation(animation);
                filterPopupLayout.setVisibility(View.VISIBLE);
            } else {
                hideFilterPopup();
            }

        }

    }

    /**
     * Highlights the value already chosen for this group, or "-1" when the group has no selection;
     * an empty value list leaves the previous values in the adapter.
     */
    private void bindSubFilter(List<CategorySelectInfo> subItems, String param_mark) {
        if (subItems != null && subItems.size() > 0) {
            subCategoryFilterAdapter.setItems(subItems);
            if(selectedFilters.containsKey(param_mark)){
                subCategoryFilterAdapter.setSelectedValueId(selectedFilters.get(param_mark).getValue_id());
            }else {
                subCategoryFilterAdapter.setSelectedValueId("-1");
            }
            subCategoryFilterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Slides the popup up out of view; visibility is not changed here, so the popup still counts
     * as shown while the animation runs.
     */
    final void hideFilterPopup() {
        boolean isShown = filterPopupLayout.getVisibility() == View.VISIBLE;
        if (isShown) {
            filterButton.setSelected(false);
            hideBackground();
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f);
            animation.setDuration(200);
            animation.setAnimationListener(new PopupHideAnimationListener(this));
            filterPopupLayout.startAnimation(animation);
        }
    }

    private void showBackground() {
        ViewUtils.showBackground(this, popupBackgroundView);
    }

    private void hideBackground() {
        ViewUtils.hideBackground(this, popupBackgroundView);
    }

    /**
     * Every branch runs inside a try, so an exception in any handler is only logged.
     */
    @Override
    protected void onClickReal(View v) {
        try {
            if(v.equals(leftButton)) {
                finish();
            }else if(v.equals(bannerLeftView)) {
                // The banner was stored as the tag in bindRecommend.
                CategoryRecommendInfo.Banner banner = (CategoryRecommendInfo.Banner)bannerLeftView.getTag();

                ActivityRouter.openUrlWithTransition(CategoryListActivity.this,banner.getRelaction(),true);
                HashMap<String,String> eventMap = new HashMap<String,String>();
                eventMap.put("index", "左");
                eventMap.put("categoryName", categoryTitle);
                eventMap.put("categoryNameAndIndex", categoryTitle + "_左");
                if(!StringUtils.isEmpty(banner.getTrack_code())){
                    eventMap.put("track_code", banner.getTrack_code());
                }
                AnalyticsUtils.trackEventWithParams(CategoryListActivity.this, "opt_category_list_recommend_banner", eventMap);
            }else if(v.equals(bannerRightView)) {
                CategoryRecommendInfo.Banner banner = (CategoryRecommendInfo.Banner)bannerRightView.getTag();
                ActivityRouter.openUrlWithTransition(CategoryListActivity.this,banner.getRelaction(),true);
                HashMap<String,String> eventMap = new HashMap<String,String>();
                eventMap.put("index","右");
                eventMap.put("categoryName",categoryTitle);
                eventMap.put("categoryNameAndIndex", categoryTitle + "_右");
                if(!StringUtils.isEmpty(banner.getTrack_code())){
                    eventMap.put("track_code", banner.getTrack_code());
                }
                AnalyticsUtils.trackEventWithParams(this, "opt_category_list_recommend_banner", eventMap);
            }else if(v.equals(popupBackgroundView)) {
                hideFilterPopup();
    
            } else if(v.equals(cleanSelectButton)) {
                // Clears every filter, returns the popup to its first group and reloads page 1;
                // the chip row is hidden directly rather than through refreshSelectedFilters.
                selectedTabIndex = 0;
                selectedFilters.clear();
                selectItemLayout.setVisibility(View.GONE);
                updateSelectLayoutPadding();
                reloadProducts();
    
            }else if(v.equals(filterButton)) {
                showFilterPopup(filterItems);
                HashMap<String,String> eventMap = new HashMap<String,String>();
                eventMap.put("categoryName", categoryTitle);
                AnalyticsUtils.trackEventWithParams(this, "opt_category_list_click_filtrate", eventMap);

            }else if(v.equals(rightButton)) {
                // Switches layout by taking the items out, clearing the adapter, changing column
                // count and view type, putting the same items back and restoring the first visible
                // position.
                savedFirstVisiblePosition = productGrid.getFirstVisiblePosition();
                savedProducts.clear();
                savedProducts.addAll(productAdapter.getItems());
                productAdapter.clearItem();
                productAdapter.notifyDataSetChanged();
                // Mode 0 goes back to two grey-backed columns; the button icon always shows the
                // layout the next press switches to.
                if (layoutMode == 0) {
                    productGrid.setColumnCount(2);
                    productGrid.setBackgroundResource(R.color.main_bg);
                    productAdapter.setViewType(0);
                    productAdapter.addItemAll(savedProducts);
                    productGrid.setSelection(savedFirstVisiblePosition);
                    productAdapter.notifyDataSetChanged();
                    layoutMode = 1;
                    rightButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_tab_switch_list, 0, 0, 0);
                } else {
                    productGrid.setColumnCount(1);
                    productGrid.setBackgroundResource(R.color.white);
                    productAdapter.setViewType(1);
                    productAdapter.addItemAll(savedProducts);
                    productGrid.setSelection(savedFirstVisiblePosition);
                    productAdapter.notifyDataSetChanged();
                    layoutMode = 0;
                    rightButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_tab_switch_grid, 0, 0, 0);
                }
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The page is advanced before the request and appended with isClean false.
     */
    @Override
    public void onLoadMore() {
        page++;
        loadProducts(false);
    }

    /**
     * Retry after an error: re-sends the filter, recommendation and first product requests.
     */
    @Override
    protected void onClickedResetButton(View v) {
        page = 1;
        hideErrorLayout();
        loadFilterData();
        loadCategoryFilter();
        reloadProducts();
    }

    /**
     * Moves the header up by the list's top padding, the full height of the visible bars, so it
     * leaves the screen.
     */
    private void slideHeaderIn() {
        animateTranslation(headTopLayout, selectItemLayout.getVisibility() == View.GONE ?
                -defaultListPaddingTop : -selectedListPaddingTop, 1);
    }

    /**
     * Returns the header to its resting position.
     */
    private void slideHeaderOut() {
        animateTranslation(headTopLayout, 0, 2);
    }

    /**
     * Animates translationY over 400ms with a strong deceleration; a running animation in the
     * other direction is replaced by a new one.
     */
    private void animateTranslation(View view, int value, int state) {
        // Skip restarting while the same animation is still running
        if (translationAnimator == null || !translationAnimator.isRunning() || animationState != state) {
            animationState = state;
            translationAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "translationY", value);
            translationAnimator.setDuration(400);
            translationAnimator.setInterpolator(new DecelerateInterpolator(3.f));
            translationAnimator.start();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {

    }

    /**
     * The trace enter and exit calls bracket the body, and the catch ensures the exit call is
     * reached even when a branch throws.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        try {
            // The left list picks which group's values the right list shows, without changing any
            // filter.
            if (parent.getId() == categoryListView.getId()) {
                categoryFilterAdapter.setSelectedPosition(position);
                categoryFilterAdapter.notifyDataSetChanged();
                selectedTabIndex = position;
                FilterItemInfo categoryFilterInfo = categoryFilterAdapter.getItem(position);
                bindSubFilter(categoryFilterInfo.getSubItemList(), categoryFilterInfo.getParam_mark());
            } else if (parent.getId() == subCategoryListView.getId()) {
                CategorySelectInfo selectInfo = subCategoryFilterAdapter.getItem(position);
                FilterItemInfo filterInfo = filterItems.get(selectedTabIndex);
    
                // Replaces any earlier value for the same group, then closes the popup, redraws
                // the chips and reloads page 1.
                selectedFilters.put(filterInfo.getParam_mark(), buildFilterInfo(filterInfo, selectInfo));
                hideFilterPopup();
                refreshSelectedFilters();
                reloadProducts();
    
                HashMap<String,String> filterChangeHashMap = new HashMap<String,String>();
                filterChangeHashMap.put("categoryName", categoryTitle);
                AnalyticsUtils.trackEventWithParams(this, "opt_category_list_change_filtrate", filterChangeHashMap);
            } else if (parent.getId() == productGrid.getId()) {
                // The item is read through the parent's own adapter at the reported position;
                // prices and volume become strings by concatenation with "".
                ProductInfo productInfo = (ProductInfo) parent.getAdapter().getItem(position);
                ProductDetailActivity.launchWithDetails(this,
                        productInfo.getId(), categoryId, "" , productInfo.getPicUrl(), productInfo.getOrgPrice()+
                                "", productInfo.getPrice()+"", productInfo.getTitle(), productInfo.getVolume()+
                                "", firstLevelCategoryId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Decides whether the header slides away or back from the direction of scrolling.
     */
    @Override
    public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (totalItemCount == 0) {
            return;
        }

        // Same first item as last time: compares the pixel offset of the first child, and a
        // decrease larger than dividerThreshold means scrolling down (header hides) while any
        // other change larger than the threshold shows it.
        if (isLastPosition(firstVisibleItem)) {
            int scrollTop = getScrollTop();
            boolean overDividerThreshold = Math.abs(lastScrollTop - scrollTop) > dividerThreshold;
            if (overDividerThreshold) {
                if (lastScrollTop > scrollTop) {
                    slideHeaderIn();
                } else {
                    slideHeaderOut();
                }
            }
            lastScrollTop = scrollTop;
        } else {
            // The first visible item changed: a larger index, e.g. 3 to 4, hides the header, while
            // a smaller one, e.g. 4 to 3, shows it.
            if (firstVisibleItem > lastFirstVisibleItem) {
                slideHeaderIn();
            } else {
                slideHeaderOut();
            }
            lastScrollTop = getScrollTop();
            lastFirstVisibleItem = firstVisibleItem;
        }
    }

    /**
     * Compares against the previous first visible position, not against the end of the list.
     */
    private boolean isLastPosition(int position) {
        return position == lastFirstVisibleItem;
    }

    /**
     * Top of the listView field's first child, or 0 when that field or its first child is null.
     */
    private int getScrollTop() {
        int top = 0;
        if (listView != null && listView.getChildAt(0) != null) {
            top = listView.getChildAt(0).getTop();
        }
        return top;
    }

    // Entries are comma separated, each "param_name|value_id|value|param_mark"
    void parseParamList(String paramList) {
        try {
            if (!StringUtils.isEmpty(paramList)) {
                String[] array = paramList.split(",");
                if (array != null && array.length > 0) {
                    String[] itemArray;
                    // The existing selection is cleared only when the input is non-empty, so a
                    // null or empty list leaves it as it is.
                    selectedFilters.clear();
                    for (int i = 0; i < array.length; i++) {
                        PostGoodsFilterInfo filter = new PostGoodsFilterInfo();
                        itemArray = array[i].split("\\|");
                        if (itemArray.length == 4) {
                            filter.setParam_name(itemArray[0]);
                            filter.setValue_id(itemArray[1]);
                            filter.setValue(itemArray[2]);
                            filter.setParam_mark(itemArray[3]);
                            // A later entry with the same param_mark overwrites the earlier value
                            // but keeps its position in the map.
                            selectedFilters.put(itemArray[3], filter);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
