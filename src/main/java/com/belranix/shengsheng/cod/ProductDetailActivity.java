/*
 * Shows one product's detail screen: it reads the product id and optional display values from the
 * launching intent, then lays out a pager of introduction, web detail and evaluation pages with a
 * tab strip. Product data arrives later through the public setters, and until base and price info
 * are set, sharing, service chat and favoriting do nothing. Buy and add-to-cart open an attribute
 * selector and record which button opened it. A cart badge mirrors the static
 * ShopCartFragment.sItemCount and is rebuilt from it on each resume. For logged-in users the
 * favorite icon is loaded from a local DAO in a background task on resume and flipped locally and
 * remotely on click.
 */
package com.belranix.shengsheng.cod;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.evmeza.multinestlistview.PagerSlidingTabStripWithTextSize;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.navigation.ShopCartFragment;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.base.CustomAsyncTask;
import com.belranix.shengsheng.cache.ProductDao;
import com.belranix.shengsheng.cod.fragment.ProductEvaluateFragment;
import com.belranix.shengsheng.cod.fragment.ProductIntroduceFragment;
import com.belranix.shengsheng.cod.model.CodShopcarInfo;
import com.belranix.shengsheng.cod.model.ProductAttrs;
import com.belranix.shengsheng.cod.model.ProductBaseInfo;
import com.belranix.shengsheng.cod.model.ProductPriceAndAttrInfo;
import com.belranix.shengsheng.cod.parse.OrderApi;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.imchat.ChatMessageActivity;
import com.belranix.shengsheng.mine.account.FavoriteApi;
import com.belranix.shengsheng.pub.model.ProductInfo;
import com.belranix.shengsheng.pub.model.ShareInfo;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.utils.StatCubeReporter;
import com.belranix.shengsheng.widget.GoodsAttrView;
import com.belranix.shengsheng.widget.ShareDialog;

