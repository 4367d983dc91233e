/*
 * Hosts the discovery section: fetches the list of tabs, then shows one page per tab in a
 * ViewPager under a sliding tab strip. initViewAndData creates the pager adapter, styles the strip
 * and sends the tab request, whose response goes to DiscoveryHomeCallback holding this fragment.
 * The adapter reads tabInfos on every call for the count, titles, item ids and the fragment type
 * chosen for each tab. The reset button on the error layout sends the tab request again.
 */
package com.belranix.shengsheng.app.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.evmeza.multinestlistview.PagerSlidingTabStripWithTextSize;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseNavFragment;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.BeautyShopperListFragment;
import com.belranix.shengsheng.forum.model.DiscoveryTabInfo;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryHomeFragment extends BaseNavFragment {

    ViewPager viewPager;
    DiscoveryPagerAdapter pagerAdapter;
    PagerSlidingTabStripWithTextSize tabStrip;
    String tabKey;
    ImageView leftBannerView;
    ImageView rightBannerView;

    /**
     * Shared with the pager adapter, which reads it directly, so any change must be followed by
     * notifyDataSetChanged for the pager to pick it up.
     */
    List<DiscoveryTabInfo> tabInfos = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_discrovery;
    }

    @Override
    protected void initViewAndData(View view, Bundle savedInstanceState) {

        tabStrip = (PagerSlidingTabStripWithTextSize) view.findViewById(R.id.pagerSlidingTabStrip);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // The child fragment manager keeps the tab pages nested inside this fragment's lifecycle.
        pagerAdapter = new DiscoveryPagerAdapter(getChildFragmentManager());
        leftBannerView = (ImageView) view.findViewById(R.id.imgBannerleft);
        leftBannerView.setVisibility(View.GONE);
        // Only the left banner is hidden; the right one is looked up but not changed here.
        rightBannerView = (ImageView) view.findViewById(R.id.imgBannerRight);
        setupTabStrip();
        loadTabs();

    }



    private void setupTabStrip() {
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        tabStrip.setShouldExpand(false);
        tabStrip.setDividerColor(0);
        tabStrip.setUnderlineHeight(0);
        tabStrip.setLineBottomPadding(0);
        // Converts 2 dp for the indicator and 15 sp for the text to pixels; at a scale of 3 these
        // are 6 and 45.
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));
        tabStrip.setTextColor(getResources().getColor(R.color.text_z1));
        tabStrip.setIndicatorColorResource(R.color.discover_banner_undeline);
        tabStrip.setSelectedTextColor(getResources().getColor(R.color.text_z1));
        tabStrip.setBackgroundResource(R.color.white);
        tabStrip.setTabBackground(0);
        tabStrip.setTabPaddingLeftRight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm));
        // The page change listener goes on the strip rather than straight on the pager.
        tabStrip.setOnPageChangeListener(new DiscoveryPageChangeListener(this));
    }

    private void loadTabs() {
        String url = ApiUrls.ForumUrls.findTabListUrl;
        RequestBuild.Builder builder = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM);
        RequestBuild requestBuild = builder.setReadCacheEnum(ReadCacheEnum.READ_CACHEFIRST_AND_NET).setCacheTime(60).build();
        RequestSender2.send(requestBuild, new DiscoveryHomeCallback(this));
    }

    @Override
    protected void onClickedResetButton(View v) {
        // Sends the tab request again, then hides the error layout straight away.
        loadTabs();
        hideErrorLayout();
    }


    class DiscoveryPagerAdapter extends FragmentPagerAdapter {

        public DiscoveryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Type "2" builds a BeautyShopperListFragment from the tab id; "1" and every other
            // type build a DiscoveryFragment from the whole tab.
            DiscoveryTabInfo info = tabInfos.get(position);
            String type = info.getType();
            // FragmentPagerAdapter only calls getItem when it has no fragment for the item id
            // yet, so a tab keeps its existing page while its type, id and name stay the same.
            if ("1".equals(type)) {
                return DiscoveryFragment.newInstance(info);
            } else if ("2".equals(type)) {
                return BeautyShopperListFragment.newInstance(info.getId());
            } else {
                return DiscoveryFragment.newInstance(info);
            }
        }

        @Override
        public int getCount() {
            return tabInfos.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabInfos.get(position).getTab_name();
        }

        @Override
        public long getItemId(int position) {
            DiscoveryTabInfo info = tabInfos.get(position);
            // The id is the hash of type, id and name joined by colons, as in "1:5:Hot", so
            // changing any of the three makes a new page fragment for that tab.
            return (info.getType() + ":" + info.getId() + ":" + info.getTab_name()).hashCode();
        }
    }

}
