/*
 * Binds MallHomeBottomInfo products into image cards, recycling item views through a holder kept
 * in each view's tag. Each image carries its item as a tag. The adapter, as the one shared click
 * listener, reads that tag to find the tapped product, open its link and report the click with its
 * goods id and position.
 */
package com.belranix.shengsheng.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.forum.model.MallHomeBottomInfo;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.HashMap;

public class MallHomeBottomAdapter extends CommonAdapter<MallHomeBottomInfo> implements View.OnClickListener {

    private Context context;
    /**
     * Half of the screen width left after subtracting the twenty_two dimension. With a 1080-pixel
     * screen and a 66-pixel dimension this is (1080 - 66) / 2 = 507, and integer division drops
     * any remainder.
     */
    private int itemWidth;

    public MallHomeBottomAdapter(Context context) {
        super(context);
        this.context = context;
        itemWidth = (AppSettings.getInstance().getScreenWidth() -
                context.getResources().getDimensionPixelSize(R.dimen.twenty_two)) / 2;
    }

    @Override
    public View getItemView(int i, View view, ViewGroup viewGroup) {

        BottomItemHolder holder;

        // A null convertView means there is no view to recycle. A new view is inflated, its
        // children are looked up once and the holder is stored as the view tag; later passes read
        // the holder back from that tag.
        if (view == null) {
            holder = new BottomItemHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_bra_topic, null);
            holder.image = (BaseDraweeView) view.findViewById(R.id.imgBra);
            holder.contentLayout = (RelativeLayout) view.findViewById(R.id.relContent);
            holder.title = (TextView) view.findViewById(R.id.tvTitle);
            holder.price = (TextView) view.findViewById(R.id.tvPrice);
            holder.image.setOnClickListener(this);
            view.setTag(holder);
        } else {
            holder = (BottomItemHolder) view.getTag();
        }

        MallHomeBottomInfo item = getItem(i);
        holder.image.setImageFromUrl(item.getPic_url());
        // Retagging on every bind keeps the tag in step with the item now shown, since recycled
        // views move between positions.
        holder.image.setTag(item);
        if (item.getType() == 2) {//type=2不显示标题和价格
            holder.contentLayout.setVisibility(View.GONE);
        } else {
            // Visibility is set back to VISIBLE because a recycled view may have been hidden by a
            // type 2 item.
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.title.setText(item.getProduct_name());
            holder.price.setText("￥" + item.getPrice());
        }

        float rate = 1.0f;

        // The ratio is height over width, for example 600 / 400 = 1.5. A zero width keeps 1.0 and
        // avoids a division by zero.
        if (item.getWidth() != 0) {
            rate = (float) (item.getHeight() * 1.0 / item.getWidth());
        }

        holder.image.setAspectRatio(rate);

        return view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A wrong tag type or a null value throws inside the try. The exception is printed, and
        // the exit trace call below still runs.
        try {
            MallHomeBottomInfo homeBottomInfo = (MallHomeBottomInfo) v.getTag();
            String url = homeBottomInfo.getRelaction();
            if (!StringUtils.isEmpty(url)) {
                ActivityRouter.openUrlWithTransition(context, url, true);
            }

            // The click is reported even when the link is empty and nothing opens.
            HashMap<String, String> params = new HashMap<>();
            params.put("Pid", "" + homeBottomInfo.getGoods_id());
            params.put("pos", "" + homeBottomInfo.getPos());
            AnalyticsUtils.trackEventWithParams(context, "opt_home_productList_item", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    static class BottomItemHolder {
        private BaseDraweeView image;
        private RelativeLayout contentLayout;
        private TextView title;
        private TextView price;
    }

}
