/*
 * Adds a load-more footer to a ListView and fires loading when the scroll state changes while the
 * list is near its end. onScroll recomputes isNearBottom on every scroll, and onScrollStateChanged
 * calls performLoadMore only in IDLE. performLoadMore switches to LOADING first, so no new load
 * fires until the caller reports back with showIdle, showEnd or showError. applyState is the only
 * place that updates the footer views for a state. In END the footer can show an agreement line,
 * toggled with setShowAgreement. Every scroll event is also forwarded to the optional outer
 * listener.
 */
package com.belranix.shengsheng.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.Logger;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.pub.WebViewActivity;

public class ListViewLoadMore4LiveCreater implements AbsListView.OnScrollListener {

	public enum State {
		IDLE, LOADING, END, ERROR
	}

	public static interface LiveLoadMoreListener {
		void onLoadMore();
	}
	private LayoutInflater inflater;
	private View footerView;
	private TextView loadText;
	private View loadProgress;
    /**
     * Starting in END means nothing loads until the caller first calls showIdle.
     */
    State state = State.END;
	private ListView listView;
	private Context context = null;
	private boolean isNearBottom; // marks if it's near list bottom
	private String loadingText = "加载更多...";
	private String emptyText = "";
    boolean showAgreement = false;
	private String idleText = "松开手指加载更多";
	private AbsListView.OnScrollListener scrollListener;
	private LiveLoadMoreListener loadMoreListener;
    private int textColor;

	/**
	 * The constructor value holds only until a scroll shows more than two items; onScroll then
	 * replaces it with half the visible count.
	 */
	private int threshold = 0; // max invisible items when detecting load more
	private boolean keepFooter = true;

	public ListViewLoadMore4LiveCreater(Context ctx, ListView av,
			LiveLoadMoreListener loadMore,
			AbsListView.OnScrollListener scrollListener, int threshold) {
		this.threshold = threshold;
		this.scrollListener = scrollListener;
		this.loadMoreListener = loadMore;
		this.context = ctx;
		this.inflater = LayoutInflater.from(ctx);

		this.listView = av;
		// On older Android versions a footer must be added before the adapter is set, so build
		// this helper before calling setAdapter.
		this.listView.addFooterView(this.createFooter());
		// This replaces any scroll listener already on the list; the one passed in still receives
		// every event through forwarding.
		this.listView.setOnScrollListener(this);
	}

    public ListViewLoadMore4LiveCreater(Context ctx, ListView av,
                                        LiveLoadMoreListener loadMore) {
        this(ctx, av, loadMore, null, 0);
    }

	@SuppressLint("InflateParams")
	private View createFooter() {
		footerView = inflater.inflate(R.layout.item_load_more, null);
		loadProgress = footerView.findViewById(R.id.pbLoadMore);
		loadText = (TextView) footerView.findViewById(R.id.tvLoadMore);
		final int height = DensityUtils.dp2px(context, 48);
		footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		footerView.setOnClickListener(new LiveLoadMoreClickListener(this));
		// applyState touches loadText and loadProgress, so it can run only after both views have
		// been found.
		applyState(state);

		return footerView;
	}

	/************************** 页面跳转 ****************************/

    final void openWebView(String url, String topTitle){
        // Opens WebViewActivity with the given url and title, and sets webview_need_tickid to
        // false.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_need_tickid", false);
        intent.putExtra("webview_top_title", topTitle);
        context.startActivity(intent);
    }

	// perform loading
	final void performLoadMore() {
        // The state changes before the callback runs. A listener that calls showEnd or showError
        // synchronously therefore keeps that state instead of having it overwritten with LOADING.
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
            // IDLE, LOADING and ERROR clear the drawables and underline that the agreement text
            // adds, so those marks do not carry over from END.
            loadText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            loadText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            loadText.setText(idleText);
            if (textColor != 0) {
                loadText.setTextColor(textColor);
            }
            if (!keepFooter && listView.getFooterViewsCount() == 0) {
                footerView.setVisibility(View.VISIBLE);
                listView.addFooterView(footerView);
            }
            break;
        case LOADING:
            loadProgress.setVisibility(View.VISIBLE);
            loadText.setVisibility(View.VISIBLE);
            loadText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            loadText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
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
                // With the footer kept, END shows either the agreement line or invisible text.
                // INVISIBLE rather than GONE keeps the 48dp footer height.
                updateAgreementText();
				loadProgress.setVisibility(View.GONE);
                if (textColor != 0) {
                    loadText.setTextColor(textColor);
                }
			}
            break;
        case ERROR:
            loadProgress.setVisibility(View.GONE);
			loadText.setVisibility(View.VISIBLE);
            loadText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            loadText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
			loadText.setText("加载失败,点击重试");
            if (textColor != 0) {
                loadText.setTextColor(textColor);
            }
			break;
        }
	}

	private void updateAgreementText() {
		if (showAgreement) {
			loadText.setVisibility(View.VISIBLE);
            loadText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.UNDERLINE_TEXT_FLAG);
            loadText.setCompoundDrawablePadding(DensityUtils.dp2px(context, 5));
            loadText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_agreement_caution,
                    0, R.drawable.icon_arrow_right, 0);
            loadText.setText("Brightcast的服务协议");
		} else {
			loadText.setVisibility(View.INVISIBLE);
        }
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


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Loading starts on a scroll-state change, not inside onScroll, so the list must already
		// be near the bottom when a touch scroll or fling begins or ends.
		if (state == State.IDLE && isNearBottom) {
			performLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With 10 visible items the threshold becomes 5. At 40 total items, isNearBottom turns
		// true once first + 10 >= 34, that is, from first visible index 24. With two or fewer
		// visible items, the previous threshold is kept.
		if (visibleItemCount > 2) {
			threshold = visibleItemCount / 2;
		}
		// totalItemCount includes the footer row. An empty count always gives false.
		isNearBottom = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1 - threshold);
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

    public void setShowAgreement(boolean isVisible) {
        showAgreement = isVisible;
        // The footer text changes right away, whatever the current state.
        updateAgreementText();
	}

}
