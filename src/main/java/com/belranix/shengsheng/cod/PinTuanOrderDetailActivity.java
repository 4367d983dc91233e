/*
 * Shows the detail of one group-buy order, identified by an order serial number that open() puts
 * into the launching intent and onCreate reads back. onCreate looks up the state, address and
 * product views, then posts a detail request whose response goes to PinTuanOrderDetailCallback,
 * which is handed this activity. The retry button in the error layout hides the error and sends
 * the same request again. Tapping the cancel-hint area opens the team detail page, but only once
 * orderInfo is set and the order is not a captain's.
 */
package com.belranix.shengsheng.cod;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.model.PinTuanOrderDetailInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.HashMap;

/**
 * 拼团 订单详情
 */
public class PinTuanOrderDetailActivity extends BaseActivity {

    /**
     * Extra key shared by open() and onCreate; the order serial number travels under it.
     */
    private final static String INTENT_ORDER_SN = "intent_order_sn";

    private TextView textAddrEmptyPrompt;
    private TextView namePrompt;
    /**
     * These view fields are package-private, unlike their neighbours, so other classes in this
     * package can reach them directly.
     */
    TextView telText;
    TextView nameText;
    TextView detailAddrText;
    private TextView stateText;

    private BaseDraweeView productIcon;
    private TextView productTitle;
    private TextView productNumber;
    private TextView productPrice;

    private RelativeLayout relAddr;
    private RelativeLayout cod_addr_none_lin;
    private RelativeLayout cod_addr_has_lin;
    private ImageView imgRight;

    View cancelHintLayout;
    TextView timeOutPayText;
    TextView gotoPintuanText;
    LinearLayout orderInfoLayout;

    /**
     * Stays null until it is assigned outside onCreate; onClickReal checks it, so taps that come
     * before it is set do nothing.
     */
    PinTuanOrderDetailInfo orderInfo;
    private String orderSn;

    public static void open(Activity activity, String orderSn) {
        Intent intent = new Intent(activity, PinTuanOrderDetailActivity.class);
        intent.putExtra(INTENT_ORDER_SN, orderSn);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pintuan_orders_detail);

        // Must be read before requestOrderDetail runs at the end of onCreate, because that request
        // puts it into the order_sn parameter.
        orderSn = getIntent().getStringExtra(INTENT_ORDER_SN);

        AnalyticsUtils.trackEvent(this, "pv_wholesale_order_detail");

        showTopLeftButton();
        setModuleTitle("订单详情");

        // These lookups must run after setContentView, since findViewById can only resolve views
        // once the layout is set.
        initStateViews();
        initAddressViews();
        initProductViews();

        requestOrderDetail();
    }

    private void initStateViews() {

        stateText = (TextView) findViewById(R.id.tvState);

        cancelHintLayout = findViewById(R.id.order_cancel_hint_relayout);
        // Registers this activity as the click listener; onClickReal compares the tapped view
        // against this one.
        cancelHintLayout.setOnClickListener(this);


        timeOutPayText = (TextView) findViewById(R.id.tvTimeOutPay);

        gotoPintuanText = (TextView) findViewById(R.id.tvgotoPintuan);


        orderInfoLayout = (LinearLayout) findViewById(R.id.order_info_lilayout);
    }

    private void initAddressViews() {

        relAddr = (RelativeLayout) findViewById(R.id.relAddr);
        cod_addr_none_lin = (RelativeLayout) findViewById(R.id.cod_addr_none_lin);

        textAddrEmptyPrompt = (TextView) findViewById(R.id.textAddrEmptyPrompt);


        cod_addr_has_lin = (RelativeLayout) findViewById(R.id.cod_addr_has_lin);

        // The has-address block is made visible up front, before any order data is known.
        cod_addr_has_lin.setVisibility(View.VISIBLE);

        namePrompt = (TextView) findViewById(R.id.cod_name_prompt);

        telText = (TextView) findViewById(R.id.cod_tel);

        nameText = (TextView) findViewById(R.id.cod_name);

        detailAddrText = (TextView) findViewById(R.id.cod_detail_addr);

        imgRight = (ImageView) findViewById(R.id.imgRight);
        // INVISIBLE, rather than GONE, hides the arrow while keeping its space in the row's
        // layout.
        imgRight.setVisibility(View.INVISIBLE);
    }

    private void initProductViews() {

        productIcon = (BaseDraweeView) findViewById(R.id.act_pintuan_product_info_icon_imv);

        productTitle = (TextView) findViewById(R.id.act_pintuan_product_info_title_tv);

        productNumber = (TextView) findViewById(R.id.act_pintuan_product_info_number_tv);

        productPrice = (TextView) findViewById(R.id.act_pintuan_product_info_price_tv);
    }

    /**
     * 订单详情
     */
    private void requestOrderDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("order_sn", orderSn);

        String url = ApiUrls.ShopUrls.pintuanUserOrderDetailV2Url;
        // Sent as POST under the SHOP secure module with the ticket and order serial; the callback
        // is given this activity to report back to.
        RequestSender2.sendWithTicket(
                new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                        .setHttpMethod(HttpMethodEnum.POST)
                        .setParams(params)
                        .build(), new PinTuanOrderDetailCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onClickedResetButton(View v) {
        // Retry hides the error layout first, then resends with the same orderSn.
        hideErrorLayout();
        requestOrderDetail();
    }

    @Override
    protected void onClickReal(View v) {

        // Any exception thrown while opening the team page is printed and swallowed, so the tap
        // never crashes the screen.
        try {
            if (v.equals(cancelHintLayout) && orderInfo != null) {
                // A captain flag of 1 does nothing; any other value opens the team detail, with a
                // team id of 42 passed as "42".
                if (orderInfo.getIs_captain() != 1) {
                    PinTuanMineDetailActivity.start(this, String.valueOf(orderInfo.getTeam_id()), orderInfo.getOrder_sn());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
