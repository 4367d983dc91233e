/*
 * Shows one forum article whose id comes from the launching intent: a list header with cover
 * image, title and author, the article's post modules as list rows, and a footer linking to the
 * original forum post when the article has one. onCreate builds the views and the attribute
 * dialog, then requests the article, handing this activity to ArticleDetailCallback. renderArticle
 * reads articleInfo, which no method here assigns, so it must be set before rendering. When the
 * article carries a goods id, a single goods-detail request follows, and the add-to-cart button's
 * behaviour then depends on soldOut, attrsLoaded and fromCartFlow. The cart count is shared with
 * other screens through ShopCartFragment.sItemCount.
 */
package com.belranix.shengsheng.forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.DensityUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.navigation.ShopCartFragment;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.GoodAttrsBottomDialog;
import com.belranix.shengsheng.cod.ShopCarActivity;
import com.belranix.shengsheng.cod.model.ProductAttrs;
import com.belranix.shengsheng.cod.model.ProductBaseInfo;
import com.belranix.shengsheng.cod.model.ProductPriceAndAttrInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.adapter.BasePostAdapter;
import com.belranix.shengsheng.forum.adapter.PostAdapter;
import com.belranix.shengsheng.forum.api.AccountSettingApi;
import com.belranix.shengsheng.forum.model.ArticleInfo;
import com.belranix.shengsheng.forum.model.PostModuleInfos;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself on the adapter's loader as the post-event listener, and on popup dismissal
 * hides the background view.
 */
public class ArticleActivity extends BaseActivity implements PopupWindow.OnDismissListener, BasePostAdapter.OnPostEventListener {

    /**
     * Article id from the "intent_magazine_id" extra. It is used in the article URL, as the
     * comment target when the article has no post id, and for the reward rank screen.
     */
    String magazineId;
    private View headView;
    private View footView;

    private ListView listView;
    private BaseDraweeView headImage;
    private TextView titleView;
    private BaseDraweeView avatarImage;
    private TextView userView;
    private TextView dateView;
    private Button lookForumButton;
    private TextView replyCountView;
    private TextView awardView;
    /**
     * Read by renderArticle and every click branch, so it must be non-null before they run; only
     * the reward branch checks it for null.
     */
    ArticleInfo articleInfo;
    private BasePostAdapter adapter;
    Button addCartButton;

