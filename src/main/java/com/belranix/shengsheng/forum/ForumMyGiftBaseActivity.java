/*
 * Shows one account's gifts in two swipeable tabs, all gifts and recent gifts, under a title built
 * from the account name. onCreate runs three steps in order. readIntent fills accountId,
 * accountName and pageItem from the extras. initViews puts the name in the title and styles the
 * tab strip. initFragments builds both fragments for accountId, binds them to the pager and tab
 * strip, and opens the tab at pageItem. Page changes are only reported to NBSEventTraceEngine.
 */
package com.belranix.shengsheng.forum;

import android.content.Context;
import android.content.Intent;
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
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.forum.fragment.ForumMyAllGiftFragment;
import com.belranix.shengsheng.forum.fragment.ForumMyRecentGiftFragment;

import cn.evterix.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ForumMyGiftBaseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private PagerSlidingTabStripWithTextSize tabStrip;
    private ViewPager viewPager;
    private GiftPagerAdapter pagerAdapter;

    private String accountId;
    private String accountName;
    private int pageItem;

    private List<Fragment> fragments;


    /**
     * Launches with both the account id and the display name as extras.
     */
    public static void start(Context context, String accountId, String accountName) {
        Intent intent = new Intent(context, ForumMyGiftBaseActivity.class);
        intent.putExtra("intent_account_id", accountId);
        intent.putExtra("intent_account_name", accountName);
        context.startActivity(intent);
    }

    /**
     * Passes no name; readIntent then uses the logged-in user's nickname, but only when accountId
     * is the logged-in account.
     */
    public static void start(Context context, String accountId) {
        Intent intent = new Intent(context, ForumMyGiftBaseActivity.class);
        intent.putExtra("intent_account_id", accountId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gift_base);
        readIntent();
        initViews();
        initFragments();
    }

    private void readIntent() {
        if (getIntent() != null) {
            accountId = getIntent().getStringExtra("intent_account_id");
            accountName = getIntent().getStringExtra("intent_account_name");
            // Neither start overload puts "intent_page_item", so launches through them open on tab
            // 0.
            pageItem = getIntent().getIntExtra("intent_page_item", 0);

            // The nickname fallback applies only to the logged-in user's own gifts, and only when
            // no name was passed.
            if (accountId.equals(AccountPrefs.getInstance().getAccountId()) && StringUtils.isEmpty(accountName)) {
                accountName = AccountPrefs.getInstance().getNickName();
            }
        }
    }

    @Override
    protected void onClickReal(View v) {

    }

    private void initViews() {
        setModuleTitle(getString(R.string.my_gift_title, accountName));
        showTopLeftButton();
        tabStrip = (PagerSlidingTabStripWithTextSize) findViewById(R.id.pagerSlidingTabStrip);
        viewPager = (ViewPager) findViewById(R.id.vgMyGift);
        viewPager.addOnPageChangeListener(this);
        initTabStrip();
    }

    private void initTabStrip() {
        // dp and sp sizes are converted to pixels with these metrics and then truncated by the int
        // cast. For example, 1.5dp at density 2.0 gives 3px, and at density 1.5 gives 2.25, cut to
        // 2px.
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
        tabStrip.setTabBackground(Color.TRANSPARENT);

    }

    private void initFragments() {
        // The list is built once per activity instance; a later call would reuse it but still
        // create a new adapter.
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();

            fragments.add(ForumMyAllGiftFragment.newInstance(accountId));//所有礼物
            fragments.add(ForumMyRecentGiftFragment.newInstance(accountId));//最近礼物
        }
        pagerAdapter = new GiftPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        // ViewPager ignores setCurrentItem while it has no adapter, so this must come after
        // setAdapter.
        viewPager.setCurrentItem(pageItem);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the shared fragments list by position but takes the page count from titles. The two
     * arrays must therefore keep the same length and order: all gifts first, recent gifts second.
     */
    private class GiftPagerAdapter extends FragmentPagerAdapter {
        private String[] titles = {"所有礼物", "最近礼物"};

        private List<Fragment> fragments;

        public GiftPagerAdapter(FragmentManager fm, List<Fragment> framents) {
            super(fm);
            this.fragments = framents;
        }

        @Override
        public Fragment getItem(int position) {
            // A position past the end of the list throws from List.get; it is not mapped to null.
            return fragments == null ? null : fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles == null ? 0 : titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With two titles the modulus is 3, so positions 0 and 1 map to themselves.
            return titles[position % (titles.length + 1)];
        }

    }

}
