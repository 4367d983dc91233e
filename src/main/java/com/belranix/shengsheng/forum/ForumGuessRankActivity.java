/*
 * Shows a two-tab pager of guess-ranking lists and reports which tab the user switches to. The
 * adapter builds one ForumGuessRankFragment per entry in titles, and the tab strip reads its
 * labels from the same adapter. initViews styles the tab strip before binding it to the pager.
 * onPageSelected sends an analytics event naming the chosen tab. getCurrentFragment lets outside
 * code reach whichever fragment is on screen.
 */
package com.belranix.shengsheng.forum;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.evmeza.multinestlistview.PagerSlidingTabStripWithTextSize;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.forum.fragment.ForumGuessRankFragment;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;

public class ForumGuessRankActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    /**
     * The array length drives getCount, so there are exactly two pages, and each entry is the tab
     * label for the page with the same index.
     */
    private String[] titles = new String[]{
            "奖金","胜率"
    };

    private GuessRankPagerAdapter pagerAdapter;

    private PagerSlidingTabStripWithTextSize tabStrip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guess_rank);
        setModuleTitle("竞猜排行榜");
        showTopLeftButton();

        // Must run after setContentView, because it looks up the pager and tab strip in that
        // layout.
        initViews();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabStrip = (PagerSlidingTabStripWithTextSize) findViewById(R.id.pagerSlidingTabStrip);

        // FragmentPagerAdapter keeps each fragment in the support FragmentManager once it is
        // created, so each page is built at most once while the activity lives.
        pagerAdapter = new GuessRankPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        initTabStrip();

        // Binding last means the tabs are built from the adapter's page titles with the styling
        // already set.
        tabStrip.setViewPager(viewPager);
    }

    private void initTabStrip() {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setUnderlineHeight(0);
        tabStrip.setLineBottomPadding(0);
        // Converts 1.5dp to pixels, and the cast truncates. At density 2.0 this gives 3, and at
        // density 1.5 it gives 2.25, which becomes 2.
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, dm));
        // The size is in sp, so it follows the user's font scale as well as screen density.
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
        tabStrip.setTextColor(getResources().getColor(R.color.text_z2));
        tabStrip.setIndicatorColor(getResources().getColor(R.color.discover_banner_undeline));
        tabStrip.setSelectedTextColor(getResources().getColor(R.color.text_z1));
        tabStrip.setBackgroundResource(R.color.white);
        tabStrip.setTabBackground(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // no op.
    }

    @Override
    public void onPageSelected(int i) {
        // The enter and exit calls bracket the whole handler, so the exit call has to stay after
        // the analytics call.
        NBSEventTraceEngine.onPageSelectedEnter(i, this);
        HashMap<String, String> params = new HashMap<>();
        // Index 0 reports the first label, and every other index reports the second label,
        // mirroring the entries in titles.
        if(0 == i) {
            params.put("pos", "奖金");
        } else {
            params.put("pos", "胜率");
        }
        AnalyticsUtils.trackEventWithParams(this,
                "opt_guess_charts_tab_click", params);
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // no op.
    }

    @Override
    protected void onClickReal(View view) {
        // no op.
    }

    /**
     * Each call goes through instantiateItem, which returns the ForumGuessRankFragment the pager
     * already has attached for the current page.
     */
    public ForumGuessRankFragment getCurrentFragment() {
        FragmentPagerAdapter adapter = pagerAdapter;
        return (ForumGuessRankFragment)
                adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
    }

    /**
     * The adapter is an inner class rather than a static one, so it can read the enclosing
     * activity's titles array.
     */
    class GuessRankPagerAdapter extends FragmentPagerAdapter {

        public GuessRankPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 gets argument 1 and every later page gets argument 2, so with two tabs each
            // page has its own argument.
            if(0 == position) {
                return ForumGuessRankFragment.newInstance(1);
            } else {
                return ForumGuessRankFragment.newInstance(2);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
