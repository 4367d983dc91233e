/*
 * Binds one page of gifts into list cells for LiveGiftDialog. The first free gift bound on any
 * page receives the dialog's single countdownProgress view and supplies tipText. Every cell
 * carries its position tag and the shared click listener, which GiftClickListener uses to find the
 * gift in this adapter's list.
 */
package com.belranix.shengsheng.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.live.model.LiveGiftInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.ViewUtils;

class GiftAdapter extends RecyclerView.Adapter {
    /**
     * Holds the LiveGiftInfo items for this page only, and positions index into it.
     */
    final ArrayList gifts;
    final LiveGiftDialog owner;
    /**
     * One listener instance serves every cell and locates the gift through the position tag.
     */
    private View.OnClickListener clickListener = new GiftClickListener(this);

    GiftAdapter(LiveGiftDialog dialog, ArrayList gifts) {
        owner = dialog;
        this.gifts = gifts;
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GiftViewHolder holder = (GiftViewHolder) viewHolder;
        LiveGiftInfo giftInfo = (LiveGiftInfo) gifts.get(position);
        boolean freeGift = giftInfo.isFreeGift();
        // owner.initialized lives on the dialog, so the countdown view is attached only once
        // across all pages. A View can have only one parent, and addView throws if it already has
        // one.
        if ((freeGift) && (!owner.initialized)) {
            owner.initialized = true;
            // A 44dp square pinned to the top and left
            // edges of imgParentLayout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(owner.context, 44), DensityUtils.dpToPx(owner.context, 44));
            params.addRule(RelativeLayout.ALIGN_TOP, R.id.imgParentLayout);
            params.addRule(RelativeLayout.ALIGN_LEFT, R.id.imgParentLayout);
            owner.countdownProgress.setId(R.id.countdownProgressId);
            owner.countdownProgress.setLayoutParams(params);
            ((ViewGroup) holder.itemView).addView(owner.countdownProgress);
            // tipText becomes this cell's free-count label, which FreeGiftCallback later hides.
            owner.tipText = holder.freeNum;
        }
        // GiftClickListener reads this tag back to pick the gift from gifts.
        holder.itemView.setTag(R.id.position, Integer.valueOf(position));
        holder.image.setImageFromUrl(giftInfo.getGift_url());
        holder.name.setText(giftInfo.getTitle());
        // The free count shows only for a free gift whose countdown time is 0. It stays hidden
        // while the countdown still reports time left.
        ViewUtils.setVisible(holder.freeNum, freeGift && (owner.countdownProgress.getCountdownTime() == 0));
        // Free gifts show the "免费" label in a fixed colour and return early, so the
        // price-with-unit text below is set only for paid gifts.
        if (freeGift) {
            holder.price.setText("免费");
            holder.price.setTextColor(-42428);
            return;
        }
        holder.price.setText(giftInfo.getPrice() + " 趣豆");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new GiftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_gift, parent, false));
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        BaseDraweeView image;
        TextView freeNum;
        TextView name;
        TextView price;

        public GiftViewHolder(View view) {
            super(view);
            // The listener is set once per holder. A recycled holder keeps it, and only its
            // position tag changes on rebind.
            view.setOnClickListener(clickListener);
            price = ((TextView) view.findViewById(R.id.tvPrice));
            image = ((BaseDraweeView) view.findViewById(R.id.imgGift));
            name = ((TextView) view.findViewById(R.id.tvGiftName));
            freeNum = ((TextView) view.findViewById(R.id.tvFreeNum));
        }
    }
}
