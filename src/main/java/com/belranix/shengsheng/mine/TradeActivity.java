/*
 * Lets a signed-in user pick a recharge quantity (a first-recharge tier, three fixed tiers or a
 * typed amount) and a payment method, shows the matching price, and submits an order.
 * handleRechargeResponse receives the order response and starts an Alipay or WeChat payment
 * through PayManager. The payment result then arrives as an EventUnreadCount on the main thread,
 * which clears the paying state, refreshes the balance and resets the selection. selectAmount
 * writes selectedAmount and the selected flags on the option views, and submitRecharge reads them.
 * paying blocks amount changes while an Alipay payment runs.
 */
package com.belranix.shengsheng.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.evterix.lib.utils.KeyboardUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.model.WXSubmitDataInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventCollectionChanged;
import com.belranix.shengsheng.event.EventUnreadCount;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.live.fragment.LiveHotFragment;
import com.belranix.shengsheng.mine.pay.PayManager;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.utils.SocialShareConfig;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.HashMap;

public class TradeActivity extends BaseActivity {
    /**
     * Formats a price already converted to yuan with two decimals and the literal 元 suffix, so 6.0
     * becomes "6.00元".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("0.00元");
    private TextView moneyText;

    /**
     * Quantity charged for the first-recharge tier. initData overwrites it on every launch, and
     * because it is static all instances share it.
     */
    private static int unitRate = 100;//单位转换率，测试是1，线上是100


    TextView balanceText;
    long balance;

    TextView alipayButton;//支付宝按钮
    private TextView weixinButton;//微信支付按钮

    /**
     * Sent as "amount" by submitRecharge, which rejects any value not above 0; selectAmount resets
     * it to 0 before choosing a new option.
     */
    long selectedAmount;//已选择的趣豆数量

    TextView firstRechargeButton;//首充按钮
    TextView firstAmountButton;//第一档金额按钮
    private TextView secondAmountButton;//第二档金额按钮
    private TextView thirdAmountButton;//第三档金额按钮
    EditText amountInput;//直接输入金额按钮

    /**
     * Order string taken from the submit response and passed unchanged to PayManager.pay2 on the
     * Alipay path.
     */
    private String prepayInfo;//充值单号信息
    private PayManager payHelper;//支付帮助类

    /**
     * Read from EXTRA_FIRST_RECHARGE in initData; decides whether the first-recharge tier is shown
     * and preselected.
     */
    boolean firstRecharge = false;

    public static void start(Context context) {
        start(context, false);
    }

    /**
     * Stores the flag under the same key that initData reads back; the one-argument overload
     * passes false.
     */
    public static void start(Context context, boolean firstRecharge) {
        Intent intent = new Intent(context, TradeActivity.class);
        intent.putExtra("EXTRA_FIRST_RECHARGE", firstRecharge);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views must exist before initData, which selects options and changes visibility on
        // them.
        initViews();
        initData();
    }

    private void initViews() {
        setContentView(R.layout.activity_my_trade);

        setModuleTitle("我的趣豆");
        showTopRightButtonText("历史记录");
        showTopLeftButton();

        balanceText = (TextView) findViewById(R.id.tvMyBanlance);

        alipayButton = (TextView) findViewById(R.id.tvPayAlipay);
        alipayButton.setOnClickListener(this);
        weixinButton = (TextView) findViewById(R.id.tvPayWeixin);
        weixinButton.setOnClickListener(this);

        firstRechargeButton = (TextView) findViewById(R.id.tv_trade_num_first_recharge);
        firstAmountButton = (TextView) findViewById(R.id.tv_trade_num_first);
        secondAmountButton = (TextView) findViewById(R.id.tv_trade_num_seceond);
        thirdAmountButton = (TextView) findViewById(R.id.tv_trade_num_third);
        amountInput = (EditText) findViewById(R.id.edit_trade_num);
        moneyText = (TextView) findViewById(R.id.tv_trade_money);

        firstRechargeButton.setOnClickListener(this);
        firstAmountButton.setOnClickListener(this);
        secondAmountButton.setOnClickListener(this);
        thirdAmountButton.setOnClickListener(this);
        amountInput.setOnClickListener(this);

        findViewById(R.id.btnRecharge).setOnClickListener(this);

        findViewById(R.id.scrollview).setOnTouchListener(new TradeTouchListener(this));
    }

