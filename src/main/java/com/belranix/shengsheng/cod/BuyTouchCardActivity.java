/*
 * Lets the user buy the card whose id arrives in the launching Intent. On create it posts a
 * checkout request for that card and the current payment id. showPaymentOptions then fills rgPay
 * with one row per payment method and marks the selected one. Choosing another method changes
 * paymentId and sends the checkout request again. Confirm is enabled only while the protocol box
 * is checked, and it submits only after the account's mobile number is verified. Payment results
 * come back as EventPaymentState events on the EventBus, which lead either to finishing the screen
 * or to reloading the checkout.
 */
package com.belranix.shengsheng.cod;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.Logger;
import cn.evterix.library.widget.RadioGroupLayout;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.model.CodPaymentInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventLoginSuccess;
import com.belranix.shengsheng.event.EventPaymentState;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.DialogHelper;
import com.belranix.shengsheng.utils.PaymentHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * The checkbox listener controls whether the confirm button is enabled, and the select listener
 * follows the chosen payment method.
 */
public class BuyTouchCardActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, RadioGroupLayout.OnSelectChangeListener {

    private Dialog dialog; //描述弹窗
    private String cardId;// Touch 卡ID
    String describeText;// 描述
    /**
     * submitPayment sends whatever this holds as checkout_result, so it must be set before confirm
     * is pressed.
     */
    String checkoutResult;

    PaymentHelper payHelper;

    @Bind(R.id.imgTouch)
    ImageView imgTouch;
    @Bind(R.id.tvTouchCard)
    TextView tvTouchCard;//Touch会员卡
    @Bind(R.id.tvTouchCardPrize)
    TextView tvTouchCardPrize;//卡描述内容
    @Bind(R.id.tvTip)
    TextView tvTip;//提示
    @Bind(R.id.imgDescription)
    ImageView imgDescription;//描述
    @Bind(R.id.relHead)
    RelativeLayout relHead;//头部内容
    @Bind(R.id.rgPay)
    RadioGroupLayout rgPay;//选择支付方式
    @Bind(R.id.tvPaymentText)
    TextView tvPaymentText;//支付说明内容
    @Bind(R.id.cbTouchProtocol)
    CheckBox cbTouchProtocol;//同意协议
    @Bind(R.id.tvProtocol)
    TextView tvProtocol;//支付协议
    @Bind(R.id.textPricePrompt)
    TextView textPricePrompt;//价格
    @Bind(R.id.tvPrice)
    TextView tvPrice;
    @Bind(R.id.tvFavorable)
    TextView tvFavorable;//优惠
    @Bind(R.id.btnConfim)
    Button btnConfim;
    @Bind(R.id.relBottom)
    RelativeLayout relBottom;//整个底部

