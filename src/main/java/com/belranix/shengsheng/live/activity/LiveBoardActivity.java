/*
 * Live-room lobby with two tabs, hot and followed, served by a pager adapter that holds one
 * fragment for each. On creation it redirects to LiveAgreementActivity if the agreement flag is
 * unset. It also fetches live room info, connects the shared LiveRoomSocket and registers on
 * EventBus. onDestroy unregisters and disconnects, while every onResume refreshes the socket. The
 * start-live button is shown to logged-in users at first and then follows host status on
 * EventIsHost; it opens StartLiveActivity in start-live mode.
 */
package com.belranix.shengsheng.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.evmeza.multinestlistview.PagerSlidingTabStripWithTextSize;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppRequests;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.event.EventIsHost;
import com.belranix.shengsheng.live.danmu.LiveRoomSocket;
import com.belranix.shengsheng.live.fragment.LiveAttentionFragment;
import com.belranix.shengsheng.live.fragment.LiveHotFragment;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;

import de.greenrobot.event.EventBus;

public class LiveBoardActivity extends BaseActivity {
    private static final String TAG = LiveBoardActivity.class.getSimpleName();
    /**
     * Loaded from R.array.live_titles. Its length sets the page count, and its entries are the tab
     * labels.
     */
    private String[] titles;
    private PagerSlidingTabStripWithTextSize tabStrip;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private LiveHotFragment hotFragment;
    private LiveAttentionFragment attentionFragment;
    private Button topLeftButton;
    private ImageButton hostListButton;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LiveBoardActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 判断有木有同意过直播协议， 没有就跳到协议的activity中
        if (!AppPreferences.isLiveAgreementAgreed()){
            LiveAgreementActivity.start(this);
            finish();
        }
        hideHeadView();
        setContentView(R.layout.activity_live_board);
        initViews();
        // 更新直播socket
        AppRequests.fetchLiveRoomInfo();
        LiveRoomSocket.getInstance().connect();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppRequests.refreshLiveSocket();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity gets no more
        // EventIsHost events.
        EventBus.getDefault().unregister(this);
        LiveRoomSocket.getInstance().disconnect();
    }

    public void initViews() {
        titles = getResources().getStringArray(R.array.live_titles);
        topLeftButton = (Button) findViewById(R.id.top_left_btn);
        topLeftButton.setOnClickListener(this);
        hostListButton = (ImageButton) findViewById(R.id.host_list_start);
        // Initial visibility follows login state only. onEventMainThread later switches it to host
        // status.
        hostListButton.setVisibility(AccountManager.isLoggedIn() ? View.VISIBLE : View.GONE);
        hostListButton.setOnClickListener(this);
        tabStrip = (PagerSlidingTabStripWithTextSize) findViewById(R.id.live_tab);
        viewPager = (ViewPager) findViewById(R.id.live_pager);
        // Built after titles is loaded, because getCount and getPageTitle read that array.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        setupTabStrip();
        tabStrip.setViewPager(viewPager);
        // Logs the page view for the tab shown at start: item 0 logs PV_LIVE_HOT, and any other
        // item logs PV_LIVE_FOLLOW.
        AnalyticsUtils.trackEvent(this, viewPager.getCurrentItem() == 0 ? "PV_LIVE_HOT" : "PV_LIVE_FOLLOW");
        viewPager.addOnPageChangeListener(new LiveBoardPageListener(this));
    }


    /**
     * Dip and sp sizes are turned into pixels with the display metrics. At density 3, the 2dp
     * indicator is 6px, the 18dp tab padding is 54px and 16sp text is 48px.
     */
    private void setupTabStrip() {
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        tabStrip.setShouldExpand(false);
        tabStrip.setDividerColor(getResources().getColor(R.color.text_z3));
        tabStrip.setUnderlineHeight(0);
        tabStrip.setLineBottomPadding(0);
        tabStrip.setIndicatorColorResource(R.color.live_board_title_bar_divider);
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm);
        tabStrip.setTextSize(textSize);
        tabStrip.setTextColor(getResources().getColor(R.color.text_z2));
        tabStrip.setIndicatorColor(getResources().getColor(R.color.discover_banner_undeline));
        tabStrip.setSelectedTextColor(getResources().getColor(R.color.text_z1));
        tabStrip.setBackgroundResource(R.color.white);
        tabStrip.setTabBackground(0);
        tabStrip.setTabPaddingLeftRight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, dm));
        tabStrip.setBackgroundColor(getResources().getColor(R.color.bg_title_gray));
    }

    @Override
    protected void onClickReal(View v) {
        switch (v.getId()) {
            case R.id.top_left_btn:
                finish();
                break;

            case R.id.host_list_start:
                Intent intent = new Intent(this, StartLiveActivity.class);
                // 点击发起直播的按钮，判断一下阳虚不是直播状态，是就去清理一下
                if (AppPreferences.isQuickEntryAudienceHanged()){
                    AppPreferences.clearQuickEntryHost();
                }
                intent.putExtra("KEY_IS_START_LIVE_MODE", true);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * greenrobot EventBus calls onEventMainThread handlers on the main thread, which the
     * visibility change needs. The event's contents are not read; host status is read again from
     * AccountPrefs.
     */
    public void onEventMainThread(EventIsHost event){
        boolean isHost = AccountPrefs.getInstance().isHost();
        hostListButton.setVisibility(isHost ? View.VISIBLE : View.GONE);
    }

    /**
     * The constructor fills the outer hotFragment and attentionFragment fields. getItem hands back
     * those same instances instead of creating new ones, and FragmentPagerAdapter only asks for a
     * position that has no fragment in the manager yet.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            hotFragment = new LiveHotFragment();
            attentionFragment = new LiveAttentionFragment();

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is hot, and every other position maps to the attention fragment.
            return position == 0? hotFragment : attentionFragment;
        }
    }

}
