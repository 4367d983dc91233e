/*
 * Feeds MallPortalDragInfo entries into a RecyclerView. Most entries become square image cards
 * with a title and price; an entry flagged as more becomes a single more tile instead. The adapter
 * is the click listener for every item view, and each bind tags the item view with its entry. A
 * tap then opens that entry's link and sends an opt_home_module_item event with its module and
 * component positions.
 */
package com.belranix.shengsheng.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.cod.model.MallPortalDragInfo;
import com.belranix.shengsheng.pub.adapter.CommonRecyclerviewAdapter;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.HashMap;

public class MallHomeDragAdapter extends CommonRecyclerviewAdapter<MallPortalDragInfo> implements View.OnClickListener {

    private Context context;
    /**
     * Side length of the square image and more areas: 85 scaled by the screen rate and truncated,
     * so a rate of 1.5 gives 127 pixels.
     */
    private int imageSize;

    public MallHomeDragAdapter(Context context) {
        this.context = context;
        imageSize = (int) (85 * AppSettings.getInstance().getScreenRate());
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root's layout attributes from the XML are dropped, which is why
        // RecyclerView params are set on it below.
        View view = View.inflate(context, R.layout.item_mall_portal_drag, null);
        RelativeLayout imgContainer = (RelativeLayout) view.findViewById(R.id.relImg);
        RelativeLayout relMore = (RelativeLayout) view.findViewById(R.id.relMore);
        // Both areas get the same square size, so a card keeps one footprint whether it shows an
        // image or the more tile.
        imgContainer.getLayoutParams().height = imageSize;
        imgContainer.getLayoutParams().width = imageSize;
        relMore.getLayoutParams().height = imageSize;
        relMore.getLayoutParams().width = imageSize;

        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // One listener is attached per created view rather than per bind; the entry is found from
        // the tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return new DragItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MallPortalDragInfo entity = getItem(position);
        DragItemHolder dragItemHolder = (DragItemHolder) holder;

        // Every visibility is set in both branches because holders are reused between more and
        // normal entries; leaving one out would show stale views.
        if (entity.isMore()) {
            dragItemHolder.imageLayout.setVisibility(View.GONE);
            dragItemHolder.moreLayout.setVisibility(View.VISIBLE);
            dragItemHolder.title.setVisibility(View.GONE);
            dragItemHolder.price.setVisibility(View.GONE);
        } else {
            dragItemHolder.imageLayout.setVisibility(View.VISIBLE);
            dragItemHolder.moreLayout.setVisibility(View.GONE);
            dragItemHolder.title.setVisibility(View.VISIBLE);
            dragItemHolder.price.setVisibility(View.VISIBLE);
            dragItemHolder.image.setImageFromUrl(entity.getPic_url());
            dragItemHolder.title.setText(entity.getTitle());
            dragItemHolder.price.setText("￥ " + entity.getPrice());
        }
        // A more entry is tagged too, so tapping it still opens its link and is tracked.
        holder.itemView.setTag(entity);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        try {
            MallPortalDragInfo dragInfo = (MallPortalDragInfo) v.getTag();
            String url = dragInfo.getRelaction();
            if (!StringUtils.isEmpty(url)) {
                ActivityRouter.openUrlWithTransition(context, url, true);
            }

            // HashMap accepts null values, so null strings from the entry are stored as they are.
            // The position fields are turned into strings by concatenation.
            HashMap<String, String> params = new HashMap<>();
            params.put("sex_type", dragInfo.getSex_type());
            params.put("pos_module", dragInfo.getPos_module() + "");
            params.put("module_type", dragInfo.getModule_type());
            params.put("pos_component", dragInfo.getPos_component() + "");
            params.put("pos_component_item", dragInfo.getPos_component_item() + "");
            params.put("param_combine", dragInfo.getParam_combine());
            // track_code is added only when non-empty, so the event carries that key only for
            // entries that have one.
            if (!StringUtils.isEmpty(dragInfo.getTrack_code())) {
                params.put("track_code", dragInfo.getTrack_code());
            }
            AnalyticsUtils.trackEventWithParams(context, "opt_home_module_item", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    class DragItemHolder extends RecyclerView.ViewHolder {

        private RelativeLayout moreLayout;
        private RelativeLayout imageLayout;
        private BaseDraweeView image;
        private TextView title;
        private TextView price;

        public DragItemHolder(View itemView) {
            super(itemView);
            moreLayout = (RelativeLayout) itemView.findViewById(R.id.relMore);
            imageLayout = (RelativeLayout) itemView.findViewById(R.id.relImg);
            image = (BaseDraweeView) itemView.findViewById(R.id.imageView);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            price = (TextView) itemView.findViewById(R.id.tvPrice);
        }
    }
}
