/*
 * Shows the result screen after an order is submitted and, for orders paid online, drives payment.
 * onCreate reads the order, a pay-now flag and a response string from the intent, may start
 * payment at once, then initViews picks the paid, unpaid or plain-submitted layout from payment_id
 * and pay_status. payOnline hands order data to PaymentHelper. Payment outcomes come back as
 * EventPaymentState events on the main thread, which update orderInfo and switch to the paid
 * layout. The activity is registered with EventBus from onCreate until onDestroy.
 */
package com.belranix.shengsheng.cod;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.model.OrderSuccInfo;
import com.belranix.shengsheng.cod.parse.OrderApi;
import com.belranix.shengsheng.constants.AppConfig;
import com.belranix.shengsheng.event.EventPaymentState;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.PaymentHelper;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

@SuppressLint("HandlerLeak")
public class CodOrdersSucActivity extends BaseActivity {

    /**
     * Order from the intent; in this class payment_id 3 and 4 are the online payment kinds and
     * pay_status 1 means paid.
     */
    private OrderSuccInfo orderInfo;
    private WebView detailWebView;
    private TextView titleText;
    private Button gotoPayButton;
    private Button gotoCodButton;
    private ImageView successImage;
    private PaymentHelper payHelper;
    /**
     * Handed to PaymentHelper.setPayResponse before each payment start; read once from the intent.
     */
    private String errorData;

    /**
     * When true, an unpaid online order starts payment during onCreate, before the user presses
     * anything.
     */
    private boolean payNow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cod_order_success);
        de.greenrobot.event.EventBus.getDefault().register(this);
        payHelper = new PaymentHelper(this);
        showTopLeftButton();
        setModuleTitle("订单提醒");

        payNow = getIntent().getBooleanExtra("cod_ordersuc_ispaynow_intent", false);
        errorData = getIntent().getStringExtra("cod_ordersuc_errdata_intent");
        orderInfo = (OrderSuccInfo) getIntent().getSerializableExtra("cod_ordersuc_result_intent");

        // Example: payNow true, payment_id 4 and pay_status 0 calls payOnline; payment_id 2 or
        // pay_status 1 skips it.
        if (payNow && (orderInfo != null)) {
            if (((orderInfo.getPayment_id() == 3) || (orderInfo.getPayment_id() == 4))
                    && orderInfo.getPay_status() != 1) {
                payOnline();
            }
        }

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.textCodSuccessTitle);
        detailWebView = (WebView) findViewById(R.id.webviewCodSuccessDetail);
        gotoPayButton = (Button) findViewById(R.id.btnGotoPay);
        gotoCodButton = (Button) findViewById(R.id.btnGotoCod);
        successImage = (ImageView) findViewById(R.id.imgSuccessTip);

        gotoPayButton.setOnClickListener(this);
        // With no order in the intent, the title, image and buttons keep their layout defaults.
        if (orderInfo != null) {
            if (3 == orderInfo.getPayment_id() || 4 == orderInfo.getPayment_id()) {
                //pay order
                if (orderInfo.getPay_status() == 1) {//already paid
                    showPaidState();
                } else {
                    showUnpaidState();
                }
            } else {
                // Other payment ids get the plain submitted title and the submit HTML; buttons and
                // image stay as in the layout.
                titleText.setText(getString(R.string.order_success_submit_tv));
                titleText.setTextColor(getResources().getColor(R.color.text_z1));
                detailWebView.loadDataWithBaseURL(null, orderInfo.getSubmit_success_html(), "text/html", "utf-8", null);
            }
        }
    }

    private void showUnpaidState() {
        gotoPayButton.setVisibility(View.VISIBLE);
        gotoCodButton.setVisibility(View.GONE);
        successImage.setImageResource(R.drawable.icon_cod_success_nopay);
        titleText.setText(getString(R.string.order_success_submit_nopay));
        titleText.setTextColor(Color.parseColor("#fa7d46"));
        detailWebView.loadDataWithBaseURL(null, orderInfo.getSubmit_success_html(), "text/html", "utf-8", null);
    }

    /**
     * Called from initViews and again on payment success; swaps the pay button for the cod button
     * and shows the pay-success HTML instead of the submit HTML.
     */
    private void showPaidState() {
        gotoPayButton.setVisibility(View.GONE);
        gotoCodButton.setVisibility(View.VISIBLE);
        successImage.setImageResource(R.drawable.cb_circle_big_c);
        titleText.setText(getString(R.string.order_success_submit_payed));
        titleText.setTextColor(getResources().getColor(R.color.text_z1));
        detailWebView.loadDataWithBaseURL(null, orderInfo.getPay_success_html(), "text/html", "utf-8", null);
    }

    /**
     * Id 3 goes to startAliPay and 4 to startWxPay, each after passing errorData and the order_sn;
     * other ids or a null order start nothing, yet the analytics event is still tracked.
     */
    public void payOnline() {//pay order
        if (orderInfo != null) {
            if (orderInfo.getPayment_id() == 3) {
                payHelper.setPayResponse(errorData);
                payHelper.setOrderSn(orderInfo.getOrder_sn());
                payHelper.startAliPay(orderInfo.getAlipay_submit_data());
            } else if (orderInfo.getPayment_id() == 4) {
                payHelper.setPayResponse(errorData);
                payHelper.setOrderSn(orderInfo.getOrder_sn());
                payHelper.startWxPay(orderInfo.getWxSubmitDataInfo());
            }
        }
        AnalyticsUtils.trackEvent(CodOrdersSucActivity.this, "opt_order_suc_gotopay");
    }

    public void seeOrderDetail(View view) {
        CodOrdersDetailActivity.startDetail(this, orderInfo.getOrder_sn());
        AnalyticsUtils.trackEvent(CodOrdersSucActivity.this, "opt_order_suc_detail");
        // Closing here means back from the detail screen does not return to this result.
        finish();
    }

    public void gotoCod(View view) {
        Intent intent = new Intent(this, NavigationActivity.class);
        intent.putExtra("intent_param_tab_select", "cod_tab");
        startActivity(intent);
        AnalyticsUtils.trackEvent(CodOrdersSucActivity.this, "opt_order_suc_mall");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onClickReal(View view) {
        if (view.equals(gotoPayButton)) {
            payOnline();
        }
    }

    /**
     * Only pay types 1 and 2 are handled. Success sets pay_status to 1 so the order now counts as
     * paid, then shows the paid layout.
     */
    public void onEventMainThread(EventPaymentState event) {
        switch (event.getPayType()) {
            case 1:
                if (event.getSuccess()) {
                    orderInfo.setPay_status(1);
                    showPaidState();
                }
                break;
            case 2:
                if (event.getSuccess()) {
                    orderInfo.setPay_status(1);
                    // Type 2 success also records the current time in AppConfig.cookieMap under
                    // payHelper.getPayInfo() and hides the progress dialog.
                    AppConfig.cookieMap.put(payHelper.getPayInfo(), TimeUtils.getCurrentDateTime());
                    hideProgressDialog();
                    showPaidState();
                } else if (!StringUtils.isEmpty(event.getErrorCode())) {
                    OrderApi.submitPayment("4", payHelper.getPayInfo(), payHelper.getPrepayResponse(), event.getErrorCode());
                }
                break;
            default:
                break;
        }
    }
}
