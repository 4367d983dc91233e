/*
 * Shows one group-buy event: a header with banner, prices, a rule link and running teams sits
 * above a post list. onCreate builds the header first, then the list, then sends two requests:
 * event detail (cache first) and running teams (network only). Both callbacks receive this
 * activity, and showRunningList turns the teams into rows. All clicks come through onClickReal:
 * the rule text opens the URL in its tag, the two buy buttons open direct purchase or group order,
 * and each team row's join button uses its tag as an index into runningList. The reset button
 * repeats both loads with the cache skipped.
 */
package com.belranix.shengsheng.cod;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.model.PinTuanEventRuningInfo;
import com.belranix.shengsheng.cod.model.PintuanEventDetailInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.adapter.BasePostAdapter;
import com.belranix.shengsheng.forum.adapter.PostAdapter;
import com.belranix.shengsheng.forum.model.PostModuleInfos;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.model.BannerInfo;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.SpannableTextFactory;
import com.belranix.shengsheng.widget.CountdownViewGift;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;
import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 拼团活动详情
 */
public class PintuanEventDetailActivity extends BaseActivity implements BasePostAdapter.OnPostEventListener {

    private ListView listView;

    private ImageView playRuleImage;

    ConvenientBanner banner;
    View couponLayout;
    TextView leaderCouponText;
    TextView pinTuanPriceText;
    TextView normalPriceText;
    TextView titleText;
    TextView subTitleText;
    TextView pinTuanCountText;
    private RelativeLayout pinTuanPlayLayout;
    TextView pinTuanRuleText;
    private LinearLayout joinContainer;

    Button buyOneselfButton;
    Button buyPinTuanButton;

    BasePostAdapter postAdapter;

    private View headerView;
    private View pinTuanLayout;

    private String eventId;

    PintuanEventDetailInfo eventDetail;

    List<PinTuanEventRuningInfo> runningList;

    ArrayList<BannerInfo> bannerList = new ArrayList<>();
    ArrayList<PostModuleInfos> postModuleList = new ArrayList<>();
    ArrayList<PostModuleInfos> extraPostModuleList = new ArrayList<>();

    /**
     * The event id travels as the "intent_event_id" extra, which onCreate reads back into eventId.
     */
    public static void start(Context context, String eventId) {
        Intent intent = new Intent(context, PintuanEventDetailActivity.class);
        intent.putExtra("intent_event_id", eventId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pintuan_event_detail);
        showTopLeftButton();
        setModuleTitle("活动详情");
        AnalyticsUtils.trackEvent(this, "pv_wholesale_activity_detail");

        eventId = this.getIntent().getStringExtra("intent_event_id");
        // initListView adds headerView to the list, so the header must be inflated before that
        // call.
        initHeaderView();
        initListView();
        // The first load passes true, so the detail request uses READ_CACHEFIRST_AND_NET; the
        // reset button passes false to skip the cache.
        loadEventDetail(true);
        loadRunningList();
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.listview);
        // The header is added before setAdapter; older Android versions reject a header added
        // after an adapter is set.
        listView.addHeaderView(headerView);
        postAdapter = new PostAdapter(this, "", "");
        postAdapter.getLoader().setItemListener(this);

        listView.setAdapter(postAdapter);

        buyOneselfButton = (Button) findViewById(R.id.btnBuyOneself);
        buyPinTuanButton = (Button) findViewById(R.id.btnBuyPinTuan);

