/*
 * RecyclerView adapter whose rows all come from one AdapterDelegatesManager over a single
 * List<ListItemBean>, with its special rows kept inside that list: a trailing LoadMoreInfo footer
 * and, when empty, an EmptyInfo placeholder. setItem and isItemEmpty keep these rows consistent.
 * The footer is added only when the placeholder path is not taken, and the placeholder goes in or
 * comes out as real items come and go. The footer's look comes from LoadMoreDelegate, whose state
 * callers set through setLoadMoreState.
 */
package com.belranix.shengsheng.base.superListFragment;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.evterix.lib.utils.CollectionUtils;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegatesManager;
import com.belranix.shengsheng.delegate.EmptyViewDelegate;
import com.belranix.shengsheng.delegate.LoadMoreDelegate;

import java.util.ArrayList;
import java.util.List;

public class SuperListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * True while mItems holds the EmptyInfo placeholder.
     */
    private boolean mIsEmptyState = false;

    public static final int TYPE_HEADER = -100;

    public static final int TYPE_LOAD_MORE = -101;

    private LoadMoreInfo mLoadMoreInfo;

    private final LoadMoreDelegate mLoadMoreDelegate;

    private List<ListItemBean> mItems;

    private AdapterDelegatesManager<List<ListItemBean>> mDelegatesManager;

    private EmptyInfo mEmptyInfo;

    /**
     * When set, an empty list gets no placeholder and is treated as non-empty, so setItem gives it
     * the footer alone.
     */
    private boolean mIsLockCheckEmpty;

    public List<ListItemBean> getItem() {
        return mItems;
    }

    /**
     * A null emptyInfo skips the empty-view delegate, so no placeholder is ever shown; the footer
     * delegate is registered under the fixed TYPE_LOAD_MORE.
     */
    public SuperListAdapter(AdapterDelegatesManager<List<ListItemBean>> delegatesManager, EmptyInfo emptyInfo, LoadMoreDelegate.LoadMoreErrorListener loadMoreErrorListener) {
        mDelegatesManager = delegatesManager;
        if(emptyInfo != null) {
            mEmptyInfo = emptyInfo;
            mDelegatesManager.addDelegate(new EmptyViewDelegate());
        }

        mLoadMoreInfo = new LoadMoreInfo();
        mLoadMoreDelegate = new LoadMoreDelegate(loadMoreErrorListener);
        mDelegatesManager.addDelegate(TYPE_LOAD_MORE, mLoadMoreDelegate);

        mItems = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        return mDelegatesManager.getItemViewType(mItems, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mDelegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mDelegatesManager.onBindViewHolder(mItems, position, holder);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(mItems);
    }

    /**
     * setItem([A, B]) yields [A, B, footer], while setItem(null) with an EmptyInfo yields just
     * [placeholder] with no footer. The placeholder path notifies on its own even when
     * isNotifyDataSetChanged is false.
     */
    public void setItem(List<ListItemBean> items,boolean isNotifyDataSetChanged){
        if(items == null) {
            mItems.clear();
        } else {
            // The caller's list is adopted.
            mItems = items;
        }
        if(!isItemEmpty()) {
            // The footer is appended to the list. The footer is removed
            // first so it never appears twice.

            mItems.remove(mLoadMoreInfo);
            //加更多
            mItems.add(mLoadMoreInfo);

            if(isNotifyDataSetChanged){
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Not a pure check. On an empty list it inserts the placeholder and notifies. Once real items
     * exist, it takes out a leftover placeholder. It then reports which case applied.
     */
    private boolean isItemEmpty() {
        if(CollectionUtils.isEmpty(mItems) && mEmptyInfo != null && !mIsLockCheckEmpty) {
            mItems.add(mEmptyInfo);
            notifyDataSetChanged();
            mIsEmptyState = true;
            return true;
        } else if(mIsEmptyState) {
            mItems.remove(mEmptyInfo);
            mIsEmptyState = false;
        }
        return false;
    }


    public void insertedRangeItem(int startPosition, int endPosition) {
        if(!isItemEmpty()) {
            notifyItemRangeInserted(startPosition, endPosition);
        }
    }

    public void changeRangeItem(int startPosition, int endPosition) {
        if(!isItemEmpty()) {
            notifyItemRangeChanged(startPosition, endPosition);
        }
    }

    public void setItem(List<ListItemBean> items) {
        setItem(items,true);
    }

    /**
     * The footer is taken off first so positionStart is where the new items land and the footer
     * stays last: [A, B, footer] plus [C, D] notifies an insert of 2 at position 2, giving [A, B,
     * C, D, footer].
     */
    public void addLoadMoreItem(List<? extends ListItemBean> items) {
        mItems.remove(mLoadMoreInfo);
        int positionStart = getItemCount();
        mItems.addAll(items);
        //加更多
        mItems.add(mLoadMoreInfo);
        notifyItemRangeInserted(positionStart, items.size());
    }

    public void changeItem(int positionStart, ListItemBean items) {
        mItems.remove(positionStart);
        mItems.add(positionStart, items);
        notifyItemChanged(positionStart);
    }


    /**
     * Removes number items at startIndex, each removal shifting the next one into place. If only
     * the footer is left, it goes too and the count grows by one, so (0, 2) on [A, B, footer]
     * notifies removal of 3 rows at 0.
     */
    public void removeRangeItem(int startIndex, int number) {
        for(int i = startIndex; i < startIndex + number; i++) {
            mItems.remove(startIndex);
        }
        if(mItems.size() == 1 && mItems.contains(mLoadMoreInfo)) {
            mItems.remove(0);
            number ++;
        }
        notifyItemRangeRemoved(startIndex, number);
    }

    /**
     * Same rule for a single item: removing A from [A, footer] also drops the footer and notifies
     * two removed rows.
     */
    public void removeItem(int index) {
        mItems.remove(index);
        if(mItems.size() == 1 && mItems.contains(mLoadMoreInfo)) {
            mItems.remove(0);
            notifyItemRangeRemoved(index, 2);
        } else {
            notifyItemRemoved(index);
        }
    }

    public void setLoadMoreState(LoadMoreDelegate.State state) {
        mLoadMoreDelegate.setState(state);
    }



    public void setIsLockCheckEmpty(boolean isLockCheckEmpty) {
        mIsLockCheckEmpty = isLockCheckEmpty;
    }
}
