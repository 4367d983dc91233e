/*
 * Banner page holder for BannerInfo that shows only a full-size, center-cropped image built in
 * code. UpdateUI loads the image and tags the view with the item. The tap logic matches
 * DiscoveryImageHolderView: it opens the item's link when there is one, and logs the item's own
 * event key with position, id, link and an optional track code only when that key is non-null.
 */
package com.belranix.shengsheng.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.evterix.lib.utils.ViewUtils;
import cn.evterix.lib.utils.StringUtils;

import com.bigkoo.convenientbanner.holder.Holder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.pub.model.BannerInfo;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.HashMap;

public class NetworkImageHolderView implements View.OnClickListener, Holder<BannerInfo> {

    private BaseDraweeView imageView;
    private Context mContext;

    @Override
    public View createView(Context context) {
        mContext = context;
        imageView = new BaseDraweeView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(this);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerInfo data) {
        imageView.setImageFromUrl(data.getImgUrl());
        // The tag is the only way onClick learns which item was tapped.
        imageView.setTag(data);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        try {
            // When ViewUtils.isFastDoubleClick reports true, the tap does nothing.
            if (!ViewUtils.isFastDoubleClick()) {
                BannerInfo item = (BannerInfo) v.getTag();
                if(!StringUtils.isEmpty(item.getLinkto())) {
                    ActivityRouter.openUrlWithTransition(mContext, item.getLinkto(), true);
                }
                // Items without an event key are never logged, but they can still navigate above.
                if (item.getUmengEventKey() != null) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("pos", "" + item.getPos());
                    hashMap.put("uid", item.getId());
                    // The link is logged even when it is empty or null, which HashMap accepts.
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
