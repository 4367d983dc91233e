/*
 * Fills a list of the user's gifts from the item_forum_myallgift layout, using CommonVHAdapter's
 * holder pattern. initViewHolder finds the icon, name and count views once for each inflated row,
 * and setViewData binds the item at a position into that holder.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonVHAdapter;
import com.belranix.shengsheng.forum.model.ForumMyAllGiftInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.List;

public class ForumMyAllGiftAdapter extends CommonVHAdapter<ForumMyAllGiftInfo> {

    public ForumMyAllGiftAdapter(Context context, List<ForumMyAllGiftInfo> list) {
        super(context, list, R.layout.item_forum_myallgift);
    }

    /**
     * Called with a newly inflated row; the returned holder is what setViewData later receives.
     */
    @Override
    public CommonViewHolder initViewHolder(View v) {

        GiftItemViewHolder holder = new GiftItemViewHolder();

        holder.imageView = (BaseDraweeView) v.findViewById(R.id.imgItem);
        holder.nameView = (TextView) v.findViewById(R.id.tvGiftName);
        holder.countView = (TextView) v.findViewById(R.id.tvGiftNum);

        return holder;
    }

    @Override
    public void setViewData(CommonViewHolder holder, int position, View convertView, ViewGroup parent) {

        // The cast works because initViewHolder always returns a GiftItemViewHolder.
        GiftItemViewHolder giftHolder = (GiftItemViewHolder) holder;

        ForumMyAllGiftInfo info = getItem(position);

        giftHolder.imageView.setImageFromUrl(info.getGiftIcon());
        giftHolder.nameView.setText(info.getGiftName());
        // The count value is passed to setText as it is.
        giftHolder.countView.setText(info.getCount());
    }

    static class GiftItemViewHolder extends CommonVHAdapter.CommonViewHolder {

        BaseDraweeView imageView;

        TextView nameView;

        TextView countView;

    }
}
