/*
 * Builds the introduction section of a shop product detail screen for one product id: image
 * gallery, prices, coupon tags, promises, reviews, a gift header and a web detail child fragment
 * below. All setup happens in onCreate, which inflates the layout once, wires the views and starts
 * several shop requests whose callback objects are given this fragment. The package-private show,
 * refresh and load methods then fill views from shared fields such as couponList, bannerUrls,
 * baseInfo and priceInfo. The host must be ProductDetailActivity, because several methods cast
 * context to it. EventBus registration in onCreate is paired with unregistration in onDestroy, and
 * scroll changes fade in a header title and switch the status bar color.
 */
package com.belranix.shengsheng.cod.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.CacheHelper;
import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StatusBarUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;
import cn.evterix.lib.utils.ViewUtils;

import com.loopj.android.http.RequestHandle;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nineoldandroids.view.ViewHelper;
import com.evmeza.multinestlistview.MultiNestParentScrollView;
import com.viewpagerindicator.AutoCirclePageIndicator;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.activedatabase.ScanRecordHelper;
import com.belranix.shengsheng.activedatabase.model.CodScanRecordInfo;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.cache.ProductDao;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.cod.CodReviewActivity;
import com.belranix.shengsheng.cod.CouponListDialog;
import com.belranix.shengsheng.cod.ProductDetailActivity;
import com.belranix.shengsheng.cod.ProductDetailWebFragment;
import com.belranix.shengsheng.cod.ProductExperienceActivity;
import com.belranix.shengsheng.cod.adapter.CouponListAdapter;
import com.belranix.shengsheng.cod.adapter.ExpertEvaluationAdapter;
import com.belranix.shengsheng.cod.adapter.ProductRecommendAdapter;
import com.belranix.shengsheng.cod.model.CodProductModel;
import com.belranix.shengsheng.cod.model.CodPromitionInfo;
import com.belranix.shengsheng.cod.model.CodReviewInfo;
import com.belranix.shengsheng.cod.model.FloatAdInfo;
import com.belranix.shengsheng.cod.model.ProductAttrs;
import com.belranix.shengsheng.cod.model.ProductBaseInfo;
import com.belranix.shengsheng.cod.model.ProductCouponInfo;
import com.belranix.shengsheng.cod.model.ProductPriceAndAttrInfo;
import com.belranix.shengsheng.cod.model.PromisesInfo;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventEnabledState;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.live.model.event.EventShare;
import com.belranix.shengsheng.pub.adapter.ImageRepeatPagerAdapter;
import com.belranix.shengsheng.pub.model.BannerInfo;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.StatCubeReporter;
import com.belranix.shengsheng.widget.CountdownViewGift;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商详页面介绍
 */
public final class ProductIntroduceFragment extends XjbBaseFragment implements View.OnClickListener, PopupWindow.OnDismissListener, MultiNestParentScrollView.OnScrollChangeListener, CouponListAdapter.ReceiveListener {
    /**
     * Inflated once in onCreate and returned unchanged by every onCreateView call, so this
     * fragment instance reuses the same view tree.
     */
    private View rootView;
    /**
     * Read from the arguments bundle and null when no arguments were set; it is passed as it
     * stands into every request and into the stat map.
     */
    private String productId;
    private RecyclerView recommendRecycler, expertEvaluationRecycler;
    private RelativeLayout reviewLayout;
    FrameLayout bottomFrame;
    private RelativeLayout mainLayout, countDownLayout;
    ImageView saleoutImage;
    ProductRecommendAdapter recommendAdapter;
    ExpertEvaluationAdapter expertEvaluationAdapter;
    LayoutInflater layoutInflater = null;

    private LinearLayout promiseLayout, reviewContentLayout;
    LinearLayout promotionLayout;
    View saleoutLayout;

    private TextView reviewCountText, reviewScoreText, moreReviewText, headTitleText, moreExpertEvaluationText;

