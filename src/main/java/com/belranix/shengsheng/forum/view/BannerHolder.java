/*
 * Supplies one page view for an image banner carousel. createView inflates a single drawee image
 * that fills its parent and registers the holder as its click listener, and UpdateUI then loads
 * the banner's image URL and stores the BannerInfo as the view's tag. A click reads that tag back,
 * opens the banner's link through the router, and sends an analytics event when the banner has an
 * event key. createView must run before UpdateUI, because bannerImage and context are only set
 * there.
 */
package com.belranix.shengsheng.forum.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.ViewUtils;

import com.bigkoo.convenientbanner.holder.Holder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.pub.model.BannerInfo;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.HashMap;

public class BannerHolder implements View.OnClickListener,Holder<BannerInfo> {
	private BaseDraweeView bannerImage;
	/**
	 * Context captured in createView and used by onClick for routing and analytics; the context
	 * passed to bindBanner is not stored.
	 */
	private Context context;

	@Override
	public void UpdateUI(Context context, int position, BannerInfo data) {
		bindBanner(context,position,data);
	}

	@Override
	public View createView(Context context) {
		this.context = context;
		bannerImage = (BaseDraweeView) LayoutInflater.from(context).inflate(R.layout.layout_label_banner_img,null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);
		bannerImage.setLayoutParams(params);
		bannerImage.setOnClickListener(this);
		return bannerImage;
	}

	public void bindBanner(Context context, int position, BannerInfo data) {
		bannerImage.setImageFromUrl(data.getImgUrl());
		// onClick reads this tag, so each rebinding changes which banner a tap on this reused view
		// acts on.
		bannerImage.setTag(data);
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		try {
			// Taps that come too soon after the previous one are dropped, and the trace exit is
			// still called before returning.
			if(ViewUtils.isFastDoubleClick()){
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			BannerInfo res = (BannerInfo) v.getTag();
			if (!StringUtils.isEmpty(res.getLinkto())) {
				ActivityRouter.openUrlWithTransition(context, res.getLinkto(), true);
			} 
			if (res.getUmengEventKey()!=null) {
				HashMap<String, String> map = new HashMap<String, String>();
				// The position is sent as text, e.g. position 3 becomes "3"; track_code is added
				// only when it is non-empty.
				map.put("pos", res.getPos()+"");
				map.put("uid", res.getId());
				map.put("relaction", res.getLinkto());
				if (!StringUtils.isEmpty(res.getTrack_code())){
					map.put("track_code", res.getTrack_code());
				}
				AnalyticsUtils.trackEventWithParams(context, res.getUmengEventKey(), map);
			}
		} catch (Exception e) {
			// Exceptions from a missing or wrong tag, from routing or from analytics are printed
			// and swallowed, so the trace exit below still runs.
			e.printStackTrace();
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
