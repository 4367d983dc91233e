/*
 * Hosts one fragment per bottom tab, each kept in the FragmentManager with its tab name as tag. A
 * tab switch hides the shown fragment and then shows or adds the chosen one. The static currentTab
 * records the shown tag; onCreate resets it and hides fragments restored from saved state, so
 * selectTab starts clean. afterStartupRequests posts a delayed StartupRunnable, and
 * afterDeferredRequests starts the report timer and the float ads. onDestroy drops pending posts,
 * cancels the timer and unregisters from EventBus.
 */
package com.belranix.shengsheng.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.navigation.CategoryPortalFragment;
import com.belranix.shengsheng.app.navigation.DiscoveryHomeFragment;
import com.belranix.shengsheng.app.navigation.ForumHomeFragment;
import com.belranix.shengsheng.app.navigation.MallPortalFragment;
import com.belranix.shengsheng.app.navigation.MineFragment;
import com.belranix.shengsheng.app.navigation.ShopCartFragment;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.event.EventFinishActivity;
import com.belranix.shengsheng.event.EventUserSettings;
import com.belranix.shengsheng.pub.AppUpdateDialog;
import com.belranix.shengsheng.pub.XjbSearchActivity;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.FloatAdManager;
import com.belranix.shengsheng.utils.StatCubeReporter;
import com.belranix.shengsheng.widget.CustomDialog;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import de.greenrobot.event.EventBus;

import java.util.Timer;

/**
 * 主页: the bottom tabs (forum, discovery or category, mall, cart, me). The tab comes from the
 * intent's "intent_param_tab_select", else from the server's choice (SysconfigCallback). Starts
 * the startup requests, the deferred ones and the periodic stat upload, shows the update prompt,
 * opens a pending push/notification route and asks before leaving.
 */
public class NavigationActivity extends BaseActivity {

    private static final String TAB_BBS = "bbs_tab";
    private static final String TAB_FIND = "find_tab";
    private static final String TAB_CATEGORY = "category_tab";
    private static final String TAB_COD = "cod_tab";
    private static final String TAB_SHOP_CART = "shopCart_tab";
    private static final String TAB_MY = "my_tab";

    /**
     * Deferred requests start this long after the startup requests.
     */
    private static final long DEFERRED_DELAY = 3000;

    /**
     * Static so other classes can read it through getCurrentTab. It is also the tag of the
     * fragment to hide on the next switch.
     */
    private static String currentTab = "";

    TextView searchTipsView;
    private View searchBar;
    private TextView tabFind;
    /**
     * Created on the main thread, so its posts run there, and onDestroy can clear them.
     */
    private final Handler handler = new Handler();
    /**
     * Null until afterDeferredRequests first runs; the null check there keeps it to one timer per
     * screen.
     */
    private Timer reportTimer;

    /**
     * The tab now shown, or "" while the main screen is not open.
     */
    public static String getCurrentTab() {
        return currentTab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        hideHeadView();
        setSwipeEnable(false);
        EventBus.getDefault().register(this);

        // initViews must run before selectTab, because updateTabBar uses searchBar and tabFind.
        initViews();
        // The static value outlives an earlier instance, so it is cleared here to keep selectTab
        // from returning early on a stale tab.
        currentTab = "";
        if (savedInstanceState != null) {
            // After a restore, the FragmentManager brings the tab fragments back while currentTab
            // is still "", so selectTab would not hide them. Hiding them all first leaves only the
            // selected tab visible.
            hideRestoredTabs();
        }
        selectTab(getRequestedTab(getIntent()));

        StatCubeReporter.onAppStart();
        AppPreferences.setLastOpenDate(TimeUtils.getTodayDate());
        NotificationScheduler.getInstance().scheduleDailyReminder(this);
        new StartupThread(this).start();

        openPendingJump();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see these extras.
        setIntent(intent);
        // Without the extra, the current tab stays; the server's choice is used only in onCreate.
        if (intent.hasExtra("intent_param_tab_select")) {
            selectTab(getRequestedTab(intent));
        }
        openPendingJump();
    }

