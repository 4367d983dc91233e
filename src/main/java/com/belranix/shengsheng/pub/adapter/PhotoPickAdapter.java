/*
 * Grid for picking photos. Each cell shows a local image file scaled to a quarter of the screen
 * width, or an add icon for a sentinel entry, and may show a delete button. The delete button
 * carries its row position as a tag. onClick converts that position back into a path and passes it
 * to the delete listener, which is responsible for changing the list.
 */
package com.belranix.shengsheng.pub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;

public class PhotoPickAdapter extends ArrayAdapter<String> implements View.OnClickListener {

    private LayoutInflater inflater = null;
    private int itemSize;

    private boolean deletable;
    private OnDeleteListener deleteListener;

    public PhotoPickAdapter(Context mContext, ArrayList<String> photos) {
        super(mContext, R.layout.photo_create_grid_adapter, photos);
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Square cell size, for example 1080 / 4 = 270 pixels.
        itemSize = AppSettings.getInstance().getScreenWidth() / 4;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoPickHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.photo_create_grid_adapter, null);
            holder = new PhotoPickHolder();
            holder.image = (BaseDraweeView) convertView.findViewById(R.id.item_img);
            holder.image.setMaxWidth(itemSize);
            holder.image.setMaxHeight(itemSize);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.tvDeletePic);
            holder.deleteButton.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (PhotoPickHolder) convertView.getTag();
        }
        String path = getItem(position);
        // This sentinel path marks the add cell, which never shows a delete button.
        if ("XJB_PHOTO_GRID_ITEM_ADD".equals(path)) {
            holder.image.setImageFromResource(R.drawable.ic_photo_add_n);
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.image.setImageFromFileResized(path, itemSize, itemSize);
            // deletable is read at bind time, so a change appears only after the rows are redrawn.
            holder.deleteButton.setVisibility(deletable ? View.VISIBLE : View.GONE);
        }

        // The position is set again on every bind so that a recycled button reports its current
        // row.
        holder.deleteButton.setTag(Integer.valueOf(position));

        return convertView;
    }

    public void setDeletable(boolean boo) {
        this.deletable = boo;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Object tag = v.getTag();
        // Ignores any view whose tag is missing or is not an Integer.
        if (tag == null || !(tag instanceof Integer)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        int position = (int) tag;
        // Drops a position that is no longer in the list, for example after items were removed
        // since the row was bound.
        if (position >= getCount()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        String path = getItem(position);
        if (deleteListener != null) {
            // The adapter itself removes nothing. Without a listener, the tap has no effect.
            deleteListener.onDelete(path);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface OnDeleteListener {
        void onDelete(String path);
    }

    static class PhotoPickHolder {
        BaseDraweeView image;
        TextView deleteButton;
    }
}
