/*
 * Banner pager whose pages are bare network images built in code and center-cropped to fill the
 * pager. A tap opens the banner's link and logs an analytics event with an optional tracking code.
 * Two or more banners report Integer.MAX_VALUE pages, and each position wraps onto the list by
 * modulo, so the pager loops. A single banner gives one fixed page. Each image view carries its
 * BannerInfo as a tag for onClick.
 */
package com.belranix.shengsheng.pub.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.evterix.lib.utils.ViewUtils;
import cn.evterix.lib.utils.StringUtils;

import com.facebook.drawee.drawable.ScalingUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.pub.model.BannerInfo;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.HashMap;
import java.util.List;

/**
 * 无线循环ImageView PagerAdapter
 * <p/>
 * 循环图片，图片来源于网络
 *
 */
public class ImageRepeatPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private Context context;
    private List<BannerInfo> banners;

    public ImageRepeatPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is stored by reference, not copied, so clear() empties the caller's own list.
     */
    public void setBanners(List<BannerInfo> banners) {
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // Zero banners give 0 pages and one banner gives exactly 1 page, so it cannot be swiped.
        // Two or more banners give the endless count.
        if (banners == null || banners.isEmpty()) {
            return 0;
        } else if (banners.size() == 1) {
            return 1;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        BaseDraweeView view = null;
        if (banners != null && !banners.isEmpty()) {
            // Wraps the pager position onto the list. With 2 banners, position 5 gives index 1.
            int index = position % banners.size();
            BannerInfo info = banners.get(index);
            if (info == null) {
                view = null;
            } else {
                view = new BaseDraweeView(context);
                // Center-crop fills the whole page and trims any overflow, so the image is never
                // letterboxed.
                view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                view.setImageFromUrl(info.getImgUrl());
                // onClick reads this tag back to find the tapped banner.
                view.setTag(info);
                view.setOnClickListener(this);

                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                ((ViewPager) container).addView(view, 0);
            }
        }

        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // Clears the drawable before removing the view. Any exception, such as a non-image object,
        // is printed and ignored.
        if (object != null) {
            try {
                ((ImageView) object).setImageDrawable(null);
                ((ViewPager) container).removeView((View) object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startUpdate(View container) {

    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Rapid repeat taps are dropped. Each return path closes the trace event.
        if (ViewUtils.isFastDoubleClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        BannerInfo bannerInfo = (BannerInfo) v.getTag();
        if (!StringUtils.isEmpty(bannerInfo.getLinkto())) {
            ActivityRouter.openUrlWithTransition(context, bannerInfo.getLinkto(), true);
        }

        if (bannerInfo.getUmengEventKey() != null) {
            HashMap params = new HashMap<>();
            // Uses a 1-based position, so the second banner reports "2". A banner missing from the
            // list reports "0".
            params.put("pos", (banners.indexOf(bannerInfo) + 1) + "");
            params.put("uid", bannerInfo.getId());
            params.put("relaction", bannerInfo.getLinkto());
            // The tracking code is added only when it is non-empty.
            if (!StringUtils.isEmpty(bannerInfo.getTrack_code())) {
                params.put("track_code", bannerInfo.getTrack_code());
            }

            AnalyticsUtils.trackEventWithParams(context, bannerInfo.getUmengEventKey(), params);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void clear() {
        // Empties the list object shared with the caller, after which getCount reports 0.
        if (banners != null) {
            banners.clear();
        }
    }
}
