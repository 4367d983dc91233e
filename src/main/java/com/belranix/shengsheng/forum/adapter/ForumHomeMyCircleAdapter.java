/*
 * Supplies the items for a "my circle" list view through the CommonAdapter base, recycling row
 * views through a CircleHolder stored in each view's tag. An item flagged as the add-more entry
 * shows a fixed drawable and label; any other item shows its remote image and name.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.List;

public class ForumHomeMyCircleAdapter extends CommonAdapter<ForumCategoryInfo> {

    private Context context;

    public ForumHomeMyCircleAdapter(Context context, List list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public View getItemView(int pos, View convertView, ViewGroup viewGroup) {

        CircleHolder holder;

        // Views are looked up only once, when a row is first inflated; recycled rows get their
        // holder back from the tag.
        if (convertView == null) {
            holder = new CircleHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_my_circle_item, null);

            holder.circleLayout = (RelativeLayout) convertView.findViewById(R.id.relCircle);
            holder.circleImage = (BaseDraweeView) convertView.findViewById(R.id.imgCircle);
            holder.circleNameView = (TextView) convertView.findViewById(R.id.tvCircleName);

            convertView.setTag(holder);
        } else {
            holder = (CircleHolder) convertView.getTag();
        }

        ForumCategoryInfo info = getItem(pos);

        // Both branches set the image, the text and the background, so a recycled row never keeps
        // another item's look.
        if (info.isAddMoreCircle()) {
            // add more

            holder.circleImage.setImageFromResource(R.drawable.btn_my_circle_add_circle);
            holder.circleNameView.setText("关注体验社");
            // A resource id of 0 removes the background, so the add-more entry has no circle
            // frame.
            holder.circleLayout.setBackgroundResource(0);

        } else {
            // normal show

            holder.circleImage.setImageFromUrl(info.getImage());
            holder.circleNameView.setText(info.getName());
            holder.circleLayout.setBackgroundResource(R.drawable.bg_home_circle);

        }

        return convertView;
    }

    class CircleHolder {

        RelativeLayout circleLayout;

        BaseDraweeView circleImage;

        TextView circleNameView;

    }
}
