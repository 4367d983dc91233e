/*
 * Endless banner pager in which each page inflates a layout holding a network image and an
 * optional title. Tapping a page opens the banner's link and logs an analytics event. A non-empty
 * list reports Integer.MAX_VALUE pages, and each position wraps onto the list by modulo, so the
 * pager keeps scrolling. The image view carries its BannerInfo as a tag, and that tag is how
 * onClick finds the tapped banner.
 */
package com.belranix.shengsheng.pub.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evterix.lib.utils.ViewUtils;
import cn.evterix.lib.utils.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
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
public class ForumImageRepeatPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Held by reference as given to setBanners. A null or empty list gives zero pages.
     */
    private List<BannerInfo> banners;

    public ForumImageRepeatPagerAdapter(Context context) {
        this.context = context;
    }

    public void setBanners(List<BannerInfo> banners) {
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // Even a single banner gets the endless count here, so that one banner repeats on every
        // page.
        return banners == null || banners.isEmpty() ? 0 : Integer.MAX_VALUE;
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
        View view = null;
        if (banners != null && !banners.isEmpty()) {
            // Wraps the huge pager position onto the list. With 3 banners, position 7 gives index
            // 7 % 3 = 1.
            int index = position % banners.size();
            BannerInfo info = banners.get(index);
            if (info == null) {
                // A null entry produces no page object. destroyItem skips null objects, so nothing
                // is removed later.
                view = null;
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_forum_image_repeat_pager, null);
                BaseDraweeView imageView = (BaseDraweeView) view.findViewById(R.id.imgForumTopicBanner);
                TextView tvTitle = (TextView) view.findViewById(R.id.tvForumTopicBannerTitle);
                // An empty title hides the text view completely instead of showing a blank bar.
                if (StringUtils.isNotEmpty(info.getTitle())) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(info.getTitle());
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
                imageView.setImageFromUrl(info.getImgUrl());
                // onClick reads this tag back to learn which banner was tapped.
                imageView.setTag(info);
                imageView.setOnClickListener(this);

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
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page and then drops its image drawable. Any failure, such as an object that
        // is not a View, is printed and swallowed.
        if (object != null) {
            try {
                ((ViewPager) container).removeView((View) object);
                ImageView imageView = (ImageView) (((View) object).findViewById(R.id.imgForumTopicBanner));
                if (imageView != null) {
                    imageView.setImageDrawable(null);
                }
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
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Rapid repeat taps are ignored. Every return path closes the trace event opened just
        // above.
        if (ViewUtils.isFastDoubleClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        BannerInfo bannerInfo = (BannerInfo) view.getTag();
        if (!StringUtils.isEmpty(bannerInfo.getLinkto())) {
            ActivityRouter.openUrlWithTransition(context, bannerInfo.getLinkto(), true);
        }

        if (bannerInfo.getUmengEventKey() != null) {
            HashMap params = new HashMap<>();
            // Reports a 1-based position, so the third banner sends "3". A banner no longer in the
            // list gives indexOf -1, which becomes "0".
            params.put("pos", (banners.indexOf(bannerInfo) + 1) + "");
            params.put("uid", bannerInfo.getId());
            params.put("relaction", bannerInfo.getLinkto());
            AnalyticsUtils.trackEventWithParams(context, bannerInfo.getUmengEventKey(), params);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
