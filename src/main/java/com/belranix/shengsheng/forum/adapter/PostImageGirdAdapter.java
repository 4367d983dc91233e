/*
 * Binds post images into a three-column grid of square thumbnails. The cell height is computed
 * once in the constructor from the screen width and applied to each image's inflated layout params
 * when a cell is created. Binding then only loads the image URL and hides the picture-count label.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.forum.model.PostImageInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;
import cn.evterix.lib.utils.DensityUtils;

public class PostImageGirdAdapter extends CommonAdapter<PostImageInfo> {
    private int imageHeight;
    private int imageWidth;
    private final double ratio = 1;


    public PostImageGirdAdapter(Context context) {
        super(context);
        // Three columns share the screen width minus four 8dp gaps, and with ratio 1 the height
        // equals the width. For example, a 1080px screen where 8dp is 24px gives (1080 - 96) / 3 =
        // 328, so cells are 328px tall.
        imageWidth = (AppSettings.getInstance().getScreenWidth() - DensityUtils.dipToPx(context, 8) * 4) / 3;
        imageHeight = (int) (imageWidth * ratio);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        PostImageViewHolder holder;
        if (convertView == null) {
            holder = new PostImageViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_post_list_image_gird, null);
            holder.imageView = (BaseDraweeView) convertView.findViewById(R.id.imgPostListPic);
            // The inflated params are changed in place rather than replaced, which keeps their
            // other RelativeLayout rules. The cast requires the image's parent in this layout to
            // be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = imageHeight;

            holder.pictureNumText = (TextView) convertView.findViewById(R.id.tvPictureNum);
            holder.pictureNumText.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else
            holder = (PostImageViewHolder) convertView.getTag();
        PostImageInfo item = getItem(position);
        holder.imageView.setImageFromUrl(item.getImageUrl());
        // The picture-count label is hidden on every bind, whatever its state when the cell was
        // created.
        holder.pictureNumText.setVisibility(View.GONE);
        return convertView;
    }

    class PostImageViewHolder {
        BaseDraweeView imageView;
        TextView pictureNumText;
    }
}
