/*
 * Provides the list footer row that shows paging state and tracks that state as one of four
 * integer codes. Each show method sets the code and updates the progress bar and text together.
 * isIdle and isLoading read the code back, and RecyclerLoadMoreHelper uses them to decide whether
 * scrolling may request another page. A tap on the row reaches the listener only in the error
 * state, where it acts as a retry.
 */
package com.belranix.shengsheng.loader.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.loader.helper.contract.LoadMoreFooterView;
import com.belranix.shengsheng.loader.helper.listener.OnEmptyListener;

/**
 * 自定义的RecyclerView的LoadMore视图
 */
public class LoadMoreFooter implements View.OnClickListener, LoadMoreFooterView {

    // 1000 loading, 1001 idle, 1002 no more data, 1003 error
    private int state = 1001;
    private int loadMoreTextResId = R.string.common_load_more;
    /**
     * Zero means there is no end-of-list text, and showEmpty then clears the label.
     */
    private int errorTextResId = 0;

    private TextView textView;
    private View progressBar;
    private View rootView;
    private OnEmptyListener listener;

    public LoadMoreFooter(ViewGroup parent) {
        // Inflated against the parent for layout params but not attached. The root is handed to
        // the wrapping adapter through getRootView.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more_recycleview, parent, false);
        rootView.setOnClickListener(this);
        progressBar = rootView.findViewById(R.id.pbLoadMore);
        textView = (TextView) rootView.findViewById(R.id.tvLoadMore);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void setListener(OnEmptyListener listener) {
        this.listener = listener;
    }

    @Override
    public void showIdle() {
        state = 1001;
        progressBar.setVisibility(View.GONE);
        textView.setText(loadMoreTextResId);
    }

    @Override
    public void showLoading() {
        state = 1000;
        progressBar.setVisibility(View.VISIBLE);
        // Loading keeps the same label as idle and differs only in the visible progress bar.
        textView.setText(R.string.common_load_more);
    }

    @Override
    public void showEmpty() {
        state = 1002;
        progressBar.setVisibility(View.GONE);
        if (errorTextResId != 0) {
            textView.setText(errorTextResId);
        } else {
            textView.setText("");
        }
    }

    @Override
    public void showError() {
        state = 1003;
        progressBar.setVisibility(View.GONE);
        textView.setText(R.string.common_load_more_error);
    }

    @Override
    public boolean isIdle() {
        return state == 1001;
    }

    @Override
    public boolean isLoading() {
        return state == 1000;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Taps while idle, loading or at the end are ignored.
        if (state == 1003 && listener != null) {
            listener.onEmpty();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
