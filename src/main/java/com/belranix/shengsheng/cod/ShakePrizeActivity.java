/*
 * Runs a shake-to-win prize screen. onCreate builds the views, a ShakeDetector and two
 * ValueAnimators, posts ticket_id to the options URL and schedules a first idle hint. A shake, or
 * a tap on the shake image, goes through onShake: it is ignored until a remaining count is known,
 * and it dismisses any open dialog and posts a delayed reset runnable. handleShakeResult stores
 * the count and prize type from a ShakePrizeInfo and picks the goods, prize or forum dialog
 * builder. All dialogs share the single dialog field, and showDialog stops the idle animation
 * before it sizes and shows one; meanwhile a ticker on aniHandler cycles the winners list through
 * a ViewSwitcher.
 */
package com.belranix.shengsheng.cod;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;
import com.nineoldandroids.animation.ValueAnimator;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.model.ShakeOptionsInfo;
import com.belranix.shengsheng.cod.model.ShakePrizeInfo;
import com.belranix.shengsheng.cod.model.ShakeWinnersInfo;
import com.belranix.shengsheng.cod.parse.OrderApi;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implementing ViewSwitcher.ViewFactory lets the winners switcher get its child views from
 * makeView.
 */
public class ShakePrizeActivity extends BaseActivity implements ViewSwitcher.ViewFactory {

    /**
     * Tapping this image is handled in onClickReal as a manual shake.
     */
    ImageView shakeImage;

    private BaseDraweeView backgroundImage;
    private TextView remainCountText;
    private Button helpButton;
    private ViewSwitcher winnersSwitcher;
    /**
     * Runs on aniHandler and reads winners at winnerIndex; winnerIndex wraps back to 0 once it
     * passes the end of the list.
     */
    private WinnersTicker winnersTicker = new WinnersTicker();
    ArrayList<ShakeWinnersInfo> winners = new ArrayList<ShakeWinnersInfo>();
    private int winnerIndex = 0;

    private ShakeDetector shakeSensor;

    /**
     * Created in initShake, so the hint and reset runnables cannot be posted before initShake
     * runs; aniHandler is created at field initialisation and drives only the winners ticker.
     */
    Handler handler;
    private Vibrator vibricator;
    private Handler aniHandler = new Handler();
    /**
     * Set by onPause and cleared by onResume; onShake ignores every shake while it is true.
     */
    private boolean paused = false;

    ValueAnimator titleAnimator;
    ValueAnimator idleAnimator;
    private Dialog dialog;
    /**
     * Holds -1 until handleShakeResult stores a result type; onShake reads it to block shakes
     * while a type 1 or 2 goods dialog is open.
     */
    private int prizeType = -1;
    /**
     * Stays -1 until applyShakeOptions or handleShakeResult sets it, and onShake returns at once
     * while it is -1 or lower, so shakes before the options reply do nothing.
     */
    int remainCount = -1;

    private void initViews() {
        backgroundImage = (BaseDraweeView) findViewById(R.id.imgBg);
        // Shows the background URL cached by an earlier applyShakeOptions straight away, before
        // the options request replies.
        if (!StringUtils.isEmpty(AppPreferences.getShakeBgUrl())) {
            backgroundImage.setImageFromUrl(AppPreferences.getShakeBgUrl());
        }

        shakeImage = (ImageView) findViewById(R.id.imgShake);
        shakeImage.setOnClickListener(this);

        remainCountText = (TextView) findViewById(R.id.textRemainCount);
        helpButton = (Button) findViewById(R.id.btnHelp);

        winnersSwitcher = (ViewSwitcher) findViewById(R.id.switcherWinners);

        // ViewSwitcher.setFactory asks makeView for the switcher's two children, so the ticker's
        // getNextView has views to fill.
        winnersSwitcher.setFactory(this);
        Animation in = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        Animation out = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        winnersSwitcher.setInAnimation(in);
        winnersSwitcher.setOutAnimation(out);

        helpButton.setOnClickListener(this);
    }

    /**
     * Must run before the first use of handler and of the animators; onCreate calls it right after
     * initViews and before posting the first hint.
     */
    private void initShake() {
        handler = new Handler();

        vibricator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        shakeSensor = new ShakeDetector(this);
        shakeSensor.setListener(shakeListener);

        initAnimators();
    }

