/*
 * Shows MallHomeGalleryInfo entries in a RecyclerView as fixed-size square images with an optional
 * title below. Only the image is clickable. The adapter listens on it and reads the entry stored
 * in its tag at bind time. It then opens the entry's link if one is present and sends an
 * opt_home_module_item event with the entry's module and component positions.
 */
package com.belranix.shengsheng.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.cod.model.MallHomeGalleryInfo;
import com.belranix.shengsheng.pub.adapter.CommonRecyclerviewAdapter;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.HashMap;

public class MallHomeGalleryAdapter extends CommonRecyclerviewAdapter<MallHomeGalleryInfo> implements View.OnClickListener {

    private Context context;
    private int imageSize;
    /**
     * 20 scaled by the screen rate and truncated. With a rate of 1.5 the image is 127 pixels
     * square and the title strip is 30 pixels high.
     */
    private int titleHeight;

    public MallHomeGalleryAdapter(Context context) {
        this.context = context;
        imageSize = (int)(85 * AppSettings.getInstance().getScreenRate());
        titleHeight = (int)(20 * AppSettings.getInstance().getScreenRate());
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_mall_portal_gallery, null);
        BaseDraweeView image = (BaseDraweeView) view.findViewById(R.id.imageView);
        TextView title = (TextView) view.findViewById(R.id.tvTitle);
        image.getLayoutParams().height = imageSize;
        image.getLayoutParams().width = imageSize;
        // The title is given the image's width so the two line up in each card.
        title.getLayoutParams().width = imageSize;
        title.getLayoutParams().height = titleHeight;
        // The view was inflated without a parent, so its RecyclerView params are set here as wrap
        // content.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        image.setOnClickListener(this);
        return new GalleryItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MallHomeGalleryInfo entity = getItem(position);
        GalleryItemHolder galleryItemHolder = (GalleryItemHolder) holder;
        galleryItemHolder.image.setImageFromUrl(entity.getPic_url());
        // An empty title hides the text view. VISIBLE is restored in the other branch because
        // holders are reused.
        if (StringUtils.isEmpty(entity.getTitle())) {
            galleryItemHolder.title.setVisibility(View.GONE);
        } else {
            galleryItemHolder.title.setVisibility(View.VISIBLE);
            galleryItemHolder.title.setText(entity.getTitle());
        }
        // The entry goes on the image, not the item view, matching where the click listener was
        // attached.
        galleryItemHolder.image.setTag(entity);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        try {
            // An exception from a wrong tag or a null entry is caught and printed, so the exit
            // trace call below still runs after the enter call.
            MallHomeGalleryInfo galleryInfo = (MallHomeGalleryInfo) v.getTag();
            String relaction = galleryInfo.getRelaction();
            if (!StringUtils.isEmpty(relaction)) {
                ActivityRouter.openUrlWithTransition(context, relaction, true);
            }

            // The event params are the same as in MallHomeDragAdapter, and track_code is included
            // only when non-empty.
            HashMap<String, String> params = new HashMap<>();
            params.put("sex_type", galleryInfo.getSex_type());
            params.put("pos_module", galleryInfo.getPos_module() + "");
            params.put("module_type", galleryInfo.getModule_type());
            params.put("pos_component", galleryInfo.getPos_component() + "");
            params.put("pos_component_item", galleryInfo.getPos_component_item() + "");
            params.put("param_combine", galleryInfo.getParam_combine() );
            if (!StringUtils.isEmpty(galleryInfo.getTrack_code())) {
                params.put("track_code", galleryInfo.getTrack_code());
            }
            AnalyticsUtils.trackEventWithParams(context, "opt_home_module_item", params);

        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    class GalleryItemHolder extends RecyclerView.ViewHolder {
        private BaseDraweeView image;
        private TextView title;

        public GalleryItemHolder(View itemView) {
            super(itemView);
            image = (BaseDraweeView) itemView.findViewById(R.id.imageView);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }
}
