/*
 * Adapter for choosing a category when creating a post. Each row shows the category's image, name
 * and introduction. A check mark appears on the row whose id equals the selected id. With
 * showGender on, a boy or girl icon appears for gender types "1" and "2". The selection and the
 * gender flag are plain fields read during binding, so a change appears only once the rows are
 * bound again.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

/**
 * 发帖选择分类Adapter
 */
public class ForumCreateCateAdapter extends CommonAdapter<ForumCategoryInfo> {

    private LayoutInflater inflater;
    /**
     * Child views of one row, stored in the row's tag for reuse.
     */
    private static class ViewHolder {
        private RelativeLayout root;
        private BaseDraweeView image;
        private TextView title;
        private TextView content;
        private ImageView check;
        private ImageView gender;
    }

    public ForumCreateCateAdapter(Context context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_forum_create_category, null);
            holder.root = (RelativeLayout) convertView.findViewById(R.id.relItemMyCategoty);
            holder.image = (BaseDraweeView) convertView.findViewById(R.id.imageItemCategory);
            holder.title = (TextView) convertView.findViewById(R.id.tvItemForumCategoryTitle);
            holder.content = (TextView) convertView.findViewById(R.id.tvItemForumCategoryContent);
            holder.check = (ImageView) convertView.findViewById(R.id.imgItemCateSelect);
            holder.gender = (ImageView) convertView.findViewById(R.id.imgSex);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ForumCategoryInfo info = getItem(position);

        holder.image.setImageFromUrl(info.getImage());
        holder.title.setText(info.getName());
        holder.content.setText(info.getIntroduction());
        // selectedId must not be null; equals is called on it, so setSelectedId(null) would make
        // this line throw.
        holder.check.setVisibility(selectedId.equals(info.getId()) ? View.VISIBLE : View.GONE);
        // Type "1" shows the boy icon and "2" the girl icon, only when showGender is on. Every
        // other case hides the icon, so recycled rows do not keep an old one.
        if (showGender && "1".equals(info.getGenderType())) {
            holder.gender.setImageResource(R.drawable.ic_forum_create_select_boy);
            holder.gender.setVisibility(View.VISIBLE);
        }else if (showGender && "2".equals(info.getGenderType())){
            holder.gender.setImageResource(R.drawable.ic_forum_create_select_girl);
            holder.gender.setVisibility(View.VISIBLE);
        }else {
            holder.gender.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Starts empty, so only a category whose id is also empty would be checked.
     */
    private String selectedId = "";

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Off by default, so no gender icons are shown until it is enabled.
     */
    private boolean showGender = false;
    public void setShowGender(boolean showGender) {
        this.showGender = showGender;
    }
}
