/*
 * Binds mall home module items as beauty guide cards in a list adapter, each card showing the
 * nested guide's picture, avatar, nickname, review count and title. The adapter itself is the
 * click listener for every card container. getItemView stores the bound guide in the container's
 * tag, and onClick reads it back to open BeautyShoppersActivity and record an analytics event. The
 * picture's aspect ratio is set from the guide's stored height and width on each bind.
 */
package com.belranix.shengsheng.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.cod.model.MallHomeModuleInfo;
import com.belranix.shengsheng.cod.model.MallPortalBeautyGuideInfo;
import com.belranix.shengsheng.forum.BeautyShoppersActivity;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.HashMap;

public class MallBottomBeautyAdapter extends CommonAdapter<MallHomeModuleInfo> implements View.OnClickListener {
    private Context context;
    private int itemWidth;

    public MallBottomBeautyAdapter(Context context) {
        super(context);
        this.context = context;
        int deviceWidth = AppSettings.getInstance().getScreenWidth();
        itemWidth = (deviceWidth - context.getResources().getDimensionPixelSize(R.dimen.twenty_two)) / 2;
    }


    @Override
    public View getItemView(int i, View view, ViewGroup viewGroup) {
        BeautyGuideHolder holder;
        // The shared listener is attached only when the view is first made; the container tag
        // below is rewritten on every bind, so a recycled card still opens its current guide.
        if (view == null) {
            holder = new BeautyGuideHolder();
            // Inflated with no parent, so layout attributes on the root of the layout file are not
            // turned into layout params here.
            view = LayoutInflater.from(context).inflate(R.layout.layout_mall_module_beautyguide_staggered, null);
            holder.container = view.findViewById(R.id.relayoutOne);
            holder.picture = (BaseDraweeView) view.findViewById(R.id.imgShoppersOne);
            holder.avatar = (BaseDraweeView) view.findViewById(R.id.cimgAvatarOne);
            holder.reviewCount = (TextView) view.findViewById(R.id.tvReviewCountOne);
            holder.nickname = (TextView) view.findViewById(R.id.tvNickNameOne);
            holder.title = (TextView) view.findViewById(R.id.tvTitleOne);
            holder.container.setOnClickListener(this);
            view.setTag(holder);
        } else {
            holder = (BeautyGuideHolder) view.getTag();
        }
        // Every shown field comes from the nested guide object, not from the module item itself.
        MallPortalBeautyGuideInfo itemInfo = getItem(i).getBeautyGuideInfo();
        holder.picture.setImageFromUrl(itemInfo.getPicUrl());
        holder.avatar.setImageFromUrl(itemInfo.getAvatar());
        holder.reviewCount.setText(itemInfo.getReviewCount());
        holder.nickname.setText(itemInfo.getNickname());
        holder.title.setText(itemInfo.getTitle());
        holder.reviewCount.setText(itemInfo.getReviewCount());
        holder.title.setText(itemInfo.getTitle());
        holder.container.setTag(itemInfo);
        // The ratio is height divided by width in floating point: 600 and 400 give 1.5. A zero
        // width keeps the ratio at 1 instead of dividing by zero.
        float ratio = 1;
        if (itemInfo.getWidth() != 0) {
            ratio = (float) (itemInfo.getHight() * 1.0 / itemInfo.getWidth());
        }
        holder.picture.setAspectRatio(ratio);
        return view;
    }


    static class BeautyGuideHolder {

        private BaseDraweeView picture;//shopper image

        private View container; //container

        private BaseDraweeView avatar;//user avatar
        private TextView reviewCount;//review count
        private TextView nickname; //user nickname
        private TextView title;//title
    }

    @Override
    public void onClick(View view) {
        // Enter and exit trace calls wrap the handler; since the try block catches every
        // Exception, the exit call is reached even when the tag is missing or is not a guide.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        try {
            // The tag was set by getItemView to the guide bound to this container.
            MallPortalBeautyGuideInfo itemInfo = (MallPortalBeautyGuideInfo) view.getTag();
            Intent beautyIntent = new Intent(context, BeautyShoppersActivity.class);
            beautyIntent.putExtra("intent_beauty_shoppers_id", itemInfo.getId());
            beautyIntent.putExtra("Intent_beauty_shoppers_Image", itemInfo.getPicUrl());
            beautyIntent.putExtra("Intent_beauty_shoppers_review_count", itemInfo.getReviewCount());
            context.startActivity(beautyIntent);
            //统计
            HashMap<String, String> umengData = new HashMap<>();
            umengData.put("fid", itemInfo.getId() + "");
            // The analytics map carries the guide id as fid and its pos field as pos, both turned
            // into strings.
            umengData.put("pos", itemInfo.getPos() + "");
            AnalyticsUtils.trackEventWithParams(context, "opt_home_beauty_item", umengData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
