package com.evmeza.widget.pullfresh;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evmeza.widget.pullfresh.header.PullRefreshConfig;

/**
 * 刷新头/尾：一行文字，按拉动、可释放、刷新中、刷新结果显示不同文字
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private final TextView textView;
    private String pullLabel;
    private String releaseLabel;
    private String refreshingLabel;

    LoadingLayout(Context context, boolean start) {
        super(context);
        pullLabel = start ? "下拉刷新" : "上拉加载更多";
        releaseLabel = start ? "松开刷新" : "松开加载更多";
        refreshingLabel = "正在加载...";
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFF999999);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        textView.setText(pullLabel);
    }

    int getContentSize() {
        return textView.getLayoutParams().height;
    }

    void pullToRefresh() {
        textView.setText(pullLabel);
    }

    void releaseToRefresh() {
        textView.setText(releaseLabel);
    }

    void refreshing() {
        textView.setText(PullRefreshConfig.pickLoadingTip(refreshingLabel));
    }

    void reset() {
        textView.setText(pullLabel);
    }

    @Override
    public void setPullLabel(CharSequence label) {
        pullLabel = String.valueOf(label);
        textView.setText(pullLabel);
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        releaseLabel = String.valueOf(label);
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        refreshingLabel = String.valueOf(label);
    }

    @Override
    public void setRefreshStatus(boolean success) {
        textView.setText(success ? "刷新成功" : "刷新失败");
    }
}
