/*
 * Shows a footer row for LoadMoreInfo entries, with a progress bar and a tap-to-retry error text
 * chosen by State. The holder constructor inflates item_loading_view and stores its views in the
 * delegate's own fields. It then reapplies any state set earlier, because setState changes
 * visibility only once those views exist. A tap on the error text sets the state to LOADING and
 * calls the listener, so the owner can ask for the page again. Only one set of footer views is
 * held at a time, and each new holder replaces the previous set.
 */
package com.belranix.shengsheng.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.superListFragment.ListItemBean;
import com.belranix.shengsheng.base.superListFragment.LoadMoreInfo;

import java.util.List;

public class LoadMoreDelegate implements AdapterDelegate<List<ListItemBean>>, View.OnClickListener {


    /**
     * Last requested state; while it is still null, a new holder keeps the layout's default
     * visibility.
     */
    private State state = null;
    private ProgressBar progressBar;
    private TextView errorView;
    /**
     * Root view of the most recently created footer row.
     */
    public View itemView;
    /**
     * Notified on retry; if it is null, taps on the error text do nothing.
     */
    private LoadMoreErrorListener listener;

    @Override
    public boolean isForViewType(List<ListItemBean> listItemBeen, int position) {
        return listItemBeen.get(position) instanceof LoadMoreInfo;
    }

    public LoadMoreDelegate(LoadMoreErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LoadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_view, parent, false), parent.getContext());
    }

    @Override
    public void onBindViewHolder(List<ListItemBean> items, int position, RecyclerView.ViewHolder viewHolder) {

    }

    /**
     * LOADING shows only the progress bar, ERROR shows only the error text, and END hides both.
     */
    public enum State{
        LOADING, END, ERROR
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(View itemView, Context context) {
            super(itemView);
            // Views are kept on the delegate rather than the holder, so setState can reach them
            // without a holder reference.
            LoadMoreDelegate.this.itemView = itemView;
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            errorView = (TextView) itemView.findViewById(R.id.tvError);
            errorView.setOnClickListener(LoadMoreDelegate.this);
            // Applies the state stored before these views existed, if one was set.
            if(state != null){
                setState(state);
            }
        }
    }

    /**
     * Always records the state, but changes visibility only after a holder has found both views;
     * otherwise the holder constructor applies it later.
     */
    public void setState(State s){
        state = s;
        if(progressBar != null && errorView != null){
            switch (s){
                case END:
                    progressBar.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    break;
                case LOADING:
                    progressBar.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    break;
                case ERROR:
                    progressBar.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    // The ERROR text asks the user to tap to retry, which leads to onClick.
                    errorView.setText("加载失败,点击重试");
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The trace engine calls form an enter and exit pair around the click handling.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()){
            case R.id.tvError:
                // Retries only when a listener exists, so without one the footer stays in ERROR.
                if(listener != null){
                    retry();
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    private void retry(){
        // Switches to LOADING before notifying, so a listener that calls setState(ERROR) at once
        // ends in ERROR instead of being overwritten.
        setState(State.LOADING);
        if(listener != null){
            listener.onLoadMoreErrorClick();
        }
    }
    /**
     * Called after a tap on the error text has already switched the footer back to LOADING.
     */
    public interface LoadMoreErrorListener{
        void onLoadMoreErrorClick();
    }
}
