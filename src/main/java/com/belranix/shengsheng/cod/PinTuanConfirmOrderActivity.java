/*
 * Confirmation screen for a group-buy order: it requests checkout data for an event, lets the user
 * choose a payment method and a delivery address, and submits the order. start sends non-user
 * accounts to login instead of opening the screen. onCreate registers with EventBus, builds a
 * submit mark once, reads the default address, sets up the views and requests checkout through
 * loadPaymentList. Changing the payment method stores the new paymentId and requests checkout
 * again. Picking an address elsewhere arrives as an EventConfigneeInfo event. Submitting needs
 * both a consignee and a non-empty checkoutResult, and sends the address fields with the event,
 * payment and submit mark.
 */
package com.belranix.shengsheng.cod;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.library.widget.RadioGroupLayout;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.model.CodPaymentInfo;
import com.belranix.shengsheng.cod.model.ConsigneeInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventConfigneeInfo;
import com.belranix.shengsheng.event.EventCartUpdate;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class PinTuanConfirmOrderActivity extends BaseActivity implements RadioGroupLayout.OnSelectChangeListener {

    private RadioGroupLayout paymentGroup;

    TextView pinTuanCountView;

    /**
     * Shows the order's total price.
     */
    TextView amountPriceView;   //总价

    private Button confirmButton;

    //参团规则地址
    TextView pinTuanRuleView;

    BaseDraweeView productIcon;

    TextView leaderCouponView;

    private RelativeLayout addrLayout;
    private RelativeLayout addrEmptyLayout;
    private TextView addrEmptyPrompt;
    private RelativeLayout addrHasLayout;
    private TextView consigneeNamePrompt;
    private TextView telView;

    private TextView nameView;
    private TextView detailAddrView;

    TextView productTitleView;

    TextView productNumberView;

    TextView productPriceView;

    /**
     * Event and miling come from the start intent and are sent with both the checkout and submit
     * requests.
     */
    private String eventId;
    private String miling;
    private ImageView stepImage;
    /**
     * Built once per screen in onCreate, so every submit from this screen sends the same mark.
     */
    private String submitMark;

    /**
     * Checkout data echoed back on submit; while it is empty the confirm button does nothing.
     */
    String checkoutResult;

    /**
     * Delivery address; null means none, which switches the address area to its empty layout and
     * blocks submit.
     */
    private ConsigneeInfo consignee;


    /**
     * Selected payment id; 0 means none chosen yet, which is what the first checkout request
     * sends.
     */
    int paymentId=0;


    /**
     * The screen opens only for user accounts; anyone else goes to login and this screen is not
     * started.
     */
    public static void start(Context context, String eventId, String miling){
        if (!AccountManager.isUserAccount()){
            Navigator.startLogin(context);

        }else {
            Intent intent = new Intent(context, PinTuanConfirmOrderActivity.class);
            intent.putExtra("intent_event_id", eventId);
            intent.putExtra("intent_miling", miling);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.activity_pintuan_confirm_orders);
        showTopLeftButton();
        setModuleTitle("确认订单");

        // Must stay paired with the unregister in onDestroy so the bus no longer delivers events
        // to a closed screen.
        EventBus.getDefault().register(this);

        submitMark = AppSettings.getInstance().buildTokenSign();
        // Starts with the saved default address; a later EventConfigneeInfo event replaces it.
        consignee = AppPreferences.getDefaultAddress();

        eventId = this.getIntent().getStringExtra("intent_event_id");
        miling = this.getIntent().getStringExtra("intent_miling");

        // Views are bound before refreshAddress and loadPaymentList run, since both work on these
        // fields.
        initPaymentViews();
        initAddrViews();
        initProductViews();
        refreshAddress();
        loadPaymentList();
    }

    private void initAddrViews(){
        addrLayout=(RelativeLayout)findViewById(R.id.relAddr);
        addrEmptyLayout=(RelativeLayout)findViewById(R.id.cod_addr_none_lin);
        addrEmptyPrompt=(TextView)findViewById(R.id.textAddrEmptyPrompt);
        addrHasLayout=(RelativeLayout)findViewById(R.id.cod_addr_has_lin);
        consigneeNamePrompt=(TextView)findViewById(R.id.cod_name_prompt);
        telView=(TextView)findViewById(R.id.cod_tel);
        nameView=(TextView)findViewById(R.id.cod_name);
        detailAddrView=(TextView)findViewById(R.id.cod_detail_addr);
        pinTuanRuleView=(TextView)findViewById(R.id.tvPinTuanRule);
        pinTuanRuleView.setOnClickListener(this);
        addrLayout.setOnClickListener(this);
    }

    private void initPaymentViews(){
        paymentGroup = (RadioGroupLayout) findViewById(R.id.cod_pay_group);
        pinTuanCountView=(TextView)findViewById(R.id.tvPinTuanCount);
        amountPriceView=(TextView)findViewById(R.id.cod_orders_amount_price);
        confirmButton=(Button)findViewById(R.id.btnConfirm);

        paymentGroup.setOnSelectChangeListener(this);
        confirmButton.setOnClickListener(this);
        leaderCouponView = (TextView) findViewById(R.id.tv_leader_coupon);

        stepImage = (ImageView) findViewById(R.id.imgPintuanStep);
        // The step image height is 0.0833 of the screen width, truncated to int; a 1080 px wide
        // screen gives 89 px.
        int h = (int) (AppSettings.getInstance().getScreenWidth() * 0.0833F);
        stepImage.getLayoutParams().height = h;
    }

    private void initProductViews(){
        productIcon=(BaseDraweeView)findViewById(R.id.act_pintuan_product_info_icon_imv);
        productTitleView= (TextView)findViewById(R.id.act_pintuan_product_info_title_tv);
        productNumberView=(TextView)findViewById(R.id.act_pintuan_product_info_number_tv);
        productPriceView=(TextView)findViewById(R.id.act_pintuan_product_info_price_tv);
    }

    private void loadPaymentList(){
        HashMap<String,String> params=new HashMap<String,String>();
        params.put("ticket_id",AccountPrefs.getInstance().getTicketId());
        params.put("event_id",eventId);
        // On the first load this is "0", meaning no method chosen yet.
        params.put("payment_id",paymentId+"");
        params.put("miling",miling);
        String url= ApiUrls.ShopUrls.pintuanCheckoutV2Url;
        RequestBuild build=new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setMethod(HttpMethodEnum.POST)
                .setParams(params)
                .build();
        RequestSender2.sendWithTicket(build, new PinTuanConfirmOrderCallback(this));
    }

    private void submitOrder(){
        HashMap<String,String> params=new HashMap<String,String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("submit_mark", submitMark);
        params.put("payment_id", paymentId+"");
        params.put("event_id", eventId);
        params.put("miling", miling);
        params.put("checkout_result", checkoutResult);

        // consignee must be non-null here; onClickReal calls this only after that check.
        params.put("province_id", consignee.getProvinceId());
        params.put("city_id", consignee.getCityId());
        params.put("area_id", consignee.getAreaId());
        params.put("consignee", consignee.getConsignee());
        params.put("mobile", consignee.getTel());
        params.put("address", consignee.getAddress());

        String url=ApiUrls.ShopUrls.pintuanSubmitV2Url;
        RequestBuild build=new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setMethod(HttpMethodEnum.POST)
                .setParams(params)
                .build();
        RequestSender2.sendWithTicket(build, new PinTuanSubmitCallback(this));
    }


    /**
     * Rebuilds every payment row from the list, clearing old rows first.
     */
    final void showPaymentList(List<CodPaymentInfo> list) {
        paymentGroup.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            CodPaymentInfo info = list.get(i);
            View itemView = View.inflate(this, R.layout.item_payment, null);
            // The row's view id is the numeric payment id, so the id reported to onSelectChanged
            // is a payment id; a non-numeric id makes parseInt throw NumberFormatException.
            itemView.setId(Integer.parseInt(info.getPayment_id()));
            View line = itemView.findViewById(R.id.line);
            TextView paymentNameView = (TextView) itemView.findViewById(R.id.tvPayment);
            CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.cbPayment);
            TextView promotionView = (TextView) itemView.findViewById(R.id.tvPromotion);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.imgTag);

            paymentNameView.setText(info.getTitle());
            promotionView.setText(info.getDescription());

            int cornerRes = 0;
            // Corner mark "1" shows the recommend badge and "2" the new badge; any other value
            // shows none.
            if ("1".equals(info.getCorner_mark())) {
                cornerRes = R.drawable.ic_payment_mark_recommend_n;
            } else if ("2".equals(info.getCorner_mark())) {
                cornerRes = R.drawable.ic_payment_mark_new_n;
            }
            if (cornerRes != 0) {
                imageView.setImageResource(cornerRes);
            }

            paymentGroup.addView(itemView);
            // With no choice yet the first row is checked; otherwise the row whose id equals
            // paymentId is. For example, after picking id 5, the rows are rebuilt and the row with
            // id 5 is checked again.
            if (paymentId == 0 && i == 0) {
                paymentGroup.setCheckView((ViewGroup) itemView);
            } else if (paymentId == Integer.parseInt(info.getPayment_id())) {
                paymentGroup.setCheckView((ViewGroup) itemView);
            }
            // The divider under the last row is hidden.
            if(i == list.size() - 1) {
                line.setVisibility(View.GONE);
            }


        }
    }

    private void refreshAddress(){

        if (consignee!=null) {
            addrHasLayout.setVisibility(View.VISIBLE);
            addrEmptyLayout.setVisibility(View.GONE);
            // The full address joins province, city, area and street text with no separators.
            detailAddrView.setText(new StringBuffer().append("收货地址： ").append(consignee.getProvinceName()).append(consignee.getCityName()).append(consignee.getAreaName()).append(consignee.getAddress()).toString());
            nameView.setText("收货人:" +consignee.getConsignee());
            telView.setText(consignee.getTel());
        }else {
            addrHasLayout.setVisibility(View.GONE);
            addrEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void openAddrSelect() {
        Intent intent = new Intent(this, AddrSelectActivity.class);
        if(consignee != null) {
            // The current address id is passed so the selection screen knows which one is in use;
            // the choice comes back as an EventConfigneeInfo event, not an activity result.
            intent.putExtra("intent_select_id", consignee.getId());
        }
        startActivity(intent);
    }



    @Override
    protected void onClickedResetButton(View view) {
        // Retry after an error hides the error layout and repeats the checkout request.
        hideErrorLayout();
        this.loadPaymentList();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onClickReal(View v) {
        if (v.equals(confirmButton)){
            //提交订单
            if(consignee == null ) {
                // Without an address the user is sent to add one, flagged as coming from an order;
                // the new address reaches this screen only through an event.
                makeToast("您还没有收货地址哟，赶快添加一个~");
                Intent intent = new Intent(this, AddrAddAndUpdateActivity.class);
                intent.putExtra("intent_isupdate", false);
                intent.putExtra("intent_is_from_order", true);
                startActivity(intent);
            } else if(!cn.evterix.lib.utils.StringUtils.isEmpty(checkoutResult)) {
                // The cart update event is posted before the submit request is sent.
                EventBus.getDefault().post(new EventCartUpdate());
                submitOrder();
                AnalyticsUtils.trackEvent(this, "opt_wholesale_pay_click");
            }


        }else if(v.equals(pinTuanRuleView)){
            // The view's tag is cast to String, so it must hold the rule URL by the time the link
            // is tapped.
            ActivityRouter.openUrl(this, (String) v.getTag());
        }else if(v.equals(addrLayout)) {

            if(consignee == null) {
                Intent intent = new Intent(this, AddrAddAndUpdateActivity.class);
                intent.putExtra("intent_isupdate", false);
                intent.putExtra("intent_is_from_order", true);
                startActivity(intent);

            } else {
                openAddrSelect();
            }
            AnalyticsUtils.trackEvent(this, "opt_order_addr");
        }
    }

    // 收货地址选择后的事件回调
    public void onEventMainThread(EventConfigneeInfo info) {
        // Null events are ignored; otherwise the address is replaced and the address area redrawn.
        if(info != null) {
            consignee = info.getInfo();
            refreshAddress();
        }
    }


    @Override
    public void onSelectChanged(ViewGroup options, int id) {
        cn.evterix.lib.utils.Logger.debug("id=" + id);
        // Checkout is requested again only when the id differs, so reselecting the current method
        // sends no request; the analytics event below is sent on every call.
        if (paymentId != id) {
            paymentId = id;
            loadPaymentList();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("payment_type", String.valueOf(paymentId));
        AnalyticsUtils.trackEventWithParams(this, "opt_confirm_change_payment", params);
    }
}