    private void initViews() {
        searchBar = findViewById(R.id.layoutNavSearch);
        searchTipsView = (TextView) findViewById(R.id.tvSearchTips);
        if (StringUtils.isNotEmpty(AppPreferences.getSearchTips())) {
            searchTipsView.setText(AppPreferences.getSearchTips());
        }
        searchBar.setOnClickListener(this);
        findViewById(R.id.tabBbs).setOnClickListener(this);
        tabFind = (TextView) findViewById(R.id.tabFind);
        tabFind.setOnClickListener(this);
        // Discovery takes the second tab when the server shows it; the category page otherwise.
        tabFind.setText(AppSettings.getInstance().isShowDiscovery() ? R.string.nav_tab_find : R.string.nav_tab_category);
        findViewById(R.id.tabCod).setOnClickListener(this);
        findViewById(R.id.tabShopCart).setOnClickListener(this);
        findViewById(R.id.tabMy).setOnClickListener(this);
    }

    private String getRequestedTab(Intent intent) {
        // The intent extra comes first, then the server's tab, then the forum. With no extra and
        // an empty server value the result is TAB_BBS; selectTab still checks the name.
        String tab = intent.getStringExtra("intent_param_tab_select");
        if (StringUtils.isEmpty(tab)) {
            tab = AppSettings.getInstance().getSelectedTab();
        }
        return StringUtils.isEmpty(tab) ? TAB_BBS : tab;
    }

    /**
     * Shows the tab's fragment, creating it the first time; an unknown tab name shows the forum.
     */
    final void selectTab(String tab) {
        // Discovery and category share the second tab, so each name is swapped for the one the
        // server setting shows. With discovery off, "find_tab" becomes "category_tab".
        if (TAB_FIND.equals(tab) && !AppSettings.getInstance().isShowDiscovery()) {
            tab = TAB_CATEGORY;
        } else if (TAB_CATEGORY.equals(tab) && AppSettings.getInstance().isShowDiscovery()) {
            tab = TAB_FIND;
        }
        if (!TAB_FIND.equals(tab) && !TAB_CATEGORY.equals(tab) && !TAB_COD.equals(tab)
                && !TAB_SHOP_CART.equals(tab) && !TAB_MY.equals(tab)) {
            tab = TAB_BBS;
        }
        // For the same tab there is no transaction and no tab-bar update.
        if (tab.equals(currentTab)) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment shown = fm.findFragmentByTag(currentTab);
        if (shown != null) {
            ft.hide(shown);
        }
        Fragment target = fm.findFragmentByTag(tab);
        // The fragment is created once. Later switches only show it again, so it keeps its state.
        if (target == null) {
            ft.add(R.id.navContent, createTabFragment(tab), tab);
        } else {
            ft.show(target);
        }
        // Allowing state loss lets the switch commit after the state was saved, where a plain
        // commit would throw, for example when onNewIntent arrives while the screen is stopped.
        ft.commitAllowingStateLoss();
        currentTab = tab;
        updateTabBar();
    }

