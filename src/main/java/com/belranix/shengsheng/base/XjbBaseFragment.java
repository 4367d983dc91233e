/*
 * Base fragment that wraps a subclass layout in a shared frame holding a hidden error panel, and
 * adds toast and task-cancel helpers. A subclass calls onCreateBaseView while creating its view to
 * get that frame. showErrorLayout and hideErrorLayout only work after that call, since the panel
 * fields are assigned there. The panel's reset button goes to the overridable
 * onClickedResetButton. Its feedback button opens FeedbackTabActivity with the NetErrorInfo last
 * stored by showErrorLayout.
 */
package com.belranix.shengsheng.base;

import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evterix.lib.utils.Logger;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.mine.FeedbackTabActivity;

@NBSInstrumented
public class XjbBaseFragment extends Fragment implements View.OnClickListener {

    private ViewStub mContentVs;

    private RelativeLayout errorLayout;
    private TextView tvResetText;
    private TextView mTvResetCode;
    private Button mBtnFeedback;
    private Button mResetButton;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Inflates fragment_base without attaching it, then swaps the stub for layoutResID.
     * setLayoutResource must come before inflate, because inflate replaces the stub with whatever
     * layout it holds at that moment. The returned view is the fragment_base root, not the
     * subclass layout.
     */
    protected View onCreateBaseView(LayoutInflater inflater, ViewGroup container, int layoutResID) {
        View ll = inflater.inflate(R.layout.fragment_base, container, false);
        mContentVs = (ViewStub) ll.findViewById(R.id.frg_base_vs);
        mContentVs.setLayoutResource(layoutResID);
        mContentVs.inflate();
        errorLayout = (RelativeLayout) ll.findViewById(R.id.errorLayout);
        // The panel has no case in onClick, so tapping it does nothing, but having a listener
        // makes it clickable, so touches on it don't reach the content underneath.
        errorLayout.setOnClickListener(this);

        tvResetText = (TextView) errorLayout.findViewById(R.id.tvResetText);
        mTvResetCode = (TextView) errorLayout.findViewById(R.id.tvResetCode);
        mBtnFeedback = (Button) errorLayout.findViewById(R.id.btnFeedback);
        mBtnFeedback.setOnClickListener(this);
        tvResetText.setText(">﹏< 网络或者系统异常");
        mResetButton = (Button) errorLayout.findViewById(R.id.reset_button);
        mResetButton.setOnClickListener(this);

        return ll;
    }

    /**
     * A null argument still shows the panel but leaves the previous code text and feedback tag as
     * they were.
     */
    public void showErrorLayout(NetErrorInfo netErrorInfo) {
        errorLayout.setVisibility(View.VISIBLE);
        if (netErrorInfo != null) {
            mTvResetCode.setText("错误码:" + netErrorInfo.getStatusCode() + "");
            // The tag is how onClick later recovers this error for the feedback screen.
            mBtnFeedback.setTag(netErrorInfo);
        }
    }

    public void hideErrorLayout() {
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * A null task is ignored, and any exception from cancel is logged by its message and
     * swallowed, so callers need no try block.
     */
    protected void stopAsyncTask(CustomAsyncTask<?, ?, ?> task) {
        if (null != task) {
            try {
                task.cancel(true);
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
        }
    }

    /**
     * Defaults to a long toast, centered.
     */
    public void makeToast(String content) {
        makeToast(content, false, Gravity.CENTER);
    }

    public void makeToast(String content, boolean isShort) {
        int gravity = Gravity.CENTER;
        makeToast(content, isShort, gravity);
    }

    protected void makeToast(String content, int gravity) {
        makeToast(content, false, gravity);
    }

    /**
     * Does nothing while the fragment has no activity. isShort picks LENGTH_SHORT, otherwise
     * LENGTH_LONG, and the toast is placed by gravity with zero offsets.
     */
    protected void makeToast(String content, boolean isShort, int gravity) {
        if (getActivity() != null) {
            int duration = isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(getActivity(), content, duration);
            toast.setGravity(gravity, 0, 0);
            toast.show();
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.reset_button:
                onClickedResetButton(v);
                break;
            case R.id.btnFeedback:
                // The tag is whatever showErrorLayout stored last, or null if it was never given a
                // NetErrorInfo.
                NetErrorInfo netErrorInfo = (NetErrorInfo) v.getTag();
                FeedbackTabActivity.startWithError(getActivity(), netErrorInfo);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Empty by default, so the reset button does nothing unless a subclass overrides this.
     */
    protected void onClickedResetButton(View v) {
        // Overridden by subclasses to handle the reset button.
    }

}
