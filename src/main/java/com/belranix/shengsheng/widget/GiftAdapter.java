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

/**
 * Binds one page of gifts, holding the passed list as is.
 */
class GiftAdapter extends RecyclerView.Adapter {
    final ArrayList gifts;
    final LiveGiftDialog owner;
    private View.OnClickListener clickListener = new GiftClickListener(this);

    GiftAdapter(LiveGiftDialog paramLiveGiftDialog, ArrayList paramArrayList) {
        owner = paramLiveGiftDialog;
        gifts = paramArrayList;
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {
        GiftViewHolder localGiftViewHolder = (GiftViewHolder) paramViewHolder;
        LiveGiftInfo localLiveGiftInfo = (LiveGiftInfo) gifts.get(paramInt);
        boolean bool = localLiveGiftInfo.isFreeGift();
        // The countdown view is attached only once, to the item of the first free gift bound;
        // tipText then points at that item's freeNum label.
        if ((bool) && (!owner.initialized)) {
            owner.initialized = true;
            // A 44dp square pinned to the top (rule 6, ALIGN_TOP) and left (rule 5, ALIGN_LEFT)
            // edges of imgParentLayout.
            RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(owner.context, 44), DensityUtils.dpToPx(owner.context, 44));
            localLayoutParams.addRule(6, R.id.imgParentLayout);
            localLayoutParams.addRule(5, R.id.imgParentLayout);
            owner.countdownProgress.setId(R.id.countdownProgressId);
            owner.countdownProgress.setLayoutParams(localLayoutParams);
            ((ViewGroup) localGiftViewHolder.itemView).addView(owner.countdownProgress);
            owner.tipText = localGiftViewHolder.freeNum;
        }
        // GiftClickListener reads this position tag to find the tapped gift.
        localGiftViewHolder.itemView.setTag(R.id.position, Integer.valueOf(paramInt));
        localGiftViewHolder.image.setImageFromUrl(localLiveGiftInfo.getGift_url());
        localGiftViewHolder.name.setText(localLiveGiftInfo.getTitle());
        // The free count shows only for a free gift whose countdown time is 0.
        ViewUtils.setVisible(localGiftViewHolder.freeNum, bool && (owner.countdownProgress.getCountdownTime() == 0));
        if (bool) {
            localGiftViewHolder.price.setText("免费");
            localGiftViewHolder.price.setTextColor(-42428);
            // Free gifts return early, so the priced label below is never set for them.
            return;
        }
        localGiftViewHolder.price.setText(localLiveGiftInfo.getPrice() + " 趣豆");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
        return new GiftViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.item_live_gift, paramViewGroup, false));
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        BaseDraweeView image;
        TextView freeNum;
        TextView name;
        TextView price;

        public GiftViewHolder(View paramView) {
            super(paramView);
            paramView.setOnClickListener(clickListener);
            price = ((TextView) paramView.findViewById(R.id.tvPrice));
            image = ((BaseDraweeView) paramView.findViewById(R.id.imgGift));
            name = ((TextView) paramView.findViewById(R.id.tvGiftName));
            freeNum = ((TextView) paramView.findViewById(R.id.tvFreeNum));
        }
    }
}
