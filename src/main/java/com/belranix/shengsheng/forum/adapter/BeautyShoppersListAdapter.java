/*
 * Adapter for a list of beauty-shopper entries. Each row shows the picture, avatar, nickname,
 * review count and title of one BeautyShoppersListInfo. Row views are recycled through a
 * ViewHolder kept in the view tag. The picture's aspect ratio comes from the entry's width and
 * height, and defaults to square when no width is given.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.forum.model.BeautyShoppersListInfo;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

public class BeautyShoppersListAdapter extends CommonAdapter<BeautyShoppersListInfo> {

    private Context context;
    private float imageWidth;

    public BeautyShoppersListAdapter(Context context) {
        super(context);
        this.context = context;

        // Integer arithmetic first: with a 1080 px screen and a 44 px margin, (1080 - 44) / 2 =
        // 518, which is then stored as a float.
        int screenWidth = AppSettings.getInstance().getScreenWidth();
        int margin = context.getResources().getDimensionPixelSize(R.dimen.twenty_two);
        imageWidth = (screenWidth - margin) / 2;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row exists, so the layout is inflated once and its
        // child views are cached in a holder on the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_beauty_shoppers_list, null);
            holder.image = (BaseDraweeView) convertView.findViewById(R.id.imgShoppers);
            holder.avatar = (AvatarDraweeView) convertView.findViewById(R.id.cimgAvatar);
            holder.nickname = (TextView) convertView.findViewById(R.id.tvNickName);
            holder.reviewCount = (TextView) convertView.findViewById(R.id.tvReviewCount);
            holder.title = (TextView) convertView.findViewById(R.id.tvTitle);

            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so no findViewById calls are needed.
            holder = (ViewHolder) convertView.getTag();
        }

        BeautyShoppersListInfo info = getItem(position);
        holder.nickname.setText(info.getNickname());
        holder.reviewCount.setText(info.getReviewCount());
        holder.title.setText(info.getTitle());


        // A width of 0 means the size is unknown, so a 1:1 ratio is used.
        if (info.getWidth() == 0) {
            holder.image.setAspectRatio(1.0f);
        } else {
            // The ratio is width over height; a 600x800 picture gives 0.75.
            float rate = (float) (1.0 * info.getWidth() / info.getHeight());
            holder.image.setAspectRatio(rate);
        }

        holder.image.setImageFromUrl(info.getPicUrl());
        holder.avatar.setImageFromUrl(info.getAvatar());

        return convertView;
    }

    /**
     * Caches the child views of one row so that rebinding skips the lookups.
     */
    static class ViewHolder {
        BaseDraweeView image;
        TextView nickname;
        TextView reviewCount;
        TextView title;
        AvatarDraweeView avatar;
    }

}
