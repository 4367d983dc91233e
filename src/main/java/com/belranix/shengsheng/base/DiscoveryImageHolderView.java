/*
 * Banner page holder that shows a network image with an optional title and handles taps.
 * createView builds the views and keeps them, along with the context, in fields, so UpdateUI must
 * follow createView on the same instance. UpdateUI fills the views for one BannerInfo and stores
 * that item as the image's tag. onClick reads the tag back, opens the item's link and, when the
 * item has an event key, logs an analytics event.
 */
package com.belranix.shengsheng.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evterix.lib.utils.ViewUtils;
import cn.evterix.lib.utils.StringUtils;

import com.bigkoo.convenientbanner.holder.Holder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.pub.model.BannerInfo;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.HashMap;

public class DiscoveryImageHolderView implements View.OnClickListener, Holder<BannerInfo> {

    private BaseDraweeView imgAd;
    private TextView tvTitle;
    private ImageView imgShadow;
    private Context mContext;

    @Override
    public View createView(Context context) {
        mContext = context;
        View root = LayoutInflater.from(context).inflate(R.layout.layout_discovery_image_holder, null);
        imgAd = (BaseDraweeView) root.findViewById(R.id.imgAd);
        imgAd.setOnClickListener(this);
        tvTitle = (TextView) root.findViewById(R.id.tvTitle);
        imgShadow = (ImageView) root.findViewById(R.id.imgShadow);
        return root;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerInfo data) {
        imgAd.setImageFromUrl(data.getImgUrl());
        // The tag is the only way onClick learns which item was tapped.
        imgAd.setTag(data);
        // Shadow and title appear together. An empty title hides the shadow and clears any text
        // left from an earlier item.
        if (StringUtils.isNotEmpty(data.getTitle())) {
            imgShadow.setVisibility(View.VISIBLE);
            tvTitle.setText(data.getTitle());
        } else {
            imgShadow.setVisibility(View.GONE);
            tvTitle.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        try {
            // When ViewUtils.isFastDoubleClick reports true, the tap does nothing.
            if (!ViewUtils.isFastDoubleClick()) {
                BannerInfo item = (BannerInfo) v.getTag();
                // Navigation and tracking are independent: an item without a link is still logged,
                // and one without an event key still navigates.
                if (!StringUtils.isEmpty(item.getLinkto())) {
                    ActivityRouter.openUrlWithTransition(mContext, item.getLinkto(), true);
                }
                if (item.getUmengEventKey() != null) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    // Concatenating with an empty string turns the position into text.
                    hashMap.put("pos", "" + item.getPos());
                    hashMap.put("uid", item.getId());
                    hashMap.put("relaction", item.getLinkto());
                    if (!StringUtils.isEmpty(item.getTrack_code())) {
                        hashMap.put("track_code", item.getTrack_code());
                    }
                    AnalyticsUtils.trackEventWithParams(mContext, item.getUmengEventKey(), hashMap);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null tag, is printed and swallowed so the trace exit below
            // still runs.
            e.printStackTrace();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
