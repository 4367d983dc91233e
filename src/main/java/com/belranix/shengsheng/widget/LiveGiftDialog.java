/*
 * Bottom-anchored live-room gift picker that loads the gift list and the user's balance over the
 * network, pages gifts eight at a time into a ViewPager of four-column grids, and sends paid
 * gifts, free gifts and paid bullet comments. The dialog and its views are built lazily on the
 * first showDialog call, and data that arrives earlier is kept in fields and applied by initViews.
 * Network results come back through callback classes that hold this instance. A free-gift
 * countdown is saved to AppPreferences by stopCountdown and resumed by the constructor and
 * refreshData. EventBus registration lasts from showDialog until dismiss or release.
 */
package com.belranix.shengsheng.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.viewpagerindicator.CirclePageIndicator;
import com.belranix.shengsheng.Item_decoration.GridDividerItemDecoration;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventCollectionChanged;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.live.model.LiveGiftInfo;
import com.belranix.shengsheng.mine.TradeActivity;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;

import cn.evterix.lib.utils.ViewUtils;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class LiveGiftDialog implements
        DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener,
        View.OnClickListener,
        CountdownProgress.OnCountdownFinishListener {
    /**
     * Screen width in pixels, read in initViews; it sets both the window width and the pager
     * height.
     */
    private int dialogWidth;
    private int themeResId = R.style.LiveGiftDialogThemeDefalut;
    private int animResId = R.style.BottomToTopAnim;
    private View dialogView;
    private Dialog dialog;
    private CirclePageIndicator pageIndicator;
    private CustomDialog balanceDialog;
    private GiftDialogVisibilityListener visibilityListener;
    boolean initialized = false;

    GiftSelectListener listener;
    DialogInterface.OnKeyListener keyListener = new BackKeyListener(this);


    CountdownProgress countdownProgress;

    ArrayList<LiveGiftInfo> gifts;
    /**
     * Gift list split by paginateGifts into pages of at most eight; null until the list has
     * loaded.
     */
    ArrayList<ArrayList<LiveGiftInfo>> giftPages;
    ViewPager viewPager;
    ProgressBar loadingBar;
    TextView balanceText;

    /**
     * Balance as text; null until the first balance response, and refreshData uses that null to
     * decide whether to fetch it.
     */
    String balance;
    Context context;
    LiveGiftInfo pendingGift;

    int itemCount;
    private String hostUuid;
    TextView tipText;
    boolean loading;

    public interface GiftSelectListener {
        void onGiftSelected(LiveGiftInfo liveGiftInfo);

        void onRechargeRequested();

        /**
         * A paid bullet comment went through; listeners that need to react override this.
         */
        default void onDanPriceBought() {
        }
    }

    public interface GiftDialogVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * Starts the free-gift countdown at once from the time saved by stopCountdown, before any
     * dialog exists.
     */
    public LiveGiftDialog(Context context, GiftSelectListener listener, GiftDialogVisibilityListener visibilityListener, String hostUuid) {
        this.context = context;
        this.listener = listener;
        this.visibilityListener = visibilityListener;
        this.hostUuid = hostUuid;
        this.countdownProgress = new CountdownProgress(context);
        this.countdownProgress.setOnCountdownFinishListener(this);
        countdownProgress.startCountdown(AppPreferences.getFreeGiftCountdown());
    }

    /**
     * Refreshes the balance and also shows the insufficient-balance prompt right away, without
     * waiting for the new amount.
     */
    final void reload() {
        loadBalance();
        showInsufficientBalanceDialog();
    }

    /**
     * The prompt is built once and reused; OK opens TradeActivity through TradeClickListener, and
     * Cancel goes to DismissClickListener.
     */
    private void showInsufficientBalanceDialog() {
        if (balanceDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setMessage("当前余额不足，充值后才能继续送礼，是否去充值？").setTitle("余额不足").setPositiveButton(
                    R.string.ok, new TradeClickListener(this));
            builder.setNegativeButton(R.string.cancel, new DismissClickListener(this));
            balanceDialog = builder.create();
        }
        balanceDialog.show();
    }

    /**
     * A negative value is shown as 0 and triggers a fresh balance request. Before initViews runs,
     * the string is only stored, and initViews copies it into the label later.
     */
    void setBalance(int balance) {
        if (balance < 0) {
            balance = 0;
            loadBalance();
        }

        this.balance = String.valueOf(balance);

        if (balanceText != null) {
            balanceText.setText(this.balance);
        }
    }

    void sendGift(LiveGiftInfo giftInfo) {
        // Gifts at level 3 go to the free-gift endpoint; all others are bought one at a time with
        // a signed request. A level that is not a number makes Integer.valueOf throw.
        if (3 == Integer.valueOf(giftInfo.getLevel())) {
            sendGiftDirect(giftInfo);
        } else {
            HashMap<String, String> sendParams = new HashMap<>();
            sendParams.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            sendParams.put("host_uuid", hostUuid);
            sendParams.put("gid", giftInfo.getGid());
            sendParams.put("code", AppSettings.getInstance().buildTokenSign());
            sendParams.put("num", "1");

            RequestBuild rbReq = new RequestBuild.Builder(ApiUrls.RoomUrls.sendGiftUrl, EnumContainer.EnumSecureModule.LIVE).setParams(sendParams).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();
            // GiftBuyCallback receives the result together with the gift that was sent.
            RequestSender2.send(rbReq, new GiftBuyCallback(this, giftInfo));
        }
    }

    /**
     * Posts a bullet comment to the host's room; the charge result goes to DanPriceBuyCallback.
     */
    public void sendMessage(String str) {
        HashMap<String, String> params = new HashMap<>();
        params.put("host_uuid", hostUuid);
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("code", AppSettings.getInstance().buildTokenSign());
        params.put("message", str);
        RequestBuild rbReq = new RequestBuild.Builder(
                ApiUrls.RoomUrls.sendDanUrl, EnumContainer.EnumSecureModule.LIVE).setParams(params)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();

        RequestSender2.send(rbReq, new DanPriceBuyCallback(this));
    }

    /**
     * True only when the server status string is exactly balance_not_enough.
     */
    boolean isBalanceNotEnough(ResponseModel apiResponse) {
        return apiResponse.getResponseStatus().equals("balance_not_enough");
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Tapping the balance area records the event and opens the recharge screen.
            case R.id.layoutBalance:
                AnalyticsUtils.trackEvent(v.getContext(), "OPT_LIVEONLINE_WATCH_ACCOUNT");
                TradeActivity.start(context);
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Unlike paid gifts, the free-gift request carries no token sign and no count.
     */
    private void sendGiftDirect(LiveGiftInfo giftInfo) {
        HashMap<String, String> sendParams = new HashMap<>();
        sendParams.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        sendParams.put("host_uuid", hostUuid);
        sendParams.put("gid", giftInfo.getGid());

        RequestBuild rbReq = new RequestBuild.Builder(
                ApiUrls.RoomUrls.sendFreeGiftUrl, EnumContainer.EnumSecureModule.LIVE).setParams(sendParams)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();

        RequestSender2.send(rbReq, new FreeGiftCallback(this, giftInfo));
    }

    /**
     * When the countdown ends, the tip label is revealed if the views have been built.
     */
    @Override
    public void onFinish() {
        if (tipText != null) {
            ViewUtils.setVisible(tipText, true);
        }
    }

    /**
     * Unregisters from EventBus on every dismiss; showDialog registers again the next time it
     * runs.
     */
    @Override
    public void onDismiss(DialogInterface arg0) {
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }

    }

    public ArrayList<LiveGiftInfo> getGifts() {
        return gifts;
    }

    /**
     * Fetches both the gift list and the balance, whatever is already held.
     */
    public void reloadAll() {
        loadGiftList();
        loadBalance();
    }

    final void loadGiftList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("gift_version", "0");

        // The list uses the READ_CACHE_AND_NET setting, unlike the balance and send requests,
        // which never read the cache.
        RequestBuild rbReq = new RequestBuild.Builder(ApiUrls.RoomUrls.giftListUrl, EnumContainer.EnumSecureModule.LIVE).setParams(params).setReadCache(ReadCacheEnum.READ_CACHE_AND_NET).build();
        RequestSender2.send(rbReq, new GiftListCallback(this));
    }

    final void loadBalance() {
        // Guest accounts send nothing, so the balance stays as it was, possibly null.
        if (AccountManager.isUserAccount()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            RequestBuild rbReq = new RequestBuild.Builder(ApiUrls.RoomUrls.balanceUrl, EnumContainer.EnumSecureModule.LIVE).setParams(params).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();
            RequestSender2.send(rbReq, new AmountCallback(this));
        }
    }

    /**
     * Splits gifts into consecutive pages of eight: a page is added when the next one starts and
     * again at the last element. Example: 10 gifts give pages of 8 and 2, added at i=8 and i=9;
     * exactly 8 give one page; null or empty input gives an empty list.
     */
    ArrayList<ArrayList<LiveGiftInfo>> paginateGifts(ArrayList<LiveGiftInfo> gifts) {
        ArrayList<ArrayList<LiveGiftInfo>> result = new ArrayList<>();
        ArrayList<LiveGiftInfo> temp = null;
        int size = 0;
        if (gifts != null) {
            size = gifts.size();
        }
        int i = 0;
        if (gifts != null) {
            for (LiveGiftInfo gift : gifts) {
                if (i % 8 == 0) {
                    if (temp != null) {
                        result.add(temp);
                    }
                    temp = new ArrayList<>();
                }

                temp.add(gift);

                if (i == size - 1) {
                    result.add(temp);
                }

                i++;
            }
        }
        return result;
    }

    /**
     * Runs once, from the first showDialog, and applies a balance or gift pages that loaded before
     * the views existed. The loading bar stays visible while the gift list is still null.
     */
    private void initViews(View view) {
        this.dialogWidth = AppSettings.getInstance().getScreenWidth();
        this.pageIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        this.viewPager = (ViewPager) view.findViewById(R.id.pager);
        this.loadingBar = (ProgressBar) view.findViewById(R.id.progressBar);
        this.balanceText = (TextView) view.findViewById(R.id.tvBalance);
        view.findViewById(R.id.layoutBalance).setOnClickListener(this);
        if (this.balance != null) {
            this.balanceText.setText(this.balance);
        }
        updatePagerHeight();
        if (this.giftPages != null) {
            setupPager();
        }
        ViewUtils.setVisible(this.loadingBar, this.gifts == null);
    }

    private void updatePagerHeight() {
        ViewGroup.LayoutParams params = this.viewPager.getLayoutParams();
        // Height is half the screen width: two rows of cells a quarter of the width wide, matching
        // eight gifts per page in four columns. Example: 1080 px wide gives 540.
        params.height = Math.round(((float) this.dialogWidth) / 4.0f * 2.0f);
        this.viewPager.requestLayout();
    }

    /**
     * Needs viewPager and pageIndicator from initViews, so it only works after the dialog has been
     * built.
     */
    final void setupPager() {
        this.viewPager.setAdapter(new GiftPagerAdapter(this));
        this.pageIndicator.setViewPager(this.viewPager);
    }

    /**
     * Builds one page: a four-column grid with the same divider drawable on both axes, backed by a
     * GiftAdapter for that page's gifts.
     */
    final RecyclerView createGiftPage(int pageIndex, ArrayList<LiveGiftInfo> gifts) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(context, 1);
        Drawable divider = context.getResources().getDrawable(R.drawable.shape_live_gift_gird_divider);
        itemDecoration.setHorizontalDivider(divider);
        itemDecoration.setVerticalDivider(divider);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(new GiftAdapter(this, gifts));
        return recyclerView;
    }


    /**
     * Clears the loading flag, fetches only the data that is still missing, and restarts the
     * countdown if it is not running.
     */
    public void refreshData() {
        loading = false;
        if (gifts == null) {
            loadGiftList();
        }
        if (balance == null) {
            loadBalance();
        }
        if (countdownProgress != null && !countdownProgress.isRunning()) {
            countdownProgress.startCountdown(AppPreferences.getFreeGiftCountdown());
        }
    }

    /**
     * Saves the remaining time before cancelling, so the next countdown resumes from it.
     */
    public void stopCountdown() {
        if (countdownProgress != null) {
            AppPreferences.setFreeGiftCountdown(countdownProgress.getCountdownTime());
            countdownProgress.cancel();
        }
    }

    public void show() {
        showDialog(true);
    }

    /**
     * Registration is checked first because EventBus rejects a second register of the same
     * subscriber. canceledOnTouchOutside is applied only when the dialog is first created; later
     * calls reuse the existing dialog and ignore it.
     */
    public void showDialog(boolean canceledOnTouchOutside) {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadBalance();
        if (dialog != null) {
            dialog.show();
        } else {
            if (this.themeResId == 0) {
                this.dialog = new Dialog(context);
            } else {
                this.dialog = new Dialog(context, this.themeResId);
            }

            this.dialogView = LayoutInflater.from(context).inflate(R.layout.layout_live_gift_list, null);
            initViews(dialogView);
            this.dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Window features must be requested before setContentView, because Android throws once
            // content has been set.
            this.dialog.getWindow().requestFeature(1);
            this.dialog.setContentView(this.dialogView);
            this.dialog.setOnDismissListener(this);
            this.dialog.setOnShowListener(this);
            Window dialogWindow = this.dialog.getWindow();
            // The window spans dialogWidth and sits at the bottom of the screen; the changed
            // attributes are written back through setAttributes below.
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = this.dialogWidth;
            layoutParams.gravity = Gravity.BOTTOM;
            if (this.animResId != 0) {
                dialogWindow.setWindowAnimations(this.animResId);
            }
            dialogWindow.setAttributes(layoutParams);
            this.dialog.show();
        }
    }

    public void startLoading() {
        loading = true;
    }

    /**
     * Drops both listener references and leaves EventBus; the dialog itself is not dismissed here.
     */
    public void release() {
        visibilityListener = null;
        listener = null;

        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each EventCollectionChanged, by the method-name
     * convention of this EventBus version, and each event refreshes the balance.
     */
    public void onEventMainThread(EventCollectionChanged event) {
        loadBalance();
    }
}
