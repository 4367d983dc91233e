/*
 * Shows the detail of one team, requested by team id and order number, and lets the user pay,
 * join, share, check the order or follow shipping from one screen. onCreate reads the launch
 * extras. When submit info is present it starts a payment at once; otherwise it requests the
 * detail with cache first. Each payment result event triggers a new request that skips the cache.
 * The request is answered through PinTuanMineDetailCallback, and the package-visible detailInfo
 * field and final helpers use that data to set text, timers and which top and bottom panels show.
 * Click handlers branch on tags that updateStatusViews stores on buttons, so they act on the
 * status last drawn.
 */
package com.belranix.shengsheng.cod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmeza.widget.CountDownView2;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.model.PinTuanDetailInfo;
import com.belranix.shengsheng.cod.model.PintuanSubmitSucInfo;
import com.belranix.shengsheng.cod.parse.OrderApi;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventCartUpdate;
import com.belranix.shengsheng.event.EventPaymentState;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.model.ShareInfo;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.PaymentHelper;
import com.belranix.shengsheng.utils.SpannableTextFactory;
import com.belranix.shengsheng.widget.CountdownViewGift;
import com.belranix.shengsheng.widget.CustomDialog;
import com.belranix.shengsheng.widget.PinTuanParticipantFlowLayout;
import com.belranix.shengsheng.widget.ShareDialog;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Implements the flow layout's avatar callback so tapping a participant opens that account's page.
 * Bound fields are package-visible because the generated binder assigns them directly.
 */
public class PinTuanMineDetailActivity extends BaseActivity implements PinTuanParticipantFlowLayout.OnAvatarClickListener {
    @Bind(R.id.act_pintuan_detail_top_wait_layout)
    View topWaitView;
    @Bind(R.id.act_pintuan_detail_top_pining_layout)
    View topPiningView;
    @Bind(R.id.act_pintuan_detail_top_fail_layout)
    View topFailView;
    @Bind(R.id.act_pintuan_detail_top_success_layout)
    View topSuccessView;

    @Bind(R.id.act_pintuan_detail_bottom_pining_layout)
    View mBottomJoinAndPiningView;

    @Bind(R.id.act_pintuan_detail_need_and_in_number_tv)
    TextView mNeedAndInTv;
    @Bind(R.id.act_pintuan_detail_share_btn)
    Button mShareBtn;
    @Bind(R.id.act_pintuan_detail_want_to_participant_btn)
    Button mParticipantBtn;

    @Bind(R.id.pay_remain_time_rllayout)
    View mBottomWaitPayView;

    @Bind(R.id.remain_time_ct)
    CountdownViewGift mBottomCt;

    @Bind(R.id.act_pintuan_detail_bottom_ship_state_layout)
    View mBottomShipStateView;
    @Bind(R.id.act_pintuan_detail_ship_state_btn)
    Button mBtnShipState;


    @Bind(R.id.act_pintuan_detail_top_pinging_cdv)
    CountDownView2 mCountDownView;
    @Bind(R.id.act_pintuan_detail_top_pinging_need_friend_tv)
    TextView mNeedParticipantTv;
    @Bind(R.id.act_pintuan_detail_top_pinging_miling_tv)
    TextView mMilingTv;
    @Bind(R.id.act_pintuan_detail_member_fl)
    PinTuanParticipantFlowLayout mParticipantFlowLayout;

    @Bind(R.id.act_pintuan_product_info_icon_imv)
    BaseDraweeView mGoodsIconImv;
    @Bind(R.id.act_pintuan_product_info_title_tv)
    TextView mGoodsTitleTv;
    @Bind(R.id.act_pintuan_product_info_number_tv)
    TextView mGoodsParticipantTv;
    @Bind(R.id.act_pintuan_product_info_price_tv)
    TextView mGoodsTuanPriceTv;
    @Bind(R.id.act_pintuan_product_info_origin_price_tv)
    TextView mGoodsOriginPriceTv;

    //拼团攻略
    @Bind(R.id.act_pintuan_detail_tip_content)
    TextView mTipsTv;
    @Bind(R.id.act_pintuan_detail_tip_title_tv)
    TextView mTipsTitleTv;
    @Bind(R.id.act_pintuan_detail_play_rule_rl)
    View mPlayRuleView;
    @Bind(R.id.act_pintuan_detail_play_rule_img)
    ImageView mPlayRuleImv;

