/*
 * Adds a load-more footer to a ListView or a StaggeredGridView and asks a LoadMoreListener for
 * more data when the list is scrolled near its end. onScroll keeps isNearBottom current, and
 * onScrollStateChanged calls performLoadMore only while IDLE. performLoadMore switches to LOADING,
 * which blocks repeat loads until the caller reports back with showIdle, showEnd or showError.
 * applyState alone maps a state to the footer's progress bar and text. The text setters take
 * effect only the next time it runs. Scroll events are forwarded to an optional outer listener.
 */
package com.belranix.shengsheng.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.Logger;

import com.etsy.android.grid.StaggeredGridView;
import com.belranix.shengsheng.R;

/**
 * ListView上拉加载更多封装
 */
public class ListViewLoadMoreCreater implements AbsListView.OnScrollListener {

	public enum State {
		IDLE, LOADING, END, ERROR
	}

	/**
	 * ListView加载监听
	 */
	public static interface LoadMoreListener {
		void onLoadMore();
	}

	private LayoutInflater inflater;

	private View footerView;

	private TextView loadText;

	private View loadProgress;

	/**
	 * Starting in END means no load fires until showIdle is called.
	 */
	State state = State.END;

	private ListView listView;// 父

	private Context context = null;

	private boolean isNearBottom; // marks if it's near list bottom

	private String loadingText = "加载更多...";

	/**
	 * Empty by default, so END shows no text until setEndText supplies some.
	 */
	private String endText = "";

	private boolean showAgreement = false;

	private String idleText = "松开手指加载更多";

	private AbsListView.OnScrollListener scrollListener;

	private LoadMoreListener loadMoreListener;

    private int textColor;

	/**
	 * Replaced by half the visible count as soon as more than two items are visible.
	 */
	private int threshold = 0; // max invisible items when detecting load more

	private boolean keepFooter = true;

	public ListViewLoadMoreCreater(Context ctx, ListView av, LoadMoreListener loadMore, AbsListView.OnScrollListener scrollListener, int threshold) {
		this.threshold = threshold;
		this.scrollListener = scrollListener;
		this.loadMoreListener = loadMore;
		this.context = ctx;
		this.inflater = LayoutInflater.from(ctx);

		this.listView = av;
		this.listView.addFooterView(this.createFooter());
		this.listView.setOnScrollListener(this);
	}

	public ListViewLoadMoreCreater(Context ctx, StaggeredGridView av, LoadMoreListener loadMore) {
		this.loadMoreListener = loadMore;
		this.context = ctx;
		this.inflater = LayoutInflater.from(ctx);

		// The grid constructors set only the footer and scroll listener. The threshold stays 0
		// until the first scroll with more than two visible items.
		av.addFooterView(this.createFooter());
		av.setOnScrollListener(this);
	}

	public ListViewLoadMoreCreater(Context ctx, ListView av, LoadMoreListener loadMore, AbsListView.OnScrollListener scrollListener) {
		this(ctx, av, loadMore, scrollListener, 0);
	}

	public ListViewLoadMoreCreater(Context ctx, ListView av, LoadMoreListener loadMore) {
		this(ctx, av, loadMore, null, 0);
	}

	public ListViewLoadMoreCreater(Context ctx, StaggeredGridView av, LoadMoreListener loadMore, AbsListView.OnScrollListener scrollListener) {
		this(ctx, av, loadMore);
		// Assigned after delegating, because the grid constructor it calls takes no outer scroll
		// listener.
		this.scrollListener = scrollListener;
	}

	@SuppressLint("InflateParams")
	private View createFooter() {
		footerView = inflater.inflate(R.layout.item_load_more, null);
		loadProgress = footerView.findViewById(R.id.pbLoadMore);
		loadText = (TextView) footerView.findViewById(R.id.tvLoadMore);
		final int height = DensityUtils.dp2px(context, 48);
		footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		// The click listener gets this instance, which matches the ERROR text asking the user to
		// tap to retry.
		footerView.setOnClickListener(new LoadMoreErrorClickListener(this));
		applyState(state);

		return footerView;
	}

	// perform loading
	final void performLoadMore() {
        // The state changes before the callback, so a synchronous showEnd or showError from the
        // listener is not overwritten.
        applyState(State.LOADING);
		if (loadMoreListener != null) {
			Logger.debug("performLoadMore");
			loadMoreListener.onLoadMore();
		}
	}

	private void applyState(State s) {
        state = s;
		switch (s) {
        case IDLE:
            loadProgress.setVisibility(View.GONE);
			loadText.setVisibility(View.VISIBLE);
            loadText.setText(idleText);
            if (textColor != 0) {
                loadText.setTextColor(textColor);
            }
            if ((!keepFooter) && (listView.getFooterViewsCount() == 0)) {
                footerView.setVisibility(View.VISIBLE);
                listView.addFooterView(footerView);
            }
            break;
        case LOADING:
            loadProgress.setVisibility(View.VISIBLE);
            loadText.setVisibility(View.VISIBLE);
			loadText.setText(loadingText);
            if (textColor != 0) {
                loadText.setTextColor(textColor);
            }
			break;
        case END:
			if (!keepFooter) {
				footerView.setVisibility(View.GONE);
				listView.removeFooterView(footerView);
            } else {
				// showAgreement only decides whether endText is visible. INVISIBLE keeps the
				// footer's 48dp height.
				if (showAgreement) {
					loadText.setVisibility(View.VISIBLE);
				} else {
					loadText.setVisibility(View.INVISIBLE);
				}
				loadProgress.setVisibility(View.GONE);
				loadText.setText(endText);
                if (textColor != 0) {
                    loadText.setTextColor(textColor);
                }
			}
            break;
        case ERROR:
            loadProgress.setVisibility(View.GONE);
			loadText.setVisibility(View.VISIBLE);
			loadText.setText("加载失败,点击重试");
            if (textColor != 0) {
                loadText.setTextColor(textColor);
            }
            break;
        }
	}

    /**
	 * 设置底部view空闲时文字
	 */
	public void setIdleText(String text) {
		// The new text appears the next time IDLE is applied, not immediately.
		idleText = text;
	}

	public void showIdle() {
		applyState(State.IDLE);
    }

    public void showEnd() {
		applyState(State.END);
	}

    public void showError() {
		applyState(State.ERROR);
	}



	public void showLoading() {
		// Unlike performLoadMore, this only updates the footer and does not call the
		// LoadMoreListener.
		applyState(State.LOADING);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (state == State.IDLE && isNearBottom) {
			performLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (visibleItemCount > 2) {
			threshold = visibleItemCount / 2;
		}
		// With 6 visible items the threshold is 3. At 20 total items, isNearBottom holds once
		// first + 6 >= 16, that is, from first visible index 10. An empty list always gives false.
		isNearBottom = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1 - threshold);
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void setEndText(String endText) {
		this.endText = endText;
	}

	public void setShowAgreement(boolean isVisible) {
		// Only stored here; the change shows the next time showEnd is applied.
		showAgreement = isVisible;
	}

}