    /**
     * 带标题图片的结果弹窗
     */
    final void showPrizeDialog(ShakePrizeInfo prizeInfo, int prizeType) {
        // Handles the types that handleShakeResult routes here (3, 5, 6, 7, 8) and also -1; any
        // other type leaves the layout's default background, title and texts, and any exception is
        // printed and no dialog is shown.
        try {
            dismissDialog();
            dialog = new Dialog(ShakePrizeActivity.this, R.style.Shake_Prize_Dialog);

            View dialogView = View.inflate(this, R.layout.dialog_shake_prize_title_img, null);
            dialog.setContentView(dialogView);

            RelativeLayout layout = (RelativeLayout) dialogView.findViewById(R.id.layout);
            TextView textContent = (TextView) dialogView.findViewById(R.id.textContent);
            TextView textGoodMood = (TextView) dialogView.findViewById(R.id.textGoodMood);
            TextView textPrompt = (TextView) dialogView.findViewById(R.id.textPrompt);
            TextView textJump = (TextView) dialogView.findViewById(R.id.textJump);
            ImageView imageTitle = (ImageView) dialogView.findViewById(R.id.imageTitle);
            Button btnCloce = (Button) dialogView.findViewById(R.id.btnCloce);

            // Closing this dialog goes through ShakeRetryClickListener3.
            btnCloce.setOnClickListener(new ShakeRetryClickListener3(this));

            // 类型处理
            switch (prizeType) {
                case -1:
                    // 出错
                    layout.setBackgroundResource(R.drawable.bg_dialog_on_exception);
                    imageTitle.setImageResource(R.drawable.ic_shake_title_on_exception_n);
                    textContent.setVisibility(View.VISIBLE);
                    textGoodMood.setVisibility(View.GONE);

                    textContent.setText("出错了!\n......");
                    textPrompt.setText("很抱歉，我们也不知道\n发生了什么事");
                    break;

                case 3:
                    layout.setBackgroundResource(R.drawable.bg_dialog_free_shipping);
                    imageTitle.setImageResource(R.drawable.ic_shake_title_shipping_n);
                    textContent.setVisibility(View.VISIBLE);
                    textGoodMood.setVisibility(View.GONE);

                    textContent.setText(prizeInfo.getContent());
                    // The pattern starts with a newline, so the expiry date shows on its own line
                    // under the prompt text.
                    String validTime = TimeUtils.formatTime(prizeInfo.getValid_time(), "\n有效期至 yyyy/MM/dd HH:mm:ss");
                    textPrompt.setText("将在确认订单时自动使用" + validTime);
                    break;

                case 5:
                    layout.setBackgroundResource(R.drawable.bg_dialog_no_prize);
                    // Type 5 hides the title image and shows textGoodMood instead of textContent;
                    // it is the only case here that shows the textJump link.
                    imageTitle.setVisibility(View.GONE);
                    textContent.setVisibility(View.GONE);
                    textGoodMood.setVisibility(View.VISIBLE);

                    textGoodMood.setText(prizeInfo.getContent());
                    textPrompt.setText(prizeInfo.getSubcontent());
                    textJump.setVisibility(View.VISIBLE);
                    textJump.setText(prizeInfo.getRelaction_tilte());
                    textJump.setOnClickListener(new PrizeGoodsClickListener(this, prizeInfo));
                    break;

                case 6:
                    layout.setBackgroundResource(R.drawable.bg_dialog_use_up);
                    imageTitle.setImageResource(R.drawable.ic_shake_title_use_up_n);
                    textContent.setVisibility(View.VISIBLE);
                    textGoodMood.setVisibility(View.GONE);

                    textContent.setText(prizeInfo.getContent());
                    textPrompt.setText(prizeInfo.getSubcontent());
                    break;

                case 7:
                    layout.setBackgroundResource(R.drawable.bg_dialog_no_prize);
                    imageTitle.setImageResource(R.drawable.ic_shake_title_not_prize_n);
                    textContent.setVisibility(View.VISIBLE);
                    textGoodMood.setVisibility(View.GONE);

                    textContent.setText(prizeInfo.getContent());
                    textPrompt.setText(prizeInfo.getSubcontent());
                    break;

                case 8:
                    layout.setBackgroundResource(R.drawable.bg_dialog_add_two_count);
                    imageTitle.setImageResource(R.drawable.ic_shake_title_add_two_count_n);
                    textContent.setVisibility(View.VISIBLE);
                    textGoodMood.setVisibility(View.GONE);

                    textContent.setText(prizeInfo.getContent());
                    textPrompt.setText(prizeInfo.getSubcontent());
                    break;
            }

            showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 免费赠送商品/打折商品
     */
    private void showGoodsDialog(ShakePrizeInfo prizeInfo, int prizeType) {
        // Types 1 and 2 differ only in background, title image and add-cart button text; the goods
        // picture, title, original price, expiry and both button listeners are filled the same way
        // for both.
        try {
            dismissDialog();
            dialog = new Dialog(ShakePrizeActivity.this, R.style.Shake_Prize_Dialog);

            View dialogView = View.inflate(this, R.layout.dialog_shake_prize_goods, null);
            dialog.setContentView(dialogView);

            RelativeLayout topLayout = (RelativeLayout) dialogView.findViewById(R.id.topLayout);
            BaseDraweeView imageGoods = (BaseDraweeView) dialogView.findViewById(R.id.imgGoods);
            TextView textGoodsTitle = (TextView) dialogView.findViewById(R.id.textGoodsTitle);
            TextView textPrice = (TextView) dialogView.findViewById(R.id.textPriceMsg);
            Button btnNoWant = (Button) dialogView.findViewById(R.id.btnNoWant);
            Button btnAddCart = (Button) dialogView.findViewById(R.id.btnAddShopcar);
            TextView textValidityTime = (TextView) dialogView.findViewById(R.id.textValidityTime);
            ImageView imageTitle = (ImageView) dialogView.findViewById(R.id.imageTitle);

            // 动态个性化内容
            switch (prizeType) {
                case 2:
                    // 免费赠送
                    topLayout.setBackgroundResource(R.drawable.bg_dialog_free_goods);
                    imageTitle.setImageResource(R.drawable.ic_shake_title_free_n);
                    btnAddCart.setText("免费笑纳");
                    break;
                case 1:
                    // 打折促销
                    topLayout.setBackgroundResource(R.drawable.bg_dialog_discount);
                    imageTitle.setImageResource(R.drawable.ic_shake_title_promotion_n);
                    // The discount in tenths is price / original price * 10, e.g. price "30" and
                    // original "100" give 3.0, shown as "￥30(3.0折)购买"; a non-numeric price throws
                    // NumberFormatException, which the catch below prints, and no dialog is shown.
                    float discount = (Float.parseFloat(prizeInfo.getPrice()) / Float.parseFloat(prizeInfo.getOrg_price())) * 10.0f;
                    btnAddCart.setText(String.format("￥%s(%.1f折)购买", prizeInfo.getPrice(), discount));
                    break;
            }

            imageGoods.setImageFromUrl(prizeInfo.getPic_url());
            textGoodsTitle.setText(prizeInfo.getTitle());
            textPrice.setText("商城原价：￥" + prizeInfo.getOrg_price());
            textValidityTime.setText(TimeUtils.formatTime(prizeInfo.getValid_time(), "截止至 yyyy/MM/dd HH:mm:ss"));

            // Both listeners receive prizeType so they know which offer, free or discounted, they
            // act on.
            btnNoWant.setOnClickListener(new PrizeNoNeedClickListener(this, prizeType));
            btnAddCart.setOnClickListener(new PrizeAddCartClickListener(this, prizeInfo, prizeType));

            showDialog();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理免费/打折商品的加入购物车逻辑
     */
    void requestPrize(ShakePrizeInfo prizeInfo) {
        // The progress dialog is shown before the asynchronous add-to-cart call; Integer.valueOf
        // requires quantity to be a decimal integer string, otherwise NumberFormatException leaves
        // this method.
        showProgressDialog();
        OrderApi.addToCartWithCallback(prizeInfo.getGoods_attr_id(), Integer.valueOf(prizeInfo.getQuantity()), new ShakePrizeAddCartCallback(this, prizeInfo));
    }

    /**
     * 放弃福利确认弹窗
     */
    void showGiveUpDialog(int prizeType) {
        // Built with showCustomDialog and not the dialog field, so isDialogShowing does not see
        // this confirmation; both answer listeners get prizeType.
        showCustomDialog(ShakePrizeActivity.this,
                "确定放弃福利\n就这样与福利擦肩而过" +
                        "", "放弃", new ShakePrizeNoNeedYesListener(this, prizeType),
                "再瞄一眼", new ShakePrizeNoNeedNoListener(this, prizeType));
    }

    /**
     * 社区帖子弹窗
     */
    private void showForumDialog(ShakePrizeInfo prizeInfo, int prizeType) {
        try {
            // Each builder dismisses the current dialog before replacing the shared dialog field,
            // so at most one dialog tracked here is open.
            dismissDialog();
            dialog = new Dialog(ShakePrizeActivity.this, R.style.Shake_Prize_Dialog);
            View dialogView = View.inflate(this, R.layout.dialog_shake_prize_forum, null);
            dialog.setContentView(dialogView);

            BaseDraweeView imageForum = (BaseDraweeView) dialogView.findViewById(R.id.imgForum);
            TextView textTitle = (TextView) dialogView.findViewById(R.id.textForumTitle);
            TextView textJump = (TextView) dialogView.findViewById(R.id.textJump);
            Button btnClose = (Button) dialogView.findViewById(R.id.btnCloce);

            // 动态内容
            textTitle.setText(prizeInfo.getTitle());

            // The jump link appears only when the related title is non-empty; otherwise it is
            // hidden.
            if (!StringUtils.isEmpty(prizeInfo.getRelaction_tilte())) {
                textJump.setVisibility(View.VISIBLE);
                textJump.setText(prizeInfo.getRelaction_tilte());
                textJump.setOnClickListener(new PrizeForumClickListener(this, prizeInfo));
            } else {
                textJump.setVisibility(View.GONE);
            }

            imageForum.setImageFromUrl(prizeInfo.getPic_url());
            btnClose.setOnClickListener(new ShakeRetryClickListener(this));

            showDialog();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showHelpDialog() {
        try {
            dismissDialog();
            // The help dialog uses the general CustomTheme_Dialog style, not the prize dialog
            // style, but still goes through showDialog.
            dialog = new Dialog(ShakePrizeActivity.this, R.style.CustomTheme_Dialog);
            View dialogView = View.inflate(this, R.layout.dialog_shake_help, null);
            dialog.setContentView(dialogView);

            Button btnClose = (Button) dialogView.findViewById(R.id.btnCloce);
            btnClose.setOnClickListener(new ShakeRetryClickListener2(this));

            WebView webView = (WebView) dialogView.findViewById(R.id.webview);
            // The second argument of WebView.loadUrl is a map of extra HTTP headers, so the secure
            // SHOP parameters travel as request headers.
            webView.loadUrl(ApiUrls.ShopUrls.louIntroUrl, RequestBuild.addSecureParams(null, EnumContainer.EnumSecureModule.SHOP, ApiUrls.ShopUrls.louIntroUrl));

            showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理摇奖返回结果
     */
    final void handleShakeResult(ShakePrizeInfo shakePrizeInfo) {
        // A null result changes nothing: count, prizeType and dialogs stay as they were.
        if (shakePrizeInfo == null) {
            return;
        }

        // 更新次数
        remainCount = shakePrizeInfo.getRemain_lu_num();
        // The count is updated before any dialog is built, so onShake's count guard uses the
        // newest value.
        remainCountText.setText("今日剩余次数: " + remainCount);

        int type = shakePrizeInfo.getType();
        // Stored before the dialog opens so that onShake can refuse shakes while a goods dialog
        // awaits a choice.
        this.prizeType = type;
        // 处理结果类型
        switch (type) {
            case 1:
                // 打折
                showGoodsDialog(shakePrizeInfo, type);
                break;
            case 2:
                // 免费赠送
                showGoodsDialog(shakePrizeInfo, type);
                break;
            case 3:
                // 运费优惠券
            case 5:
            case 6:
            case 7:
                // 坏心情
            case 8:
                // 领取二次机会
                showPrizeDialog(shakePrizeInfo, type);
                break;
            case 4:
                // 跳社区帖子
                showForumDialog(shakePrizeInfo, type);
                break;
        }
    }

    /**
     * 加载摇奖配置
     */
    void applyShakeOptions(ShakeOptionsInfo shakeOptionsInfo) {
        // Setting a count of 0 or more is what lets onShake start accepting shakes.
        remainCount = shakeOptionsInfo.getRemainShakeCount();

        // An empty background clears the cached URL, so the next onCreate will not load a stale
        // image; a non-empty one is shown and cached.
        if (StringUtils.isEmpty(shakeOptionsInfo.getShake_bg())) {
            AppPreferences.setShakeBgUrl("");
        } else {
            backgroundImage.setImageFromUrl(shakeOptionsInfo.getShake_bg());
            AppPreferences.setShakeBgUrl(shakeOptionsInfo.getShake_bg());
        }

        remainCountText.setText("今日剩余次数: " + shakeOptionsInfo.getRemainShakeCount());
        // Starts the winners ticker, which then reposts itself every 2000 ms until onDestroy
        // removes it.
        aniHandler.post(winnersTicker);
    }

    /************************************** DIALOG *************************************/
    final void dismissDialog() {
        // Can be called with no dialog or an already closed one; it does nothing then.
        if (isDialogShowing()) {
            dialog.dismiss();
        }
    }

    private boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    private void showDialog() {
        // Stops the idle animation and any pending hint so that they do not run under the dialog.
        stopAnimators();
        // Showing a dialog on a finishing activity's window can throw BadTokenException, so
        // nothing is shown then.
        if (!isFinishing()) {
            // 设置大小
            Window window = dialog.getWindow();
            // getAttributes returns WindowManager.LayoutParams, so the cast back is valid; both
            // sizes are MATCH_PARENT so the dialog covers the whole window.
            ViewGroup.LayoutParams params = window.getAttributes();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes((WindowManager.LayoutParams) params);
            // setCanceledOnTouchOutside(true) also turns cancelable on, and the later
            // setCancelable(false) turns it off again, so the order of these two calls matters.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(false);
            dialog.show();
            // Added after show; every later dismissal of this dialog, including the one in
            // dismissDialog, notifies ShakeDismissListener.
            dialog.setOnDismissListener(new ShakeDismissListener(this));
        }
    }
    /************************************** DIALOG *************************************/


    /************************************** GET WINNERS TICKER *************************************/
    class WinnersTicker implements Runnable {
        /**
         * With 3 winners the ticks show items 0, 1 and 2, then one tick only resets the index to 0
         * with no change on screen, then item 0 shows again; an empty list just keeps polling
         * every 2000 ms.
         */
        @Override
        public void run() {
            try {
                if (winners != null && winners.size() > 0 && winnerIndex < winners.size()) {
                    String title = winners.get(winnerIndex).getTitle();
                    String create_time = winners.get(winnerIndex).getCreate_time();

                    // getNextView is the hidden child, so it is filled before showNext animates it
                    // in with the push animations.
                    View view = winnersSwitcher.getNextView();
                    TextView text = (TextView) view.findViewById(R.id.textWinnner);
                    text.setText(title);
                    TextView textWinTime = (TextView) view.findViewById(R.id.textWinTime);
                    textWinTime.setText(TimeUtils.formatDisplayTime(create_time));
                    winnersSwitcher.showNext();
                    winnerIndex += 1;
                } else {
                    winnerIndex = 0;
                }
                // The repost sits inside the try block, so an exception thrown above it is printed
                // and ends the ticker loop.
                aniHandler.postDelayed(winnersTicker, 2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void loadWinners() {
        // Both loaders POST ticket_id to a SHOP URL through sendWithTicket; they differ only in
        // the URL and the callback that receives the reply.
        String url = RequestBuild.appendCommonQuery(ApiUrls.ShopUrls.kaiLouLeUrl);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        RequestBuild.Builder builder = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setMethod(HttpMethodEnum.POST).setParams(params);
        RequestSender2.sendWithTicket(builder.build(), new ShakePrizeCallback(this));
    }

    private void loadShakeOptions() {
        String url = RequestBuild.appendCommonQuery(ApiUrls.ShopUrls.louOptionsUrl);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        RequestBuild.Builder builder = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setMethod(HttpMethodEnum.POST).setParams(params);
        RequestSender2.sendWithTicket(builder.build(), new ShakeOptionsCallback(this));
    }
    /************************************** GET WINNERS TICKER *************************************/


    /************************************** SHAKE *************************************/
    boolean shakeLocked = false;
    private Runnable resetShakeRunnable = new ShakeRunnable(this);

    /**
     * 处理手机晃动事件
     */
    final void onShake() {
        try {
            // handle shake, stop all animations
            if (paused || remainCount <= -1 || shakeLocked) {
                return;
            }

            // While a type 1 or 2 goods dialog is open, a shake only vibrates and shows a toast,
            // so the user must answer with the dialog's buttons.
            if (isDialogShowing() && (prizeType == 2 || prizeType == 1)) {
                vibrate();
                makeToast("您尚未做选择呢", true);
                return;
            }

            // 隐藏dialog
            dismissDialog();
            stopAnimators();

            // The reset runnable is posted 200 ms later and the phone vibrates only when the title
            // animation is not already running, so a shake during that animation starts nothing
            // new.
            if (!titleAnimator.isRunning()) {
                handler.postDelayed(resetShakeRunnable, 200);
                vibrate();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopAnimators() {
        // Only the idle animator and the pending hint are stopped; titleAnimator keeps running.
        idleAnimator.cancel();
        handler.removeCallbacks(shakeHintRunnable);
    }

    final void scheduleShakeHint() {
        // A hint is scheduled 1500 ms ahead only when no tracked dialog is open and the title
        // animation is idle.
        if (!isDialogShowing() && !titleAnimator.isRunning()) {
            handler.postDelayed(shakeHintRunnable, 1500);
        }
    }

    Runnable shakeHintRunnable = new ShakeHintRunnable(this);

    public void vibrate() {
        // In an Android vibration pattern the first value is a wait and the second a vibration, so
        // this waits 300 ms, vibrates 300 ms, and -1 means it does not repeat.
        long[] onAndOff = {300, 300};
        vibricator.vibrate(onAndOff, -1);
    }

    private ShakeDetector.ShakeListener shakeListener = new ShakeDetectorCallback(this);

    @Override
    public View makeView() {
        // Called by the winners ViewSwitcher to create each child, which must contain textWinnner
        // and textWinTime for the ticker.
        return View.inflate(this, R.layout.layout_shake_winners, null);
    }
    /************************************** SHAKE *************************************/


    @Override
    protected void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.paused = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the ticker, the pending hint (through stopAnimators) and the reset runnable so
        // that none of them runs after destruction, then unregisters the shake sensor.
        aniHandler.removeCallbacks(winnersTicker);
        stopAnimators();
        handler.removeCallbacks(resetShakeRunnable);
        shakeSensor.unregister();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake_prize);

        showTopLeftButton();
        setModuleTitle("撸一撸");

        initViews();
        // initShake must come before the postDelayed below, because it creates handler.
        initShake();

        AppPreferences.setLuyiluOpen(true);
        loadShakeOptions();

        // The first hint comes 1000 ms after creation, sooner than the 1500 ms used by
        // scheduleShakeHint.
        handler.postDelayed(shakeHintRunnable, 1000);
    }

    /************************************** CLICK *************************************/
    @Override
    protected void onClickReal(View view) {
        // Views are matched by equality against the two fields that initViews registered with this
        // listener.
        if (view.equals(helpButton)) {
            showHelpDialog();
            AnalyticsUtils.trackEvent(this, "opt_luyilu_rule");
        } else if (view.equals(shakeImage)) {
            onShake();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("type", "点击控件");
            // The "type" parameter marks this shake as a tap on the control for analytics.
            AnalyticsUtils.trackEventWithParams(this, "opt_luyilu", params);
        }
    }
    /************************************** CLICK *************************************/

    /************************************** ANI *************************************/
    private void initAnimators() {
        float angle = 30f;
        // Ten keyframes alternate between +30 and -30 and settle at 0 over 350 ms, about 39 ms for
        // each of the nine segments.
        titleAnimator = ValueAnimator.ofFloat(angle, -angle, angle, -angle,
                angle, -angle, angle, -angle, angle, 0);
        titleAnimator.setDuration(350);
        titleAnimator.addListener(new ShakeAnimatorListener(this));
        titleAnimator.addUpdateListener(new ShakeAnimatorUpdateListener(this));

        // Nine keyframes swing 0, -30, 0, +30 twice over 4500 ms, about 562 ms for each of the
        // eight segments.
        idleAnimator = ValueAnimator.ofFloat(0, -angle, 0,
                angle, 0, -angle, 0, angle, 0);
        idleAnimator.setDuration(4500);
        idleAnimator.addListener(new ShakeEndAnimatorListener(this));
        idleAnimator.addUpdateListener(new ShakeAlphaUpdateListener(this));
    }
    /************************************** ANI *************************************/
}