    @Bind(R.id.tv_pintuan_state)
    TextView mTvState;
    @Bind(R.id.tv_check_order)
    TextView mTvCheckOrder;

    @Bind(R.id.check_order_rllayout)
    View mCheckOrderLayout;

    /**
     * Latest team detail. initShareDialog, updateStatusViews, bindGoodsInfo and most click
     * handlers read it, so it must be set before they run.
     */
    PinTuanDetailInfo detailInfo;
    /**
     * Team id sent as team_id in the detail request. It comes from the intent_key_pintuan_info
     * extra, which startWithSubmitInfo fills from the submit info's team id.
     */
    private String pintuanInfo;

    /**
     * Order number from the launch intent. It is sent with each detail request and given to
     * payHelper as pay info when paying at start-up.
     */
    private String orderSn;
    /**
     * Non-null only when launched through startWithSubmitInfo with submit info. Its presence makes
     * onCreate pay instead of loading.
     */
    private PintuanSubmitSucInfo submitSucInfo;
    /**
     * Extra text from the launching screen. onCreate stores it in payHelper as the pay response or
     * the prepay response, depending on the payment id.
     */
    private String errorData;
    private ShareDialog shareDialog;


    private String teamId;

    /**
     * Created in onCreate and kept for the activity's life, because the payment event handler
     * reads the pay info and prepay response stored in it.
     */
    private PaymentHelper payHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the binder can find the views.
        // Registering with EventBus before any payment starts lets payment events reach this
        // activity.
        setContentView(R.layout.act_pintuan_detail);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        // Sizes the play-rule image from the screen width. For a width of 1080, 1080 × 0.0833 =
        // 89.96, and the int cast truncates it to 89.
        int ratio = (int) (AppSettings.getInstance().getScreenWidth() * 0.0833f);
        mPlayRuleImv.getLayoutParams().height = ratio;

        payHelper = new PaymentHelper(this);


        orderSn = getIntent().getStringExtra("intent_order_sn");
        errorData = getIntent().getStringExtra("intent_error_data");
        submitSucInfo = (PintuanSubmitSucInfo) getIntent().getSerializableExtra("intent_sumit_info");

