/*
 * Shows each ForumCategoryInfo in the given list as a guide row with image, name and introduction,
 * plus a selection icon chosen from the ListView's checked state. The adapter keeps no selection
 * of its own; it reads listView.isItemChecked for the row's position, so the ListView owns the
 * selection.
 */
package com.belranix.shengsheng.forum.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;

public class GuideCircleAdapter extends BaseAdapter {

    private BaseActivity activity;
    private ArrayList<ForumCategoryInfo> categories;
    /**
     * Read in getView for the checked state; it must be the ListView this adapter is attached to,
     * or the icons would follow another list's checks.
     */
    private ListView listView;

    public GuideCircleAdapter(BaseActivity activity, ArrayList<ForumCategoryInfo> categories, ListView listView) {
        this.activity = activity;
        this.categories = categories;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ForumCategoryInfo item = categories.get(position);

        // A new row is inflated on every call and convertView is not reused, so no icon or image
        // from an earlier position can remain on the row.
        convertView = LayoutInflater.from(activity).inflate(R.layout.item_guide_circle_adpter_layout, parent, false);
        ImageView imageSelected = (ImageView) convertView.findViewById(R.id.imgOperateCategory);
        BaseDraweeView imagePreview = (BaseDraweeView) convertView.findViewById(R.id.imagePreview);
        TextView tvCircleTitle = (TextView) convertView.findViewById(R.id.forum_category_title);
        TextView tvCircleIntro = (TextView) convertView.findViewById(R.id.forum_category_content);

        tvCircleTitle.setText(item.getName());
        tvCircleIntro.setText(item.getIntroduction());
        imagePreview.setImageFromUrl(item.getImage());

        updateCheckState(position, imageSelected);
        return convertView;
    }

    /**
     * 更新选中状态
     */
    private void updateCheckState(int position, ImageView imageSelected) {
        if (listView.isItemChecked(position)) {
            imageSelected.setBackgroundResource(R.drawable.ic_guide_unselected);
        } else {
            imageSelected.setBackgroundResource(R.drawable.ic_guide_selected);
        }
    }
}
