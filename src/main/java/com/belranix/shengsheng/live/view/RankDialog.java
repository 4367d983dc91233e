/*
 * Bottom-anchored dialog showing two lists for one live room, switched by a TabLayout bound to a
 * ViewPager. newInstance shows it at once, which runs onCreate to size the window and, when the
 * context is a FragmentActivity, install RankPagerAdapter. That adapter fills the rankFragment and
 * onlinesFragment fields on demand, and refreshFragments later reloads them.
 */
package com.belranix.shengsheng.live.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.live.fragment.OnlinesListFragment;
import com.belranix.shengsheng.live.fragment.RankListFragment;

/**
 * 弹窗，分为两个列表（两个fragment），通过ViewPager和TabLayout切换
 */
public class RankDialog extends Dialog {
    Context context;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    OnlinesListFragment onlinesFragment;
    RankListFragment rankFragment;
    /**
     * Their count sets the adapter's page count, and each title also becomes part of the matching
     * fragment's tag.
     */
    String[] tabTitles = {"在线榜", "在线观众"};
    String liveId;

    private RankDialog(Context context, String liveId) {
        super(context, R.style.AppCompatDialog);
        this.context = context;
        this.liveId = liveId;
    }

    /**
     * Calling show here makes the framework run onCreate, so callers receive a dialog that is
     * already on screen.
     */
    public static RankDialog newInstance(Context context, String liveId) {
        RankDialog rankDialog = new RankDialog(context, liveId);
        rankDialog.show();

        return rankDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rank_list);
        WindowManager.LayoutParams layoutParams = adjustWindow(this);
        // On a screen 1920 pixels tall this gives (int) (1920 * 0.75) = 1440 pixels.
        layoutParams.height = (int) (AppSettings.getInstance().getScreenHeight() * 0.75);

        // The adapter casts this context to FragmentActivity to reach its fragment manager, so the
        // pager and tabs are wired up only when that cast holds.
        if (context instanceof FragmentActivity) {
            LinearLayout container = (LinearLayout) findViewById(R.id.ll_rank_parent);
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            tabLayout = (TabLayout) findViewById(R.id.tablayout);
            viewPager.setAdapter(new RankPagerAdapter(this));
            tabLayout.setupWithViewPager(viewPager);

            setOnDismissListener(new RankDialogDismissListener(this));
        }
    }

    public WindowManager.LayoutParams adjustWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = AppSettings.getInstance().getScreenWidth();
        layoutParams.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(layoutParams);
        return layoutParams;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void show() {
        super.show();

    }

    /**
     * A page that has not been instantiated yet leaves its field null, so each fragment is checked
     * on its own.
     */
    public void refreshFragments() {
        if (onlinesFragment != null) onlinesFragment.refresh();
        if (rankFragment != null) rankFragment.refresh();
    }
}
