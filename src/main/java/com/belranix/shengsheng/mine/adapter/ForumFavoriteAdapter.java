/*
 * Backs a load-more RecyclerView list of saved forum posts that can switch into a multi-select
 * mode. The ForumFavoriteInfo list holds all row state: each item's isCheck flag is its selection,
 * and the checkMode field decides whether check boxes show. Each mutator except clearItems ends in
 * notifyDataSetChanged, so rows are rebound from that state. An empty list is reported as a single
 * placeholder row instead of item rows. After a bulk select or deselect, the adapter calls back to
 * its owner through the check listener.
 */
package com.belranix.shengsheng.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseLoadMoreRecyclerAdapter;
import com.belranix.shengsheng.forum.model.ForumFavoriteInfo;

import java.util.ArrayList;
import java.util.List;

public class ForumFavoriteAdapter extends BaseLoadMoreRecyclerAdapter {

    private List<ForumFavoriteInfo> items = new ArrayList<>();
    /**
     * Attached to each row container when its holder is created, so it must be set before rows are
     * first built; holders made earlier keep whatever listener was set at that time.
     */
    private View.OnLongClickListener longClickListener;

    /**
     * When true, rows show their check area; switching it off through setCheckMode also clears
     * every item's selection.
     */
    private boolean checkMode = false;

    public ForumFavoriteAdapter(RecyclerView recyclerView, RecyclerViewOnLoadMoreListener loadMoreListener) {
        super(recyclerView, loadMoreListener);
    }

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public interface OnCheckChangedListener {
        void onCheckChanged();
    }

    /**
     * Called at the end of both checkAll and uncheckAll without a null check, so it has to be set
     * before either runs.
     */
    OnCheckChangedListener checkListener;