    /**
     * The card id goes into the "intent_card_id" extra, which onCreate reads back into cardId; a
     * null cardId is sent as-is in card_id.
     */
    public static void start(Context context, String cardId) {
        Intent intent = new Intent(context, BuyTouchCardActivity.class);
        intent.putExtra("intent_card_id", cardId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks up the views in
        // the inflated layout. Registering with the EventBus before loadPaymentInfo means payment
        // events that arrive later reach onEventMainThread.
        setContentView(R.layout.act_buy_touch_card);
        setModuleTitle("购买Touch卡");
        ButterKnife.bind(this);
        showTopLeftButton();
        EventBus.getDefault().register(this);
        payHelper = new PaymentHelper(this);
        cardId = getIntent().getStringExtra("intent_card_id");
        cbTouchProtocol.setOnCheckedChangeListener(this);
        rgPay.setOnSelectChangeListener(this);
        tvProtocol.getPaint().setFlags(8); //下划线
        loadPaymentInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the object that onCreate registered, so no events are delivered to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onClickReal(View v) {

    }

    /**
     * 0 means no method chosen yet: the first checkout sends "0", and showPaymentOptions then
     * selects the first row. After that it holds the view id of the selected row, which is that
     * row's payment_id.
     */
    int paymentId = 0;

    /**
     * ticket_id	票据ID
     * payment_id	支付方式ID
     * card_id	TOUCH卡ID
     */
    private void loadPaymentInfo() {
        // Called on create, when the payment method changes and after a failed payment. Each call
        // posts ticket, payment and card ids, and BuyTouchCardCheckCallback receives the response
        // together with this activity.
        String url = ApiUrls.ShopUrls.touchCardCheckoutUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("payment_id", "" + paymentId);
        params.put("card_id", cardId);
        RequestBuild requestBuild = new RequestBuild
                .Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setMethod(HttpMethodEnum.POST)
                .setParams(params)
                .build();
        RequestSender2.sendRequest(requestBuild, new BuyTouchCardCheckCallback(this));
    }

    /**
     * 提交支付信息
     * <p>
     * ticket_id	票据ID
     * submit_mark	提交标识
     * payment_id	支付方式ID
     * card_id	TOUCH卡ID
     * checkout_result	支付接口返回的result
     * is_agree	是否同意协议，1：是，0：否
     */
    private void submitPayment() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        // A fresh submit_mark is built on each submit.
        params.put("submit_mark", AppSettings.getInstance().buildTokenSign());
        params.put("payment_id", "" + paymentId);
        params.put("card_id", cardId);
        params.put("checkout_result", checkoutResult);
        // Sends "1" only when the box is checked; onCheckedChanged keeps btnConfim enabled only in
        // that state.
        params.put("is_agree", cbTouchProtocol.isChecked() ? "1" : "0");

        String url = ApiUrls.ShopUrls.touchCardSubmitUrl;
        RequestBuild requestBuild = new RequestBuild
                .Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setMethod(HttpMethodEnum.POST)
                .setParams(params)
                .build();
        RequestSender2.sendRequest(requestBuild, new BuyTouchCardSubmitCallback(this));
    }

    /**
     * 展示支付方式
     */
    final void showPaymentOptions(List<CodPaymentInfo> paymentInfo) {
        // Clears the old rows first, so a reload after a method change does not add rows twice.
        rgPay.removeAllViews();
        for (int i = 0; i < paymentInfo.size(); i++) {
            CodPaymentInfo payInfo = paymentInfo.get(i);
            View itemView = View.inflate(this, R.layout.item_payment, null);
            int height = DensityUtils.dip2px(this, 44);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            itemView.setLayoutParams(p);
            // The row's view id is its numeric payment_id, which lets onSelectChanged compare the
            // selected id with paymentId. A non-numeric id throws NumberFormatException.
            itemView.setId(Integer.parseInt(payInfo.getPayment_id()));

            View line = itemView.findViewById(R.id.line);
            TextView tvPayment = (TextView) itemView.findViewById(R.id.tvPayment);
            CheckBox cbPayment = (CheckBox) itemView.findViewById(R.id.cbPayment);
            TextView tvPromotion = (TextView) itemView.findViewById(R.id.tvPromotion);
            ImageView imgTag = (ImageView) itemView.findViewById(R.id.imgTag);

            tvPayment.setText(payInfo.getTitle());
            tvPromotion.setText(payInfo.getDescription());

            int tagDrawableId = 0;
            // Corner mark "1" shows the recommend badge and "2" the new badge. Any other value
            // leaves imgTag as the layout defines it.
            if ("1".equals(payInfo.getCorner_mark())) {
                tagDrawableId = R.drawable.ic_payment_mark_recommend_n;
            } else if ("2".equals(payInfo.getCorner_mark())) {
                tagDrawableId = R.drawable.ic_payment_mark_new_n;
            }
            if (tagDrawableId != 0) {
                imgTag.setImageResource(tagDrawableId);
            }

            rgPay.addView(itemView);
            // With paymentId 0, the first row is checked. Otherwise the row whose id matches is
            // checked: for paymentId 5 and rows with ids 3 and 5, the second row. If no row
            // matches, none is checked.
            if (paymentId == 0 && i == 0) {
                //默认选中第一个
                rgPay.setCheckView((ViewGroup) itemView);
            } else if (paymentId == Integer.parseInt(payInfo.getPayment_id())) {
                rgPay.setCheckView((ViewGroup) itemView);
            }
            //最后一个屏蔽掉底部line
            if (i == paymentInfo.size() - 1) {
                line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示Touch卡描述dialog
     */
    private void showDescribeDialog() {
        try {
            // One Dialog is created and then reused. It is dismissed before its content view is
            // replaced, and it is shown only while the activity is not finishing; any exception is
            // printed instead of being thrown.
            if (dialog == null) {
                dialog = new Dialog(this, R.style.CustomTheme_Dialog);
            }
            dismissDescribeDialog();
            View v = View.inflate(this, R.layout.dialog_touch_card_describe, null);
            dialog.setContentView(v);
            Button btnClose = (Button) v.findViewById(R.id.btnClose);
            TextView tvContent = (TextView) v.findViewById(R.id.tvContent);
            tvContent.setText(describeText);
            btnClose.setOnClickListener(new BuyTouchCardActionClickListener(this));
            if (!isFinishing()) {
                Window win = dialog.getWindow();
                WindowManager.LayoutParams winLayoutParams = win.getAttributes();
                // Makes the dialog window fill the screen in both directions.
                winLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                winLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                win.setAttributes(winLayoutParams);
                // Touching outside does not close the dialog, but the back key still cancels it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(true);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //dismiss 描述弹窗
    final void dismissDescribeDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @OnClick({R.id.imgDescription, R.id.tvProtocol, R.id.btnConfim})
    public void onClick1(View v) {
        switch (v.getId()) {
            case R.id.imgDescription:
                showDescribeDialog(); //描述
                break;
            case R.id.tvProtocol:
                // The protocol link's URL is read from the view's tag; when no tag is set, the tap
                // does nothing.
                if (v.getTag() != null) {
                    ActivityRouter.openUrl(this, (String) v.getTag());
                }
                break;
            case R.id.btnConfim: {
                //判断是否验证手机号
                if (!AccountPrefs.getInstance().isCheckMobile()) {
                    DialogHelper.showTwoButtonDialog(this, "请先验证手机号", "去验证",
                            new BuyTouchCardOpenSafeDialogListener(this), "取消", new BuyTouchCardDismissDialogListener(this));
                } else {
                    //提交支付信息
                    submitPayment();
                }
                break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the confirm button's enabled state equal to the protocol checkbox.
        btnConfim.setEnabled(isChecked);
    }

    @Override
    public void onSelectChanged(ViewGroup preView, int id) {
        Logger.debug("id=" + id);
        // A new request goes out only when the id actually changes, so picking the same method
        // again sends nothing. The analytics event fires either way, with the current paymentId.
        if (paymentId != id) {
            paymentId = id;
            loadPaymentInfo();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("payment_type", String.valueOf(paymentId));
        AnalyticsUtils.trackEventWithParams(this, "opt_confirm_change_payment", map);
    }

    /**
     * event 支付结果返回
     */
    public void onEventMainThread(EventPaymentState event) {
        Logger.info(event.toString());
        // Pay types 1 and 2 are handled the same way, and any other type is ignored. On success
        // the screen shows a toast, posts EventLoginSuccess and finishes; on failure it reloads
        // the checkout for the same card and method.
        switch (event.getPayType()) {
            case 1:
                if (event.getSuccess()) {
                    makeToast("购卡成功");
                    EventBus.getDefault().post(new EventLoginSuccess());
                    finish();
                } else {
                    loadPaymentInfo();
                }
                break;
            case 2:
                if (event.getSuccess()) {
                    makeToast("购卡成功");
                    EventBus.getDefault().post(new EventLoginSuccess());
                    finish();
                } else {
                    loadPaymentInfo();
                }
                break;
        }
    }

}
