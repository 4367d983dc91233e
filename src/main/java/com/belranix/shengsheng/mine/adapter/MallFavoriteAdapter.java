/*
 * Drives a load-more RecyclerView of saved products with an optional multi-select mode. Row state
 * comes entirely from the ProductInfo list: each item's isCheck flag marks a selection, and
 * checkMode controls whether the check area is drawn. Mutators such as setItems, removeItem and
 * setCheckMode rebind everything through notifyDataSetChanged. An empty list is shown as one
 * placeholder row. Bulk check and uncheck report back to the owner through the check listener.
 */
package com.belranix.shengsheng.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseLoadMoreRecyclerAdapter;
import com.belranix.shengsheng.pub.model.ProductInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;
import java.util.List;

public class MallFavoriteAdapter extends BaseLoadMoreRecyclerAdapter {

    private List<ProductInfo> items = new ArrayList<>();
    /**
     * Only holders created after this is set pick it up, because it is attached in the
     * GoodsViewHolder constructor.
     */
    private View.OnLongClickListener longClickListener;

    /**
     * Controls the visibility of each row's check area and, when switched off, triggers clearing
     * of all selections.
     */
    private boolean checkMode = false;

    public MallFavoriteAdapter(RecyclerView recyclerView, RecyclerViewOnLoadMoreListener loadMoreListener) {
        super(recyclerView, loadMoreListener);
    }

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public interface OnCheckChangedListener {
        void onCheckChanged();
    }

    /**
     * Both checkAll and uncheckAll call this without a null check, so it must be assigned before
     * they are used.
     */
    OnCheckChangedListener checkListener;

    public void setCheckListener(OnCheckChangedListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Returns a fresh list of the items whose isCheck is set, in list order; it is empty when
     * nothing is selected.
     */
    public List<ProductInfo> getCheckedItems() {
        List<ProductInfo> checkedItems = new ArrayList<>();
        for (ProductInfo item : items) {
            if (item.isCheck) {
                checkedItems.add(item);
            }
        }
        return checkedItems;
    }

    /**
     * Resets every flag, rebinds the rows and then notifies the listener, so the listener reads
     * the updated flags; checkAll does the same with the flag set.
     */
    public void uncheckAll() {
        for (ProductInfo item : items) {
            item.isCheck = false;
        }
        notifyDataSetChanged();
        checkListener.onCheckChanged();
    }

    public void checkAll() {
        for (ProductInfo item : items) {
            item.isCheck = true;
        }
        notifyDataSetChanged();
        checkListener.onCheckChanged();
    }

    /**
     * Clears the old list, then keeps a reference to the given one rather than a copy, so later
     * removals alter the caller's list.
     */
    public void setItems(List<ProductInfo> items) {
        clearItems();
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Leaving check mode first clears every selection and redraws; the single item is then removed
     * by equals and the list is redrawn again.
     */
    public void removeItem(ProductInfo ProductInfo){
        setCheckMode(false);
        items.remove(ProductInfo);
        notifyDataSetChanged();
    }

    /**
     * Each given entry removes at most one equal item; entries that are not present change
     * nothing.
     */
    public void removeItems(List<ProductInfo> itemsUnlike){
        for (ProductInfo info : itemsUnlike){
            items.remove(info);
        }
        notifyDataSetChanged();
    }

    public List<ProductInfo> getItems() {
        return items;
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * Flags survive only while the mode stays on; switching it off wipes them, so re-entering the
     * mode starts with no selection.
     */
    public void setCheckMode(boolean isCheckMode) {
        this.checkMode = isCheckMode;
        if (!checkMode) {
            for (ProductInfo item : items) {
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
        // type 1: empty placeholder, type 2: goods item
        switch (type) {
            case 2:
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View itemView = inflater.inflate(R.layout.item_goods_favorite, parent, false);
                holder = new GoodsViewHolder(itemView);
                break;
            case 1:
                View emptyItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_empty, parent, false);
                holder = new EmptyViewHolder(emptyItemView);
                break;
            // Only types 1 and 2 come from getContentItemType, so any other type returns a null
            // holder.
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {

        // The holder class, not the position, decides whether the placeholder text or product data
        // is bound.
        if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).emptyText.setText("您还没有收藏的商品~");
        } else if (holder instanceof GoodsViewHolder) {
            // An out-of-range position returns early, leaving the row as it was, instead of
            // failing in items.get.
            if (items.isEmpty() || position >= items.size()) {
                return;
            }
            // The container is tagged with the product so its click and long-click handlers can
            // find it, and the price is shown after a currency-sign prefix.
            ProductInfo item = items.get(position);
            ((GoodsViewHolder) holder).itemContainer.setTag(item);
            ((GoodsViewHolder) holder).titleView.setText(item.getTitle());
            ((GoodsViewHolder) holder).goodsImage.setImageFromUrl(item.getPicUrl());
            ((GoodsViewHolder) holder).priceView.setText("\uffe5 " + item.getPrice());

            ((GoodsViewHolder) holder).checkContainer.setVisibility(checkMode ? View.VISIBLE : View.GONE);
            if (checkMode) {
                ((GoodsViewHolder) holder).favoriteCheckBox.setChecked(item.isCheck);
            }
        }
    }

    @Override
    public int getContentItemCount() {
        // Reports 1 for an empty list so the placeholder has a slot; otherwise, for example, 5
        // products give 5.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getContentItemType(int position) {
        int type;
        // Every position shares one type: 1 when the list is empty, and 2 otherwise.
        if (items.isEmpty()) {
            type = 1;
        } else {
            type = 2;
        }
        return type;
    }

    /**
     * Views of one product row; the listeners are bound once here, when the holder is created.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemContainer;
        public BaseDraweeView goodsImage;
        public TextView titleView;
        public TextView priceView;
        public CheckBox favoriteCheckBox;
        public LinearLayout checkContainer;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            itemContainer = (RelativeLayout) itemView.findViewById(R.id.rlItemContainer);
            checkContainer = (LinearLayout) itemView.findViewById(R.id.llCheckContainer);
            goodsImage = (BaseDraweeView) itemView.findViewById(R.id.imgGoodsAvatar);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            priceView = (TextView) itemView.findViewById(R.id.tvPrice);
            favoriteCheckBox = (CheckBox) itemView.findViewById(R.id.cbFavorite);
            // Not clickable itself, so selection changes go through the container's click
            // listener, which is given this holder and the adapter.
            favoriteCheckBox.setClickable(false);
            itemContainer.setOnLongClickListener(longClickListener);
            itemContainer.setOnClickListener(new ProductFavoriteClickListener(this,MallFavoriteAdapter.this));
        }
    }

    /**
     * Placeholder row whose button listener receives this holder, the adapter and the row's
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
            goAroundButton.setOnClickListener(new FlashSaleClickListener(this, MallFavoriteAdapter.this,context));
        }
    }
}