    ProductBaseInfo productBaseInfo;
    ProductPriceAndAttrInfo productPriceAndAttrInfo;
    /**
     * Defaults to false and is never set in this class. When true, tapping add-to-cart before
     * attributes load opens the shopping cart instead of the attribute dialog.
     */
    boolean fromCartFlow;
    /**
     * 是否已售完标记
     */
    private boolean soldOut;
    /**
     * While false, add-to-cart taps open the cart or the dialog; once true, a tap does nothing
     * after the sold-out check.
     */
    boolean attrsLoaded = false;
    /**
     * Handle of the latest goods-detail request, kept so that a new request can cancel one still
     * running.
     */
    private com.loopj.android.http.RequestHandle goodsRequest;
    private GoodAttrsBottomDialog attrsDialog;
    private View backgroundView;
    /**
     * Keeps the goods-detail request to at most one per activity when renderArticle runs more than
     * once.
     */
    private boolean goodsLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews must run before loadArticle so that the list, header and adapter exist when
        // article data arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        showTopLeftButton();
        magazineId = getIntent().getStringExtra("intent_magazine_id");
        initViews();
        attrsDialog = new GoodAttrsBottomDialog(this, new ArticleAttrsListener(this));
        loadArticle();
        AccountSettingApi.saveAccountSetting(null);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listview);
        headView = View.inflate(this, R.layout.article_head_view, null);
        footView = View.inflate(this, R.layout.article_foot_view, null);

        // Header and footer are added before setAdapter, which older ListView versions require.
        // The footer starts hidden until renderArticle knows whether a post id exists.
        listView.addHeaderView(headView);
        listView.addFooterView(footView);
        footView.setVisibility(View.GONE);

        addCartButton = (Button) findViewById(R.id.imgAddShopCar);
        addCartButton.setOnClickListener(this);
        lookForumButton = (Button) footView.findViewById(R.id.btnLookForum);

        headImage = (BaseDraweeView) headView.findViewById(R.id.imgHead);
        titleView = (TextView) headView.findViewById(R.id.tvTitle);
        avatarImage = (BaseDraweeView) headView.findViewById(R.id.imgAvatar);
        userView = (TextView) headView.findViewById(R.id.tvUser);
        dateView = (TextView) headView.findViewById(R.id.tvDate);
        dateView.setVisibility(View.GONE);

        adapter = new PostAdapter(this, "", "");
        adapter.getLoader().setItemListener(this);//添加图文事件监听

        replyCountView = (TextView) findViewById(R.id.tvReplyCount);
        awardView = (TextView) findViewById(R.id.tvAward);
        awardView.setOnClickListener(this);

        replyCountView.setOnClickListener(this);
        lookForumButton.setOnClickListener(this);
        listView.setAdapter(adapter);

        // This view's id has no case in onClickReal, so a tap on it performs no action there.
        backgroundView = findViewById(R.id.backgroudView);
        backgroundView.setOnClickListener(this);
    }

    private void loadArticle() {
        // The id is appended unencoded to the URL. Reading runs cache-first, then network, with a
        // cache time of 60.
        RequestSender2.send(
                new RequestBuild.Builder(ApiUrls.ForumUrls.articleInfoByIdUrl + "id=" + magazineId, EnumContainer.EnumSecureModule.FORUM)
                        .setReadCache(ReadCacheEnum.READ_CACHEFIRST_AND_NET).setCacheTime(60).build(), new ArticleDetailCallback(this));

    }

    ArrayList<PostModuleInfos> moduleList = new ArrayList<>();
    ArrayList<PostModuleInfos> cachedModuleList = new ArrayList<>();

    /**
     * Sizes the header image from whichever image is used. With a non-empty header_img_url, it
     * uses that URL and header_img_height; otherwise it uses cover_url and getHeight(). It then
     * fills the text fields and replaces all adapter rows with content.
     */
    void renderArticle(ArrayList<PostModuleInfos> content) {
        if (!StringUtils.isEmpty(articleInfo.getHeader_img_url())) {
            headImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, articleInfo.getHeader_img_height()));
            headImage.setImageFromUrl(articleInfo.getHeader_img_url());

        } else {
            headImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, articleInfo.getHeight()));
            headImage.setImageFromUrl(articleInfo.getCover_url());

        }
        if (!StringUtils.isEmpty(articleInfo.getGoods_id())) {
            addCartButton.setVisibility(View.VISIBLE);
            //goods_id不为空的时候加载购物车信息
            if (!goodsLoaded) {
                loadGoodsDetail();
            }
            goodsLoaded = true;
        } else {
            addCartButton.setVisibility(View.GONE);
        }
        titleView.setText(articleInfo.getTitle());
        avatarImage.setImageFromUrl(articleInfo.getAvatar());
        // A count of 12 shows "12" with 5dp padding beside the icon. A count of 0 shows no text
        // and no padding, so the icon alone remains.
        if (articleInfo.getReview_num() > 0) {
            replyCountView.setText(articleInfo.getReview_num() + "");
            replyCountView.setCompoundDrawablePadding(DensityUtils.dip2px(this, 5));
        } else {
            replyCountView.setText("");
            replyCountView.setCompoundDrawablePadding(0);
        }
        userView.setText(articleInfo.getNickname());
        dateView.setText(articleInfo.getCreate_time());

        // With no post id, the footer is removed from the list rather than hidden, so a later
        // render cannot show it again.
        if (!StringUtils.isEmpty(articleInfo.getPost_id())) {
            footView.setVisibility(View.VISIBLE);
        } else {
            listView.removeFooterView(footView);
        }
        // Clearing before setItems means a second render replaces the rows instead of appending to
        // them.
        adapter.clearItem();
        adapter.setItems(content);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != adapter) {
            adapter.onPagePause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != adapter) {
            adapter.onPageResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != adapter) {
            adapter.onPagePause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 15:
                adapter.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onClickedResetButton(View v) {
        super.onClickedResetButton(v);
    }

    @Override
    protected void onClickReal(View v) {
        try {
            switch (v.getId()) {
                // Checks run in this order: sold out shows a toast; attributes not loaded with
                // fromCartFlow opens the cart; otherwise the dialog opens only when both the base
                // info and the price/attribute info are present, so a tap before they load does
                // nothing.
                case R.id.imgAddShopCar: {
                    if (soldOut) {
                        makeToast("宝贝已经被抢光了！");
                        return;
                    }
                    if (!attrsLoaded) {
                        if (fromCartFlow) {
                            adapter.onPageDestroy();
                            openShopCart();
                            return;
                        }
                        if (productPriceAndAttrInfo != null && productBaseInfo != null) {
                            ArrayList<ProductAttrs> attrsList = productPriceAndAttrInfo.getAttrsList();
                            attrsDialog.show();
                            attrsDialog.setData(attrsList, productBaseInfo.getPic_url());
                        }
                    }
                    break;
                }
                case R.id.tvReplyCount: {
                    adapter.onPageDestroy();
                    Intent intent = new Intent(ArticleActivity.this, BeautyShopperReviewActivity.class);
                    intent.putExtra("intent_account_id", articleInfo.getAccount_id());
                    intent.putExtra("post_type", "4");
                    // Falls back to magazineId when the article has no post id.
                    intent.putExtra("intent_beauty_shoppers_id", StringUtils.isEmpty(articleInfo.getPost_id()) ? magazineId : articleInfo.getPost_id());
                    intent.putExtra("Intent_beauty_shoppers_review_count", articleInfo.getReview_num() + "");
                    startActivity(intent);

                    Map map = new HashMap();
                    map.put("cid", articleInfo.getCid() + "");
                    AnalyticsUtils.trackEventWithParams(this, "opt_find_article_comment", map);
                    break;
                }
                case R.id.tvAward: {
                    if (null != articleInfo) {
                        adapter.onPageDestroy();
                        ForumRewardRankActivity.start(ArticleActivity.this, magazineId, articleInfo.getAccount_id(), 2, true);
                        Map map = new HashMap();
                        map.put("cid", articleInfo.getCid() + "");
                        AnalyticsUtils.trackEventWithParams(this, "opt_find_article_reward", map);
                    }
                    break;
                }
                case R.id.btnLookForum: {
                    //查看原帖
                    adapter.onPageDestroy();
                    //跳转到论坛原帖
                    Intent intent = new Intent(ArticleActivity.this, ForumReviewActivity.class);
                    intent.putExtra("forum_review_pid", articleInfo.getPost_id());
                    intent.putExtra("forum_reivew_activity_name", getClass().getSimpleName());
                    startActivity(intent);

                    Map map = new HashMap();
                    map.put("cid", articleInfo.getCid() + "");
                    AnalyticsUtils.trackEventWithParams(this, "opt_find_article_view_original_post", map);
                    break;
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Adds a delta to the shared count. For example, with sItemCount 3 and count 1, the button
     * shows "4".
     */
    void updateCartCount(int count) {
        setCartCount(ShopCartFragment.sItemCount + count);
    }

    private void setCartCount(int count) {
        // Writes the static count, so other readers of ShopCartFragment.sItemCount see the new
        // value.
        ShopCartFragment.sItemCount = count;
        addCartButton.setText(count + "");
    }

    private void loadGoodsDetail() {
        // Cancels an unfinished earlier request so that only the newest response can arrive.
        if (null != goodsRequest && !goodsRequest.isFinished()) {
            goodsRequest.cancel(true);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_id", articleInfo.getGoods_id());
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        goodsRequest = RequestSender2
                .send(
                        new RequestBuild.Builder(ApiUrls.ShopUrls.infoByGoodsIdUrl, EnumContainer.EnumSecureModule.SHOP)
                                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE).setParams(params).build(),
                        new ProductInfoCallback(this));
    }

    /**
     * Fetches price and attributes for the article's goods id, never reading the cache. Unlike
     * loadGoodsDetail, it does not cancel an earlier call.
     */
    final void loadGoodsInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_id", articleInfo.getGoods_id());
        RequestSender2.send(
                new RequestBuild.Builder(ApiUrls.ShopUrls.priceAndAttrListUrl, EnumContainer.EnumSecureModule.SHOP).setParams(params)
                        .setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build(),
                new ArticlePriceCallback(this));
    }


    @Override
    public void onDismiss() {
        hideBackgroundView();
    }


    public void voidClick(View v) {

    }

    /**
     * Flips the button 0→180→0 degrees over 400 ms. The badge runnable is posted at 200 ms, the
     * midpoint of the flip.
     */
    final void animateCartButton() {
        com.nineoldandroids.animation.ObjectAnimator.ofFloat(addCartButton, "rotationY", 0, 180.0f, 0)
                .setDuration(400).start();

        new Handler().postDelayed(new ArticleCartBadgeRunnable(this), 200);

    }

    final void showGuideOnce() {
        // Runs only while the preference flag is false and sets the flag first, so the delayed
        // runnable is posted at most once.
        if (!AppPreferences.isBeautyFirstGoShopcar()) {
            AppPreferences.setBeautyFirstGoShopcar(true);
            new Handler().postDelayed(new NoOpArticleRunnable(this), 400);
        }
    }

    final void updateCartButtonState() {
        // Both flags equal to "1" enable the button, but only if the attribute list is non-empty.
        // If is_on_sale is not "1" or status is "0", it is marked sold out. For example,
        // is_on_sale "1" with status "2" matches neither branch and leaves the state unchanged.
        if (null != productBaseInfo
                && "1".equals(productBaseInfo.getIs_on_sale()) && "1".equals(productBaseInfo.getStatus())) {
            //开放销售,加载正确的加号...
            if (null != productPriceAndAttrInfo && null != productPriceAndAttrInfo.getAttrsList() &&
                    productPriceAndAttrInfo.getAttrsList().size() > 0) {/*非法数据不让添加*/
                addCartButton.setEnabled(true);
            }
        } else if (null != productBaseInfo && (!"1".equals(productBaseInfo.getIs_on_sale()) || "0".equals(productBaseInfo.getStatus()))) {
            //已经被抢光了,不开放销售
            addCartButton.setEnabled(true);
            addCartButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_articl_add_shop_cart_d, 0, 0, 0);
            soldOut = true;
        }
    }

    void trackAddToCart(boolean isSuccess) {
        Map<String, String> params = new HashMap<>();
        // Sends the outcome as "1" for success or "0" for failure.
        params.put("IsSuccessOpt", isSuccess ? "1" : "0");
        AnalyticsUtils.trackEventWithParams(this, "opt_find_article_add_shoping_cart", params);
    }

    private void openShopCart() {
        ShopCarActivity.start(this);
        Map<String, String> params = new HashMap<>();
        params.put("cid", articleInfo.getCid());
        AnalyticsUtils.trackEventWithParams(this, "opt_find_article_go_shoping_cart", params);
    }
}
