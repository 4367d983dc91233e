/*
 * Hosts two pages, the user's created posts and a review list, in a ViewPager driven by a
 * RadioGroup and a top-right text button. Checking a radio button moves the pager. The top-right
 * button toggles edit mode on the created-posts page and flips between "编辑" and "取消". Back leaves
 * edit mode before closing. Every fragment lookup goes through getCurrentFragment, which depends
 * on SpeakPagerAdapter caching the fragments the pager actually shows.
 */
package com.belranix.shengsheng.forum;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.forum.fragment.ForumMyCreateFragment;
import com.belranix.shengsheng.forum.fragment.ForumMyReviewFragment;

import java.util.HashMap;

public class ForumMySpeakActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    private ViewPager viewPager;
    private SpeakPagerAdapter pagerAdapter;
    private RadioGroup radioGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHeadView(R.layout.header_view_forum_my_speak);
        setContentView(R.layout.activity_forum_my_speak);
        setModuleTitle("");
        showTopLeftButton();
        showTopRightButtonText("编辑");
        initViews();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setOnPageChangeListener(this);

        radioGroup = (RadioGroup) findViewById(R.id.tabGroup);
        radioGroup.setOnCheckedChangeListener(this);
        pagerAdapter = new SpeakPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);

        pagerAdapter.notifyDataSetChanged();

    }


    /**
     * This calls getItem() directly. It returns the fragment on screen only because
     * SpeakPagerAdapter caches the instance the pager instantiated for each position.
     */
    public Fragment getCurrentFragment() {
        int item = viewPager.getCurrentItem();
        return pagerAdapter.getItem(item);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the two tab ids are handled. A page change made here fires onPageSelected, which
        // updates the top-right button.
        switch (checkedId) {
            case R.id.tabMyCreate:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tabMyReview:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // Arriving on page 0 always ends edit mode, but shows "编辑" again only when there are
        // posts. With no posts, the button keeps whatever text it had, such as the empty text set
        // for page 1.
        switch (position) {
            case 0:
                Fragment fragment0 = getCurrentFragment();
                if (fragment0 instanceof ForumMyCreateFragment) {
                    ForumMyCreateFragment createFragment = (ForumMyCreateFragment) fragment0;
                    createFragment.exitEditMode();

                    if (!createFragment.isPostsEmpty()) {
                        showTopRightButtonText("编辑");
                    }
                }
                break;
            case 1:
                // Page 1 has no edit mode, so the text is blanked. A tap on the button there does
                // nothing, since the current fragment is not a ForumMyCreateFragment.
                showTopRightButtonText("");
                break;
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }


    @Override
    public void onBackPressed() {
        // In edit mode a back press only leaves edit mode and restores "编辑". A second press, or
        // any press on page 1, goes to the default handling.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof ForumMyCreateFragment) {
            ForumMyCreateFragment createFragment = (ForumMyCreateFragment) fragment;
            if (createFragment.isEditMode()) {
                createFragment.exitEditMode();
                ForumMySpeakActivity.this.showTopRightButtonText("编辑");
                return;
            }
        }
        super.onBackPressed();
    }


    public void hideRightButton() {
        hiddenTopRightButton();
    }


    @Override
    protected void onClickReal(View v) {

    }

    @Override
    protected void onClickedTopRightButtton(View v) {
        super.onClickedTopRightButtton(v);
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof ForumMyCreateFragment) {
            // toggleEditMode returns the new state, which picks the label: true shows "取消", false
            // shows "编辑".
            boolean isEdit = ((ForumMyCreateFragment) fragment).toggleEditMode();
            ForumMySpeakActivity.this.showTopRightButtonText(isEdit ? "取消" : "编辑");
        }
    }


    class SpeakPagerAdapter extends FragmentPagerAdapter {

        /**
         * Keys are positions as strings, for example "0" and "1".
         */
        private HashMap<String, Fragment> fragmentCache = new HashMap<String, Fragment>();

        public SpeakPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Creates the fragment for a position on first request and caches it. Any position other
         * than 0 or 1 would get a plain Fragment, though getCount keeps the pager to 0 and 1.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragmentCache.get(position + "");
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = ForumMyCreateFragment.newInstance();
                        break;
                    case 1:
                        fragment = ForumMyReviewFragment.newInstance();
                        break;
                    default:
                        fragment = new Fragment();
                }
                fragmentCache.put(position + "", fragment);
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter first reuses a fragment the FragmentManager already holds, such
            // as one restored after the activity is recreated, and calls getItem only when none
            // exists. Overwriting the cache with that result keeps getCurrentFragment from
            // returning a detached copy made by getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentCache.put(position + "", fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

}
