package com.belranix.shengsheng.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import cn.evterix.lib.utils.ViewUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.NetErrorInfo;
import com.belranix.shengsheng.base.XjbBaseCameraActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Hosts two pages, a feedback form (page 0) and the feedback record list (page 1), under one
 * header. The top-right button's label and action follow the current page.
 */
public class FeedbackTabActivity extends XjbBaseCameraActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    public static final String TAG = FeedbackTabActivity.class.getSimpleName();
    private ViewPager viewPager;
    private RadioGroup tabGroup;
    private FeedbackPagerAdapter pagerAdapter;
    ImageView unreadBadge;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity , FeedbackTabActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The error info is read again as a parcelable extra for page 0, so it must keep the key
     * "intent_error_info".
     */
    static public void startWithError(Context context ,NetErrorInfo errorInfo){
        Intent intent = new Intent(context, FeedbackTabActivity.class);
        intent.putExtra("intent_error_info", errorInfo);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header is set before the content view, and initViews must run before setupPager
        // because setupPager uses viewPager.
        setHeadView(R.layout.header_view_feedback_tab);
        setContentView(R.layout.feedback_tab);
        setModuleTitle("");
        showTopLeftButton();
        showTopRightButtonText("提交");
        initViews();
        setupPager();
    }

    List<String> pendingItems = new Vector<String>();

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setOnPageChangeListener(this);
        tabGroup = (RadioGroup) findViewById(R.id.tabGroup);
        tabGroup.setOnCheckedChangeListener(this);
        unreadBadge = (ImageView) findViewById(R.id.feedbackUnread);
    }

    private void setupPager() {
        pagerAdapter = new FeedbackPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        loadUnreadCount();
    }

    private void loadUnreadCount() {
        // The ticket id is appended with "&", so the base URL must already contain a query string.
        String url = ApiUrls.ShopUrls.newFeedbackReplyNumUrl + "&ticket_id=" + AccountPrefs.getInstance().getTicketId();
        // The cache is never read, so the reply count is always fetched fresh.
        RequestBuild build = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();
        RequestSender2.sendWithTicket(build, new FeedbackTabLoadCallback(this));
    }

    @Override
    protected void onResume() {
        ViewUtils.hideSoftInput(this);
        super.onResume();
    }

    public void showEditLabel() {
        showTopRightButtonText("编辑");
    }

    /**
     * Goes through the adapter's cache, so repeated calls return the same instance for a position.
     */
    public Fragment getCurrentFragment() {
        int currentIndex = viewPager.getCurrentItem();
        return pagerAdapter.getItem(currentIndex);
    }


    class FeedbackPagerAdapter extends FragmentPagerAdapter {
        /**
         * Keyed by the position as a string, for example "0" and "1". This keeps one fragment per
         * page, so callers of getItem reach the instance they expect.
         */
        private HashMap<String, Fragment> fragmentCache = new HashMap();

        public FeedbackPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragmentCache.get("" + position);
            if (fragment == null) {
                switch (position) {
                    case 0:
                        Bundle extras = new Bundle();
                        // Page 0 receives the order number and error info extras from the
                        // launching intent. Either may be absent, for example when the activity is
                        // opened through start().
                        extras.putString("intent_feedback_orderno", getIntent().getStringExtra("intent_feedback_orderno"));
                        extras.putParcelable("intent_error_info", getIntent().getParcelableExtra("intent_error_info"));
                        fragment = FeedbackPostFragment.newInstance(extras);
                        break;
                    case 1:
                        fragment = FeedbackRecordFragment.newInstance();
                        break;
                    default:
                        // Not reached while getCount returns 2.
                        fragment = new Fragment();
                        break;
                }
                fragmentCache.put("" + position, fragment);
            }
            return fragment;
        }


        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position,this);
        switch (position) {
            case 0:
                showTopRightButtonText("提交");
                break;
            case 1:
                // Leaving edit mode here keeps the record page in step with the "编辑" label just
                // shown.
                showTopRightButtonText("编辑");
                Fragment fragment = getCurrentFragment();
                if (fragment != null && fragment instanceof FeedbackRecordFragment) {
                    ((FeedbackRecordFragment) fragment).exitEditMode();
                }
                break;
        }
        // Page 0 has a text form, so the keyboard is hidden on every page change.
        ViewUtils.hideSoftInput(this);
        
        NBSEventTraceEngine.onPageSelectedExit();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the radio group drives the pager. onPageSelected does not check a tab.
        switch (checkedId) {
            case R.id.tabFeedbackPost:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tabFeedbackRecord:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    public void selectTab(int type) {
        if(tabGroup != null) {
            // The type is a RadioGroup child id. Checking it fires onCheckedChanged, which moves
            // the pager.
            tabGroup.check(type);
        }
        Fragment fragment = getCurrentFragment();
        if(fragment != null && fragment instanceof FeedbackRecordFragment) {
            FeedbackRecordFragment recordFragment = (FeedbackRecordFragment) fragment;
        }
    }

    public void removePending(String id) {
        try {
            pendingItems.remove(id);
            int unread = pendingItems.size();
            // The badge shows only while pending ids remain. Removing an id that is not present
            // leaves the count unchanged.
            unreadBadge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 11, a result other than RESULT_OK closes the screen.
        if(requestCode == 11) {
            if(resultCode == RESULT_OK) {
                loadUnreadCount();
            } else {
                finish();
            }
        } else if(requestCode == 66) {
            // The cast relies on position 0 always caching a FeedbackPostFragment.
            FeedbackPostFragment fragment = (FeedbackPostFragment) pagerAdapter.getItem(0);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        // super runs for every request code, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onClickReal(View v) {

    }

    @Override
    protected void onClickedTopRightButtton(View v) {
        Fragment fragment = getCurrentFragment();
        // On the form page the button submits. On the record page it toggles edit mode, and the
        // label becomes "取消" while in edit mode and "编辑" otherwise.
        if (fragment != null && fragment instanceof FeedbackPostFragment) {
            ((FeedbackPostFragment) fragment).submit();
            AnalyticsUtils.trackEvent(this, "opt_feedback_create");
            ViewUtils.hideSoftInput(this);
        }
        if (fragment != null && fragment instanceof FeedbackRecordFragment) {
            boolean checkMode = ((FeedbackRecordFragment) fragment).toggleEditMode();
            showTopRightButtonText(checkMode ? "取消" : "编辑");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
