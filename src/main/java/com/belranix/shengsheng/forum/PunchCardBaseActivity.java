/*
 * Hosts the check-in screen. Two tabs, the user's check-ins and all check-ins, sit in a ViewPager
 * with a styled tab strip. A status explanation panel slides down from the top. The top-right
 * button toggles the panel and clears a first-visit red dot kept in AppPreferences. Tapping the
 * panel, or touching anywhere below the tab strip, slides it back up.
 */
package com.belranix.shengsheng.forum;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.evmeza.multinestlistview.PagerSlidingTabStripWithTextSize;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.forum.fragment.PunchCardAllFragment;
import com.belranix.shengsheng.forum.fragment.PunchCardMyFragment;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class PunchCardBaseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * 分页滑动条
     */
    private PagerSlidingTabStripWithTextSize tabStrip;
    private ViewPager viewPager;
    private PunchCardPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private LinearLayout statusDetailLayout;
    /**
     * True while the panel is slid down; it starts false, so the first toggle opens it.
     */
    private boolean statusExpanded = false;

    private ImageView redDotView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initPager();
    }

    private void initViews() {
        setContentView(R.layout.activity_punch_card_base);
        setModuleTitle("打卡");
        showTopLeftButton();
        showTopRightButtonImg(R.drawable.btn_tab_question_n);
        redDotView = (ImageView) findViewById(R.id.imgRedDot);
        tabStrip = (PagerSlidingTabStripWithTextSize) findViewById(R.id.pagerSlidingTabStrip);
        viewPager = (ViewPager) findViewById(R.id.viewPagerPunchCard);
        // The activity is its own page listener, for the analytics in onPageSelected.
        viewPager.addOnPageChangeListener(this);
        statusDetailLayout = (LinearLayout) findViewById(R.id.llPunchStatusDetail);
        statusDetailLayout.setOnClickListener(this);
        configTabStrip();
        // Runs after redDotView is found. It only shows the dot while the first-visit flag is set
        // and never hides it.
        updateRedDot();
    }

    private void configTabStrip() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, dm));
        tabStrip.setLineBottomPadding(0);
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));
        tabStrip.setTextColor(getResources().getColor(R.color.text_z2));
        tabStrip.setIndicatorColor(getResources().getColor(R.color.bg_yellow_1));
        tabStrip.setSelectedTextColor(getResources().getColor(R.color.text_z1));
        tabStrip.setBackgroundResource(R.color.white);
        tabStrip.setTabBackground(0);
    }

    private void initPager() {
        // On creation the list is always null, so both fragments are built here in tab order: the
        // user's check-ins first, then all check-ins.
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
            fragments.add(PunchCardMyFragment.newInstance());
            fragments.add(PunchCardAllFragment.newInstance());
        }
        pagerAdapter = new PunchCardPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
    }

    public void scrollToLastPage() {
        // Guards against an unset or empty adapter. With two tabs this selects index 1, the all
        // check-ins tab.
        if (viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() != 0) {
            viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
        }
    }

    public void updateRedDot() {
        if (AppPreferences.isPunchStatusFirst()) {
            redDotView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onClickReal(View view) {
        switch (view.getId()) {
            case R.id.llPunchStatusDetail:
                hideStatusDetail();
                break;
        }
    }

    private void toggleStatusDetail() {
        // The panel is made visible before animating so the slide can be seen the first time.
        if (statusDetailLayout.getVisibility() != View.VISIBLE) {
            statusDetailLayout.setVisibility(View.VISIBLE);
        }
        ObjectAnimator animator;
        // Animating translationY from 0 to minus the height moves the panel up out of view, and
        // the reverse brings it down. With a 200 px panel, opening animates from -200 to 0 over
        // 300 ms.
        if (statusExpanded) {
            animator = ObjectAnimator.ofFloat(statusDetailLayout, "translationY", 0, -statusDetailLayout.getHeight());
        } else {
            animator = ObjectAnimator.ofFloat(statusDetailLayout, "translationY", -statusDetailLayout.getHeight(), 0);
        }
        animator.setDuration(300);
        animator.start();
        // The flag flips as the animation starts, not when it ends, so a quick second tap reverses
        // from the new state.
        statusExpanded = !statusExpanded;
    }

    @Override
    protected void onClickedTopRightButtton(View v) {
        super.onClickedTopRightButtton(v);
        toggleStatusDetail();
        // The red dot is cleared only once, both in preferences and on screen, the first time the
        // button is used.
        if (AppPreferences.isPunchStatusFirst()) {
            AppPreferences.setPunchStatusFirst(false);
            redDotView.setVisibility(View.INVISIBLE);
        }
        AnalyticsUtils.trackEvent(this, "opt_punch_card_status_desc_click");
    }

    private void hideStatusDetail() {
        // Does nothing when the panel is already up, so the frequent touch-driven calls start no
        // animation.
        if (statusExpanded) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(statusDetailLayout, "translationY", 0, -statusDetailLayout.getHeight());
            animator.setDuration(300);
            animator.start();
            statusExpanded = false;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The analytics calls are bracketed by the trace engine's enter and exit calls.
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        if (position == 0) {
            AnalyticsUtils.trackEvent(this, "opt_punch_card_my_click");
        } else if (position == 1) {
            AnalyticsUtils.trackEvent(this, "opt_punch_card_all_click");
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Screen Y of the tab strip, measured on the first touch; once nonzero it is never measured
     * again.
     */
    private int touchYThreshold;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The location is read lazily at the first touch, when layout has run, rather than
                // in onCreate. A result of 0 falls back to 138.
                if (touchYThreshold == 0) {
                    int[] location = new int[2];
                    tabStrip.getLocationOnScreen(location);
                    touchYThreshold = location[1];
                }
                // 取不到分页条位置时使用默认值
                if (touchYThreshold == 0) {
                    // The fallback is cached too, so later touches keep using 138.
                    touchYThreshold = 138;
                }
                // Touches below the strip hide the panel. The event is still passed to super, so
                // the touched view receives it as well.
                if (ev.getY() > touchYThreshold) {
                    hideStatusDetail();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    private class PunchCardPagerAdapter extends FragmentPagerAdapter {

        private String[] titles = new String[]{"我的打卡", "所有打卡"};

        private List<Fragment> fragments;

        public PunchCardPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments == null ? null : fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the two titles, so the fragment list must hold at least two
            // entries.
            return titles == null ? 0 : titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the title index inside the array for any position.
            return titles[position % titles.length];
        }
    }
}
