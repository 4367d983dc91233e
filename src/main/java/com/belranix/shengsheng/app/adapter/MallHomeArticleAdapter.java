/*
 * Shows mall home articles as fixed-size cards in a RecyclerView built on
 * CommonRecyclerviewAdapter, with items read through getItem. createItemViewHolder inflates each
 * card once and makes this adapter the click listener of the image; onBindViewHolder fills the
 * card and stores the article in the image's tag. onClick reads that tag, opens the article's
 * route through ActivityRouter when one is present, and records an analytics event carrying the
 * article's module and position fields.
 */
package com.belranix.shengsheng.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.cod.model.MallHomeArticleInfo;
import com.belranix.shengsheng.pub.adapter.CommonRecyclerviewAdapter;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.HashMap;

public class MallHomeArticleAdapter extends CommonRecyclerviewAdapter<MallHomeArticleInfo> implements View.OnClickListener {
    private double ratio = 1.42391;
    private Context context;
    private int itemWidth;

    public MallHomeArticleAdapter(Context context) {
        this.context = context;
        int screenWidth = AppSettings.getInstance().getScreenWidth();
        itemWidth = (int) ((screenWidth - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics())) / 3);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so it has no layout params of its own;
        // wrap_content in both directions is set below before RecyclerView receives it.
        View view = View.inflate(context, R.layout.item_mall_portal_article, null);
        BaseDraweeView image = (BaseDraweeView) view.findViewById(R.id.imgArticle);
        // The image is forced to 137 by 191 dp, converted to pixels for the current screen
        // density, so every card has the same size whatever its picture.
        image.getLayoutParams().height = DensityUtils.dipToPx(context, 191);
        image.getLayoutParams().width = DensityUtils.dipToPx(context, 137);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // Only the image is clickable; the listener is set once here and finds the current article
        // through the tag written in onBindViewHolder.
        image.setOnClickListener(this);
        return new ArticleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MallHomeArticleInfo info = getItem(position);
        ArticleHolder ah = (ArticleHolder) holder;
        ah.image.setImageFromUrl(info.getPicUrl());
        ah.avatar.setImageFromUrl(info.getAvatar());
        ah.nickname.setText(info.getNickname());
        ah.title.setText(info.getTitle());
        // Writing the tag on every bind keeps the shared listener pointed at the article now shown
        // in a recycled holder.
        ah.image.setTag(info);
    }


    @Override
    public void onClick(View view) {
        // Enter and exit trace calls wrap the handler; exceptions inside the try block are caught
        // and printed, so the exit call still runs.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        try {
            MallHomeArticleInfo info = (MallHomeArticleInfo) view.getTag();
            // Without a route the tap opens nothing, but the analytics event below is still sent.
            String routerUrl = info.getRelaction();
            if (!StringUtils.isEmpty(routerUrl)) {
                ActivityRouter.openUrlWithTitle(context, routerUrl, info.getPicUrl());
            }
            //统计
            HashMap<String, String> umengData = new HashMap<>();
            umengData.put("sex_type", info.getSex_type());
            umengData.put("pos_module", info.getPos_module() + "");
            umengData.put("module_type", info.getModule_type());
            umengData.put("pos_component", info.getPos_component() + "");
            umengData.put("pos_component_item", info.getPos_component_item() + "");
            umengData.put("param_combine", info.getParam_combine());
            // track_code is added only when it is non-empty, while every other key is always put,
            // even when its value is null.
            if (!StringUtils.isEmpty(info.getTrack_code())) {
                umengData.put("track_code", info.getTrack_code());
            }
            AnalyticsUtils.trackEventWithParams(context, "opt_home_module_item", umengData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    class ArticleHolder extends RecyclerView.ViewHolder {
        private BaseDraweeView image;
        private AvatarDraweeView avatar;
        private TextView nickname;
        private TextView title;

        public ArticleHolder(View itemView) {
            super(itemView);
            image = (BaseDraweeView) itemView.findViewById(R.id.imgArticle);
            avatar = (AvatarDraweeView) itemView.findViewById(R.id.imgAvatar);
            nickname = (TextView) itemView.findViewById(R.id.tvAvatar);
            title = (TextView) itemView.findViewById(R.id.tvContent);
        }
    }
}
