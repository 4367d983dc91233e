/*
 * Renders a ranking list with three row kinds, chosen from each item's own type value: 0 is a
 * ranked entry with rank number, avatar, nickname and contribution count; 1 is a title row; 2 is
 * an empty-state row with an icon above a text. getItemViewType hands the item's type straight to
 * the list, so getViewTypeCount must cover every value it can return. Each branch inflates its
 * layout once, caches the child views in a holder stored as the view's tag, and rebinds that
 * holder when the list reuses the view. Because the constructor passes null to CommonAdapter, the
 * inflater is built lazily from the parent's context.
 */
package com.belranix.shengsheng.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.live.model.LiveRankItemInfo;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;

public class LiveRankListAdapter extends CommonAdapter<LiveRankItemInfo> {

    private LayoutInflater inflater;

    /**
     * No context is available here, since null goes to the superclass, so getItemView obtains its
     * inflater from the parent view group instead.
     */
    protected LiveRankListAdapter() {
        super(null);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the distinct values of getItemViewType; the list framework expects view types
        // in the range 0 to count minus one, here 0, 1 and 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        LiveRankItemInfo info = getItem(position);
        // The raw type is the view type, so any value other than 0, 1 or 2 breaks the recycling
        // contract above.
        return info.getType();
    }

    @Override
    public View getItemView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        // Created on the first call and then kept for all later rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(viewGroup.getContext());
        }
        // A type outside 0..2 matches no case, and the incoming view, possibly null, is returned
        // as is.
        switch (type) {
            case 0:
                RankItemHolder holder;
                if (view == null) {
                    holder = new RankItemHolder();
                    view = inflater.inflate(R.layout.item_live_rank_list, null);
                    holder.rankText = (TextView) view.findViewById(R.id.tvRank);
                    holder.avatar = (AvatarDraweeView) view.findViewById(R.id.ivAvatar);
                    holder.nameText = (TextView) view.findViewById(R.id.tvName);
                    holder.giftCountText = (TextView) view.findViewById(R.id.tvGiftCount);
                    // Storing the holder lets a recycled row skip findViewById; the list only
                    // recycles views of the same type, which keeps the cast in the else branch
                    // consistent.
                    view.setTag(holder);
                } else {
                    holder = (RankItemHolder) view.getTag();
                }
                LiveRankItemInfo info = getItem(i);
                if (info != null) {
                    holder.avatar.setImageFromUrl(info.getAvatar());
                    holder.nameText.setText(info.getNickname());
                    holder.giftCountText.setText(info.getDevoteNum());
                    // The int rank is turned into text because setText with an int would look it
                    // up as a string resource id.
                    holder.rankText.setText(String.valueOf(info.getRank()));
                }
                break;
            case 1:
                RankTitleHolder titleHolder;
                if (view == null) {
                    titleHolder = new RankTitleHolder();
                    view = inflater.inflate(R.layout.item_live_rank_title, null);
                    titleHolder.titleText = (TextView) view.findViewById(R.id.tvTitle);
                    view.setTag(titleHolder);
                } else {
                    titleHolder = (RankTitleHolder) view.getTag();
                }
                LiveRankItemInfo item = getItem(i);
                if (item != null) {
                    // Title rows carry their heading in the nickname field.
                    titleHolder.titleText.setText(item.getNickname());
                }
                break;
            case 2:
                RankEmptyHolder emptyHolder;
                if (view == null) {
                    emptyHolder = new RankEmptyHolder();
                    view = inflater.inflate(R.layout.item_live_rank_list_empty, null);
                    emptyHolder.emptyText = (TextView) view.findViewById(R.id.tvEmpty);
                    view.setTag(emptyHolder);
                } else {
                    emptyHolder = (RankEmptyHolder) view.getTag();
                }
                LiveRankItemInfo item2 = getItem(i);
                if (item2 != null) {
                    // The item's drawable resource goes in the top slot (second argument); zeros
                    // mean no drawable on the other sides.
                    emptyHolder.emptyText.setCompoundDrawablesWithIntrinsicBounds(0, item2.getEmptyRes(), 0, 0);
                    emptyHolder.emptyText.setText(item2.getNickname());
                }
                break;
        }
        return view;
    }

    static class RankItemHolder {
        TextView rankText;
        AvatarDraweeView avatar;
        TextView nameText;
        TextView giftCountText;
    }

    static class RankTitleHolder {
        TextView titleText;
    }

    static class RankEmptyHolder {
        TextView emptyText;
    }
}