    private RatingBar reviewRatingBar;
    /**
     * Read by showProductInfo, which applies each one only when it is non-empty, so empty values
     * leave the layout's default text in place.
     */
    private String marketPrice, price, volumeCount;
    private DisplayMetrics displayMetrics;
    RelativeLayout expertEvaluationLayout, recommendLayout;
    ViewPager detailPager;
    private ImageRepeatPagerAdapter bannerAdapter;
    private RelativeLayout giftLayout;
    private CountdownViewGift giftCountdown;
    private TextView priceText, oldPriceText;
    TextView volumeText;
    TextView titleText;
    private AutoCirclePageIndicator pageIndicator;
    TextView expertCountText, buyReasonText;

    /**
     * Set to the screen width in initViews, which makes the gallery square.
     */
    private int viewPagerHeight;
    private View viewPagerLayout, backgroundView;
    private View couponClickView;
    private LinearLayout couponContainer;
    LinearLayout promotionContainer;
    /**
     * Holds only the handle of the loadProductAttrs request, which is the one request onDestroy
     * cancels.
     */
    private RequestHandle requestHandle;
    private FragmentManager fragmentManager;

    //产品相关
    String productTitle;
    String productName;
    private String category;
    String subCategory;

    ProductBaseInfo baseInfo;
    ProductPriceAndAttrInfo priceInfo;
    private AppSettings appConfig = AppSettings.getInstance();
    /**
     * Denominator of both fades in onScrollChange; it is not assigned in this class's own methods.
     */
    int maxScrollOffset;
    CouponListDialog couponDialog;
    /**
     * Drawn by refreshCoupons, which shows at most the first three, and handed in full to the
     * coupon dialog on click.
     */
    List<ProductCouponInfo> couponList;
    String shortDesc;
    ArrayList<String> bannerUrls;
    MultiNestParentScrollView parentScrollView;
    Context context;
    private ProductDao dataHelper;

    /**
     * Receives the what=1 messages that showCountdown sends with the seconds left in arg1;
     * onDestroy removes pending ones and then drops the reference.
     */
    CacheHelper countdownHandler = new CacheHelper(new CountdownHandlerCallback(this));
    float titleStartOffset;
    String cacheKey;

    /**
     * Coupon receive callback: reloads the coupon list from the server through loadProductDetail,
     * the same path the EventEnabledState event uses.
     */
    @Override
    public void onReceive() {
        loadProductDetail();
    }

    private enum ClickTypeEnum {
        comfirmClick,
        shopcarClick,
        gotoBuyClick
    }

    /**
     * Setup runs here rather than in onCreateView. readArguments must come first because productId
     * feeds the stat map and every request, and initViews must come before any show or load call
     * because those dereference the views it looks up. The requests complete asynchronously, and
     * the web detail fragment is committed with commitAllowingStateLoss so the commit does not
     * throw if state was already saved.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        context = getActivity();
        readArguments();
        fragmentManager = getActivity().getSupportFragmentManager();
        layoutInflater = getActivity().getLayoutInflater();
        dataHelper = new ProductDao(context);
        // Paired with ActivityRouter.removeMainActivity in onDestroy.
        ActivityRouter.pushMainActivity(getActivity());
        //统计商城流量
        HashMap<String, String> codProductMap = new HashMap();
        codProductMap.put("product_id", productId);
        codProductMap.put("type", "shopProduct");
        codProductMap.put("timestamp", TimeUtils.getCurrentTime() + "");
        codProductMap.put("category", category);
        codProductMap.put("s_category", subCategory);
        // Reports one view of type shopProduct with the current time; category and s_category are
        // sent as the fields stand at this moment.
        StatCubeReporter.postMapStat(codProductMap);
        // Inflated with a null parent, so the root's layout_ attributes get no container to
        // resolve against; onCreateView later hands back this same view.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_product_introduce, null);
        initViews(rootView);
        initRecyclerViews();
        // Runs before any response has arrived, so it can only fill fields that are already
        // non-empty.
        showProductInfo();
        loadProductInfo();
        loadPromotions();
        loadProductDetail();
        ProductDetailWebFragment fragment = ProductDetailWebFragment.newInstance(true);
        getChildFragmentManager().beginTransaction().replace(R.id.fraBottom, fragment).commitAllowingStateLoss();
        checkFloatAd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }

    /**
     * Registers both horizontal lists with the host as ignore views on every resume, before super.
     * The cast in registerIgnoreView throws ClassCastException if the host is not
     * ProductDetailActivity.
     */
    @Override
    public void onResume() {
        registerIgnoreView(recommendRecycler);
        registerIgnoreView(expertEvaluationRecycler);
        super.onResume();
    }

