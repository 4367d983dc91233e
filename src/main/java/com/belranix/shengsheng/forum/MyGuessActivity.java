/*
 * Shows the user's quiz entries in two pager tabs beneath a collapsible header, and records a page
 * view when created. onCreate fills the tab titles, wires the pager, tab strip and
 * ScrollableLayout, then requests the quiz data with the account's ticket id, whose reply goes to
 * MyGuessLoadCallback. The header's height, read once the window has focus, caps how far the
 * layout scrolls. The pager adapter lets callers ask a tab's fragment whether it can still scroll.
 * The top-right button opens the ranking screen and the reset button reloads the data.
 */
package com.belranix.shengsheng.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.evmeza.multinestlistview.PagerSlidingTabStripWithTextSize;
import com.evmeza.scorllable.ScorllableFragmentPagerAdapter;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.fragment.MyGuessFragment;
import com.belranix.shengsheng.forum.view.ViewHeadMyGuess;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.noties.scrollable.ScrollableLayout;

public class MyGuessActivity extends BaseActivity {

    ViewHeadMyGuess headView;
    private ScrollableLayout scrollLayout;
    PagerSlidingTabStripWithTextSize tabStrip;
    ViewPager viewPager;
    MyGuessPagerAdapter pagerAdapter;
    List<String> tabTitles = new ArrayList<>();
    /**
     * Header height last applied as the scroll limit; 0 means none has been applied yet.
     */
    private int headHeight = 0;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // View heights are only known after layout, so the limit is set here rather than in
        // onCreate: a 300 px header sets max scroll to 300 once, and later focus changes skip the
        // call until the height differs.
        if (headHeight == 0 || headHeight != headView.getHeight()) {
            scrollLayout.setMaxScrollY(headView.getHeight());
            headHeight = headView.getHeight();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_guess);
        showTopLeftButton();
        showTopRightButtonText("排行榜");
        setModuleTitle("我的竞猜");
        // Must run before initViews, because the adapter built there sizes itself from tabTitles
        // and creates its fragments from them.
        initTabTitles();
        initViews();
        loadGuessData();
        AnalyticsUtils.trackEvent(this, "pv_my_guess_list");
    }

    /**
     * Order matters: index 0 becomes the joined list and index 1 the followed list, since
     * createItem turns each title into a type argument.
     */
    private void initTabTitles() {
        tabTitles.add("我参与的");
        tabTitles.add("我关注的");
    }

    private void initViews() {
        headView = (ViewHeadMyGuess) findViewById(R.id.viewMyBetHead);
        scrollLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        tabStrip = (PagerSlidingTabStripWithTextSize) findViewById(R.id.pagerSlidingTabStrip);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new MyGuessPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        initTabStrip();
        // Binding comes after the adapter is set and the styling is applied, so the strip builds
        // its tabs from the adapter's titles.
        tabStrip.setViewPager(viewPager);
        initScrollableLayout();
        viewPager.addOnPageChangeListener(new MyGuessPageChangeListener(this));
    }

    private void initTabStrip() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(getResources().getColor(R.color.text_z3));
        tabStrip.setUnderlineHeight(0);
        tabStrip.setLineBottomPadding(0);
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, dm));
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));
        tabStrip.setTextColor(getResources().getColor(R.color.text_z2));
        tabStrip.setIndicatorColor(getResources().getColor(R.color.discover_banner_undeline));
        tabStrip.setSelectedTextColor(getResources().getColor(R.color.text_z1));
        tabStrip.setBackgroundResource(R.color.white);
        tabStrip.setTabBackground(0);
    }

    private void initScrollableLayout() {
        // Touches on the tab strip can drag the scrollable layout as well as the header.
        scrollLayout.setDraggableView(tabStrip);
        scrollLayout.setCanScrollVerticallyDelegate(new MyGuessScrollDelegate(this));
        scrollLayout.setOnScrollChangedListener(new MyGuessScrollListener(this));
    }

    /**
     * 加载我的竞猜数据
     */
    private void loadGuessData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        // NEVER_READ_CACHE makes each load, including a retry from the reset button, go to the
        // server rather than reuse a cached reply.
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.myQuizUrl, EnumContainer.EnumSecureModule.FORUM)
                .setParams(params).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build(), new MyGuessLoadCallback(this));
    }

    @Override
    protected void onClickReal(View view) {

    }

    @Override
    protected void onClickedTopRightButtton(View view) {
        super.onClickedTopRightButtton(view);
        AnalyticsUtils.trackEvent(this, "opt_my_guess_charts_click");
        startActivity(new Intent(this, ForumGuessRankActivity.class));
    }

    @Override
    protected void onClickedResetButton(View view) {
        super.onClickedResetButton(view);
        // The error layout is hidden before the request is resent, so the retry starts from the
        // normal content view.
        hideErrorLayout();
        loadGuessData();
    }

    class MyGuessPagerAdapter extends ScorllableFragmentPagerAdapter {
        public MyGuessPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment createItem(int position) {
            // The fragment type comes from the title text: "我参与的" yields "0", and any other title,
            // here "我关注的", yields "1".
            return MyGuessFragment.newInstance(tabTitles.get(position).equals("我参与的") ? "0" : "1");
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        /**
         * Answers for the given tab by casting its fragment to MyGuessFragment, so every page this
         * adapter creates must be of that type. The direction is passed straight to the fragment.
         */
        boolean canScrollVertically(int tab, int direction) {
            MyGuessFragment fragment = (MyGuessFragment) getFragment(tab);
            return fragment.canScrollVertically(direction);
        }
    }
}