        // These two buttons, the rule text and every join button share this activity as their
        // listener, and onClickReal tells them apart.
        buyOneselfButton.setOnClickListener(this);
        buyPinTuanButton.setOnClickListener(this);
    }

    private void initHeaderView() {
        headerView = View.inflate(this, R.layout.head_pintuan_product_detail, null);
        playRuleImage = (ImageView) headerView.findViewById(R.id.iv_play_rule);
        // The rule image height is 8.33% of the screen width, truncated to an int; on a 1080 px
        // wide screen, 1080 * 0.0833 = 89.96 gives 89 px.
        int height = (int) (AppSettings.getInstance().getScreenWidth() * 0.0833f);
        playRuleImage.getLayoutParams().height = height;
        banner = (ConvenientBanner) headerView.findViewById(R.id.convenientBanner);
        couponLayout = headerView.findViewById(R.id.lilayout_leader_coupon);
        leaderCouponText = (TextView) headerView.findViewById(R.id.tv_leader_coupon);
        pinTuanPriceText = (TextView) headerView.findViewById(R.id.tvPricePinTuan);
        normalPriceText = (TextView) headerView.findViewById(R.id.tvPriceNormal);
        titleText = (TextView) headerView.findViewById(R.id.tvTitle);
        subTitleText = (TextView) headerView.findViewById(R.id.tvSubTitle);
        pinTuanCountText = (TextView) headerView.findViewById(R.id.tvPunTuanCount);
        pinTuanPlayLayout = (RelativeLayout) headerView.findViewById(R.id.relPinTuanPlay);
        pinTuanRuleText = (TextView) headerView.findViewById(R.id.tvPinTuanRule);
        pinTuanRuleText.setOnClickListener(this);
        joinContainer = (LinearLayout) headerView.findViewById(R.id.three_event_lilayout);
        pinTuanLayout = headerView.findViewById(R.id.lilayout_pintuan);
        // The banner height scales 160 by the screen rate and truncates; a rate of 2.0 gives 320
        // px, at full width.
        banner.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (AppSettings.getInstance().getScreenRate() * 160f)));
        // Pages come from the bannerList field, and the two drawables are the indicator's normal
        // and focused dots.
        banner.setPages(new NetworkImageHolderFactory(this), bannerList).setPageIndicator(new int[]{R.drawable.ic_page_indicator_n, R.drawable.ic_page_indicator_focused_n});
    }

    private void loadEventDetail(boolean isReadCache) {
        RequestBuild build = null;
        // The event id is appended to the query string. Cache mode follows isReadCache, with a
        // cache time of 5.
        build = new RequestBuild.Builder(ApiUrls.ShopUrls.pintuanEventDetailUrl + "&event_id=" + eventId, EnumContainer.EnumSecureModule.SHOP)
                .setReadCache(isReadCache ? ReadCacheEnum.READ_CACHEFIRST_AND_NET : ReadCacheEnum.NEVER_READ_CACHE).setCacheTime(5).build();

        RequestSender2.send(build, new PintuanEventDetailCallback(this));
    }

    @Override
    protected void onClickedResetButton(View view) {
        super.onClickedResetButton(view);
        loadEventDetail(false);
        loadRunningList();
    }

    private void loadRunningList() {
        // Without an event id no team request is sent, so the team area stays as the layout
        // defines it.
        if (StringUtils.isEmpty(eventId)) {
            return;
        }
        RequestBuild build = null;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("event_id", Integer.parseInt(eventId));
        // The id goes in the query string and the request is a GET that never reads the cache, so
        // team state always comes from the network.
        build = new RequestBuild.Builder(ApiUrls.ShopUrls.pintuanThreeEventListUrl + "&event_id=" + eventId, EnumContainer.EnumSecureModule.SHOP)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE).setMethod(HttpMethodEnum.GET).build();
        RequestSender2.send(build, new PintuanEventPostModuleCallback(this));
    }

    void showRunningList(List<PinTuanEventRuningInfo> eventRuningList) {
        // An empty list adds no rows and leaves pinTuanLayout's visibility as it was; only a
        // non-empty list shows it.
        if (eventRuningList.size() > 0) {
            pinTuanLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < eventRuningList.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.layout_join_pintuan, null);
                AvatarDraweeView headerImage = (AvatarDraweeView) view.findViewById(R.id.avatar);
                CountdownViewGift countdownView = (CountdownViewGift) view.findViewById(R.id.tv_rest_time_text);
                TextView textView = (TextView) view.findViewById(R.id.tv_rest_number);
                Button pinTuanButton = (Button) view.findViewById(R.id.btn_join_pintuan);
                // The tag holds the row index, which onClickReal uses to pick the team from
                // runningList, so that list must be in the same order as this one.
                pinTuanButton.setTag(i);
                pinTuanButton.setOnClickListener(this);
                headerImage.setImageFromUrl(eventRuningList.get(i).getCaptain_avatar());
                long currentTime = TimeUtils.currentTimeSeconds();
                // time_out is compared with the current time in seconds, and the gap is scaled to
                // milliseconds; time_out 1000 and now 940 start a 60,000 ms countdown.
                countdownView.startCountdown((eventRuningList.get(i).getTime_out() - currentTime) * 1000L);
                textView.setText(buildJoinHint(eventRuningList.get(i)));
                // Each row fills the width, is 56 dp high and is appended to joinContainer.
                joinContainer.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 56));
            }


        }
    }

    /**
     * Builds the hint "，还差N人" (N people still needed) with the number highlighted in text_z6; for
     * 3 it is "，还差3人" with "3" coloured.
     */
    private CharSequence buildJoinHint(PinTuanEventRuningInfo info) {
        String numberText = String.valueOf(info.getNeed_participant_number());
        String hint = "，还差" + numberText + "人";
        return SpannableTextFactory.highlightText(
                this, hint, numberText, R.color.text_z6, true, -1
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        addIgnoreView(banner);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onClickReal(View v) {
        // The rule link's URL is kept as the text view's tag, so the tag must be a String once it
        // is set.
        if (v.equals(pinTuanRuleText)) {
            ActivityRouter.openUrl(this, (String) pinTuanRuleText.getTag());
        } else if (v.equals(buyOneselfButton)) {
            // Direct purchase needs the goods id from the loaded detail, so a tap before the
            // detail arrives does nothing.
            if (eventDetail != null) {
                ProductDetailActivity.launchWithReferral(this, eventDetail.getGoods_id(), "", "");
                AnalyticsUtils.trackEvent(this, "opt_direct_buy_click");
            }
        } else if (v.equals(buyPinTuanButton)) {
            // Group purchase needs only eventId, so it works even before the detail loads.
            PinTuanConfirmOrderActivity.start(this, eventId, "");
            AnalyticsUtils.trackEvent(this, "opt_wholesale_buy_click");
        }
        // This is a separate if because join buttons are many inflated views, matched by id rather
        // than by a field; the tag is the row index set in showRunningList.
        if (v.getId() == R.id.btn_join_pintuan) {
            int position = (int) v.getTag();
            PinTuanMineDetailActivity.start(this, String.valueOf(runningList.get(position).getTeam_id()), "");
            AnalyticsUtils.trackEvent(this, "opt_uniongroup_join");
        }
    }
}