    private void initData() {
        // In the test environment the first-recharge tier costs quantity 1 (shown as 0.01元);
        // otherwise it costs 100 (1.00元).
        if ("_TEST".equals(ApiUrls.getEnvironment())) {
            unitRate = 1;
        } else {
            unitRate = 100;
        }

        firstRecharge = getIntent().getBooleanExtra("EXTRA_FIRST_RECHARGE", false);

        if (firstRecharge) {
            firstRechargeButton.setVisibility(View.VISIBLE);

            // Calls selectAmount directly, so the first-recharge tier is selected with quantity
            // unitRate, shown as "1.00元" when unitRate is 100.
            selectAmount(firstRechargeButton);//首充自动选中
        } else {
            firstRechargeButton.setVisibility(View.GONE);

            // performClick fires the listener set in initViews, which is why initViews must run
            // first; the first tier ends up selected with quantity 600, shown as "6.00元".
            firstAmountButton.performClick();//非首充，自动选中第一个金额选项
        }

        payHelper = new PayManager(this);

        // Registration lets payment results reach onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);

        loadBalance();

        // Alipay starts selected, so a payment method is already chosen before the user taps
        // either option.
        alipayButton.setSelected(true); //每次都默认支付宝


        // The WeChat option and its divider are hidden unless the WeChat app is installed and
        // ActivityRouter reports the main app package.
        if (!SocialShareConfig.createWechatApi().isWXAppInstalled()
                || !ActivityRouter.isMainAppPackage()) {
            findViewById(R.id.iv_trade_pay_divider).setVisibility(View.GONE);
            weixinButton.setVisibility(View.GONE);
        }

        amountInput.addTextChangedListener(new AmountTextWatcher(TradeActivity.this));

        amountInput.setOnFocusChangeListener(new TradeFocusListener(this));

        setupHotCallback();
    }

    /**
     * Also called from onActivityResult after a successful login, so the first-recharge state is
     * requested again for the signed-in account.
     */
    private void setupHotCallback() {
        // 注册首充回调接口
        LiveHotFragment.requestRechargeState(new TradeLiveHotListener(TradeActivity.this));
    }

    /**
     * The quantity is shown as hundredths of a yuan: 6600 / 100.00 = 66.0, displayed as "66.00元";
     * dividing by a double keeps the fraction, so 50 gives "0.50元".
     */
    private void showMoney(long amount) {
        moneyText.setText(moneyFormat.format(amount / 100.00d));
    }

    /**
     * 右侧“历史记录”的点击按钮
     *
     * @param view
     */
    @Override
    protected void onClickedTopRightButtton(View view) {
        super.onClickedTopRightButtton(view);

        TradeHistoryListActivity.start(TradeActivity.this);
    }

