/*
 * Shows one trial event, picked by the "intent_uuid" extra, as a list whose header holds an image
 * pager, title, price, status, countdown, applicant avatars and the first report, with posts below
 * from a PostAdapter. onCreate reads the uuid and builds the views, then loadDetail sends the
 * detail request to a TrialReviewDetailCallback. detailInfo, articles and bannerUrls are not
 * assigned in this class, so the render methods read whatever has been stored in them.
 * refreshStatus drives an ApplyCountDownTimer that reloads the detail without the cache when it
 * ends. Scrolling fades the title bar in, and clicks lead to the apply, buy, applicant-list or
 * report screens.
 */
package com.belranix.shengsheng.cod;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.TimeUtils;

import com.viewpagerindicator.AutoCirclePageIndicator;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.model.ApplyTiralUserInfo;
import com.belranix.shengsheng.cod.model.TrialArticleInfo;
import com.belranix.shengsheng.cod.model.TrialReviewDetailInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.adapter.BasePostAdapter;
import com.belranix.shengsheng.forum.adapter.PostAdapter;
import com.belranix.shengsheng.forum.model.PostModuleInfos;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.adapter.ImageRepeatPagerAdapter;
import com.belranix.shengsheng.pub.model.BannerInfo;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新品试用详情页
 *
 */

public class TrialReviewDetailActivity extends BaseActivity implements AbsListView.OnScrollListener, BasePostAdapter.OnPostEventListener {
    private RelativeLayout titleBarBg;
    /**
     * Scroll distance in pixels over which the bar background goes from transparent to opaque:
     * imageHeight minus 44dp, e.g. 857 - 132 = 725 on a 1080 px screen at density 3.
     */
    private int barHeight;
    /**
     * Offset where the title text starts to fade in, 70% of barHeight (507.5 for 725); the text
     * reaches full opacity over the remaining 30%.
     */
    private float fadeStart;
    private Button topLeftBg;
    private TextView titleBarText;

    private ListView listView;
    private Button backButton;
    Button applyButton, buyButton;
    private View headView;

    TextView titleText;
    TextView priceText;
    TextView numText;
    TextView statusText;
    TextView applyCountText;
    private TextView remainTimeText;
    private ApplyCountDownTimer countDownTimer;
    LinearLayout descriptionLayout;
    RelativeLayout trialUserLayout;
    TextView expertEvaluationText;
    private LinearLayout expertAvatarLayout;
    RelativeLayout trialReportLayout;
    TextView lookAllText;
    private AvatarDraweeView avatarImage;
    private TextView nickNameText;
    private BaseDraweeView contentImage;
    private TextView contentText;
    private TextView dateText;

    /**
     * Event id appended to every request URL; if the intent has no such extra, getStringExtra
     * returns null and the URLs carry the text null.
     */
    private String uuid = "";
    private RelativeLayout headImgLayout;
    ViewPager detailPager;
    private AutoCirclePageIndicator indicator;
    private ImageRepeatPagerAdapter bannerAdapter;
    /**
     * Header height used by the scroll math: 0.79375 of the screen width, truncated to int, e.g.
     * 1080 gives 857.
     */
    private int imageHeight = (int) (0.79375f * AppSettings.getInstance().getScreenWidth());