        // Fills pintuanInfo before any loadDetail call builds its request.
        loadIntentExtras();
        initTitleBar();
        if (submitSucInfo != null) {
            teamId = submitSucInfo.getTeam_id();
            // Payment id 3 takes the startAliPay path and 4 takes startWxPay. Both first store
            // errorData and orderSn in payHelper. No detail request is made in this branch, so
            // data arrives only after a payment event calls loadDetail.
            if (3 == submitSucInfo.getPayment_id()) {
                //支付宝
                payHelper.setPayResponse(errorData);
                payHelper.setPayInfo(orderSn);
                payHelper.startAliPay(submitSucInfo.getAlipay_submit_data());
            } else if (4 == submitSucInfo.getPayment_id()) {
                //微信支付
                payHelper.setPrepayResponse(errorData);
                payHelper.setPayInfo(orderSn);
                payHelper.startWxPay(submitSucInfo.getWxSubmitDataInfo());
            }
        } else {
            // true lets the first load show cached data before the network answer.
            loadDetail(true);
        }
        AnalyticsUtils.trackEvent(this, "pv_wholesale_detail");
    }

    /**
     * Called by EventBus on the main thread. For pay type 2 with a non-empty error code, the code
     * is reported through OrderApi.submitPayment with payment id "4" and the values saved in
     * payHelper. For every type, the detail is then reloaded without cache so the new status is
     * drawn.
     */
    public void onEventMainThread(EventPaymentState paymentState) {
        switch (paymentState.getPayType()) {
            case 2:
                if (!StringUtils.isEmpty(paymentState.getErrorCode())) {
                    OrderApi.submitPayment("4", payHelper.getPayInfo(), payHelper.getPrepayResponse(), paymentState.getErrorCode());
                }
                break;
        }

        loadDetail(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any cart update event closes this screen.
     */
    public void onEventMainThread(EventCartUpdate event) {
        finish();
    }

    private void loadIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            pintuanInfo = extras.getString("intent_key_pintuan_info");
        }
    }

    private void initTitleBar() {
        showTopLeftButton();
        setModuleTitle(R.string.pintuan_detail);
    }

    /**
     * Builds the request from pintuanInfo, the ticket id and orderSn, and sends it with the
     * ticket. isRefresh true reads cache first and then the network; false never reads cache. A
     * new PinTuanMineDetailCallback holding this activity receives the result.
     */
    private void loadDetail(boolean isRefresh) {
        HashMap<String, String> params = new HashMap<>();
        params.put("team_id", pintuanInfo);
        params.put("ticket_id", AccountPrefs.getInstance().getTicketIdIfType1());
        params.put("order_sn", orderSn);

        RequestSender2.sendWithTicket(new RequestBuild.Builder(ApiUrls.ShopUrls.pintuanTeamDetailV2Url, EnumContainer.EnumSecureModule.SHOP)
                .setParams(params)
                .setReadCache(isRefresh ? ReadCacheEnum.READ_CACHEFIRST_AND_NET : ReadCacheEnum.NEVER_READ_CACHE)
                .build(), new PinTuanMineDetailCallback(this));

    }

    @Override
    protected void onClickedResetButton(View v) {
        // The reset button retries the detail request, bypassing the cache.
        loadDetail(false);
    }

    /**
     * Creates the dialog that share and the status 3 participant button show, so it must run after
     * detailInfo is set and before either click. Title, content and copy text are resource formats
     * filled from detailInfo fields.
     */
    final void initShareDialog() {
        ShareInfo info = new ShareInfo();
        info.setId(String.valueOf(detailInfo.getEventId()));
        info.setImageUrl(detailInfo.getPicUrl());
        String title = getString(R.string.pintuan_share_title, detailInfo.getNeedParticipantNumber());
        String content = getString(R.string.pintuan_share_message, detailInfo.getGoodsPrice(), detailInfo.getTuanPrice(), detailInfo.getTitle());
        String copyText = getString(R.string.pintuan_share_copy_miling, detailInfo.getMiling());
        info.setTitle(title);
        info.setContent(content);
        info.setCopyText(copyText);
        info.setUrl(detailInfo.getShareUrl());
        shareDialog = new ShareDialog(this, info);
    }

    //根据拼团状态切换各区域的显示
    final void updateStatusViews() {
        // Defaults are the step 2 image, a hidden check-order row and a visible share button,
        // which the branches override. The visibility locals without defaults must be assigned in
        // every branch, and the compiler enforces that before they are applied.
        int playRuleImageRes = R.drawable.icon_play_rule_step_2;
        int checkOrderVisibility = View.GONE;
        int shareBtnVisibility = View.VISIBLE;
        String statusCode = detailInfo.getStatusCode();
        Logger.debug("pintuanmine", "status:" + statusCode);
        int bottomWaitPayVisibility;
        int bottomJoinVisibility;
        int bottomShipStateVisibility;
        int topWaitVisibility;
        int playRuleVisibility;
        int topFailVisibility;
        int topPiningVisibility;
        int topSuccessVisibility;
        // Status 1 tags the participant button "1", so a tap opens order confirmation. Share stays
        // shown and check order stays hidden.
        if (statusCode.equals("1")) {
            mParticipantBtn.setText("我要参团");
            mParticipantBtn.setTag("1");
            bottomWaitPayVisibility = View.GONE;
            bottomJoinVisibility = View.VISIBLE;
            bottomShipStateVisibility = View.GONE;
            topWaitVisibility = View.GONE;
            playRuleVisibility = View.VISIBLE;
            topFailVisibility = View.GONE;
            topPiningVisibility = View.VISIBLE;
            topSuccessVisibility = View.GONE;
        } else if (statusCode.equals("3")) {
            playRuleImageRes = R.drawable.icon_play_rule_step_3;
            mParticipantBtn.setText("呼唤小伙伴");
            mParticipantBtn.setTag("3");
            bottomWaitPayVisibility = View.GONE;
            bottomJoinVisibility = View.VISIBLE;
            bottomShipStateVisibility = View.GONE;
            topWaitVisibility = View.GONE;
            playRuleVisibility = View.VISIBLE;
            topFailVisibility = View.GONE;
            topPiningVisibility = View.VISIBLE;
            topSuccessVisibility = View.GONE;
            checkOrderVisibility = View.VISIBLE;
            shareBtnVisibility = View.GONE;
        } else if (statusCode.equals("2")) {
            // Status 2 shows the wait-to-pay bar. Is_captain "0" keeps the pining top panel, and
            // any other value shows the wait top panel instead.
            if (detailInfo.getIs_captain().equals("0")) {
                bottomWaitPayVisibility = View.VISIBLE;
                bottomJoinVisibility = View.GONE;
                bottomShipStateVisibility = View.GONE;
                topWaitVisibility = View.GONE;
                playRuleVisibility = View.VISIBLE;
                topFailVisibility = View.GONE;
                topPiningVisibility = View.VISIBLE;
                topSuccessVisibility = View.GONE;
                checkOrderVisibility = View.VISIBLE;
            } else {
                bottomWaitPayVisibility = View.VISIBLE;
                bottomJoinVisibility = View.GONE;
                bottomShipStateVisibility = View.GONE;
                topWaitVisibility = View.VISIBLE;
                playRuleVisibility = View.VISIBLE;
                topFailVisibility = View.GONE;
                topPiningVisibility = View.GONE;
                topSuccessVisibility = View.GONE;
                checkOrderVisibility = View.VISIBLE;
            }
        } else if (statusCode.equals("4")) {
            // Statuses 4, 5 and 6 show the ship-state bar and tag its button with the status,
            // which shipState branches on. Statuses 4 and 5 also use the step 4 image and the
            // success top panel.
            mBtnShipState.setText("等待发货");
            mBtnShipState.setBackgroundColor(getResources().getColor(R.color.wait_to_ship));
            mBtnShipState.setTag("4");
            playRuleImageRes = R.drawable.icon_play_rule_step_4;
            bottomJoinVisibility = View.GONE;
            bottomShipStateVisibility = View.VISIBLE;
            topWaitVisibility = View.GONE;
            playRuleVisibility = View.VISIBLE;
            topFailVisibility = View.GONE;
            topPiningVisibility = View.GONE;
            topSuccessVisibility = View.VISIBLE;
            bottomWaitPayVisibility = View.GONE;
            checkOrderVisibility = View.VISIBLE;
        } else if (statusCode.equals("5")) {
            mBtnShipState.setText("已发货，查看物流");
            mBtnShipState.setBackgroundResource(R.drawable.btn_1);
            mBtnShipState.setTag("5");
            playRuleImageRes = R.drawable.icon_play_rule_step_4;
            bottomJoinVisibility = View.GONE;
            bottomShipStateVisibility = View.VISIBLE;
            topWaitVisibility = View.GONE;
            playRuleVisibility = View.VISIBLE;
            topFailVisibility = View.GONE;
            topPiningVisibility = View.GONE;
            topSuccessVisibility = View.VISIBLE;
            bottomWaitPayVisibility = View.GONE;
            checkOrderVisibility = View.VISIBLE;
        } else if (statusCode.equals("6")) {
            mBtnShipState.setText("退款说明");
            mBtnShipState.setBackgroundResource(R.drawable.btn_1);
            mBtnShipState.setTag("6");
            // 0 means the image is not changed. The play-rule area is hidden, and the image view
            // keeps its last picture.
            playRuleImageRes = 0;
            bottomWaitPayVisibility = View.GONE;
            bottomJoinVisibility = View.GONE;
            bottomShipStateVisibility = View.VISIBLE;
            topWaitVisibility = View.GONE;
            playRuleVisibility = View.GONE;
            topFailVisibility = View.VISIBLE;
            topPiningVisibility = View.GONE;
            topSuccessVisibility = View.GONE;
            checkOrderVisibility = View.VISIBLE;
        } else {
            // Any other status lands here. Only the pining top panel, the play-rule area and the
            // check-order row are shown, and the image is left as it was.
            playRuleImageRes = 0;
            bottomWaitPayVisibility = View.GONE;
            bottomJoinVisibility = View.GONE;
            bottomShipStateVisibility = View.GONE;
            topWaitVisibility = View.GONE;
            playRuleVisibility = View.VISIBLE;
            topFailVisibility = View.GONE;
            topPiningVisibility = View.VISIBLE;
            topSuccessVisibility = View.GONE;
            checkOrderVisibility = View.VISIBLE;
        }
        // All visibilities are applied together after the branch, and then bindStatusInfo fills
        // the texts and timers.
        topSuccessView.setVisibility(topSuccessVisibility);
        topWaitView.setVisibility(topWaitVisibility);
        topFailView.setVisibility(topFailVisibility);
        topPiningView.setVisibility(topPiningVisibility);
        mPlayRuleView.setVisibility(playRuleVisibility);
        if (playRuleImageRes != 0) {
            mPlayRuleImv.setImageResource(playRuleImageRes);
        }
        mBottomShipStateView.setVisibility(bottomShipStateVisibility);
        mBottomJoinAndPiningView.setVisibility(bottomJoinVisibility);
        mBottomWaitPayView.setVisibility(bottomWaitPayVisibility);
        mCheckOrderLayout.setVisibility(checkOrderVisibility);
        mShareBtn.setVisibility(shareBtnVisibility);
        bindStatusInfo();
    }

    private void bindStatusInfo() {
        // The state label is set only outside status 1. In status 1 it keeps whatever text it had.
        if (!detailInfo.getStatusCode().equals("1")) {
            if (detailInfo.getIs_captain().equals("1")) {
                mTvState.setText("您是团长");
            } else {
                mTvState.setText("已参团");
            }
        }
        // Both deadlines are compared with the same now. The top countdown gets the raw difference
        // and the bottom one gets it times 1000, so a deadline 90 ahead of now gives 90 to the top
        // view and 90000 to the bottom. Non-numeric strings make parseLong or parseInt throw
        // NumberFormatException.
        long now = TimeUtils.currentTimeSeconds();
        mCountDownView.startCountDown(Long.parseLong(detailInfo.getTimeOut()) - now);
        mBottomCt.startCountdown((Long.parseLong(detailInfo.getPay_timeout()) - now) * 1000L);
        // The flow layout receives the account list and the participant number parsed from text,
        // and takes this activity as its avatar listener.
        mParticipantFlowLayout.setParticipants(detailInfo.getAccountList(), Integer.parseInt(detailInfo.getParticipant_number()));
        mParticipantFlowLayout.setOnAvatarClickListener(this);
        mNeedParticipantTv.setText(SpannableTextFactory.buildPintuanParticipantText(Integer.parseInt(detailInfo.getNeedParticipantNumber())));
        mMilingTv.setText(SpannableTextFactory.buildPintuanDetailText(detailInfo.getMiling()));
        // The progress text combines the participant number with the valid participant number.
        mNeedAndInTv.setText(SpannableTextFactory.buildPintuanProgressText(Integer.parseInt(detailInfo.getParticipant_number()),
                Integer.parseInt(detailInfo.getValid_participant_number())));
        mTipsTv.setText(detailInfo.getTips());
        mTipsTitleTv.setText(detailInfo.getTipsTitle());
    }

    /**
     * Fills the goods card from detailInfo. Prices and the participant number go unparsed into the
     * format strings.
     */
    final void bindGoodsInfo() {
        mGoodsIconImv.setImageFromUrl(detailInfo.getPicUrl());
        mGoodsTitleTv.setText(detailInfo.getTitle());
        mGoodsOriginPriceTv.setText(getString(R.string.pintuan_origin_price_2, detailInfo.getGoodsPrice()));
        mGoodsTuanPriceTv.setText(getString(R.string.pintuan_price_per_person_2, detailInfo.getTuanPrice()));
        mGoodsParticipantTv.setText(getString(R.string.pintuan_all_need_number, detailInfo.getParticipant_number()));
    }

    @Override
    protected void onClickReal(View v) {

    }

    @Override
    public void onAvatarClick(View v, PinTuanDetailInfo.AccountInfo info) {
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        intent.putExtra("intent_personal_center_account_id", info.uuid);
        intent.putExtra("intent_personal_center_tab_value", "tab_type_info");
        startActivity(intent);
    }

    /**
     * Shows the dialog built by initShareDialog and logs the share click.
     */
    @OnClick(R.id.act_pintuan_detail_share_btn)
    void share() {
        shareDialog.show();
        shareDialog.setVisibleOptions(true, true, false, true, false, true);
        AnalyticsUtils.trackEvent(this, "opt_wholesale_share_click");
    }

    @OnClick(R.id.act_pintuan_detail_want_to_participant_btn)
    void iWantToParticipant() {
        // The tag is whatever updateStatusViews last stored. "1" opens order confirmation with the
        // event id and getMiling, "3" repeats the share action, and any other tag does nothing.
        String tag = (String) mParticipantBtn.getTag();
        if (tag.equals("1")) {
            //跳转到第一步，确认订单
            PinTuanConfirmOrderActivity.start(this, String.valueOf(detailInfo.getEventId()), detailInfo.getMiling());
        } else if (tag.equals("3")) {
            //呼唤小伙伴
            shareDialog.show();
            shareDialog.setVisibleOptions(true, true, false, true, false, true);
            AnalyticsUtils.trackEvent(this, "opt_wholesale_share_click");
        }
    }


    @OnClick(R.id.go_to_pay_btn)
    void goToPay() {
        // Payment id 3 submits the order through payHelper. Any other value, for example 4,
        // requests a prepay instead. Both use detailInfo's order number, not the launch extra.
        if (3 == Integer.parseInt(detailInfo.getPayment_id())) {
            payHelper.submitOrder(detailInfo.getOrderSn());
        } else {
            payHelper.requestWxPrepay(detailInfo.getOrderSn());
        }
    }


    @OnClick(R.id.act_pintuan_detail_ship_state_btn)
    void shipState() {

        // The tag comes from updateStatusViews. "5" opens the ship dialog, "6" opens the refund
        // page, and "4" has no action.
        String tag = (String) mBtnShipState.getTag();
        if (tag.equals("4")) {
            //等待发货
        } else if (tag.equals("5")) {
            showShipDialog();
        } else if (tag.equals("6")) {
            //退款说明
            ActivityRouter.openUrlWithTransition(this, detailInfo.getRefund_url(), true);
        }

    }


    @OnClick(R.id.act_pintuan_detail_play_rule_detail_tv)
    void onPlayRuleDetailClick() {
        // Opens the rules page whose URL comes from detailInfo.
        ActivityRouter.openUrlWithTransition(this, detailInfo.getPintuanDescribeUrl(), true);
    }

    @OnClick(R.id.pintuan_product_info)
    void productinfo() {
        // Ignores taps before detailInfo is set; otherwise it opens the event page by event id.
        if (detailInfo != null) {
            PintuanEventDetailActivity.start(this, String.valueOf(detailInfo.getEventId()));
        }
    }

    @OnClick(R.id.tv_check_order)
    void checkOrder() {
        PinTuanOrderDetailActivity.open(this, detailInfo.getOrderSn());
    }

    /**
     * Normal entry with only team id and order number, so onCreate loads the detail with cache
     * first.
     */
    public static void start(Context context, String pintuanInfo, String orderSn) {
        Intent intent = new Intent(context, PinTuanMineDetailActivity.class);
        intent.putExtra("intent_key_pintuan_info", pintuanInfo);
        intent.putExtra("intent_order_sn", orderSn);
        context.startActivity(intent);
    }


    /**
     * Entry after submitting an order. With non-null submitInfo, the activity pays at start-up and
     * uses that info's team id. With null, no submit info or team id extra is added, so onCreate
     * falls back to loading the detail.
     */
    public static void startWithSubmitInfo(Activity activity, String orderSn, PintuanSubmitSucInfo submitInfo, String errorData) {
        Intent intent = new Intent(activity, PinTuanMineDetailActivity.class);
        intent.putExtra("intent_order_sn", orderSn);
        if (submitInfo != null) {
            intent.putExtra("intent_sumit_info", submitInfo);
            intent.putExtra("intent_key_pintuan_info", submitInfo.getTeam_id());
        }
        intent.putExtra("intent_error_data", errorData);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Share results return through activity results. They are forwarded only once
        // initShareDialog has created the dialog, and before the base class handles them.
        if (shareDialog != null) {
            shareDialog.handleActivityResult(requestCode, resultCode, intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public void showShipDialog() {
        // Without detail data there is no ship number to show, so a toast appears instead.
        if (detailInfo == null) {
            makeToast("运单号为空哦");
            return;
        }

        // The title is the ship name and the message is the formatted ship number. Both buttons
        // get listeners built with this activity.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(detailInfo.getShipName());
        builder.setMessage(this.getString(R.string.pintuan_detail_ship_name, detailInfo.getShipSn()));
        builder.setPositiveButton("复制单号", new CopyShipSnDialogListener(this));
        builder.setNegativeButton("关闭", new ShipDialogDismissListener(this));
        shipDialog = builder.create();
        shipDialog.show();
    }

    /**
     * The last ship dialog created, replaced on every showShipDialog call.
     */
    CustomDialog shipDialog;
}