    public void setCheckListener(OnCheckChangedListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Collects, in display order, the items whose isCheck flag is set into a new list; the
     * adapter's own list is untouched, and with nothing selected the result is empty.
     */
    public List<ForumFavoriteInfo> getCheckedItems() {
        List<ForumFavoriteInfo> checkedItems = new ArrayList<>();
        for (ForumFavoriteInfo item : items) {
            if (item.isCheck) {
                checkedItems.add(item);
            }
        }
        return checkedItems;
    }

    /**
     * Clears the flag on every loaded item, rebinds the rows and only then notifies the check
     * listener, so the listener sees the final state; checkAll mirrors this with the flag set.
     */
    public void uncheckAll() {
        for (ForumFavoriteInfo item : items) {
            item.isCheck = false;
        }
        notifyDataSetChanged();
        checkListener.onCheckChanged();
    }

    public void checkAll() {
        for (ForumFavoriteInfo item : items) {
            item.isCheck = true;
        }
        notifyDataSetChanged();
        checkListener.onCheckChanged();
    }

    /**
     * Empties the current list, then adopts the given list by reference, so later addItems and
     * removeItems calls change the caller's list itself.
     */
    public void setItems(List<ForumFavoriteInfo> items) {
        clearItems();
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing items, for example a further page; duplicates are not filtered
     * out.
     */
    public void addItems(List<ForumFavoriteInfo> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Removes each given entry by equals, one occurrence per entry; entries not in the list are
     * ignored.
     */
    public void removeItems(List<ForumFavoriteInfo> itemsUnlike){
        for (ForumFavoriteInfo info : itemsUnlike){
            items.remove(info);
        }
        notifyDataSetChanged();
    }

    public List<ForumFavoriteInfo> getItems() {
        return items;
    }

    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    /**
     * Redraws the list; with no items that is the "no favourites" row.
     */
    public void showEmpty() {
        notifyDataSetChanged();
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * Turning the mode off resets every isCheck flag, so a later selection starts from nothing;
     * turning it on keeps the existing flags.
     */
    public void setCheckMode(boolean isCheckMode) {
        this.checkMode = isCheckMode;
        if (!checkMode) {
            for (ForumFavoriteInfo item : items) {
                item.isCheck = false;
            }
        }
        notifyDataSetChanged();
    }

    public boolean isCheckMode() {
        return checkMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder holder = null;
        // type 1: empty placeholder, type 2: favorite item
        switch (type) {
            case 2:
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View itemView = inflater.inflate(R.layout.item_my_favorite, parent, false);
                holder = new FavoriteViewHolder(itemView);
                break;
            case 1:
                View emptyItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_empty, parent, false);
                holder = new EmptyViewHolder(emptyItemView);
                break;
            // getContentItemType here yields only 1 or 2, so any other type falls through and
            // returns a null holder.
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {

        // Placeholder and item rows are told apart by holder class rather than by position.
        if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).emptyText.setText("您还没有收藏的帖子~");
        } else if (holder instanceof FavoriteViewHolder) {
            // Positions outside the loaded list are left unbound instead of throwing
            // IndexOutOfBoundsException.
            if (items.isEmpty() || position >= items.size()) {
                return;
            }
            // The row container is tagged with this item, so handlers given the container view can
            // tell which favourite it shows.
            ForumFavoriteInfo item = items.get(position);
            ((FavoriteViewHolder) holder).itemContainer.setTag(item);
            ((FavoriteViewHolder) holder).titleView.setText(item.title);
            ((FavoriteViewHolder) holder).cnameView.setText(item.cname);
            ((FavoriteViewHolder) holder).reviewCountView.setText(item.reviewCount);

            ((FavoriteViewHolder) holder).checkContainer.setVisibility(checkMode ? View.VISIBLE : View.GONE);
            // The box is only synced while the check area is visible; the next bind in check mode
            // sets it again from the item.
            if (checkMode) {
                ((FavoriteViewHolder) holder).favoriteCheckBox.setChecked(item.isCheck);
            }
        }
    }

    @Override
    public int getContentItemCount() {
        // With no items, one placeholder slot is reported: 0 items give a count of 1, and 3 items
        // give 3.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getContentItemType(int position) {
        int type;
        // The type ignores position: an empty list gives type 1 for its single slot, and otherwise
        // every position is type 2.
        if (items.isEmpty()) {
            type = 1;
        } else {
            type = 2;
        }
        return type;
    }

    /**
     * Click and long-click handling is wired once per holder in its constructor, not on each bind.
     */
    class FavoriteViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemContainer;
        public TextView titleView;
        public TextView cnameView;
        public TextView reviewCountView;
        public ImageView messageImage;
        public CheckBox favoriteCheckBox;
        public LinearLayout checkContainer;

        public FavoriteViewHolder(View itemView) {
            super(itemView);
            itemContainer = (RelativeLayout) itemView.findViewById(R.id.rlItemContainer);
            checkContainer = (LinearLayout) itemView.findViewById(R.id.llCheckContainer);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            cnameView = (TextView) itemView.findViewById(R.id.tvCname);
            reviewCountView = (TextView) itemView.findViewById(R.id.tvReviewCount);
            messageImage = (ImageView) itemView.findViewById(R.id.imgMessage);
            favoriteCheckBox = (CheckBox) itemView.findViewById(R.id.cbFavorite);
            // The box only displays state; taps land on the row container, whose click listener
            // receives this holder and the adapter.
            favoriteCheckBox.setClickable(false);
            itemContainer.setOnLongClickListener(longClickListener);
            itemContainer.setOnClickListener(new ForumFavoriteClickListener(this, ForumFavoriteAdapter.this));
        }
    }

    /**
     * Placeholder row whose button listener is built from this holder, the adapter and the row's
     * context.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public TextView emptyText;
        public Button goAroundButton;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            final Context context = itemView.getContext();
            emptyText = (TextView) itemView.findViewById(R.id.tvNodata);
            goAroundButton = (Button) itemView.findViewById(R.id.btnGoAround);
            goAroundButton.setOnClickListener(new DayRecommendClickListener(this, ForumFavoriteAdapter.this,context));
        }
    }
}
