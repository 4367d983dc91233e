/*
 * Feeds a friends list into a load-more RecyclerView. The base adapter calls
 * onCreateContentItemViewHolder and onBindContentItemView for content rows, and this class fills
 * each row with an avatar, a name, a level or role badge and a divider. Taps on the row and on its
 * chat icon go to the FriendItemClickListener from setClickListener. That listener must be set
 * before rows are bound, because the row listeners are attached only while binding.
 */
package com.belranix.shengsheng.imchat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseLoadMoreRecyclerAdapter;
import com.belranix.shengsheng.forum.helper.ForumViewBinder;
import com.belranix.shengsheng.imchat.FriendListActivity;
import com.belranix.shengsheng.imchat.model.FriendInfoEntity;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;

public class ItemFriendDetailAdapter extends BaseLoadMoreRecyclerAdapter {

    /**
     * Held by reference, and getContentItemCount reads its size each time, so the caller's list is
     * the live data source.
     */
    private ArrayList<FriendInfoEntity> friends;
    private FriendListActivity activity;

    public ItemFriendDetailAdapter(FriendListActivity activity, ArrayList<FriendInfoEntity> friends, RecyclerView rv,
                                   RecyclerViewOnLoadMoreListener onLoadMoreListener) {
        super(rv, onLoadMoreListener);
        this.activity = activity;
        this.friends = friends;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent, so the row's root keeps its match_parent width.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_friend_info_detail, parent, false);
        return new FriendInfoViewHolder(view);
    }

    @Override
    public void onBindContentItemView(final RecyclerView.ViewHolder holder, final int position) {
        // Guards against positions past the list: a bind for position 5 while only 5 friends
        // remain leaves the row untouched.
        if (friends.isEmpty() || position >= friends.size()) return;
        final FriendInfoEntity entity = friends.get(position);
        if (holder instanceof FriendInfoViewHolder) {
            ((FriendInfoViewHolder) holder).avatarView.setImageFromUrl(entity.getAvatar());
            //用户昵称
            ((FriendInfoViewHolder) holder).nameView.setText(entity.getAccount_name());
            // The badge is hidden only when both level and actor are null. A non-empty actor wins
            // and is shown as is, with true passed to setPostBackground. Otherwise the level is
            // shown with an LV prefix, so level "12" gives "LV12".
            if (entity.getAccount_level() == null && entity.getAccount_actor() == null) {
                ((FriendInfoViewHolder) holder).levelView.setVisibility(View.GONE);
            } else {
                ((FriendInfoViewHolder) holder).levelView.setVisibility(View.VISIBLE);
                String actor = entity.getAccount_actor();
                if (StringUtils.isNotEmpty(actor)) {
                    ForumViewBinder.setPostBackground(entity.getSex_type(), true, ((FriendInfoViewHolder) holder).levelView);
                    ((FriendInfoViewHolder) holder).levelView.setText(actor);
                } else {
                    ForumViewBinder.setPostBackground(entity.getSex_type(), false, ((FriendInfoViewHolder) holder).levelView);
                    ((FriendInfoViewHolder) holder).levelView.setText("LV" + entity.getAccount_level());
                }
            }
            // Runs on every bind, so a recycled holder never keeps the divider state of its
            // earlier position.
            updateDividerVisibility(((FriendInfoViewHolder) holder).bottomLine, position);
            // Position and entity are captured at bind time, so the callback reports the row as it
            // was when bound.
            if (clickListener != null) {
                ((FriendInfoViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickListener.onItemClick(holder.itemView, position, entity);
                    }
                });
            }
            // The chat icon reports through onItemLongClick and passes the whole row view rather
            // than the icon.
            if (clickListener != null) {
                ((FriendInfoViewHolder) holder).chatView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickListener.onItemLongClick(holder.itemView, position, entity);
                    }
                });
            }
        }
    }

    @Override
    public int getContentItemCount() {
        return friends.size();
    }

    @Override
    public int getContentItemType(int position) {
        // Every content row has the same type, 0.
        return 0;
    }

    FriendItemClickListener clickListener;

    public void setClickListener(FriendItemClickListener l) {
        clickListener = l;
    }

    public interface FriendItemClickListener {
        void onItemClick(View view, int position, FriendInfoEntity entity);

        void onItemLongClick(View view, int position, FriendInfoEntity entity);
    }

    /**
     * Hides the divider on the last adapter position counted by getItemCount and between rows
     * whose view types differ. Between two rows of the same type it stays visible.
     */
    private void updateDividerVisibility(View dividerView, int position) {
        if (position != getItemCount() - 1) {
            int dataType = getItemViewType(position);
            int nextDataType = getItemViewType(position + 1);
            if (dataType != nextDataType) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does not search the
     * view tree again.
     */
    public class FriendInfoViewHolder extends RecyclerView.ViewHolder {
        private View bottomLine;
        private TextView nameView;
        private TextView levelView;
        private BaseDraweeView avatarView;
        private BaseDraweeView chatView;

        public FriendInfoViewHolder(View itemView) {
            super(itemView);
            bottomLine = itemView.findViewById(R.id.bottomLine);
            levelView = (TextView) itemView.findViewById(R.id.tvLevel);
            nameView = (TextView) itemView.findViewById(R.id.tvNameLable);
            chatView = (BaseDraweeView) itemView.findViewById(R.id.imgChat);
            avatarView = (BaseDraweeView) itemView.findViewById(R.id.imgHead);
        }
    }
}