    BasePostAdapter postAdapter;
    ArrayList<PostModuleInfos> postModules = new ArrayList<>();
    ArrayList<PostModuleInfos> extraPostModules = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_review_detail);
        hideHeadView();
        uuid = getIntent().getStringExtra("intent_uuid");
        initViews();
        loadDetail(true);
    }

    private void initViews() {
        barHeight = imageHeight - DensityUtils.dip2px(this, 44);
        fadeStart = (float) (barHeight * 0.7);

        titleBarBg = (RelativeLayout) findViewById(R.id.relBarBg);
        topLeftBg = (Button) findViewById(R.id.btnTopLeftBg);
        // Bar background and title start fully transparent; onScroll raises their alpha as the
        // header scrolls away.
        com.nineoldandroids.view.ViewHelper.setAlpha(titleBarBg, 0);

        titleBarText = (TextView) findViewById(R.id.tvBar);
        com.nineoldandroids.view.ViewHelper.setAlpha(titleBarText, 0);

        listView = (ListView) findViewById(R.id.listview);
        backButton = (Button) findViewById(R.id.btnTopicBack);
        applyButton = (Button) findViewById(R.id.btnApply);
        buyButton = (Button) findViewById(R.id.btnBuy);
        backButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        // As a list header the head view scrolls with the posts and is list position 0, which
        // computeScrollOffset relies on.
        headView = View.inflate(this, R.layout.headview_trial_review_detail, null);
        listView.addHeaderView(headView);
        titleText = (TextView) headView.findViewById(R.id.tvTitle);
        priceText = (TextView) headView.findViewById(R.id.tvPrice);
        numText = (TextView) headView.findViewById(R.id.tvNum);
        statusText = (TextView) headView.findViewById(R.id.tvStatus);
        applyCountText = (TextView) headView.findViewById(R.id.tvApplyCount);
        remainTimeText = (TextView) headView.findViewById(R.id.tvRemainTime);
        descriptionLayout = (LinearLayout) headView.findViewById(R.id.linDescription);
        trialUserLayout = (RelativeLayout) headView.findViewById(R.id.relTrialUser);
        expertEvaluationText = (TextView) headView.findViewById(R.id.tvExpertEvaluation);
        expertAvatarLayout = (LinearLayout) findViewById(R.id.linExpertEvaluationAvatar);
        trialReportLayout = (RelativeLayout) findViewById(R.id.relTrialReport);
        lookAllText = (TextView) findViewById(R.id.tvlookAll);
        avatarImage = (AvatarDraweeView) findViewById(R.id.imgAvatar);
        nickNameText = (TextView) findViewById(R.id.tvNickName);
        contentImage = (BaseDraweeView) findViewById(R.id.imgContent);
        contentText = (TextView) findViewById(R.id.tvContent);
        dateText = (TextView) findViewById(R.id.tvDate);
        trialUserLayout.setOnClickListener(this);
        trialReportLayout.setOnClickListener(this);

        // The posts are the list's own adapter rows below the header; post item events come back
        // to this activity as OnPostEventListener.
        postAdapter = new PostAdapter(this, "", "");
        postAdapter.getLoader().setItemListener(this);
        listView.setAdapter(postAdapter);

        headImgLayout = (RelativeLayout) headView.findViewById(R.id.relHeadImg);
        detailPager = (ViewPager) headView.findViewById(R.id.codDetailPager);
        // The image area is made as tall as the screen is wide, while the scroll math uses the
        // shorter imageHeight.
        headImgLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppSettings.getInstance().getScreenWidth()));


        bannerAdapter = new ImageRepeatPagerAdapter(this);
        detailPager.setAdapter(bannerAdapter);
        indicator = (AutoCirclePageIndicator) findViewById(R.id.codProductIndicator);
        indicator.setViewPager(detailPager);
        // Every page-change callback is empty, so page changes do no extra work here.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        listView.setOnScrollListener(this);
        //让头部图片布局获取焦点
        headImgLayout.setFocusable(true);
        headImgLayout.setFocusableInTouchMode(true);
        headImgLayout.requestFocus();
    }


    /**
     * These three are not assigned anywhere in this class; showReport, showBanners, refreshStatus
     * and onClickReal read them as they find them.
     */
    TrialReviewDetailInfo detailInfo;
    List<TrialArticleInfo> articles;
    List<String> bannerUrls;

    /**
     * 加载详情
     */
    private void loadDetail(final boolean useCache) {
        // With useCache true the cache is read first and then the network; with false the cache is
        // skipped, which the countdown's reload uses to get a fresh status. The cache time is 60
        // in the builder's units.
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ShopUrls.trialEventDetailUrl + "&uuid=" + uuid, EnumContainer.EnumSecureModule.SHOP).setReadCacheEnum(useCache ? ReadCacheEnum.READ_CACHEFIRST_AND_NET : ReadCacheEnum.NEVER_READ_CACHE).setCacheTime(60).build(), new TrialReviewDetailCallback(this));
    }


    /**
     * 测试报告
     */
    final void showReport() {
        // Only the first article is shown; null or empty articles hide the whole report block, and
        // onClickReal then ignores taps on it too.
        if (null != articles && articles.size() > 0) {
            TrialArticleInfo articleInfo = articles.get(0);
            trialReportLayout.setVisibility(View.VISIBLE);
            avatarImage.setImageFromUrl(articleInfo.getAuthor_avatar());
            nickNameText.setText(articleInfo.getAuthor_name());
            contentImage.setImageFromUrl(articleInfo.getArticle_pic_url());
            contentText.setText(articleInfo.getArticle_title());
            dateText.setText(articleInfo.getCreate_time());
        } else {
            trialReportLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 用户申请列表
     */
    final void showApplyUsers(List<ApplyTiralUserInfo> list) {
        if (null != list && list.size() > 0) {
            trialUserLayout.setVisibility(View.VISIBLE);
            // Cleared first so a repeated call does not add a second row of avatars.
            expertAvatarLayout.removeAllViews();
            int count = list.size();
            for (int i = 0; i < count; i++) {
                View view = View.inflate(this, R.layout.item_avatar, null);
                AvatarDraweeView avatarImage = (AvatarDraweeView) view.findViewById(R.id.imgAvatar);
                avatarImage.setImageFromUrl(list.get(i).getAvatar());
                expertAvatarLayout.addView(view);
                // Breaks after adding index 5, so at most six avatars show: 12 users give 6, 3
                // users give 3.
                if (i == 5) {
                    break;
                }
            }
        } else {
            trialUserLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载体验过的人列表
     */
    final void loadEvaluations() {
        // Always page 1 with up to 12 users, reading the cache first; the result goes to
        // TrialReviewListCallback.
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ShopUrls.applySuccessUserUrl + "&uuid=" + uuid + "&page=1&limit=12", EnumContainer.EnumSecureModule.SHOP).setReadCacheEnum(ReadCacheEnum.READ_CACHEFIRST_AND_NET).setCacheTime(60).build(), new TrialReviewListCallback(this));
    }

    /**
     * 加载相关帖子
     */
    final void loadRelatedPosts() {
        // Related posts are fetched once, page 1 with up to 12 entries, cache first, and handed to
        // TrialReviewRecordsCallback.
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ShopUrls.trialEventArticleListUrl + "&uuid=" + uuid + "&page=1&limit=12", EnumContainer.EnumSecureModule.SHOP).setReadCacheEnum(ReadCacheEnum.READ_CACHEFIRST_AND_NET).setCacheTime(60).build(), new TrialReviewRecordsCallback(this));
    }


    /**
     * Inner class so each tick can write to remainTimeText with the current remainPrefix and the
     * finish can call loadDetail.
     */
    class ApplyCountDownTimer extends CountDownTimer {

        public ApplyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Skips the cache so the changed status is fetched rather than a cached copy that may
            // still hold the old one.
            loadDetail(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Milliseconds become whole seconds for TimeUtils, e.g. 3 725 000 ms gives 3725 s.
            remainTimeText.setText(remainPrefix + TimeUtils.formatRemainTime(millisUntilFinished / 1000));
        }
    }

    /**
     * Shared by onTick and startCountDown; refreshStatus sets it before starting each countdown so
     * the label matches the phase.
     */
    private String remainPrefix = "距离结束: ";


    /**
     * 物品状态
     */
    final void refreshStatus() {
        // Times are in seconds: the start or end time minus TimeUtils.getCurrentSeconds(), e.g. a
        // start 3600 s away gives a one-hour countdown to the start. Any other status hides the
        // countdown.
        if ("NOT_STARTED".equals(detailInfo.getStatus_code())) {
            remainTimeText.setVisibility(View.VISIBLE);
            remainPrefix = "距离开始: ";
            startCountDown(detailInfo.getApplication_start_time() - TimeUtils.getCurrentSeconds());
        } else if ("ON_APPLYING".equals(detailInfo.getStatus_code())) {
            remainPrefix = "距离结束: ";
            remainTimeText.setVisibility(View.VISIBLE);
            startCountDown(detailInfo.getApplication_end_time() - TimeUtils.getCurrentSeconds());
        } else {
            remainTimeText.setVisibility(View.GONE);
        }
    }

    private void startCountDown(long time) {
        // A deadline already passed shows zeros and starts no timer; a timer started earlier is
        // left running in that case.
        if (time < 0) {
            remainTimeText.setText(remainPrefix + "00小时00分钟00秒");
            return;
        }
        // The running timer is cancelled first so a second one does not run alongside it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Seconds become milliseconds with a one-second tick: 3600 gives 3 600 000 ms. A value of
        // 0 still starts a timer, which ends at once and reloads the detail.
        countDownTimer = new ApplyCountDownTimer(time * 1000, 1000);
        countDownTimer.start();
    }

    private void cancelCountDown() {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 展示图片
     */
    final void showBanners() {

        // Null or empty URLs change nothing, so any banners already shown stay.
        if (null != bannerUrls && !bannerUrls.isEmpty()) {
            ArrayList<BannerInfo> adlist = new ArrayList<>();
            for (int i = 0; i < bannerUrls.size(); i++) {
                String imgUrl = bannerUrls.get(i);
                BannerInfo info = new BannerInfo(imgUrl);
                adlist.add(info);
            }

            bannerAdapter.setBanners(adlist);
            // Setting the adapter again makes the pager rebuild its pages from the new banner
            // list.
            detailPager.setAdapter(bannerAdapter);
            indicator.setIndicatorCount(adlist.size());
            // With one image or none, the page dots are hidden.
            indicator.setVisibility(bannerUrls.size() <= 1 ? View.GONE : View.VISIBLE);
            // Starts at count × 10000, a multiple of the image count, e.g. 3 images give item
            // 30000.
            detailPager.setCurrentItem(adlist.size() * 10000);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer keeps it from ticking into, or reloading for, a destroyed activity.
        cancelCountDown();
    }

    @Override
    protected void onResume() {
        addIgnoreView(detailPager);
        super.onResume();
    }

    @Override
    protected void onClickedResetButton(View v) {
        super.onClickedResetButton(v);

    }

    @Override
    protected void onClickReal(View v) {
        try {
            // Views are matched by identity to pick the action; any exception, such as from
            // detailInfo still being null before the detail has loaded, is caught and printed.
            if (v.equals(backButton)) {
                finish();
            } else if (v.equals(applyButton)) {
                if (!AccountManager.isUserAccount()) {
                    // Guests go to login with request code 101; onActivityResult does nothing
                    // further, so the user taps apply again after logging in.
                    Navigator.startLoginForResult(this, 101);
                } else {
                    // A bound but unverified number gets the second dialog; only a bound and
                    // verified account reaches the apply form, which receives detailInfo and the
                    // uuid.
                    if (!AccountPrefs.getInstance().isBindMobile()) {
                        showCustomDialog(this, "手机号还未绑定，暂时不能申请哟", "去绑定", new TrialReviewDetailProfileDialogListener(this), "我知道了", new TrialReviewDetailDismissListener(this));
                    } else if (!AccountPrefs.getInstance().isCheckMobile()) {
                        showCustomDialog(this, "手机号还未验证，暂时不能申请哟", "去验证", new TrialReviewDetailProfileListener(this), "我知道了", new TrialReviewDismissListener(this));
                    } else {
                        Intent intent = new Intent(this, ApplyTrialActivity.class);
                        intent.putExtra("intent_good_info", detailInfo);
                        intent.putExtra("intent_uuid", uuid);
                        startActivity(intent);
                    }

                }
            } else if (v.equals(buyButton)) {
                ProductDetailActivity.launchWithReferral(this, detailInfo.getGoods_id(), "", "");
            } else if (v.equals(trialUserLayout)) {
                // The applicant list opens only when at least one user has succeeded.
                if (detailInfo.getSuccess_user_count() > 0) {
                    Intent intent = new Intent(this, ApplySuccessUserListActivity.class);
                    intent.putExtra("intent_uuid", uuid);
                    startActivity(intent);
                }
            } else if (v.equals(trialReportLayout)) {
                // Opens the full report list only when at least one article exists, matching the
                // visibility set by showReport.
                if (null != articles && articles.size() > 0) {
                    Intent intent = new Intent(this, TrialReportActivity.class);
                    intent.putExtra("intent_uuid", uuid);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        try {
            // Bar background and back button alpha is scrollY / barHeight, capped at 1: with
            // barHeight 725, an offset of 362.5 gives 0.5.
            float scrollY = computeScrollOffset();
            float percent = scrollY / barHeight;
            if (percent > 1) {
                percent = 1;
            }
            com.nineoldandroids.view.ViewHelper.setAlpha(titleBarBg, percent);
            com.nineoldandroids.view.ViewHelper.setAlpha(topLeftBg, percent);

            // The title stays hidden until scrollY passes fadeStart, then fades in over 30% of
            // barHeight: from 507.5 to 725, so 616.25 gives 0.5.
            float f = scrollY - fadeStart;
            if (f <= 0) {
                f = 0;
            }
            float fadePercent = f / (float) (barHeight * 0.3);
            if (fadePercent > 1) {
                fadePercent = 1f;
            }
            com.nineoldandroids.view.ViewHelper.setAlpha(titleBarText, fadePercent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private float computeScrollOffset() {
        // No child yet, as before layout, counts as offset 0.
        View firstChild = listView.getChildAt(0);
        if (firstChild == null) {
            return 0;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = firstChild.getTop();
        int idx = firstVisiblePosition;
        int itemHeight = firstChild.getHeight();
        // Rows are taken as at least imageHeight tall, e.g. the header at position 0 with top -200
        // gives 200; row 2 first with top -50 and a row shorter than 857 gives 857 × 2 + 50 =
        // 1764, which caps both alphas at 1.
        if (firstChild.getHeight() < imageHeight) {
            itemHeight = imageHeight;
        }
        return itemHeight * idx + (-top);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
