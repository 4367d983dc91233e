/*
 * Shows the user's trial applications in a four-page pager, one page per status, with four text
 * tabs above it. The tabs list supplies each page's name and status code, and an entry's index is
 * both its pager position and its tab's place. The adapter builds a MyTrialListAllFragment for
 * that code. Tapping a tab moves the pager and each page change restyles the tabs, so the tabs
 * follow both swipes and taps. initTabs must run before initViews, which reads the four entries.
 */
package com.belranix.shengsheng.cod;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.model.MyTrialListTabInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的试用列表
 */
public class MyTrialListActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private TextView allTab;
    private TextView applyingTab;
    private TextView successTab;
    private TextView failedTab;

    /**
     * Indices 0 to 3 match allTab, applyingTab, successTab and failedTab, and the adapter's page
     * count is this list's size.
     */
    private List<MyTrialListTabInfo> tabs = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trial_list);
        showTopLeftButton();
        setModuleTitle("我的试用");
        initTabs();
        initViews();
    }

    private void initTabs() {
        // The second value is the status code passed to that page's fragment: -1 for the all tab,
        // then 0, 1 and 2 for the three tabs after it.
        tabs.add(new MyTrialListTabInfo("全部", "-1"));
        tabs.add(new MyTrialListTabInfo("申请中", "0"));
        tabs.add(new MyTrialListTabInfo("申请成功", "1"));
        tabs.add(new MyTrialListTabInfo("申请失败", "2"));
    }

    private void initViews() {

        allTab = (TextView) findViewById(R.id.rbAll);
        applyingTab = (TextView) findViewById(R.id.rbApplicationIng);
        successTab = (TextView) findViewById(R.id.rbApplicationSuccess);
        failedTab = (TextView) findViewById(R.id.rbApplicationfial);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        allTab.setText(tabs.get(0).getTabName());
        applyingTab.setText(tabs.get(1).getTabName());
        successTab.setText(tabs.get(2).getTabName());
        failedTab.setText(tabs.get(3).getTabName());
        allTab.setOnClickListener(this);
        applyingTab.setOnClickListener(this);
        successTab.setOnClickListener(this);
        failedTab.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
        // Only allTab is styled here; the other tabs keep their layout styling until the first
        // page change.
        setTabSelected(allTab, true);

    }

    @Override
    protected void onClickReal(View v) {

        // Each tab id maps to its page index, and the pager moves only when that page is not
        // already current.
        int currentItem = viewPager.getCurrentItem();
        if (v.getId() == R.id.rbAll) {
            if (0 != currentItem) {
                viewPager.setCurrentItem(0);
            }
        } else if (v.getId() == R.id.rbApplicationIng) {
            if (1 != currentItem) {
                viewPager.setCurrentItem(1);
            }
        } else if (v.getId() == R.id.rbApplicationSuccess) {
            if (2 != currentItem) {
                viewPager.setCurrentItem(2);
            }
        } else if (v.getId() == R.id.rbApplicationfial) {
            if (3 != currentItem) {
                viewPager.setCurrentItem(3);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // For each of the four positions exactly one tab is styled as selected; any other position
        // changes nothing.
        switch (position) {
            case 0:
                setTabSelected(allTab, true);
                setTabSelected(applyingTab, false);
                setTabSelected(successTab, false);
                setTabSelected(failedTab, false);
                break;
            case 1:
                setTabSelected(allTab, false);
                setTabSelected(applyingTab, true);
                setTabSelected(successTab, false);
                setTabSelected(failedTab, false);
                break;
            case 2:
                setTabSelected(allTab, false);
                setTabSelected(applyingTab, false);
                setTabSelected(successTab, true);
                setTabSelected(failedTab, false);
                break;
            case 3:
                setTabSelected(allTab, false);
                setTabSelected(applyingTab, false);
                setTabSelected(successTab, false);
                setTabSelected(failedTab, true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    public void setTabBold(TextView textview, boolean isBold) {
        // Fake bold thickens the drawn strokes of the current font rather than switching to a bold
        // typeface.
        textview.getPaint().setFakeBoldText(isBold);
    }

    /**
     * Selected tabs are 16sp, colour text_z1 and fake bold; unselected ones are 14sp, text_z2 and
     * regular.
     */
    public void setTabSelected(TextView textview, boolean selected) {
        if (selected) {
            textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textview.setTextColor(getResources().getColor(R.color.text_z1));
            setTabBold(textview, true);
        } else {
            textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textview.setTextColor(getResources().getColor(R.color.text_z2));
            setTabBold(textview, false);
        }
    }

    /**
     * As a state adapter it may destroy off-screen pages and keep only their saved state, calling
     * getItem again when they return.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // A new fragment is built on each call, taking the status code of the tab at that
            // position.
            return MyTrialListAllFragment.newInstance(tabs.get(position).getApplicationStatus());
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getTabName();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }
    }
}
