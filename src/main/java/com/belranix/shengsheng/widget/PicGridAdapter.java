/*
 * Adapter that lays out a post's images as a grid for PicGridView. The constructor picks rows and
 * columns from the image count. computeSize sets the cell size once the view's width is known.
 * bindView loads each image and adds a label. A single image gets a fixed size chosen by its
 * aspect ratio, while two or more share a square cell one third of the free row width.
 */
package com.belranix.shengsheng.widget;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.evterix.library.widget.PicGridView;
import cn.evterix.lib.utils.DensityUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.model.bean.ImageInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.List;

/**
 * 九宫格布局
 */
public class PicGridAdapter implements PicGridView.Adapter {
    private Context context;
    private List<ImageInfo> images;
    private float itemWidth;
    private float itemHeight;
    private int count;
    private int columnCount;
    private int rowCount;
    private int spacing;

    public PicGridAdapter(Context context, List<ImageInfo> imageInfos) {
        this.context = context;
        this.images = imageInfos;
        count = imageInfos.size();
        spacing = DensityUtils.dp2px(context, 8);
        // Counts map to grids: 2 images give 1x2, 5 give 2x3, and 9 give 3x3. Counts above 9 still
        // give 3x3, and 0 gives one row of zero columns.
        if (count <= 3) {
            rowCount = 1;
            columnCount = count;
        } else if (count <= 6) {
            rowCount = 2;
            columnCount = 3;
        } else {
            rowCount = 3;
            columnCount = 3;
        }
    }

    public List<ImageInfo> getImages() {
        return images;
    }

    @Override
    public void computeSize(int measuredWidth, int paddingLeft, int paddingRight) {
        if (count == 1) {
            ImageInfo imageInfo = images.get(0);
            float ratio = imageInfo.width / imageInfo.height;
            // A ratio at or below 0.5, at or above 2, or exactly 1 gets a 148dp square. For
            // example, a ratio of 3 is boxed square.
            if (ratio <= 0.5 || ratio == 1 || ratio >= 2) {
                itemWidth = DensityUtils.dp2px(context, 148);
                itemHeight = DensityUtils.dp2px(context, 148);
            } else if (ratio < 1 && ratio > 0.5) {
                itemWidth = DensityUtils.dp2px(context, 165);
                itemHeight = DensityUtils.dp2px(context, 220);
            } else if (ratio > 1 && ratio < 2) {
                itemWidth = DensityUtils.dp2px(context, 220);
                itemHeight = DensityUtils.dp2px(context, 165);
            }

        } else {
            // Divides by 3 rather than columnCount, so two images are each a third of the width,
            // not half. For example, 1080 px wide with 30 px padding on each side, 24 px spacing
            // and 3 columns gives (1080 - 60 - 48) / 3 = 324 px.
            itemWidth = (measuredWidth - paddingLeft - paddingRight - spacing * (columnCount - 1)) * 1.0f / 3;
            itemHeight = itemWidth;
        }

    }

    @Override
    public View createView() {
        // Inflated without a parent, so the root layout params from the XML are dropped.
        return LayoutInflater.from(context).inflate(R.layout.layout_pic_grid_view_adapter, null, false);
    }

    @Override
    public void bindView(View convertView, int position) {
        // Tags the cell with its position so the position can be read back from the view.
        convertView.setTag(Integer.valueOf(position));
        ImageInfo imageInfo = images.get(position);
        String imgUrl = imageInfo.picUrl;
        BaseDraweeView imageView = (BaseDraweeView) convertView.findViewById(R.id.layout_pic_grid_view_adapter_imv);
        TextView textView = (TextView) convertView.findViewById(R.id.layout_pic_grid_view_adapter_tv);
        ViewCompat.setAlpha(textView, 0.75f);

        imageView.setImageURI(Uri.parse(imgUrl));

        float ratio = imageInfo.width / imageInfo.height;
        // The long-image label for ratios at or below 0.5 or at or above 2 takes precedence over
        // the GIF label. The GIF case is detected only by the URL suffix.
        if (ratio <= 0.5 || ratio >= 2) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.pic_large);
        } else if (imgUrl.endsWith("gif")) {//动图
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.pic_gif);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public int getRowCount() {
        return rowCount;
    }

    @Override
    public int getSpacing() {
        return spacing;
    }

    @Override
    public float getItemWidth() {
        return itemWidth;
    }

    @Override
    public float getItemHeight() {
        return itemHeight;
    }
}