import cn.evterix.lib.utils.CacheHelper;
import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class ProductDetailActivity extends BaseActivity implements View.OnClickListener {

    private ProductBaseInfo productBaseInfo;                                        // 商品基本信息
    private ProductPriceAndAttrInfo productPriceAndAttrInfo;                                               // 商品价格及属性列表
    private ProductIntroduceFragment introduceFragment;                             // 商品详情页
    /**
     * Created lazily by ProductPagerAdapter for page 1, like the other two page fragments.
     */
    private ProductDetailWebFragment detailWebFragment;
    private ProductEvaluateFragment evaluateFragment;                               // 商品评论页
    private RelativeLayout headBgLayout;                                            // 头部背景
    private ArrayList<String> picUrls;                                              // 商品图片列表
    /**
     * Created in onCreate and read off the main thread by GetDbDataTask, so it must exist before
     * onResume starts that task.
     */
    private ProductDao favoriteDao;
    private ProductPagerAdapter pagerAdapter;                                       // 商品详情分页适配器
    /**
     * Holds the most recent favorite lookup so the next resume or onDestroy can cancel it.
     */
    private GetDbDataTask dbDataTask;

    @Bind(R.id.btnTopLeft)
    Button mTopLeftBtn;

    @Bind(R.id.btnOnlineService)
    Button btnOnlineService;

    @Bind(R.id.tvShopcarCount)
    TextView mTvShopcarCount;

    @Bind(R.id.layoutMain)
    RelativeLayout mRelLayoutMain;

    @Bind(R.id.shopcar_rllayout)
    RelativeLayout mShopCarLayout;
    @Bind(R.id.btnCollect)
    Button mBtnCollect;

    @Bind(R.id.btnBuy)
    Button mBtnBuy;

    @Bind(R.id.btnAddShopcar)
    Button mBtnAddShopcar;

    @Bind(R.id.btnTopShare)
    Button mTopRightBtn;

    @Bind(R.id.product_detail_tab)
    PagerSlidingTabStripWithTextSize mPagerSlidingTabStrip;

    @Bind(R.id.product_detail_pager)
    ViewPager mViewPager;

    @OnClick(R.id.btnTopLeft)
    void onClickTopLeft() {
        finish();
    }

    /**
     * Opens the cart screen and reports the press both to StatCubeReporter and as an analytics
     * event keyed by the product id.
     */
    @OnClick(R.id.shopcar_rllayout)
    void onClickShopCarLayout() {
        ShopCarActivity.start(this);
        StatCubeReporter.postKvStat("androidPressCart", "detail");
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", productId);
        AnalyticsUtils.trackEventWithParams(this, "opt_goods_detail_gotocar", params);
    }

    @OnClick(R.id.btnOnlineService)
    void btnOnlineService() {
        showServiceDialog();
    }

    @OnClick(R.id.btnCollect)
    void btnCollect() {
        toggleCollect();
    }

    /**
     * The selector is opened first, then clickType marks this as a buy, which separates it from
     * the add-to-cart path below before the user can pick anything in the selector.
     */
    @OnClick(R.id.btnBuy)
    void btnBuy() {
        showAttrSelector();
        clickType = ClickTypeEnum.gotoBuyClick;
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", productId);
        AnalyticsUtils.trackEventWithParams(this, "opt_goods_detail_gotobuy", params);
    }

    @OnClick(R.id.btnAddShopcar)
    void btnAddShopcar() {
        showAttrSelector();
        clickType = ClickTypeEnum.shopcarClick;
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", productId);
        AnalyticsUtils.trackEventWithParams(this, "opt_goods_detail_addcar", params);
    }

    @OnClick(R.id.btnTopShare)
    void onClickTopShare() {
        shareProduct();
    }

    // 默认跳转至商品详情页
    public static void launch(final Context context, final String productId) {
        // Every optional extra is passed as an empty string rather than null; readIntentExtras and
        // the analytics code check with isEmpty, which covers both.
        launchWithDetails(context, productId, "", "", "", "", "", "", "", "");
    }

    // 带推荐属性的跳转方法
    public static void launchWithReferral(Context context,
                                          final String productId,
                                          final String catogoryId,
                                          final String referralCode) {
        launchWithDetails(context, productId, catogoryId, referralCode, "", "", "", "", "", "");
    }

    // intent参数设置
    public static void launchWithDetails(Context context,
                                         String productId,
                                         final String catogoryId,
                                         final String refCode,
                                         final String picUrl,
                                         final String orgPrice,
                                         final String price,
                                         final String title,
                                         final String volume,
                                         final String firstLevelCategoryId) {
        // START_PARM_ACTIVITYNAME stores the starting context's simple class name, which onCreate
        // sends as the "source" of the page-view event.
        Intent i = new Intent(context, ProductDetailActivity.class);
        i.putExtra(START_PARM_PID, productId);
        i.putExtra(START_PARM_PICURL, picUrl);
        i.putExtra(START_PARM_ACTIVITYNAME, context.getClass().getSimpleName());
        i.putExtra(START_PARM_ORG_PRICE, orgPrice);//市场价格
        i.putExtra(START_PARM_PRICE, price);//商品当前价
        i.putExtra(START_PARM_TITLE, title);//标题
        i.putExtra(START_PARM_VOLUME, volume);//月销量
        i.putExtra(START_PARM_REFCODE, refCode);
        i.putExtra(START_PARM_CID, catogoryId);
        i.putExtra(START_PARM_FIRST_LEVEL_CATEGORY_ID, firstLevelCategoryId);
        context.startActivity(i);
    }

    /**
     * Order matters: setContentView must come before ButterKnife.bind, readIntentExtras must set
     * productId before the adapter and analytics use it, and initAttrView creates the attrView
     * that showAttrSelector needs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        hideHeadView();
        readIntentExtras();
        initAttrView();

        favoriteDao = new ProductDao(this);
        headBgLayout = (RelativeLayout) findViewById(R.id.relHeadViewBg);


        pagerAdapter = new ProductPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        setupPagerTabs();
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        HashMap<String, String> params = new HashMap<>();
        // This literal key is the same string as START_PARM_ACTIVITYNAME.
        String activityName = getIntent().getStringExtra("cod_product_detial_activity_name");
        // The product id is reported under "uid", and "cid" is added only when a category id came
        // with the intent.
        params.put("uid", productId);
        if (!StringUtils.isEmpty(categoryId)) {
            params.put("cid", categoryId);
        }
        params.put("source", activityName);
        AnalyticsUtils.trackEventWithParams(this, "pv_goods_detail", params);
    }

    /**
     * Does nothing until setBaseInfo has run.
     * The image is the first gallery picture, falling back to the base info's picture.
     */
    private void shareProduct() {
        if (this.productBaseInfo == null) return;
        String pic = "";
        if (this.picUrls != null && this.picUrls.size() > 0) {
            pic = this.picUrls.get(0);
        } else {
            pic = this.productBaseInfo.getPic_url();
        }
        ShareInfo info = new ShareInfo();
        info.setImageUrl(pic);
        info.setTitle(this.productBaseInfo.getTitle());
        info.setContent("我在示例商城发现了一个好宝贝，快来看看吧。");
        String shareUrl = "";
        if (StringUtils.isEmpty(this.productBaseInfo.getGoods_share_url())) {
            // Without a server share URL the link is built from the base info; for id "123" and
            // cid "7" it becomes currentGoodsShareUrl + "goods_id=123&category_id=7".
            shareUrl = ApiUrls.currentGoodsShareUrl + "goods_id=" + this.productBaseInfo.getId() + "&category_id=" + this.productBaseInfo.getCid();
        } else {
            shareUrl = this.productBaseInfo.getGoods_share_url();
        }
        info.setUrl(shareUrl);
        info.setUmengKey("opt_mall_product_share_confirm");
        ShareDialog dialog = new ShareDialog(this, info);
        dialog.show();
        // The visible options are set after show, leaving only the first two share targets
        // enabled.
        dialog.setVisibleOptions(true, true, false, false, false, false);
        AnalyticsUtils.trackEvent(this, "opt_mall_product_share_click");
    }

    @Override
    protected void onClickReal(View v) {
    }

    // 隐藏背景并还原主布局
    void resetScaleAnimation(int duration) {
        hideBackgroundView();
        ViewPropertyAnimator.animate(mRelLayoutMain).scaleX(1.0f).scaleY(1.0f).setDuration(duration);
    }

    // 显示属性选择页
    final void showAttrSelector() {
        showBackgroundView();
        attrView.show();
        // Shrinks the main layout to 90 percent with the animator's default duration while the
        // selector is shown.
        ViewPropertyAnimator.animate(mRelLayoutMain).scaleX(0.9f).scaleY(0.9f);
    }

    public void refreshButtonStates() {
        // True when either activity flag is empty, for example isActivity "" with activityType
        // "3"; in that case buy and add-to-cart are not enabled here.
        boolean hasReferal = StringUtils.isEmpty(isActivity) || StringUtils.isEmpty(activityType);
        // True only for isActivity "1" with activityType "3" or "4"; then the collect button is
        // disabled and nothing else changes.
        boolean isLuyiluBtn = "1".equals(isActivity) && ("3".equals(activityType) || "4".equals(activityType));
        Logger.log("productdetail", "isNull:" + hasReferal + ",isLuyiLu:" + isLuyiluBtn);
        if (isLuyiluBtn) {
            this.mBtnCollect.setEnabled(false);
        } else {
            mBtnCollect.setEnabled(true);
            // This method only ever enables buy and add-to-cart. For example, isActivity "1",
            // activityType "2", a base info with is_on_sale "1" and status "1", and at least one
            // attribute enable both buttons.
            if (productBaseInfo != null && "1".equals(productBaseInfo.getIs_on_sale()) && "1".equals(productBaseInfo.getStatus())
                    && productPriceAndAttrInfo != null && productPriceAndAttrInfo.getAttrsList() != null
                    && productPriceAndAttrInfo.getAttrsList().size() > 0 && !hasReferal && !isLuyiluBtn) {
                mBtnBuy.setEnabled(true);
                mBtnAddShopcar.setEnabled(true);
            }
        }
    }

    /**
     * The selector view is added on top of the base layout, whose background becomes black at
     * alpha 0x8f (about 56 percent opacity).
     */
    private void initAttrView() {
        attrView = new GoodsAttrView(this);
        attrView.setAttrSelectListener(new AttrSelectListener(this));
        this.getlayoutBase().addView(attrView);
        this.getlayoutBase().setBackgroundColor(0x8f000000);
    }

    /**
     * Values for clickType; btnBuy and btnAddShopcar set the last two, and comfirmClick is not
     * assigned anywhere in this class.
     */
    enum ClickTypeEnum {
        comfirmClick,
        shopcarClick,
        gotoBuyClick,
    }

    // 记录打开属性选择页的按钮类型
    ClickTypeEnum clickType;
    /**
     * isActivity and activityType come only from their setters and drive refreshButtonStates and
     * buildCartInfo.
     */
    private String isActivity;
    private String activityType;
    private String firstLevelCategoryId;
    GoodsAttrView attrView;
    private String productTitle;
    private String price;
    private String orgPrice;
    private String volume;

    void scheduleAddToCart(CodShopcarInfo info) {
        CacheHelper cacheHelper = new CacheHelper();
        // The runnable receives the cart info and runs after a 220 millisecond delay posted
        // through CacheHelper.
        cacheHelper.postDelayed(new ShopcarInfoRunnable(this, info), 220L);
    }

    void confirmOrderNow(CodShopcarInfo info) {
        ArrayList<CodShopcarInfo> infoList = new ArrayList<CodShopcarInfo>();
        infoList.add(info);
        // Buying now skips the cart and sends a one-item list plus that item's total price
        // straight to order confirmation.
        ConfirmOrdersActivity.start(this, infoList, info.getTotalPrice());
    }

    void addToCartRemote(CodShopcarInfo info) {
        this.submitAddToCart(info.getGoods_attr_id(), info.getQuantity(), info.getReferralCode());
    }

    /**
     * The badge is increased before the request is sent, and the callback is given the same
     * quantity.
     */
    private void submitAddToCart(String goodsAttrId, int quantity, String referralCode) {
        increaseCartCount(quantity);
        AddShopcarCallback callback = new AddShopcarCallback(this, quantity);
        OrderApi.addToCartWithReferral(goodsAttrId, quantity, referralCode, callback);
    }

    /**
     * Requires both productBaseInfo and productPriceAndAttrInfo to be set, since their getters are
     * called without null checks. The picture is the first gallery image, or the intent's picUrl
     * when the gallery is null or empty, and a null referral code becomes "".
     */
    synchronized CodShopcarInfo buildCartInfo(ProductAttrs attr, int quantity) {
        CodShopcarInfo info = new CodShopcarInfo(4);
        info.setReferralCode(referralCode == null ? "" : referralCode);
        info.setTitle(productBaseInfo.getTitle());
        info.setPid(productId);
        info.setCid(categoryId);
        info.setPicUrl((picUrls == null || picUrls.isEmpty()) ? picUrl : picUrls.get(0));
        info.setPrice(productPriceAndAttrInfo.getPrice());
        info.setAttr_price(attr.getAttr_price());
        info.setActivity_type(info.getActivity_type());

        info.setQuantity(quantity);
        info.setStatus("1");

        info.setAttr_name(attr.getAttr_name());
        info.setAttr_value(attr.getAttr_value());
        info.setGoods_attr_id(attr.getGoods_attr_id());

        info.setIs_activity(isActivity);
        info.setActivity_type(activityType);

        // For product "123" with attribute id "45", name "color" and value "red", the key becomes
        // "pid=123;goods_attr_id=45;" and the value becomes "color:red;".
        StringBuffer buffer = new StringBuffer();
        buffer.append("pid=").append(productId).append(";");
        StringBuffer buffer2 = new StringBuffer();
        buffer.append("goods_attr_id=").append(attr.getGoods_attr_id()).append(";");
        buffer2.append(attr.getAttr_name() + ":" + attr.getAttr_value() + ";");

        info.setProductKey(buffer.toString());
        info.setProductValue(buffer2.toString());
        return info;
    }

    public void setIsActivity(String isActivity) {
        this.isActivity = isActivity;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setAttrList(ArrayList<ProductAttrs> attrList, String refCode) {
        attrView.setAttrs(attrList, refCode);
    }

    /**
     * Writes the shared static count that onResume reads back, so the badge and the cart fragment
     * start from the same number. A value of 0 or less hides the badge, but its text is still set.
     */
    private void updateCartCount(int val) {
        ShopCartFragment.sItemCount = val;
        mTvShopcarCount.setVisibility(val<=0?View.GONE:View.VISIBLE);
        mTvShopcarCount.setText("" + val);
        Logger.log("productdetail", "shopcar count:" + val);
    }

    private void increaseCartCount(int delta) {
        // The count is read back from the badge text, with empty text counting as 0; a badge
        // showing "3" plus 2 becomes 5. Text that is not an integer makes parseInt throw
        // NumberFormatException.
        int val =  StringUtils.isEmpty(mTvShopcarCount.getText().toString()) ? 0 : Integer.parseInt(mTvShopcarCount.getText().toString());
        updateCartCount(val + delta);
    }

    final void decreaseCartCount(int delta) {
        // Mirror of increaseCartCount; 1 minus 2 gives -1, which hides the badge and is stored as
        // -1 in sItemCount.
        int val = StringUtils.isEmpty(mTvShopcarCount.getText().toString()) ? 0 : Integer.parseInt(mTvShopcarCount.getText().toString());
        updateCartCount(val - delta);
    }

    /**
     * Action sheet with a cancel entry and two choices, "ask about product" and "go to service
     * center"; the choice goes to AlertItemClickListener.
     */
    private void showServiceDialog() {
        AlertView alt = new AlertView(null, null, "取消", null, new String[] { "咨询商品", "去客服中心" }, this, AlertView.Style.ActionSheet, new AlertItemClickListener(
                this));
        alt.setCancelable(true);
        alt.show();
    }

    /**
     * Returns without starting the chat until both base info and price info are set, so the chat
     * never opens with an empty product card. The price comes from the price info, not from the
     * intent.
     */
    final void startChatWithService() {
        ProductInfo productInfo = new ProductInfo();
        if (this.productBaseInfo == null || this.productPriceAndAttrInfo == null) return;
        productInfo.setTitle(productBaseInfo.getTitle());
        productInfo.setPicUrl((picUrls == null || picUrls.isEmpty()) ? picUrl : picUrls.get(0));
        productInfo.setPrice(String.valueOf(productPriceAndAttrInfo.getPrice()));
        productInfo.setId(productId);

        Intent chatIntent = new Intent(this, ChatMessageActivity.class);
        chatIntent.putExtra("INTENT_PRODUCT_INFO", productInfo);
        chatIntent.putExtra("INTENT_MESSAGE_CHAT_TYPE", "MESSAGE_CHAT_TYPE_KEFU");
        chatIntent.putExtra("INTENT_MESSAGE_CHATING_NAME", "客服");
        startActivity(chatIntent);
    }

    /**
     * Set from the DAO result by GetDbDataTask and flipped by toggleCollect; it decides which
     * branch the next collect click takes.
     */
    private boolean isCollected;
    private static final String START_PARM_PID = "cod_product_detail_pid_intent";
    private static final String START_PARM_PICURL = "cod_product_detail_picurl_intent";
    private static final String START_PARM_ACTIVITYNAME = "cod_product_detial_activity_name";
    private static final String START_PARM_ORG_PRICE = "cod_product_detial_org_price";//市场价格
    private static final String START_PARM_PRICE = "cod_product_detial_price";//商品当前价格
    private static final String START_PARM_TITLE = "cod_product_detial_title";//标题
    private static final String START_PARM_VOLUME = "cod_product_detial_volume";//月销量
    private static final String START_PARM_FIRST_LEVEL_CATEGORY_ID = "intent_first_level_category_id";
    private static final String START_PARM_CID = "cod_product_detail_cid_intent";
    private static final String START_PARM_REFCODE = "cod_product_detail_referralcode_intent";

    /**
     * Logged-out users go to login instead. While product data is missing the click is ignored;
     * otherwise the local store, the icon, isCollected and the server are all updated together in
     * one direction.
     */
    private void toggleCollect() {
        if (!AccountManager.isUserAccount()) {
            Navigator.startLogin(this);
        } else {
            if (productBaseInfo == null || productPriceAndAttrInfo == null) {
                //不做任何事情
            } else {
                if (!isCollected) {
                    // When the favorite limit is reached only a toast is shown and isCollected
                    // stays false, but the favorite analytics event below is still sent.
                    if (FavoriteApi.isFavoriteLimitReached()) {
                        makeToast(getString(R.string.fav_is_full), true);
                    } else {
                        FavoriteApi.saveProductLocally(this.buildFavoriteInfo());
                        isCollected = !isCollected;
                        mBtnCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_collect_c, 0, 0);
                        FavoriteApi.addFavorite(productId);
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("pid=", productId);
                    AnalyticsUtils.trackEventWithParams(this, "opt_goods_detail_fav", params);
                } else {
                    // The un-collect path calls addLocalFavorite with the id before switching the
                    // icon to the normal state and requesting removal on the server.
                    FavoriteApi.addLocalFavorite(productId);
                    mBtnCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_collect_n, 0, 0);
                    isCollected = !isCollected;
                    FavoriteApi.removeFavorite(productId);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("pid=", productId);
                    AnalyticsUtils.trackEventWithParams(this, "opt_goods_detail_favno", params);
                }
            }
        }
    }

    /**
     * The creation time, status "1" and commit status "0" are always set. Product fields are
     * filled only when base and price info are loaded. Unlike sharing and the cart, the intent's
     * picUrl is preferred over the first gallery image here.
     */
    private ProductInfo buildFavoriteInfo() {
        ProductInfo info = new ProductInfo();
        info.setFavCreateTime("" + TimeUtils.toTimestamp(new Date()));
        info.setStatus("1");
        info.setCommitStatus("0");
        if (productBaseInfo == null || productPriceAndAttrInfo == null) {
            //不做任何事情
        } else {
            info.setId(productId);
            info.setPrice(String.valueOf(productPriceAndAttrInfo.getPrice()));
            info.setOrgPrice(String.valueOf(productPriceAndAttrInfo.getOrg_price()));
            info.setCid(categoryId);
            info.setCname(categoryName);
            info.setTitle(productTitle);

            if (StringUtils.isNotEmpty(picUrl)) {
                info.setPicUrl(picUrl);
            } else if (picUrls != null && picUrls.size() > 0) {
                info.setPicUrl(picUrls.get(0));
            }
        }
        return info;
    }

    /**
     * The page count is the length of the product_detail string array. Pages 0 and 1 are the
     * introduction and the web detail, and every later position returns the evaluation fragment.
     */
    private class ProductPagerAdapter extends FragmentPagerAdapter {

        private String[] pageTitles;

        public ProductPagerAdapter(FragmentManager fm) {
            super(fm);
            pageTitles = getResources().getStringArray(R.array.product_detail);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            // Fragments are cached in activity fields, so repeated getItem calls for a position
            // return the same instance instead of building a new one.
            if (position == 0) {
                if (introduceFragment == null)
                    introduceFragment = ProductIntroduceFragment.newInstance(productId);
                fragment = introduceFragment;
            } else if (position == 1) {
                if (detailWebFragment == null)
                    detailWebFragment = ProductDetailWebFragment.newInstance(false);
                fragment = detailWebFragment;
            } else {
                if (evaluateFragment == null)
                    evaluateFragment = ProductEvaluateFragment.newInstance(productId);
                fragment = evaluateFragment;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }
    }

    public void setPicUrls(ArrayList<String> picUrls) {
        this.picUrls = picUrls;
    }

    public void setBaseInfo(ProductBaseInfo baseInfo) {
        this.productBaseInfo = baseInfo;
    }

    public int getCurrentPageIndex() {
        return mViewPager.getCurrentItem();
    }

    public void setPriceAndAttrInfo(ProductPriceAndAttrInfo productPriceAndAttrInfo) {
        this.productPriceAndAttrInfo = productPriceAndAttrInfo;

    }

    /**
     * Checks off the main thread whether the product is in the local favorites DAO, giving 1 when
     * found and 0 otherwise, and applies the result to the collect icon and isCollected on the
     * main thread.
     */
    private class GetDbDataTask extends CustomAsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            return queryFavoriteCount(params);
        }

        @Override
        protected void onPostExecute(Integer result) {
            applyFavoriteState(result);
            super.onPostExecute(result);
        }

        protected Integer queryFavoriteCount(Void... arg0) {
            ProductDao dao = favoriteDao;
            int favCount = 0;
            ProductInfo info = dao.findProduct(productId);
            if (info != null) {
                favCount = 1;
            }
            return favCount;
        }

        protected void applyFavoriteState(Integer result) {
            // A null result leaves the icon and isCollected unchanged.
            if (result != null) {
                mBtnCollect.setCompoundDrawablesWithIntrinsicBounds(0, result > 0 ? R.drawable.btn_collect_c : R.drawable.btn_collect_n, 0, 0);
                isCollected = result > 0;
            }
        }
    }

    /**
     * Sizes are converted with display metrics; on a screen with density 3.0, the 2dp indicator
     * becomes 6 px and 10dp padding becomes 30 px. The strip's background is set twice, and the
     * later setBackgroundColor with bg_title_gray replaces the white resource.
     */
    private void setupPagerTabs() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mPagerSlidingTabStrip.setShouldExpand(false);
        mPagerSlidingTabStrip.setDividerColor(getResources().getColor(R.color.text_z3));

        mPagerSlidingTabStrip.setUnderlineHeight(0);
        mPagerSlidingTabStrip.setLineBottomPadding(0);

        mPagerSlidingTabStrip.setIndicatorColorResource(R.color.product_detail_indicator);
        mPagerSlidingTabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.f, dm));
        mPagerSlidingTabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
        mPagerSlidingTabStrip.setTextColor(getResources().getColor(R.color.text_z2));
        mPagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.discover_banner_undeline));
        mPagerSlidingTabStrip.setSelectedTextColor(getResources().getColor(R.color.text_z1));
        mPagerSlidingTabStrip.setBackgroundResource(R.color.white);
        mPagerSlidingTabStrip.setTabBackground(0);
        mPagerSlidingTabStrip.setTabPaddingLeftRight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm));
        mPagerSlidingTabStrip.setBackgroundColor(getResources().getColor(R.color.bg_title_gray));
    }

    String productId;
    private String categoryId;
    private String picUrl;
    private String categoryName;
    private String referralCode;

    /**
     * Reads all launch extras into fields; the category name uses a key that none of the launch
     * methods in this class put. Prices lose every "¥", so "¥59.00" becomes "59.00".
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        productId = intent.getStringExtra(START_PARM_PID);
        categoryId = intent.getStringExtra(START_PARM_CID);
        picUrl = intent.getStringExtra(START_PARM_PICURL);
        categoryName = intent.getStringExtra("cod_product_detail_cname_intent");
        referralCode = intent.getStringExtra(START_PARM_REFCODE);

        productTitle = intent.getStringExtra(START_PARM_TITLE);
        price = intent.getStringExtra(START_PARM_PRICE);
        orgPrice = intent.getStringExtra(START_PARM_ORG_PRICE);
        if (!StringUtils.isEmpty(price)) {
            price = price.replaceAll("¥", "");
        }
        if (!StringUtils.isEmpty(orgPrice)) {
            orgPrice = orgPrice.replaceAll("¥", "");
        }
        volume = intent.getStringExtra(START_PARM_VOLUME);
        firstLevelCategoryId = getIntent().getStringExtra(START_PARM_FIRST_LEVEL_CATEGORY_ID);
    }

    /**
     * Rebuilds the badge from the static cart count and reloads the favorite state on every return
     * to the screen, not just the first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateCartCount(ShopCartFragment.sItemCount);
        loadFavoriteState();
    }

    /**
     * Runs only for logged-in users, and cancels any earlier lookup before starting a new one.
     */
    private void loadFavoriteState() {
        if (AccountManager.isUserAccount()) {
            stopAsyncTask(dbDataTask);
            dbDataTask = new GetDbDataTask();
            dbDataTask.execute();
        }
    }

    @Override
    protected void stopAsyncTask(CustomAsyncTask<?, ?, ?> task) {
        if (task != null) {
            try {
                task.cancel(true);
            } catch (Exception localException) {
                Logger.logError(localException.getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending favorite lookup is cancelled along with the activity.
        stopAsyncTask(this.dbDataTask);
    }

    @Override
    public void addIgnoreView(View view) {
        super.addIgnoreView(view);
    }

}
