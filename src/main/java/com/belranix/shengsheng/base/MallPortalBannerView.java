/*
 * Banner page holder whose view is one full-size, center-cropped image built in code. UpdateUI
 * loads the item's picture and tags the view with the item. An accepted tap opens the item's link,
 * if it has one, and logs the fixed event opt_home_module_item with the item's module and position
 * fields.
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
import com.belranix.shengsheng.cod.model.MallPortalBannerInfo;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.HashMap;

public class MallPortalBannerView implements View.OnClickListener, Holder<MallPortalBannerInfo> {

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
    public void UpdateUI(Context context, int position, MallPortalBannerInfo data) {
        imageView.setImageFromUrl(data.getPic_url());
        // The tag is the only way onClick learns which item was tapped.
        imageView.setTag(data);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        try {
            // When ViewUtils.isFastDoubleClick reports true, the tap does nothing.
            if (!ViewUtils.isFastDoubleClick()) {
                MallPortalBannerInfo item = (MallPortalBannerInfo) v.getTag();
                // A missing link skips navigation, but the event below is still sent.
                if(!StringUtils.isEmpty(item.getRelaction())) {
                    ActivityRouter.openUrlWithTransition(mContext, item.getRelaction(), true);
                }
                // Unlike the BannerInfo holders, there is no event-key check here, so every
                // accepted tap is logged.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("sex_type", item.getSex_type());
                // Position fields become text by concatenation with an empty string. The string
                // fields are put as they are and may be null, which HashMap accepts.
                hashMap.put("pos_module", "" + item.getPos_module());
                hashMap.put("module_type", item.getModule_type());
                hashMap.put("pos_component", "" + item.getPos_component());
                hashMap.put("pos_component_item", "" + item.getPos_component_item());
                hashMap.put("param_combine", item.getParam_combine());
                // track_code is added only when it is non-empty; otherwise the key is absent
                // rather than blank.
                if (!StringUtils.isEmpty(item.getTrack_code())) {
                    hashMap.put("track_code", item.getTrack_code());
                }
                AnalyticsUtils.trackEventWithParams(mContext, "opt_home_module_item", hashMap);
            }
        } catch (Exception e) {
            // Any failure, such as a null tag, is printed and swallowed so the trace exit below
            // still runs.
            e.printStackTrace();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