    private void hideRestoredTabs() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (String tag : new String[]{TAB_BBS, TAB_FIND, TAB_CATEGORY, TAB_COD, TAB_SHOP_CART, TAB_MY}) {
            Fragment restored = fm.findFragmentByTag(tag);
            if (restored != null) {
                ft.hide(restored);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Any name not matched here, the forum's included, gets a ForumHomeFragment.
     */
    private Fragment createTabFragment(String tab) {
        if (TAB_FIND.equals(tab)) {
            return new DiscoveryHomeFragment();
        } else if (TAB_CATEGORY.equals(tab)) {
            return new CategoryPortalFragment();
        } else if (TAB_COD.equals(tab)) {
            return new MallPortalFragment();
        } else if (TAB_SHOP_CART.equals(tab)) {
            return new ShopCartFragment();
        } else if (TAB_MY.equals(tab)) {
            return new MineFragment();
        }
        return new ForumHomeFragment();
    }

    private void updateTabBar() {
        findViewById(R.id.tabBbs).setSelected(TAB_BBS.equals(currentTab));
        // One button stands for both the find and the category tab.
        tabFind.setSelected(TAB_FIND.equals(currentTab) || TAB_CATEGORY.equals(currentTab));
        findViewById(R.id.tabCod).setSelected(TAB_COD.equals(currentTab));
        findViewById(R.id.tabShopCart).setSelected(TAB_SHOP_CART.equals(currentTab));
        findViewById(R.id.tabMy).setSelected(TAB_MY.equals(currentTab));
        // The search bar belongs to the mall.
        searchBar.setVisibility(TAB_COD.equals(currentTab) ? View.VISIBLE : View.GONE);
    }

    /**
     * A route left by a notification, a push or the start ad is opened once.
     */
    private void openPendingJump() {
        String url = AppPreferences.getNotifyJumpUrl();
        if (StringUtils.isNotEmpty(url)) {
            // Cleared before opening, so the route is used once even when openPendingJump runs
            // again from onNewIntent.
            AppPreferences.setNotifyJumpUrl("");
            ActivityRouter.openUrl(this, url);
        }
    }

    /**
     * Runs on the StartupThread once its requests are sent: the deferred requests follow a little
     * later on the main thread.
     */
    final void afterStartupRequests() {
        // Although this is called from StartupThread, the post runs on the main thread 3000 ms
        // later and is dropped if onDestroy comes first.
        handler.postDelayed(new StartupRunnable(this), DEFERRED_DELAY);
    }

    /**
     * After the deferred requests: the periodic stat upload starts and the float ads are loaded.
     */
    final void afterDeferredRequests() {
        if (isFinishing()) {
            return;
        }
        // Converts seconds from preferences to milliseconds, with a floor of one second: 0 or a
        // negative value gives 1000, and 60 gives 60000. The first report waits one full period.
        long period = Math.max(1, AppPreferences.getAppStatIntervalTime()) * 1000L;
        if (reportTimer == null) {
            reportTimer = new Timer();
            reportTimer.schedule(new PeriodicReportTask(this), period, period);
        }
        new FloatAdManager(this);
    }

    /**
     * 版本更新提示 from the version check (VersionCheckCallback) or the self-update SDK
     * (UpdateInfoListener): selected means a forced update, visible the SDK's own update, title the
     * download link and name the new features.
     */
    public void onEventMainThread(EventUserSettings event) {
        // No dialog is shown once the screen is finishing.
        if (isFinishing()) {
            return;
        }
        AppUpdateDialog dialog = new AppUpdateDialog(this, event.getName());
        dialog.setSelfUpdate(event.getVisible());
        dialog.setForceUpdate(event.getSelected());
        dialog.setUpdateUrl(event.getTitle());
        dialog.show();
    }

    public void onEventMainThread(EventFinishActivity event) {
        // Any screen may receive this event; only the one named by it closes.
        if (NavigationActivity.class.getName().equals(event.getActivityClassName())) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back alone does not close the screen and only
        // the dialog's buttons act.
        CustomDialog dialog = new CustomDialog.Builder(this).setTitle(R.string.exit_msg)
                .setNegativeButton("取  消", new DismissListener(this))
                .setPositiveButton("确  定", new ExitConfirmListener(this))
                .create();
        dialog.show();
    }

    @Override
    protected void onClickReal(View v) {
        switch (v.getId()) {
            case R.id.tabBbs:
                selectTab(TAB_BBS);
                break;
            case R.id.tabFind:
                // With discovery hidden, selectTab turns this into the category tab.
                selectTab(TAB_FIND);
                break;
            case R.id.tabCod:
                selectTab(TAB_COD);
                break;
            case R.id.tabShopCart:
                selectTab(TAB_SHOP_CART);
                break;
            case R.id.tabMy:
                selectTab(TAB_MY);
                break;
            case R.id.layoutNavSearch:
                startActivity(new Intent(this, XjbSearchActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops a StartupRunnable that has not run yet; afterDeferredRequests also checks
        // isFinishing.
        handler.removeCallbacksAndMessages(null);
        if (reportTimer != null) {
            reportTimer.cancel();
            reportTimer = null;
        }
        EventBus.getDefault().unregister(this);
        // Reset to "" so getCurrentTab reports that no main screen is open.
        currentTab = "";
        super.onDestroy();
    }
}
