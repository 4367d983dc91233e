/*
 * Lists every circle as a vertical tab and shows one ForumAllCircleFragment per circle in
 * layoutContent, tagged with the circle's typeId. onCreate wires CircleTabAdapter and a
 * ForumAllCircleTabListener to the tab strip, then requests the circle list with the user's
 * ticket_id and hands the reply to ForumAllCircleCallback. Switching circles goes through
 * switchCircleFragment, which hides the shown fragment and shows or adds the target one, tracking
 * the shown one in currentFragment. The tab strip's current index drives getFragmentMode and the
 * next/previous moves, which also pick the slide animation.
 */
package com.belranix.shengsheng.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evmeza.widget.SlidingTabStripAdapter;
import com.evmeza.widget.VerticalSlidingTabStrip;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.fragment.ForumAllCircleFragment;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.forum.model.ForumCircleCategoryInfo;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 此功能模块描述的是：所有的体验社列表
 */
public class ForumAllCircleActicity extends BaseActivity implements View.OnClickListener {

    /**
     * Its current item index is the position read by getFragmentMode, showNextCircle and
     * showPreviousCircle.
     */
    VerticalSlidingTabStrip tabStrip;
    CircleTabAdapter tabAdapter;
    /**
     * Keyed by circle typeId; getCategories returns null for an id with no entry.
     */
    HashMap<String,ArrayList<ForumCategoryInfo>> categoryMap = new HashMap<String, ArrayList<ForumCategoryInfo>>();
    private FragmentManager fragmentManager;
    /**
     * The fragment now on screen; null means the next switch clears every fragment and uses
     * replace instead of hide/show.
     */
    private ForumAllCircleFragment currentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_circle);
        setModuleTitle("所有体验社");
        showTopLeftButton();
        fragmentManager = getSupportFragmentManager();
        // initTabs must come first because getFragmentMode and the next/previous methods
        // dereference tabAdapter and tabStrip.
        initTabs();
        loadCircles();
    }

    private void initTabs() {
        tabAdapter = new CircleTabAdapter();
        tabStrip = (VerticalSlidingTabStrip)findViewById(R.id.slidingTabStrip);
        tabStrip.setSlidingTabStripAdapter(tabAdapter);
        tabStrip.setOnTabClickListener(new ForumAllCircleTabListener(this));
    }

    /**
     * Public entry point for reloading, also reused by the reset button and by a RESULT_OK for
     * request code 100.
     */
    public void loadCircles() {
        requestCircleList();
    }

    private void requestCircleList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        // NEVER_READ_CACHE makes each load ask the server rather than reuse a cached list.
        RequestBuild rb = new RequestBuild.Builder(ApiUrls.ForumUrls.allCircleListUrl
                , EnumContainer.EnumSecureModule.FORUM).setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(params).build();
        RequestSender2.send(rb, new ForumAllCircleCallback(this));
    }

    /**
     * Worked cases with 5 tabs: index 0 gives FIRST, 4 gives LAST, 2 gives MIDDLE; with a single
     * tab, index 0 gives DISSABLE. With zero tabs and index 0 the result is FIRST, since only
     * count 1 selects DISSABLE.
     */
    public EnumContainer.FragmentMode getFragmentMode(){
        int count = tabAdapter.getCount();
        int index = tabStrip.getCurrentItem();
        if (index == 0 && count == 1) {
            return EnumContainer.FragmentMode.DISSABLE;
        }else if(index == 0) {
            return EnumContainer.FragmentMode.FIRST;
        }else if (index == count-1){
            return EnumContainer.FragmentMode.LAST;
        }else{
            return EnumContainer.FragmentMode.MIDDLE;
        }
    }

    public List<ForumCategoryInfo> getCategories(String typeId){
        return categoryMap.get(typeId);
    }

    /**
     * Each non-null fragment is removed in its own committed transaction; currentFragment is
     * cleared whether or not the loop finishes.
     */
    final void removeAllFragments() {
        List<Fragment> fragmentList = fragmentManager.getFragments();
        try {
            if (fragmentList != null) {
                for (Fragment f : fragmentList) {
                    if (f != null) {
                        fragmentManager.beginTransaction().remove(f).commitAllowingStateLoss();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            currentFragment = null;
        }
        currentFragment = null;
    }

    /**
     * Guarded by index < count - 1, so with 3 tabs and index 1 it shows item 2 and moves the strip
     * to 2, while at index 2 nothing happens. forward=true selects the bottom-to-top animation.
     */
    public void showNextCircle(){
        try {
            int index = tabStrip.getCurrentItem();
            if (index < tabAdapter.getCount() - 1) {
                showCircleWithDirection(tabAdapter.getItems().get(index+1), true, false);
                tabStrip.setCurrentItem(index + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of showNextCircle: only acts when index > 0 and passes backward=true for the
     * top-to-bottom animation.
     */
    public void showPreviousCircle(){
        try {
            int index = tabStrip.getCurrentItem();
            if (index > 0) {
                showCircleWithDirection(tabAdapter.getItems().get(index-1), false, true);
                tabStrip.setCurrentItem(index - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showCircle(ForumCircleCategoryInfo circle) {
        showCircleWithDirection(circle, false, false);
    }

    /**
     * With both flags false no custom animation is set; if both are true, backward wins because it
     * is checked first.
     */
    public void showCircleWithDirection(ForumCircleCategoryInfo circle, boolean forward, boolean backward) {
        switchCircleFragment(circle, forward, backward);
    }

    public void switchCircleFragment(ForumCircleCategoryInfo circle, boolean forward, boolean backward){
        FragmentTransaction trans = fragmentManager.beginTransaction();
        // Without a current fragment, clear out any old fragments before showing the selected one
        if (currentFragment == null) {
            removeAllFragments();
            ForumAllCircleFragment allCircleFragment = ForumAllCircleFragment.newInstance(circle.getTypeId());
            trans.replace(R.id.layoutContent, allCircleFragment, circle.getTypeId()).commitAllowingStateLoss();
            currentFragment = allCircleFragment;
        } else {
            // Fragments are added with the typeId as tag, so this lookup finds the fragment
            // created for the same circle on an earlier switch.
            ForumAllCircleFragment allCircleFragment = (ForumAllCircleFragment) fragmentManager.findFragmentByTag(circle.getTypeId());
            if(backward){
                trans.setCustomAnimations(R.anim.in_from_top, R.anim.out_to_bottom);
            }else if(forward){
                trans.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top);
            }
            if (null != allCircleFragment) {
                if (allCircleFragment.isAdded()) {
                    // Hiding rather than removing keeps the earlier circle's fragment alive, so
                    // returning to it shows the existing instance, which is asked to refresh.
                    trans.hide(currentFragment).show(allCircleFragment).commitAllowingStateLoss();
                    allCircleFragment.scheduleRefresh();
                } else {
                    // A tagged fragment that is no longer added is dropped and rebuilt in the same
                    // transaction, then refreshed like a reused one.
                    trans.remove(allCircleFragment);
                    allCircleFragment = ForumAllCircleFragment.newInstance(circle.getTypeId());
                    trans.hide(currentFragment).add(R.id.layoutContent, allCircleFragment, circle.getTypeId()).commitAllowingStateLoss();
                    allCircleFragment.scheduleRefresh();
                }
            } else {
                // A freshly created fragment is added without scheduleRefresh.
                allCircleFragment = ForumAllCircleFragment.newInstance(circle.getTypeId());
                trans.hide(currentFragment).add(R.id.layoutContent, allCircleFragment, circle.getTypeId()).commitAllowingStateLoss();
            }
            // Recorded so that the next switch knows which fragment to hide.
            currentFragment = allCircleFragment;
        }

    }

    public void showToast(String text){
        makeToast(text, true);
    }

    public void showLoading(){
        showLoadingBar(true);
    }

    public void hideLoading() {
        hideLoadingBar();
    }

    /**
     * Same effect as confirmResultOk: RESULT_OK with the launching intent returned as the result
     * data.
     */
    public void setResultOk() {
        setResult(RESULT_OK, getIntent());

    }

    public void confirmResultOk() {
        setResult(RESULT_OK, getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Only request code 100 with RESULT_OK reloads the list; other codes and results are
            // ignored.
            case 100:
                if(resultCode == RESULT_OK){
                    loadCircles();
                }
                break;
        }
    }

    @Override
    protected void onClickedResetButton(View view) {
        super.onClickedResetButton(view);
        hideErrorLayout();
        loadCircles();
    }

    @Override
    protected void onClickReal(View v) {

    }

    /**
     * Supplies the tab titles from each circle's type name and the tab count from the list size.
     * setItems stores the given list itself, and getItems returns that same list, which the
     * next/previous methods index into.
     */
    class CircleTabAdapter extends SlidingTabStripAdapter{

        protected List<ForumCircleCategoryInfo> items = new ArrayList<ForumCircleCategoryInfo>();

        @Override
        public String getTitle(int position) {
            return items.get(position).getTypeName();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public void setItems(List<ForumCircleCategoryInfo> items) {
            this.items = items;
        }

        public List<ForumCircleCategoryInfo> getItems() {
            return items;
        }
    }
}
