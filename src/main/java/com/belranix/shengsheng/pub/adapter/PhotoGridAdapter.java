/*
 * Shows a list of image URLs as a grid with one image per cell. Inflated cells are reused through
 * a view holder kept in each view's tag.
 */
package com.belranix.shengsheng.pub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;

public class PhotoGridAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater = null;
    private int itemWidth;

    public PhotoGridAdapter(Context mContext, ArrayList<String> photos) {
        super(mContext, R.layout.photo_create_grid_adapter, photos);
        init(mContext, 5);
    }

    /**
     * Cell width is the screen width divided by the column count using integer division, so 1080 /
     * 5 = 216. The constructor fixes the count at 5.
     */
    private void init(Context mContext, int column) {
        //取得LayoutInflater对象
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemWidth = AppSettings.getInstance().getScreenWidth() / column;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoGridHolder holder;
        // A new cell is inflated and its image view cached. A recycled cell reuses the cached
        // holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.photo_create_grid_adapter, null);
            holder = new PhotoGridHolder();
            holder.image = (BaseDraweeView) convertView.findViewById(R.id.item_img);
            convertView.setTag(holder);
        } else {
            holder = (PhotoGridHolder) convertView.getTag();
        }
        String src = getItem(position);
        holder.image.setImageFromUrl(src);
        return convertView;
    }

    private class PhotoGridHolder {
        BaseDraweeView image;
    }
}
