/*
 * Shows topics as cards, each an image with a title and a background view of the same size. Card
 * size is computed once from the screen width, 26 dp narrower than the screen with height at ratio
 * times the width, and is applied only when a row is first inflated. Recycled rows keep those
 * sizes and only rebind the picture and title of the new item.
 */
package com.belranix.shengsheng.cod.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evterix.lib.utils.DensityUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.cod.model.TopicInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

public class TopicListAdapter extends CommonAdapter<TopicInfo> {

    private float ratio = 0.7687f;//216 / 281

    private int screenWidth = AppSettings.getInstance().getScreenWidth();
    /**
     * Initializers run after super(context) returns, so mContext is already set; a 1080 px screen
     * where 26 dp is 52 px gives 1028 px wide and (int)(1028 * 0.7687) = 790 px tall.
     */
    private int itemWidth = screenWidth - DensityUtils.dip2px(mContext,26);
    private int itemHeight = (int) (itemWidth * ratio);

    public TopicListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup viewGroup) {
        TopicInfo info = getItem(position);
        ItemHolder itemHolder;
        if (convertView == null) {
            itemHolder = new ItemHolder();
            convertView = View.inflate(mContext, R.layout.item_topic_list, null);
            itemHolder.imgview = (BaseDraweeView) convertView.findViewById(R.id.imgview);
            itemHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            itemHolder.bgView = convertView.findViewById(R.id.bgView);

            itemHolder.imgview.getLayoutParams().height = itemHeight;
            itemHolder.imgview.getLayoutParams().width = itemWidth;
            itemHolder.bgView.getLayoutParams().height = itemHeight;
            itemHolder.bgView.getLayoutParams().width = itemWidth;

            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        // A null item leaves a recycled row showing its previous picture and title.
        if (info != null) {
            itemHolder.imgview.setImageFromUrl(info.getPic_url());
            itemHolder.tvTitle.setText(info.getTitle());
        }
        return convertView;
    }

    class ItemHolder {
        private BaseDraweeView imgview;
        private TextView tvTitle;
        private View bgView;
    }
}