    /**
     * 刷新我的趣豆余额
     */
    final void loadBalance() {
        // Guests send no request, so the balance text keeps what it already showed.
        if (AccountManager.isUserAccount()) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ticket_id", AccountPrefs.getInstance().getTicketId());

            // GET with only the ticket; unlike the recharge submit, which never reads cache, this
            // request uses READ_CACHE_AND_NET. TradeBalanceCallback handles the result.
            RequestBuild build = new RequestBuild.Builder(
                    ApiUrls.RoomUrls.balanceUrl, EnumContainer.EnumSecureModule.LIVE)
                    .setMethod(HttpMethodEnum.GET).setReadCache(ReadCacheEnum.READ_CACHE_AND_NET)
                    .setParams(map)
                    .build();

            TradeBalanceCallback callback = new TradeBalanceCallback(TradeActivity.this);

            RequestSender2.send(build, callback);
        }
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    protected void onClickReal(View view) {
        switch (view.getId()) {
            case R.id.tv_trade_num_first_recharge://首充
            case R.id.tv_trade_num_first://第一档
            case R.id.tv_trade_num_seceond://第二档
            case R.id.tv_trade_num_third://第三档
            case R.id.edit_trade_num: {//直接输入
                // While an Alipay payment runs, taps on amount options are ignored, so the ordered
                // quantity stays selected on screen.
                if (paying) {
                    return;
                }

                selectAmount(view);//选中金额
                break;
            }
            case R.id.tvPayAlipay: {//支付宝支付
                // Re-tapping the selected method does nothing, and selecting one always deselects
                // the other, so starting from Alipay exactly one method is selected.
                if (alipayButton.isSelected()) {
                    return;
                }

                weixinButton.setSelected(false);
                alipayButton.setSelected(true);

                break;
            }
            case R.id.tvPayWeixin: {//微信支付
                // Installation is checked on every tap, separately from the visibility decision
                // made in initData.
                if (!SocialShareConfig.createWechatApi().isWXAppInstalled()) {
                    makeToast("微信未安装，请先安装微信~");
                    return;
                }

                if (weixinButton.isSelected()) {
                    return;
                }

                weixinButton.setSelected(true);
                alipayButton.setSelected(false);
                break;
            }
            case R.id.btnRecharge: {//充值

                //提交充值
                submitRecharge();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * 选中对应的金额
     *
     * @param view
     */
    void selectAmount(View view) {
        // All five options are cleared and the quantity is zeroed first. Afterwards exactly one
        // option is selected, or, for an unknown view, none is selected and the quantity is 0.
        firstRechargeButton.setSelected(false);
        firstAmountButton.setSelected(false);
        secondAmountButton.setSelected(false);
        thirdAmountButton.setSelected(false);
        amountInput.setSelected(false);

        selectedAmount = 0;

        switch (view.getId()) {
            case R.id.tv_trade_num_first_recharge: {
                // Fixed tiers take focus away from the custom input and close the soft keyboard.
                amountInput.clearFocus();
                KeyboardUtils.hideSoftInput(this);

                firstRechargeButton.setSelected(true);
                selectedAmount = unitRate;
                showMoney(selectedAmount);
                break;
            }
            case R.id.tv_trade_num_first: {
                amountInput.clearFocus();
                KeyboardUtils.hideSoftInput(this);

                firstAmountButton.setSelected(true);
                selectedAmount = 600;
                showMoney(selectedAmount);
                break;
            }
            case R.id.tv_trade_num_seceond: {
                amountInput.clearFocus();
                KeyboardUtils.hideSoftInput(this);

                secondAmountButton.setSelected(true);
                selectedAmount = 6600;
                showMoney(selectedAmount);
                break;
            }
            case R.id.tv_trade_num_third: {
                amountInput.clearFocus();
                KeyboardUtils.hideSoftInput(this);

                selectedAmount = 66000;
                thirdAmountButton.setSelected(true);
                showMoney(selectedAmount);
                break;
            }
            case R.id.edit_trade_num: {
                // For the custom input, the quantity comes from its current text rather than a
                // fixed value.
                parseCustomAmount();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 选择输入的购买金额
     */
    private void parseCustomAmount() {
        // The input is marked selected even when empty. Empty text shows "0.00元" while
        // selectedAmount stays at the 0 set by selectAmount; typed "50" gives 50, shown as
        // "0.50元".
        amountInput.setSelected(true);
        String amount = amountInput.getText().toString();
        if (!TextUtils.isEmpty(amount)) {
            selectedAmount = Integer.valueOf(amount);
            showMoney(selectedAmount);
        } else {
            showMoney(0);
        }
    }

    /**
     * 提交充值申请
     */
    private void submitRecharge() {

        if (!AccountManager.isUserAccount()) {
            // Request code 2 is matched in onActivityResult to refresh the first-recharge state
            // after login.
            Navigator.startLoginForResult(this, 2);

            return;
        }

        // With the input selected, its text is read again because it can change after selection.
        // Empty text or 0 produces the input-specific message before the general check below.
        if (amountInput.isSelected()) {
            String amount = amountInput.getText().toString();
            if (!TextUtils.isEmpty(amount)) {
                selectedAmount = Integer.valueOf(amount);
            } else {
                selectedAmount = 0;
            }

            if (selectedAmount <= 0) {
                makeToast("请输入充值的趣豆数量");
                return;
            }
        }

        // Catches the case where no option is selected or a fixed option left 0.
        if (selectedAmount <= 0) {
            makeToast("请选择充值的趣豆");
            return;
        }

        KeyboardUtils.hideSoftInput(this);//点击充值之后，关闭软键盘和光标

        // The checks run in this order: login, quantity, closing the keyboard, payment method,
        // then WeChat installation.
        if (!alipayButton.isSelected() && !weixinButton.isSelected()) {
            makeToast("请选择支付方式");
            return;
        }

        if (weixinButton.isSelected()
                && !SocialShareConfig.createWechatApi().isWXAppInstalled()) {
            makeToast("微信未安装，请先安装微信~");
            return;
        }

        // payment_id is "1" for Alipay and "2" otherwise, which after the checks above means
        // WeChat; amount is the quantity itself, not the yuan price.
        HashMap<String, String> map = new HashMap<>();
        map.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        map.put("amount", "" + selectedAmount);
        map.put("payment_id", alipayButton.isSelected() ? "1" : "2");

        RequestBuild build = new RequestBuild.Builder(
                ApiUrls.RoomUrls.inpourUrl, EnumContainer.EnumSecureModule.LIVE)
                .setMethod(HttpMethodEnum.POST).setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(map)
                .build();

        // TradePaymentCallback receives the order response; handleRechargeResponse is
        // package-visible.
        TradePaymentCallback callback = new TradePaymentCallback(TradeActivity.this);

        RequestSender2.send(build, callback);
    }

    /**
     * 充值申请返回值
     *
     * @param response
     */
    void handleRechargeResponse(ResponseModel response) {
        // The payload type depends on the method selected at this moment: a String order for
        // Alipay, a WXSubmitDataInfo for WeChat. It must match the payment_id that submitRecharge
        // sent.
        if (alipayButton.isSelected()) {//支付宝
            // paying stays true until onEventMainThread, which blocks amount taps and keeps the
            // loading bar up during the Alipay payment.
            paying = true;
            showLoadingBar(true);

            prepayInfo = (String) response.getResponseObject();

            payHelper.pay2(prepayInfo, new TradeRechargeCallback(TradeActivity.this));
        } else {//微信
            WXSubmitDataInfo submitDataInfo = (WXSubmitDataInfo) response.getResponseObject();

            // A missing WeChat payload ends the attempt without showing the loading bar.
            if (submitDataInfo == null) {
                paying = false;
                return;
            }

            // If PayManager does not start the WeChat payment, paying and the loading bar are left
            // as they are.
            if (!payHelper.payWithWeChat(submitDataInfo)) {
                return;
            }

            // For WeChat, paying is cleared at once. The loading bar stays up only until the
            // screen resumes, where onResume hides it.
            paying = false;
            showLoadingBar(true);
            pendingHideLoading = true;
        }
    }

    /**
     * Set true only on the Alipay path in handleRechargeResponse; cleared on the WeChat paths and
     * by every payment-result event.
     */
    boolean paying = false;
    /**
     * Set once a WeChat payment has started; the next onResume consumes it and hides the loading
     * bar.
     */
    boolean pendingHideLoading = false;

    @Override
    protected void onResume() {
        super.onResume();

        if (pendingHideLoading) {
            pendingHideLoading = false;
            hideLoadingBar();
        }
    }

    /**
     * 充值结果的通知
     *
     * @param event
     */
    public void onEventMainThread(EventUnreadCount event) {
        // Every event, including null or an unknown code, ends the paying state and hides the
        // loading bar.
        paying = false;

        hideLoadingBar();

        if (event != null) {
            // Code 0 means success: it notifies EventCollectionChanged listeners, reloads the
            // balance and resets the tiers. Code 2 is a silent cancel, and code 1 shows the
            // WeChat-cancel toast.
            if (event.getUnreadCount() == 0) {//充值成功
                EventBus.getDefault().post(new EventCollectionChanged());

                makeToast("充值成功");

                loadBalance();

                afterRecharge();
            } else if (event.getUnreadCount() == 2) {//用户取消充值
            } else if (event.getUnreadCount() == 1) {//用户取消微信支付
                makeToast("用户取消微信支付");
            }
        }
    }

    /**
     * 充值成功之后，进行一些变更
     */
    final void afterRecharge() {
        // Checked before selectAmount below changes the selection. A paid first-recharge tier
        // turns off the static reminder flag in LiveHotFragment.
        if (firstRechargeButton.isSelected()) {//首充成功
            LiveHotFragment.rechargeRemindEnabled = false;
        }

        // After any successful recharge the first-recharge tier is hidden and the selection
        // returns to the 600 tier.
        firstRechargeButton.setVisibility(View.GONE);//隐藏首充入口
        selectAmount(firstAmountButton);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData; PayManager's callback is then cleared and the
        // reference dropped.
        EventBus.getDefault().unregister(this);

        if (payHelper != null) {
            payHelper.clearCallback();
            payHelper = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Code 2 matches the login request in submitRecharge. A successful login re-requests
            // the first-recharge state.
            case 2: {
                if (resultCode == RESULT_OK) {
                    setupHotCallback();
                }

                break;
            }
            default: {
                break;
            }
        }
    }
}
