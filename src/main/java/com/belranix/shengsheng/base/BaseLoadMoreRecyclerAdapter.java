/*
 * Adds an optional load-more footer row after the subclass's content rows and drives paging
 * through a small state machine. Either the scroll listener's callback or a footer tap calls
 * performLoadMore, which enters LOADING and notifies the listener. The caller then reports the
 * outcome with setLoadMoreIdle, setLoadMoreEnd or setLoadMoreError. The footer row exists only
 * while mIsUseLoadMore is true, and every state except END sets it. Content view types are shifted
 * by TYPE_ADAPTEE_OFFSET so they never meet the footer type, and subclasses only ever see their
 * own unshifted types.
 */
package com.belranix.shengsheng.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.pub.inteface.RecyclerOnScrollListener;

public abstract class BaseLoadMoreRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Example: subclass type 0 is reported to RecyclerView as 2, and onCreateContentItemViewHolder
     * receives 0 again.
     */
    protected static final int TYPE_ADAPTEE_OFFSET = 2;
    /**
     * Non-negative subclass types land at 2 or above after the shift, far from this value.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public static interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    boolean mIsUseLoadMore = false;

    public enum State {
        IDLE, LOADING, END, ERROR
    }

    /**
     * The adapter starts in END with no footer, so nothing loads until the caller calls
     * setLoadMoreIdle.
     */
    State mState = State.END;

    public BaseLoadMoreRecyclerAdapter(RecyclerView recyclerView, final RecyclerViewOnLoadMoreListener loadMoreListener) {
        this.mLoadMoreListener = loadMoreListener;
        // The RecyclerView must already have a LinearLayoutManager (or a subclass of it) when the
        // adapter is constructed; any other manager fails this cast.
        recyclerView.addOnScrollListener(new RecyclerOnScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                // Scroll-triggered loads start only from IDLE. An ERROR footer therefore waits for
                // a tap, and an ongoing LOADING is never re-entered by scrolling.
                if (mIsUseLoadMore && mState == State.IDLE) {
                    performLoadMore();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;
        if (viewType == TYPE_FOOTER) {
            holder = onCreateFooterViewHolder(parent);
        } else {
            // The offset is removed again, so subclasses create holders from the types they
            // returned.
            holder = onCreateContentItemViewHolder(parent, viewType - TYPE_ADAPTEE_OFFSET);
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The position is read at click time, so it follows rows that moved after
                        // binding rather than the position used when binding.
                        mOnItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition());
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }

        return holder;
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer sits at index getContentItemCount(). Binding it only repaints its views from
        // the current state.
        if (position == getContentItemCount() && holder.getItemViewType() == TYPE_FOOTER) {
            refreshLoadMoreState();
        } else {
            onBindContentItemView(holder, position);
        }
    }


    @Override
    public int getItemCount() {
        int count = getContentItemCount();
        // Example: 10 content items give 11 rows while load more is on, with the footer at
        // position 10; in END there are 10 rows.
        return mIsUseLoadMore ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getContentItemCount() && mIsUseLoadMore ? TYPE_FOOTER :
                getContentItemType(position) + TYPE_ADAPTEE_OFFSET;
    }

    private class ViewHolderFooter extends RecyclerView.ViewHolder {
        public ViewHolderFooter(View itemView) {
            super(itemView);
            // Creating a footer holder replaces the adapter-wide footer view fields, so state
            // changes redraw the most recently created footer.
            pbLoadMore = itemView.findViewById(R.id.pbLoadMore);
            tvLoadMore = (TextView) itemView.findViewById(R.id.tvLoadMore);
        }
    }

    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more_recycleview, parent, false);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // A tap loads unless a load is already running, which is how ERROR retries.
                if (mState != State.LOADING) {
                    performLoadMore();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return new ViewHolderFooter(root);
    }

    private View pbLoadMore;
    private TextView tvLoadMore;

    /**
     * LOADING is entered only from performLoadMore, just before the listener is called.
     */
    private void setLoadMoreLoading() {
        mState = State.LOADING;
        mIsUseLoadMore = true;
        refreshLoadMoreState();
    }

    public void setLoadMoreIdle() {
        mState = State.IDLE;
        mIsUseLoadMore = true;
        refreshLoadMoreState();
    }

    /**
     * END also drops the footer from getItemCount. None of these setters call notify, so the row
     * count change reaches the list only when the adapter is next notified.
     */
    public void setLoadMoreEnd() {
        mState = State.END;
        mIsUseLoadMore = false;
        refreshLoadMoreState();
    }

    public void setLoadMoreError() {
        mState = State.ERROR;
        mIsUseLoadMore = true;
        refreshLoadMoreState();
    }


    /**
     * Does nothing until a footer holder exists. IDLE and LOADING share the spinner and prompt
     * text; END and ERROR hide the spinner and show their own message.
     */
    private void refreshLoadMoreState() {
        if (pbLoadMore == null || tvLoadMore == null) {
            return;
        }
        switch (mState) {
            case IDLE:
            case LOADING:
                pbLoadMore.setVisibility(View.VISIBLE);
                tvLoadMore.setText("加载更多");
                break;
            case END:
                pbLoadMore.setVisibility(View.GONE);
                tvLoadMore.setVisibility(View.VISIBLE);
                tvLoadMore.setText("已到底部");
                break;
            case ERROR:
                pbLoadMore.setVisibility(View.GONE);
                tvLoadMore.setVisibility(View.VISIBLE);
                tvLoadMore.setText("加载失败,点击重试");
                break;
        }
    }


    private RecyclerViewOnLoadMoreListener mLoadMoreListener;

    public interface RecyclerViewOnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * State is set before the listener runs, so a listener that fails synchronously can call
     * setLoadMoreError without that state being overwritten afterwards.
     */
    final void performLoadMore() {
        setLoadMoreLoading();
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    /**
     * Return the subclass's own type; the adapter adds the offset itself.
     */
    public abstract int getContentItemType(int position);

    public abstract RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindContentItemView(RecyclerView.ViewHolder holder, int position);

    public abstract int getContentItemCount();

}
