/*
 * Shows a network error panel with the failed response's status code, a reload button that hands
 * control back to a listener, and a feedback button that opens the feedback screen with the same
 * error details. The children are inflated into this view once, in init. setErrorInfo must run
 * before the code text means anything, and the error it stores is what the feedback button later
 * forwards.
 */
package com.belranix.shengsheng.loader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.NetErrorInfo;
import com.belranix.shengsheng.loader.helper.listener.OnEmptyListener;
import com.belranix.shengsheng.mine.FeedbackTabActivity;

public class NetErrorLayout extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private TextView errorCodeText;
    private NetErrorInfo errorInfo;
    private OnEmptyListener reloadListener;

    public NetErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NetErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors end here. Inflating with this view as root attaches the children directly,
     * so the ids below resolve on this view.
     */
    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.layout_error, this);
        errorCodeText = (TextView) findViewById(R.id.layout_error_code_tv);
        findViewById(R.id.layout_error_reload_btn).setOnClickListener(this);
        findViewById(R.id.layout_error_feedback_btn).setOnClickListener(this);
    }

    public void setErrorInfo(NetErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
        // Expects a non-null info, because its status code is read at once to fill the error_code
        // format string.
        errorCodeText.setText(context.getString(R.string.error_code, errorInfo.getStatusCode()));
    }

    public void setReloadListener(OnEmptyListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole switch for the tracing agent, whichever
        // button was hit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.layout_error_reload_btn:
                if (reloadListener != null) reloadListener.onEmpty();
                break;
            case R.id.layout_error_feedback_btn:
                FeedbackTabActivity.startWithError(context, errorInfo);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
