/*
 * Shows two favorite lists in a ViewPager, mall goods on page 0 and forum posts on page 1,
 * switched by a radio tab group. A shared edit mode runs across both pages. The top-right button
 * toggles edit mode and is enabled only when the current page's list has items. enterEditMode and
 * exitEditMode relabel the button and notify each registered EditModeListener. Changing tab,
 * pressing back, or disabling editing for the shown page all leave edit mode. The pager adapter
 * hands out the two fragment fields and writes back whichever fragment instance the pager really
 * uses.
 */
package com.belranix.shengsheng.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyFavoriteActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private ViewPager viewPager;
    private RadioGroup tabGroup;
    private FavoritePagerAdapter pagerAdapter;

    /**
     * Both pages are created here. When the pager restores its own instances after recreation,
     * instantiateItem stores them back into these fields, so refreshEditButton queries the shown ones.
     */
    private MallFavoriteFragment mallFragment = MallFavoriteFragment.newInstance();
    private ForumFavoriteFragment forumFragment = ForumFavoriteFragment.newInstance();

    /**
     * Created on the first add; this class has no way to remove a listener, and a listener added
     * twice is notified twice.
     */
    private List<EditModeListener> editListeners;
    /**
     * Records the current mode, so the top-right button knows whether a click should enter or
     * leave edit mode.
     */
    private boolean editing;

    /**
     * The position names the page the caller speaks for. Calls for a page that is not shown are
     * ignored, and disabling the shown page also ends edit mode.
     */
    public void setEditEnabled(boolean enabled, int position) {
        if (viewPager.getCurrentItem() == position) {
            getTopRightButton().setEnabled(enabled);
            if (!enabled) {
                exitEditMode();
            }
        }
    }

    public void addEditListener(EditModeListener listener) {
        if (editListeners == null) {
            editListeners = new ArrayList<>();
        }
        editListeners.add(listener);
    }

    public void enterEditMode() {
        // The flag and the button label change before listeners run, so a listener that checks the
        // activity already sees the new mode.
        editing = true;
        showTopRightButtonText("完成");
        if (editListeners != null && editListeners.size() > 0) {
            for (EditModeListener listener : editListeners) {
                listener.onEnterEdit();
            }
        }
    }

    public void exitEditMode() {
        editing = false;
        showTopRightButtonText("编辑");
        if (editListeners != null && editListeners.size() > 0) {
            for (EditModeListener listener : editListeners) {
                listener.onExitEdit();
            }
        }
    }

    /**
     * 编辑模式切换时的回调
     */
    public interface EditModeListener {
        void onEnterEdit();

        void onExitEdit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadView(R.layout.header_view_forum_favorite);
        setContentView(R.layout.act_forum_favorite);
        setModuleTitle("");
        showTopLeftButton();
        // The button starts with the label that enters edit mode.
        showTopRightButtonText("编辑");
        initViews();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabGroup = (RadioGroup) findViewById(R.id.tabGroup);

        tabGroup.setOnCheckedChangeListener(this);
        pagerAdapter = new FavoritePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // Sets the button state for the starting page 0 right after the adapter is attached.
        refreshEditButton();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.tabMyGoods:
                viewPager.setCurrentItem(0);
                // Both tabs record the same event name.
                AnalyticsUtils.trackEvent(this, "pv_forum_favorite");
                break;
            case R.id.tabMyForum:
                viewPager.setCurrentItem(1);
                AnalyticsUtils.trackEvent(this, "pv_forum_favorite");
                break;
        }
        // The pager moves first, so refreshEditButton reads the newly selected page; edit mode is
        // dropped on every tab change.
        exitEditMode();
        refreshEditButton();
    }

    /**
     * Example: on page 1 with an empty forum list, the button is disabled and edit mode ends; with
     * items, the button is enabled.
     */
    public void refreshEditButton() {
        if (viewPager.getCurrentItem() == 0) {
            if (!mallFragment.isListEmpty()) {
                setEditEnabled(true, viewPager.getCurrentItem());
            } else {
                setEditEnabled(false, viewPager.getCurrentItem());
            }
        } else {
            if (!forumFragment.isListEmpty()) {
                setEditEnabled(true, viewPager.getCurrentItem());
            } else {
                setEditEnabled(false, viewPager.getCurrentItem());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving edit mode first delivers onExitEdit to the listeners before the activity handles
        // back.
        exitEditMode();
        super.onBackPressed();
    }

    @Override
    protected void onClickReal(View v) {
    }

    @Override
    protected void onClickedTopRightButtton(View v) {
        // Page 0 records opt_goods_detail_gotocar, and page 1 records the forum edit event.
        String event = "opt_goods_detail_gotocar";
        if (viewPager.getCurrentItem() == 1) {
            event = "opt_forum_favorite_edit_click";
        }
        AnalyticsUtils.trackEvent(this, event);
        if (editing) {
            exitEditMode();
        } else {
            enterEditMode();
        }

        super.onClickedTopRightButtton(v);
    }

    private class FavoritePagerAdapter extends FragmentPagerAdapter {

        public FavoritePagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // Only positions 0 and 1 are requested, since getCount returns 2; any other position
            // would return null.
            XjbBaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = mallFragment;
                    break;
                case 1:
                    fragment = forumFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment the fragment manager already holds for this
            // position and calls getItem only when none exists, so the instance returned here can
            // differ from the field.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                mallFragment = (MallFavoriteFragment) fragment;
            } else if (position == 1) {
                forumFragment = (ForumFavoriteFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

}
