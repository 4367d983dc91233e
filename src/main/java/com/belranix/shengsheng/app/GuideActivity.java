/*
 * Runs the first-launch guide: a two-page ViewPager with a circle indicator, where the second page
 * offers a gender choice. While the guide is shown, onCreate starts forum and mall home requests
 * early, each with a logging handler. openNavigation leaves the guide for the main screen, and
 * bindPushAlias stores the chosen gender. The gender page's click listeners are handed the pager
 * adapter.
 */
package com.belranix.shengsheng.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.navigation.ForumHomeFragment;
import com.belranix.shengsheng.app.navigation.MallPortalFragment;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.forum.ForumNewCircleGuideActivity;
import com.belranix.shengsheng.http.LogResponseHandler;
import com.belranix.shengsheng.mine.account.AccountApi;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AppPreferences;

/**
 * 新手向导
 */
public class GuideActivity extends BaseActivity {
    private ViewPager viewPager;
    private CirclePageIndicator indicator;

    /**
     * Must match instantiateItem: position 0 is the plain page and every other position gets the
     * gender page.
     */
    private int pageCount = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        hideHeadView();
        initViews();
        setSwipeEnable(false);
        preloadFragments();

    }


    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // CirclePageIndicator.setViewPager needs the pager to already have an adapter, so the
        // adapter must be set first.
        viewPager.setAdapter(new GuidePagerAdapter());

        indicator = (CirclePageIndicator) findViewById(R.id.indicatorGuide);
        indicator.setViewPager(viewPager);
    }

    /**
     * 预加载一些数据
     */
    private void preloadFragments() {

        // The responses reach only LogResponseHandler instances, not this activity; the calls just
        // start the requests early.
        ForumHomeFragment.requestFirstPage(false, new LogResponseHandler());
        MallPortalFragment.requestHome(false, new LogResponseHandler());
    }

    /**
     * 跳转主页
     */
    final void openNavigation() {
        // NavigationActivity is started first, so the circle guide started next sits above it;
        // finish then removes this guide from the back stack.
        startActivity((new Intent(this, NavigationActivity.class)));
        // The new user then picks circles over the main screen, once: the circle guide records
        // itself as shown (AppPreferences.setForumCircleGuide) when done or left.
        if (!AppPreferences.isForumCircleGuide()) {
            startActivity(new Intent(this, ForumNewCircleGuideActivity.class));
        }
        finish();
    }

    /**
     * 保存所选性别
     * @param gender 所选性别
     */
    final void bindPushAlias(String gender) {
        // The gender is saved locally first. AccountApi.updateSex then sends the stored value with
        // a null callback, and only for a signed-in user account.
        AccountPrefs.getInstance().setSexType(gender);

        if (AccountManager.isUserAccount()) {
            AccountApi accountApi = new AccountApi();
            accountApi.updateSex(AccountPrefs.getInstance().getSexType(), null);
        }

    }

    @Override
    protected void onClickReal(View v) {

    }


    class GuidePagerAdapter extends PagerAdapter {
        final GuideActivity activity = GuideActivity.this;

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                // Removal failures are printed and swallowed so paging keeps working.
                container.removeView((View) object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            View view;
            if (position == 0) {
                view = View.inflate(GuideActivity.this, R.layout.view_normal_guide, null);
                container.addView(view);
            }
            else {
                view = View.inflate(GuideActivity.this, R.layout.view_sex_guide, null);
                ImageView imgBg = (ImageView) view.findViewById(R.id.imgBackGround);
                imgBg.setImageResource(R.drawable.bg_guide_page_five);

                // 选择性别
                TextView tvMale = (TextView) view.findViewById(R.id.tvSelectBoy);
                // Both gender listeners receive this adapter instance, not the activity.
                tvMale.setOnClickListener(new GuideFirstClickListener(this));

                TextView tvFemale = (TextView) view.findViewById(R.id.tvSelectGirl);
                tvFemale.setOnClickListener(new GuideSecondClickListener(this));

                container.addView(view);
            }

            return view;
        }
    }
}
