/*
 * Shows one beauty-guide post as a horizontal pager, and lets the user share it, open its reviews
 * and put its linked product in the cart. onCreate reads the post id, cover image, goods id and
 * review count from the Intent. It then sends the post request, and the product request too when a
 * goods id is present. The request callbacks are built with this activity, and the rest of the
 * class reads post, product and attribute data from its package-visible fields.
 * BeautyShoppersPagerAdapter turns imageList into pages: an info page, one page per image, then a
 * random-list page. The public player methods let other classes drive one shared MediaPlayer and a
 * pending Runnable kept on delayHandler.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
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
import com.belranix.shengsheng.forum.api.ForumApi;
import com.belranix.shengsheng.forum.fragment.BeautyShopperInfoFragment;
import com.belranix.shengsheng.forum.fragment.BeautyShoppersImageFragment;
import com.belranix.shengsheng.forum.fragment.BeautyShoppersRandomListFragment;
import com.belranix.shengsheng.forum.model.BeautyShoppersContentInfo;
import com.belranix.shengsheng.forum.model.BeautyShoppersImageInfo;
import com.belranix.shengsheng.forum.model.BeautyShoppersRecommendInfo;
import com.belranix.shengsheng.forum.model.ForumBeautyShoppersInfo;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.model.ShareInfo;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.widget.ShareDialog;
import com.belranix.shengsheng.widget.fresco.BlurDraweeView;

import cn.evterix.lib.utils.CacheHelper;
import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class BeautyShoppersActivity extends BaseActivity implements DialogInterface.OnDismissListener, ViewPager.OnPageChangeListener {
    private Button backButton;
    private Button shareButton;
    ViewPager viewPager;
    RelativeLayout bottomLayout;
    private RelativeLayout pagerLayout;
    private TextView titleText;
    private RelativeLayout contentLayout;
    private BlurDraweeView blurImage;
    private View backgroundView;
    private TextView goSeeText;
    TextView reviewCountView;
    private String shoppersId;
    /**
     * Page fragments keyed by their position as a string, so getItem hands back the same instance
     * whenever a position is asked for again.
     */
    private HashMap<String, Fragment> fragmentCache = new HashMap<>();
    private ShareInfo shareInfo;
    private ShareDialog shareDialog;
    private String imageUrl;
    FragmentManager fragmentManager;
    /**
     * Images of the post; with n images the pager has n + 2 pages and the last page index is n +
     * 1.
     */
    ArrayList<BeautyShoppersImageInfo> imageList = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    /**
     * Last Runnable given to setPendingTask; postPendingTask and cancelPendingTask act on this
     * same reference.
     */
    private Runnable pendingTask;
    private CacheHelper delayHandler;
    /**
     * Image page last tracked by updateCurrentFragment; its playback is stopped when another image
     * page takes over and in onPause.
     */
    private BeautyShoppersImageFragment currentImageFragment;
    /**
     * Handle of the product info request, kept so a repeated call can cancel one that has not
     * finished.
     */
    private com.loopj.android.http.RequestHandle goodsRequest;
    private GoodAttrsBottomDialog attrsDialog;
    Button addShopCarButton;
    RelativeLayout goShopCarLayout;
    ProductPriceAndAttrInfo productPriceInfo;
    ProductBaseInfo productBaseInfo;
    ForumBeautyShoppersInfo shoppersInfo;
    BeautyShoppersPagerAdapter pagerAdapter;
    /**
     * When true, the add button leads to the cart and shows the shared cart count instead of
     * opening the attribute dialog.
     */
    boolean inCartMode;
    BeautyShoppersContentInfo contentInfo;
    BeautyShoppersRecommendInfo recommendInfo;
    String reviewCount;
    String goodsId;
    /**
     * Set by updateAddButtonState when the product is off sale or has status "0"; the add button
     * then only shows a toast.
     */
    private boolean isSoldOut;
    /**
     * While true, taps on the add button are ignored.
     */
    boolean addInProgress = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideHeadView();
        setContentView(R.layout.activity_beauty_shoppers);
        fragmentManager = getSupportFragmentManager();
        shoppersId = getIntent().getStringExtra("intent_beauty_shoppers_id");
        imageUrl = getIntent().getStringExtra("Intent_beauty_shoppers_Image");
        goodsId = getIntent().getStringExtra("intent_beauty_shoppers_goods_id");
        reviewCount = getIntent().getStringExtra("Intent_beauty_shoppers_review_count");
        // The player and delay handler are created before any request is sent or view is bound.
        mediaPlayer = new MediaPlayer();
        delayHandler = new CacheHelper();
        // Product requests are sent only when the Intent carried a goods id; without one
        // productBaseInfo stays null and updateAddButtonState leaves the button alone.
        if (StringUtils.isNotEmpty(goodsId)) {
            requestGoodsInfo();
        }
        initViews();
        // Created once here, so onClickReal can show the attribute dialog without a null check.
        attrsDialog = new GoodAttrsBottomDialog(this, new BeautyShoppersAttrsListener(this));
        loadData();
        ActivityRouter.pushSecondActivity(this);
        HashMap<String, String> properties = new HashMap<>();
        // The caller passes its own screen name under this key; the list screen sends its simple
        // class name.
        properties.put("source", getIntent().getStringExtra("intent_beauty_shoppers_activity_name"));
        AnalyticsUtils.trackEventWithParams(this, "pv_beauty_detail", properties);
    }

    /**
     * Creates a player only when the field is null; after releasePlayer the field still holds the
     * released instance, so no new player is made.
     */
    public MediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    private void initViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.relContent);
        backButton = (Button) findViewById(R.id.btnTopBack);
        backButton.setOnClickListener(this);
        shareButton = (Button) findViewById(R.id.btnTopShare);
        shareButton.setOnClickListener(this);
        addShopCarButton = (Button) findViewById(R.id.imgAddShopCar);
        addShopCarButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tvTopTitle);
        bottomLayout = (RelativeLayout) findViewById(R.id.relBottomLayout);
        goShopCarLayout = (RelativeLayout) findViewById(R.id.relGoShopCar);
        goShopCarLayout.setOnClickListener(this);
        blurImage = (BlurDraweeView) findViewById(R.id.blurImg);
        blurImage.setImageFromUrl(imageUrl);
        backgroundView = findViewById(R.id.backgroudView);
        backgroundView.setOnClickListener(this);
        goSeeText = (TextView) findViewById(R.id.tvGoSee);
        goSeeText.setOnClickListener(this);
        reviewCountView = (TextView) findViewById(R.id.tvReviewCount);
        reviewCountView.setOnClickListener(this);
        reviewCountView.setText(reviewCount);
        pagerLayout = (RelativeLayout) findViewById(R.id.relPagerLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setOnPageChangeListener(this);
        viewPager.setPageMargin(DensityUtils.dpToPx(this, 11));
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The touch listener on the pager's container is given this activity.
        pagerLayout.setOnTouchListener(new BeautyShoppersTouchListener(this));
    }

    /**
     * Cancels an unfinished product request before sending a new one, so only the newest call's
     * request stays active; the reply is never read from cache.
     */
    final void requestGoodsInfo() {
        if (goodsRequest != null && !goodsRequest.isFinished()) {
            goodsRequest.cancel(true);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_id", goodsId);
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        goodsRequest = RequestSender2.send(new RequestBuild.Builder(ApiUrls.ShopUrls.infoByGoodsIdUrl, EnumContainer.EnumSecureModule.SHOP).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).setParams(params).build(), new BeautyShoppersProductCallback(this));
    }

    /**
     * Fetches the price and attribute list for goodsId, never from cache; no handle is kept, so
     * repeated calls are not cancelled.
     */
    final void requestGoodsAttrs() {
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_id", goodsId);
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ShopUrls.priceAndAttrListUrl, EnumContainer.EnumSecureModule.SHOP).setParams(params).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build(), new BeautyShoppersPriceCallback(this));
    }

    /**
     * Flips the add button around its vertical axis over 400 ms and, at the 200 ms midpoint, runs
     * BeautyShopCartCountRunnable on delayHandler.
     */
    final void playAddToCartAnimation() {
        com.nineoldandroids.animation.ObjectAnimator.ofFloat(addShopCarButton, "rotationY", new float[]{0.0f,
                180.0f, 0.0f}).setDuration(400L).start();
        delayHandler.postDelayed(new BeautyShopCartCountRunnable(this), 200L);
    }

    /**
     * The preference is set before the runnable is scheduled, so the delayed guide is queued only
     * the first time the flag is found unset.
     */
    final void showGuideIfNeeded() {
        if (!AppPreferences.isBeautyFirstGoShopcar()) {
            AppPreferences.setBeautyFirstGoShopcar(true);
            new Handler().postDelayed(new BeautyShoppersShowRunnable(this), 400L);
        }
    }

    /**
     * Enables buying only when the product is on sale ("1"), has status "1", has at least one
     * attribute and recommendInfo has arrived; if any of these is missing nothing changes, so a
     * later call after the last reply enables it.
     */
    final void updateAddButtonState() {
        if (productBaseInfo != null && "1".equals(productBaseInfo.getIs_on_sale()) && "1".equals(productBaseInfo.getStatus())) {
            if (productPriceInfo != null && productPriceInfo.getAttrsList() != null && productPriceInfo.getAttrsList().size() > 0 && recommendInfo != null) {
                addShopCarButton.setEnabled(true);
            }
        } else if (productBaseInfo != null && (!"1".equals(productBaseInfo.getIs_on_sale()) || "0".equals(productBaseInfo.getStatus()))) {
            addShopCarButton.setEnabled(true);
            addShopCarButton.setBackgroundResource(R.drawable.ic_beauty_add_shopcar_u);
            isSoldOut = true;
        }
    }

    void trackAddToCart(boolean isSuccess) {
        HashMap<String, String> params = new HashMap<>();
        params.put("is_success_opt", isSuccess ? "YES" : "NO");
        AnalyticsUtils.trackEventWithParams(this, "opt_beauty_detail_add_shopcar", params);
    }

    /**
     * Adds to the cart count shared through the static ShopCartFragment.sItemCount; for example, 2
     * items plus addCount 3 stores 5.
     */
    void updateCartCount(int addCount) {
        setCartCount(addCount + ShopCartFragment.sItemCount);
    }

    private void setCartCount(int count) {
        ShopCartFragment.sItemCount = count;
    }

    @Override
    protected void onResume() {
        addIgnoreView(viewPager);
        if (inCartMode) {
            // In cart mode the button text is refreshed from the shared count, which may have
            // changed while another screen was on top.
            addShopCarButton.setText("" + ShopCartFragment.sItemCount);
        }
        super.onResume();
    }

    private void loadData() {
        requestPostDetail();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        hideBackgroundView();
    }

    /**
     * Animates the bar in only when it is INVISIBLE, so moving between pages that already show the
     * bar does not restart the animation.
     */
    private void showBottomBar() {
        titleText.setVisibility(View.GONE);
        shareButton.setVisibility(View.VISIBLE);
        if (bottomLayout.getVisibility() == View.INVISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.in_from_bottom);
            bottomLayout.startAnimation(animation);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slides the bar down by its own height over 300 ms; visibility is not changed here but is
     * left to the listener, which is given this activity.
     */
    private void hideBottomBar() {
        titleText.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.GONE);
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
            animation.setDuration(300L);
            animation.setAnimationListener(new BeautyShoppersHideAnimListener(this));
            bottomLayout.startAnimation(animation);
        }
    }

    private void requestPostDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("post_id", shoppersId);
        // Reads the post from cache first with a cache time of 5; the reply goes to a callback
        // built with this activity.
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.beautyGuidePostInfoUrl, EnumContainer.EnumSecureModule.FORUM).setReadCache(ReadCacheEnum.READ_CACHE_FIRST).setParams(params).setCacheTime(5).build(), new BeautyShoppersInfoCallback(this));
    }

    /**
     * Uses the first image of the post for the blurred background only when no cover URL came in
     * the Intent; otherwise the URL set in initViews stays.
     */
    final void loadBlurBackground() {
        if (StringUtils.isEmpty(imageUrl) && imageList != null && imageList.size() > 0) {
            BeautyShoppersImageInfo image = imageList.get(0);
            blurImage.setImageFromUrl(image.getPicUrl());
        }
    }

    /**
     * Builds a fresh ShareInfo on each call from the post title, plus the first image URL when
     * that is non-empty. A new request sign serves both as share token and as the uucode URL
     * parameter; an empty sign is written into the URL as the text null. The background view is
     * shown first and hidden again by onDismiss.
     */
    public void showShareDialog() {
        showBackgroundView();
        shareInfo = new ShareInfo();
        if (shoppersInfo != null) {
            BeautyShoppersContentInfo contentInfo = shoppersInfo.getShoppersContentInfo();
            if (contentInfo != null) {
                shareInfo.setId(shoppersId);
                shareInfo.setTitle(contentInfo.getTitle());
                shareInfo.setContent(contentInfo.getTitle());
                if (!shoppersInfo.getBeautyShoppersImageList().isEmpty() && StringUtils.isNotEmpty(shoppersInfo.getBeautyShoppersImageList().get(0).getPicUrl())) {
                    shareInfo.setImageUrl(shoppersInfo.getBeautyShoppersImageList().get(0).getPicUrl());
                }
                String requestSign = AccountManager.createRequestSign();
                shareInfo.setShareToken(requestSign);
                shareInfo.setShareApp(false);
                shareInfo.setUrl(ApiUrls.ForumUrls.sharePostHtmlUrl + "&fid=" + shoppersId + "&uucode=" + (StringUtils.isEmpty(requestSign) ? null : requestSign));
                ForumApi.fetchShareInfo(shareInfo);
                shareDialog = new ShareDialog(this, shareInfo);
                shareDialog.setOnDismissListener(this);
                shareDialog.show();
                shareDialog.setVisibleOptions(true, true, false, true, false, false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from ActivityRouter, then cancels the pending task and releases the player
        // before the base class tears down.
        ActivityRouter.removeSecondActivity(this);
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Redraws the pager's container on every scroll step while pages move.
        if (pagerLayout != null) {
            pagerLayout.invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // The last page holds the random list, where the bottom bar is hidden
        if (position == imageList.size() + 1) {
            // With 3 images, position 4 hides the bar and positions 0 to 3 show it.
            hideBottomBar();
        } else {
            showBottomBar();
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    public void voidClick(View view) {
    }

    @Override
    protected void onClickReal(View view) {
        switch (view.getId()) {
            case R.id.imgAddShopCar:
                // A sold-out product only gets a toast; otherwise taps are dropped while
                // addInProgress is set.
                if (isSoldOut) {
                    makeToast("宝贝已经被抢光了！");
                } else if (!addInProgress) {
                    if (inCartMode) {
                        goShopCarLayout.setVisibility(View.GONE);
                        goToShopCart();
                    } else if (productPriceInfo != null && productBaseInfo != null && recommendInfo != null) {
                        ArrayList<ProductAttrs> attrsList = productPriceInfo.getAttrsList();
                        attrsDialog.show();
                        attrsDialog.setData(attrsList, productBaseInfo.getPic_url());
                    }
                }
                break;
            case R.id.btnTopBack:
                finish();
                return;
            case R.id.btnTopShare:
                showShareDialog();
                return;
            case R.id.relGoShopCar:
                // Tapping the go-to-cart layout only hides it.
                goShopCarLayout.setVisibility(View.GONE);
                return;
            case R.id.tvGoSee:
                // The reward rank and the review list both need the author's account id from
                // contentInfo, so these taps are ignored until the post has loaded.
                if (contentInfo != null) {
                    ForumRewardRankActivity.start(this, shoppersId, contentInfo.getAccountId(), 2, true);
                }
                return;
            case R.id.tvReviewCount:
                if (contentInfo != null) {
                    Intent intent = new Intent(this, BeautyShopperReviewActivity.class);
                    intent.putExtra("intent_account_id", contentInfo.getAccountId());
                    intent.putExtra("intent_beauty_shoppers_id", shoppersId);
                    intent.putExtra("Intent_beauty_shoppers_review_count", reviewCount);
                    startActivity(intent);
                    AnalyticsUtils.trackEvent(this, "opt_beauty_detail_go_comment_list");
                }
                break;
        }
    }

    private void goToShopCart() {
        ShopCarActivity.start(this);
        AnalyticsUtils.trackEvent(this, "opt_beauty_detail_go_shopcar");
    }

    public void releasePlayer() {
        // Cancels the pending task before stopping and releasing, so the task is not run again
        // after release.
        cancelPendingTask();
        mediaPlayer.stop();
        mediaPlayer.release();
    }

    public void pausePlayer() {
        // Cancels the pending task along with pausing; startPlayer does not repost it, so
        // setPendingTask or postPendingTask is needed to run it again.
        cancelPendingTask();
        mediaPlayer.pause();
    }

    public void startPlayer() {
        mediaPlayer.start();
    }

    /**
     * Asks the adapter for the current page; because getItem returns the cached fragment for a
     * position, this is the same instance handed out before. If it is an image page other than the
     * tracked one, the tracked page's playback is stopped first. Info and random-list pages leave
     * the tracking unchanged.
     */
    public void updateCurrentFragment() {
        Fragment currentFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (currentFragment != null && (currentFragment instanceof BeautyShoppersImageFragment)) {
            BeautyShoppersImageFragment imageFragment = (BeautyShoppersImageFragment) currentFragment;
            if (currentImageFragment != null && imageFragment != currentImageFragment) {
                currentImageFragment.stopPlay();
            }
            currentImageFragment = imageFragment;
        }
    }

    /**
     * Null is ignored. Otherwise the pending task is cancelled, and the player is reset to the
     * idle state that setDataSource needs. With external storage mounted the string goes straight
     * to setDataSource. Otherwise it is opened as a local file and passed as a file descriptor,
     * and the stream is closed once the player has it. Preparation is asynchronous and this method
     * never calls start; errors are only printed.
     */
    public void playAudio(String model) {
        if (model != null) {
            cancelPendingTask();
            mediaPlayer.reset();
            try {
                if ("mounted".equals(android.os.Environment.getExternalStorageState())) {
                    mediaPlayer.setDataSource(model);
                } else {
                    File file = new File(model);
                    FileInputStream in = new FileInputStream(file);
                    mediaPlayer.setDataSource(in.getFD());
                    in.close();
                }
                mediaPlayer.prepareAsync();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setPendingTask(Runnable task) {
        // Replaces the tracked task and runs it at once on delayHandler.
        pendingTask = task;
        delayHandler.post(pendingTask);
    }

    public void cancelPendingTask() {
        // Removes only the currently tracked task; with none tracked, nothing is removed.
        if (pendingTask != null) {
            delayHandler.removeCallbacks(pendingTask);
        }
    }

    public void postPendingTask() {
        // Runs the tracked task again 500 ms from now.
        delayHandler.postDelayed(pendingTask, 500L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the tracked image page, drops the pending task and resets the player to idle, so
        // the next playAudio can set a new source.
        if (currentImageFragment != null) {
            currentImageFragment.stopPlay();
        }
        cancelPendingTask();
        mediaPlayer.reset();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hand these results on to the share dialog
        switch (requestCode) {
            case 10103:
            case 10104:
                if (shareDialog != null) {
                    shareDialog.handleActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * With n images, page 0 is the info page, pages 1 to n show images and page n + 1 is the
     * random list; for example, 3 images give 5 pages.
     */
    class BeautyShoppersPagerAdapter extends FragmentPagerAdapter {
        public BeautyShoppersPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return imageList.size() + 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Each position's fragment is built once and then reused from fragmentCache; a cached
            // page is not rebuilt when the data fields change later.
            Fragment fragment = fragmentCache.get("" + position);
            if (fragment == null) {
                if (position == 0) {
                    fragment = BeautyShopperInfoFragment.newInstance();
                    // Info data is passed only once at least one part has loaded, and either part
                    // may be null.
                    if (contentInfo != null || recommendInfo != null) {
                        ((BeautyShopperInfoFragment) fragment).setData(contentInfo, recommendInfo);
                    }
                } else if (imageList.size() + 1 == position) {
                    fragment = BeautyShoppersRandomListFragment.newInstance(shoppersId);
                } else {
                    BeautyShoppersImageFragment imageFragment = BeautyShoppersImageFragment.newInstance();

                    if (imageList == null || imageList.isEmpty() || position <= 0) {
                        // do nothing
                    } else {
                        // Page k shows image k - 1 with the label k/n; for example, position 2 of
                        // 3 images shows the second image and "2/3".
                        imageFragment.setImageInfo(imageList.get(position - 1));
                        imageFragment.setIndexText(position + "/" + imageList.size());
                    }
                    fragment = imageFragment;
                }
                fragmentCache.put("" + position, fragment);
            }
            return fragment;
        }
    }
}