    private void registerIgnoreView(View view) {
        ((ProductDetailActivity) context).addIgnoreView(view);
    }

    /**
     * The key stored here must match the key readArguments reads; if they differ, productId ends
     * up null.
     */
    public static ProductIntroduceFragment newInstance(String productId) {
        Bundle args = new Bundle();
        args.putString("cod_product_detail_pid_intent", productId);
        ProductIntroduceFragment fragment = new ProductIntroduceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            productId = bundle.getString("cod_product_detail_pid_intent");
        }
    }

    /**
     * 显示商品信息
     */
    private void showProductInfo() {
        if (!StringUtils.isEmpty(productTitle)) titleText.setText(productTitle);
        if (!StringUtils.isEmpty(price)) priceText.setText("¥" + price);
        if (!StringUtils.isEmpty(marketPrice)) oldPriceText.setText("市场价:¥" + marketPrice);
        if (!StringUtils.isEmpty(volumeCount)) volumeText.setText(volumeCount + "人已购买");
    }

    /**
     * Looks up and wires every view that the other methods use. The head title starts fully
     * transparent and is faded in by onScrollChange.
     */
    private void initViews(View view) {
        displayMetrics = getResources().getDisplayMetrics();
        mainLayout = (RelativeLayout) view.findViewById(R.id.layoutMain);
        //礼包优惠头部广告
        giftLayout = (RelativeLayout) view.findViewById(R.id.relgift);
        giftCountdown = (CountdownViewGift) view.findViewById(R.id.countdownView);
        countDownLayout = (RelativeLayout) view.findViewById(R.id.relCountDown);
        recommendLayout = (RelativeLayout) view.findViewById(R.id.relRecommend);
        //头部滑动显示的标题（随滑动透明度显示）
        headTitleText = (TextView) view.findViewById(R.id.tvHeadTitle);
        ViewHelper.setAlpha(headTitleText, 0);

        parentScrollView = (MultiNestParentScrollView) view.findViewById(R.id.cod_product_scroll);
        //承诺
        promiseLayout = (LinearLayout) view.findViewById(R.id.linPromise);
        //专家评价
        expertEvaluationLayout = (RelativeLayout) view.findViewById(R.id.relExpertEvaluation);
        moreExpertEvaluationText = (TextView) view.findViewById(R.id.tvMoreExpertEvaluation);
        moreExpertEvaluationText.setOnClickListener(this);
        //点评
        reviewContentLayout = (LinearLayout) view.findViewById(R.id.linReviewContent);
        expertEvaluationRecycler = (RecyclerView) view.findViewById(R.id.recyclerExpertEvaluation);
        recommendRecycler = (RecyclerView) view.findViewById(R.id.recyclerViewRecommend);
        buyReasonText = (TextView) view.findViewById(R.id.tvBuyReason);
        //点评数目
        reviewCountText = (TextView) view.findViewById(R.id.tvReviewCount);
        //综合评分
        reviewScoreText = (TextView) view.findViewById(R.id.tvScroe);
        //星级评分
        reviewRatingBar = (RatingBar) view.findViewById(R.id.ratingbarReview);
        //查看更多评论
        moreReviewText = (TextView) view.findViewById(R.id.tvMoreReview);
        reviewLayout = (RelativeLayout) view.findViewById(R.id.relReview);
        reviewLayout.setOnClickListener(this);
        bottomFrame = (FrameLayout) view.findViewById(R.id.fraBottom);

        couponClickView = view.findViewById(R.id.product_detail_coupon_lilayout);
        couponClickView.setOnClickListener(this);
        couponContainer = (LinearLayout) view.findViewById(R.id.coupon_lilayout);

        //弹窗背景
        backgroundView = view.findViewById(R.id.backgroud_view);
        backgroundView.setOnClickListener(this);
        //售尽
        saleoutLayout = view.findViewById(R.id.top_sallout_rel);
        saleoutImage = (ImageView) view.findViewById(R.id.img_sallout);
        //促销信息
        promotionContainer = (LinearLayout) view.findViewById(R.id.cod_product_promosion_lin);

        //商品介绍
        oldPriceText = (TextView) view.findViewById(R.id.cod_product_price_old_tv);
        // Strikes through the market price so it reads as the old price beside priceText.
        oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        volumeText = (TextView) view.findViewById(R.id.cod_volume_tv);
        priceText = (TextView) view.findViewById(R.id.cod_product_price_tv);
        titleText = (TextView) view.findViewById(R.id.cod_product_title);
        promotionLayout = (LinearLayout) view.findViewById(R.id.linPromotion);
        detailPager = (ViewPager) view.findViewById(R.id.codDetailPager);
        viewPagerLayout = view.findViewById(R.id.cod_product_vp_rel);

        //商品图片高宽
        viewPagerHeight = appConfig.getScreenWidth();
        RelativeLayout.LayoutParams rel = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, viewPagerHeight);
        viewPagerLayout.setLayoutParams(rel);
        bannerAdapter = new ImageRepeatPagerAdapter(context);
        pageIndicator = (AutoCirclePageIndicator) view.findViewById(R.id.codProductIndicator);
        pageIndicator.setOnPageChangeListener(new ProductPageChangeListener(this));
        // Gives the gallery container focus at build time, so focus starts at the top of the
        // scroll view instead of on a lower focusable child.
        viewPagerLayout.setFocusable(true);
        viewPagerLayout.setFocusableInTouchMode(true);
        viewPagerLayout.requestFocus();
        parentScrollView.setOnScrollChangeListener(this);

        // The layout listener is given this fragment and runs on global layout passes of the
        // scroll view's tree.
        ViewTreeObserver vto = parentScrollView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ImageHeightLayoutListener(this));
    }

    /**
     * 优惠券查询
     */
    private void loadProductDetail() {
        String userId = AccountPrefs.getInstance().getTicketId();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", userId);
        params.put("goods_id", productId);
        String url = ApiUrls.ShopUrls.goodsCouponListUrl;
        RequestBuild request = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP).readCache(ReadCacheEnum.NEVER_READ_CACHE).method(HttpMethodEnum.GET).params(params).build();
        RequestSender2.sendWithTicket(request, new SpecListCallback(this));
    }

    /**
     * 刷新优惠券
     */
    final void refreshCoupons() {
        couponContainer.removeAllViews();
        if (couponList != null && !couponList.isEmpty()) {
            couponClickView.setVisibility(View.VISIBLE);
            int couponSize = couponList.size();
            if (couponList.size() > 3) {
                couponSize = 3;
            }
            for (int i = 0; i < couponSize; i++) {
                ProductCouponInfo couponInfo = couponList.get(i);
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_coupon_text, null);
                textView.setText(couponInfo.getTag());
                if (couponInfo.getStatus() == 1) {
                    textView.setEnabled(false);
                }
                // Each tag is 17 dp tall with 8 dp of space on its right, and its width stays
                // WRAP_CONTENT.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.height = DensityUtils.dp2px(context, 17);
                params.setMargins(0, 0, DensityUtils.dp2px(context, 8), 0);
                couponContainer.addView(textView, params);
            }
        } else {
            couponClickView.setVisibility(View.GONE);
        }
    }

    /**
     * These helpers forward to the host activity, so the host must be ProductDetailActivity.
     */
    final void showLoading() {
        ((ProductDetailActivity) context).showLoadingBar();
    }

    final void hideLoading() {
        ((ProductDetailActivity) context).hideLoadingBar();
    }

    /**
     * The context argument goes on to the dialog, while the cast uses the fragment's own context
     * field.
     */
    final void showNegativeDialog(Context context, String s, boolean finishActivity) {
        ((ProductDetailActivity) this.context).showCustomNegativeDialog(context, s, finishActivity);
    }

    /**
     * 加载商品基本信息
     */
    private void loadProductInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        String url = ApiUrls.ShopUrls.infoByGoodsIdUrl;
        params.put("goods_id", productId);
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        RequestBuild request = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP).readCache(ReadCacheEnum.NEVER_READ_CACHE).params(params).build();
        RequestSender2.send(request, new ProductBaseInfoCallback(this));
    }

    /**
     * 加载商品详情
     */
    final void loadProductAttrs() {
        String url = ApiUrls.ShopUrls.detailIntroHtmlUrl + "&goods_id=" + productId + "&webp=1";
        requestHandle = RequestSender2.send(new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP).readCache(ReadCacheEnum.READ_CACHE_AND_NET).cacheTime(30).build(), new EventCallback(this));
    }

    /**
     * 加载专家评价
     */
    final void loadExpertEvaluations() {
        String url = ApiUrls.ForumUrls.postByGoodsIdUrl + "&goods_id=" + productId + "&gender_type=" + AccountPrefs.getInstance().getSexType();
        RequestBuild request = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM).readCache(ReadCacheEnum.READ_CACHE_AND_NET).cacheTime(600).build();
        RequestSender2.send(request, new RelatedGoodsCallback(this));
    }


    /**
     * Requests reviewSummaryUrl for this product and reads the cache first.
     */
    final void loadProductRecommend() {
        String url = ApiUrls.ShopUrls.reviewSummaryUrl + "&goods_id=" + productId;
        RequestSender2.send(new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP).readCache(ReadCacheEnum.READ_CACHE_FIRST).build(), new ProductModelCallback(this));
    }

    /**
     * 买了又买
     */
    final void loadRelatedProducts() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("category_id", subCategory);
        params.put("goods_id", productId);
        RequestBuild request = new RequestBuild.Builder(ApiUrls.ShopUrls.recommendGoodsUrl, EnumContainer.EnumSecureModule.SHOP).readCache(ReadCacheEnum.READ_CACHEFIRST_AND_NET).params(params).cacheTime(60).build();
        RequestSender2.send(request, new RecommendListCallback(this));
    }

    /**
     * Requests priceAndAttrListUrl and never reads the cache, so price and attribute data always
     * come from the network.
     */
    final void loadReviews() {
        String url = ApiUrls.ShopUrls.priceAndAttrListUrl + "&goods_id=" + productId;
        RequestBuild request = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP).readCache(ReadCacheEnum.NEVER_READ_CACHE).build();
        RequestSender2.send(request, new PriceInfoCallback(this));
    }

    /**
     * Requests galleryListUrl, cache first with cacheTime 600; onCreate and the reset button both
     * call it.
     */
    private void loadPromotions() {
        String url = ApiUrls.ShopUrls.galleryListUrl + "&goods_id=" + productId;
        RequestBuild request = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP).readCache(ReadCacheEnum.READ_CACHE_FIRST).cacheTime(600).build();
        RequestSender2.send(request, new ProductImageCallback(this));
    }

    /**
     * POSTs goods_id to goodsPromotionListV2Url with the builder's default cache setting.
     */
    final void loadCouponList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_id", productId);
        String url = ApiUrls.ShopUrls.goodsPromotionListV2Url;
        RequestBuild request = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP).method(HttpMethodEnum.POST).params(params).build();
        RequestSender2.send(request, new PromotionCallback(this));
    }

    /**
     * 显示承诺
     */
    void showPromises(List<PromisesInfo> promises) {
        if (promises != null && promises.size() > 0) {
            promiseLayout.setVisibility(View.VISIBLE);
            promiseLayout.removeAllViews();
        } else {
            promiseLayout.setVisibility(View.GONE);
            return;
        }

        for (int i = 0; i < promises.size(); i++) {
            PromisesInfo p = promises.get(i);
            View view = View.inflate(context, R.layout.item_promise, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            TextView tvPromise = (TextView) view.findViewById(R.id.tvTitle);
            tvPromise.setText(p.getTitle());
            view.setLayoutParams(params);
            promiseLayout.addView(view);
        }
    }

    /**
     * 显示评论
     */
    void showReviews(CodProductModel data) {
        if (data == null) return;

        ArrayList<CodReviewInfo> reviewList = data.getCodReviewList();
        if (reviewList == null || reviewList.size() <= 0) return;
        reviewRatingBar.setRating(ActivityRouter.toStarRating(Float.parseFloat(data.getReviewScore())));
        reviewCountText.setText("(" + data.getTotalReview() + "人)");
        reviewScoreText.setText("综合评分: " + data.getReviewScore());
        // Cleared before adding, so a repeat call replaces the old views instead of appending to
        // them.
        reviewContentLayout.removeAllViews();
        if (reviewList == null || reviewList.size() <= 0) {
            moreReviewText.setText("还没有人评价过此商品哦~");
            moreReviewText.setEnabled(false);
        } else {
            moreReviewText.setEnabled(true);
            moreReviewText.setText("查看更多评论");
            int maxReviewSize = reviewList.size();
            for (int i = 0; i < maxReviewSize; i++) {
                CodReviewInfo review = reviewList.get(i);
                View view = View.inflate(context, R.layout.item_cod_review, null);
                RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingbarReview);
                TextView textTime = (TextView) view.findViewById(R.id.textReviewTime);
                TextView textName = (TextView) view.findViewById(R.id.textReviewUserName);
                TextView textSpec = (TextView) view.findViewById(R.id.textGoodsAttrName);
                TextView textContent = (TextView) view.findViewById(R.id.textReviewContent);
                ratingBar.setRating(Integer.parseInt(review.getStar_rang()));
                textTime.setText(review.getCreate_time());
                textName.setText(review.getMember_name());
                textSpec.setText(review.getGoods_attr());
                textContent.setText(review.getContent());
                reviewContentLayout.addView(view);
            }
        }
    }

    /**
     * 初始化买了又买和专家评价的recyclerview
     */
    private void initRecyclerViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendRecycler.setLayoutManager(layoutManager);
        recommendAdapter = new ProductRecommendAdapter(context);
        recommendRecycler.setAdapter(recommendAdapter);
        recommendRecycler.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        expertEvaluationRecycler.setLayoutManager(linearLayoutManager);
        expertEvaluationAdapter = new ExpertEvaluationAdapter(context);
        expertEvaluationRecycler.setAdapter(expertEvaluationAdapter);
        expertEvaluationRecycler.setHasFixedSize(true);
    }


    /**
     * 显示banner
     */
    final void showBanners() {
        if (bannerUrls == null || bannerUrls.isEmpty()) {
            pageIndicator.setVisibility(View.GONE);
            return;
        }
        ArrayList<BannerInfo> infoList = new ArrayList<>();
        for (int i = 0; i < bannerUrls.size(); i++) {
            String banner = bannerUrls.get(i);
            BannerInfo info = new BannerInfo(banner);
            infoList.add(info);
        }
        bannerAdapter.clear();
        bannerAdapter.setBanners(infoList);
        detailPager.setAdapter(bannerAdapter);
        pageIndicator.setViewPager(detailPager);
        pageIndicator.setIndicatorCount(infoList.size());
        pageIndicator.setVisibility(bannerUrls.size() > 1 ? View.VISIBLE : View.GONE);
        // Starts far from item 0, at count × 10000. For example, three images start at item 30000,
        // a multiple of the count, which leaves many items to swipe back through.
        detailPager.setCurrentItem(infoList.size() * 10000);
        bannerAdapter.notifyDataSetChanged();
    }

    /**
     * Seconds left are the expire time minus the server time, the unit the 24*60*60 bound uses.
     * Below zero the ended text is shown, and above 86400 the formatted expire time is shown. From
     * 0 to 86400 inclusive, a what=1 message goes to countdownHandler, so 3600 seconds left sends
     * arg1 3600. A non-numeric expire time throws inside the try, is printed, and leaves the label
     * unchanged.
     */
    void showCountdown(TextView label, CodPromitionInfo info) {
        try {
            long leftTime = Long.parseLong(info.getExpire_time()) - TimeUtils.getServerTime();
            if (leftTime < 0) {
                label.setText("活动已结束");
            } else if (leftTime > 24 * 60 * 60) {
                label.setText("将在" + TimeUtils.formatTime(Long.parseLong(info.getExpire_time())) + "后结束");
            } else {
                Message msg = new Message();
                // This branch only sees values from 0 to 86400, so the int cast cannot overflow.
                msg.arg1 = (int) leftTime;
                msg.what = 1;
                countdownHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pads single digits with a leading zero: 7 gives "07" and 12 gives "12".
     */
    String twoDigits(int num) {
        return num < 10 ? "0" + num : String.valueOf(num);
    }

    /**
     * 刷新价格区域
     */
    final void refreshPriceInfo() {
        if (priceInfo == null) return;
        oldPriceText.setVisibility(View.VISIBLE);
        oldPriceText.setText("市场价:¥" + StringUtils.formatPrice(priceInfo.getOrg_price()));
        priceText.setText(getString(R.string.adapter_price, StringUtils.formatPrice(priceInfo.getPrice())));
        volumeText.setText(baseInfo.getVolumeCount() + "人已购买");
        ArrayList<ProductAttrs> list = priceInfo.getAttrsList();
        String imgUrl = baseInfo.getPic_url();
        ((ProductDetailActivity) context).setAttrList(list, imgUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            if (requestHandle != null) {
                requestHandle.cancel(true);
            }
            countdownHandler.removeMessages(1);
            countdownHandler = null;
            ActivityRouter.removeMainActivity(getActivity());
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss() {
        ViewUtils.restoreBackground(context, backgroundView);
    }

    public void onScrollTouch(boolean isTouch, MotionEvent event) {
        parentScrollView.handleTouch(isTouch, event);
    }

    public void scrollToTop() {
        parentScrollView.smoothScrollTo(0, 0);
    }

    /**
     * Retry path: it hides the error layout, shows the host's loading bar and repeats only the
     * product info and gallery requests, so coupons and the other sections are not reloaded here.
     */
    @Override
    protected void onClickedResetButton(View view) {
        super.onClickedResetButton(view);
        hideErrorLayout();
        showLoading();
        loadProductInfo();
        loadPromotions();
    }

    /**
     * The coupon row opens a dialog over couponList with this fragment passed as its listener. The
     * review row and the expert link each start an activity with the product id under
     * intent_goods_id. Each click is tracked under its own event name, between the
     * NBSEventTraceEngine enter and exit calls.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.product_detail_coupon_lilayout:
                // 获取优惠券
                couponDialog = CouponListDialog.showCouponDialog(context, couponList);
                couponDialog.setCouponSelectedListener(this);
                AnalyticsUtils.trackEvent(context, "opt_receive_coupon_goods");
                break;

            case R.id.relReview:
                Intent intent = new Intent(context, CodReviewActivity.class);
                intent.putExtra("intent_goods_id", productId);
                startActivity(intent);
                AnalyticsUtils.trackEvent(context, "opt_goods_detail_more_review");
                break;

            case R.id.tvMoreExpertEvaluation:
                AnalyticsUtils.trackEvent(context, "opt_product_detail_expert_more");
                Intent intentExpert = new Intent(context, ProductExperienceActivity.class);
                intentExpert.putExtra("intent_goods_id", productId);
                startActivity(intentExpert);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    /**
     * A coupon-list reload triggered through EventBus and delivered on the main thread.
     */
    public void onEventMainThread(EventEnabledState event) {
        loadProductDetail();
    }

    /**
     * Shows the gift header only when a stored ad exists and its type is 4; in every other case
     * giftLayout is left untouched.
     */
    private void checkFloatAd() {
        FloatAdInfo info = AppPreferences.getFloatAdBall();
        if (info != null) {
            if (info.getType() == 4) {
                showFloatAd(info);
            }
        }
    }

    /**
     * Time left is the timeout minus the server time. When it is positive, the header is shown,
     * and the countdown strip appears only if receive is 1, started in milliseconds, so 90 seconds
     * left becomes 90000. An expired ad hides the header.
     */
    private void showFloatAd(FloatAdInfo info) {
        long leftTime = info.getTimeOut() - TimeUtils.getServerTime();
        if (leftTime > 0) {
            giftLayout.setVisibility(View.VISIBLE);
            if (info.getReceive() == 1) {
                countDownLayout.setVisibility(View.VISIBLE);
                giftCountdown.startCountdown(leftTime * 1000);
            } else {
                countDownLayout.setVisibility(View.GONE);
            }
            giftLayout.setOnClickListener(new FloatAdClickListener(this, info));
        } else {
            giftLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 商品滑动监听
     */
    @Override
    public void onScrollChange(int scrollX, int scrollY, int oldX, int oldY) {
        // While maxScrollOffset is 0, the float division gives infinity, which is capped to 1, or
        // NaN at scrollY 0; NaN fails the 0.6 test and leaves the bar transparent.
        float alpha = (float) scrollY / maxScrollOffset > 1 ? 1f : (float) scrollY / maxScrollOffset;
        if (alpha > 0.6) {
            StatusBarUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.bg_title_gray));
        } else {
            StatusBarUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.transparent));
        }
        if (scrollY < titleStartOffset) {
            float alpha1 = 1 - (float) scrollY / titleStartOffset;
            ViewHelper.setAlpha(headTitleText, 0);
        } else {
            float delta = (float) scrollY - titleStartOffset;
            float alpha2 = delta / (float) (maxScrollOffset * 0.3) > 1 ? 1f : delta / (float) (maxScrollOffset * 0.3);
            ViewHelper.setAlpha(headTitleText, alpha2);
        }
    }

    /**
     * Tracks only successful shares and ignores failures.
     */
    public void onEventMainThread(EventShare event) {
        if (event.isSuccess()) {
            AnalyticsUtils.trackEvent(context, "opt_mall_product_share_success");
        }
    }

    /**
     * Builds a browse record from the given baseInfo and the priceInfo field, so priceInfo must be
     * non-null when this is called. The time is stored both as a raw current-time string and as a
     * formatted date before ScanRecordHelper.save.
     */
    void saveScanRecord(ProductBaseInfo baseInfo) {
        CodScanRecordInfo scanRecordInfo = new CodScanRecordInfo();
        scanRecordInfo.setCid(baseInfo.getCid());
        scanRecordInfo.setTime(String.valueOf(TimeUtils.getCurrentTime()));
        scanRecordInfo.setImgUrl(baseInfo.getPic_url());
        scanRecordInfo.setTitle(baseInfo.getTitle());
        scanRecordInfo.setTimeStr(TimeUtils.getCurrentDateTime());
        scanRecordInfo.setPrice(StringUtils.formatPrice(priceInfo.getPrice()));
        scanRecordInfo.setPid(productId);
        ScanRecordHelper.save(scanRecordInfo);
    }

}
