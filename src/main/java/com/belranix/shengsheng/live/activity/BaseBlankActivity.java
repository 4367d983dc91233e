/*
 * Base activity that other screens extend to get toast helpers and shared lifecycle hooks. Every
 * makeToast overload funnels into one of two inflating methods, and both reuse the single mToast
 * field, so a new message replaces the one already showing. onResume and onStop report visibility
 * to AppForegroundStateManager as a pair, and onDestroy cancels and drops the shared toast.
 */
package com.belranix.shengsheng.live.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.evterix.lib.utils.ActivityLifecycleUtils;
import com.evmeza.slidingpanelayout.SwipeBackActivity;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.CurrentActivityHolder;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AppForegroundStateManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;

/**
 * 一个空壳活动 继承它 实现各类现成工具方法
 */
public class BaseBlankActivity extends SwipeBackActivity {
    /**
     * Sentinel layout id that selects the bundled toast_layout; only with this value is the
     * message text and optional top drawable filled in.
     */
    public static final int TOAST_DEFAULT_LAYOUT = -1;
    /**
     * Created lazily on the first toast, reused by both inflating methods, and released in
     * onDestroy.
     */
    private Toast mToast;

    public void makeToast(int resId) {
        this.makeToast(getString(resId));
    }

    public void makeToast(String msg) {
        // Short overloads chain down to the five-argument method; for example makeToast("hi")
        // becomes ("hi", false, 17, -1, 0): long duration, gravity 17, default layout, no
        // drawable.
        this.makeToast(msg, false, 17, -1);
    }

    public void makeToast(String msg, boolean shortToast) {
        this.makeToast(msg, shortToast, 17, -1);
    }

    public void makeToast(String msg, int gravity) {
        this.makeToast(msg, false, gravity, -1);
    }

    public void makeToast(String msg, boolean shortToast, int gravity) {
        this.makeToast(msg, shortToast, gravity, -1);
    }

    public void makeToast(String msg, boolean shortToast, int gravity, int layoutRes) {
        this.makeToast(msg, shortToast, gravity, layoutRes, 0);
    }

    /**
     * A caller-supplied layoutRes is shown as inflated, so msg is not written into it.
     */
    public void makeToast(String msg, boolean shortToast, int gravity, int layoutRes, int drawableTop) {
        try {
            View view = this.getLayoutInflater().inflate(layoutRes == TOAST_DEFAULT_LAYOUT ? com.belranix.shengsheng.R.layout.toast_layout : layoutRes, null);
            TextView tvMsg = null;
            // Only the default layout has a text view to fill in
            if(layoutRes == TOAST_DEFAULT_LAYOUT) {
                tvMsg = (TextView) view.findViewById(com.belranix.shengsheng.R.id.toast_tv);
                tvMsg.setText(msg);
                // Zero means no drawable; any other id is drawn above the text with 20 px of
                // padding.
                if(drawableTop != 0) {
                    tvMsg.setCompoundDrawablesWithIntrinsicBounds(0, drawableTop, 0, 0);
                    tvMsg.setCompoundDrawablePadding(20);
                }
            }

            if(this.mToast == null) {
                // The text given here is only for construction, because the inflated view set next
                // replaces the toast's content.
                this.mToast = Toast.makeText(this, msg, shortToast?Toast.LENGTH_SHORT:1);
            }

            this.mToast.setView(view);
            // Duration and gravity are set again on every call because the reused toast would
            // otherwise keep the previous caller's values.
            this.mToast.setDuration(shortToast?Toast.LENGTH_SHORT:1);
            this.mToast.setGravity(gravity, 0, 0);
            this.mToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void makeToast(String title, String content, boolean shortToast) {
        this.makeToast(title, content, shortToast, 17);
    }

    /**
     * Shares mToast with the single-message method, so a two-row toast replaces a pending one-line
     * toast and vice versa.
     */
    public void makeToast(String title, String content, boolean shortToast, int gravity) {
        try {
            int layoutId = com.belranix.shengsheng.R.layout.view_two_row_toast;
            View view = this.getLayoutInflater().inflate(layoutId, null);
            ((TextView)view.findViewById(com.belranix.shengsheng.R.id.tvTitle)).setText(title);
            ((TextView)view.findViewById(com.belranix.shengsheng.R.id.tvContent)).setText(content);
            if(this.mToast == null) {
                this.mToast = Toast.makeText(this, title, shortToast?Toast.LENGTH_SHORT:1);
            }

            this.mToast.setView(view);
            this.mToast.setDuration(shortToast?Toast.LENGTH_SHORT:1);
            this.mToast.setGravity(gravity, 0, 0);
            this.mToast.show();
        } catch (Exception ignored) {
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityRouter.syncServerTime();
        AnalyticsUtils.onResume(this);
        AppForegroundStateManager.getInstance().onActivityVisible(this);
        CurrentActivityHolder.getInstance().setActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityLifecycleUtils.onPause(this);
        AnalyticsUtils.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Balances onActivityVisible from onResume.
        AppForegroundStateManager.getInstance().onActivityNotVisible(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a queued toast from appearing after this activity is gone.
        if(this.mToast != null) {
            this.mToast.cancel();
            this.mToast = null;
        }

        super.onDestroy();
    }
}
