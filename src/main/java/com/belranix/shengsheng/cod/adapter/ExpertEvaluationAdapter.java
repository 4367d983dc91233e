/*
 * Binds expert-review cards in a RecyclerView and opens links when they are tapped. The whole card
 * and its source label share this adapter as their click listener. Each bind stores the position
 * in both views' tags, and onClick reads it back. A click first passes a gender-permission check.
 * The source label then opens the circle link, while any other view opens the post link with its
 * position recorded in analytics.
 */
package com.belranix.shengsheng.cod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.model.GoodsPostInfo;
import com.belranix.shengsheng.pub.adapter.CommonRecyclerviewAdapter;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.DialogHelper;
import com.belranix.shengsheng.utils.ForumTextHelper;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.HashMap;

/**
 * 编辑推荐 专家测评 .
 */
public class ExpertEvaluationAdapter extends CommonRecyclerviewAdapter<GoodsPostInfo> implements View.OnClickListener {

    private Context context;

    public ExpertEvaluationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent. The image and source views looked up here are looked up again
        // by the holder; only the source label's listener is set from here.
        View convertView = View.inflate(context, R.layout.item_recycleview_expert_evaluation, null);
        BaseDraweeView image = (BaseDraweeView) convertView.findViewById(R.id.imageView);
        TextView fromText = (TextView) convertView.findViewById(R.id.tvFrom);
        ExpertViewHolder holder = new ExpertViewHolder(convertView);
        // One listener serves the card and its label; onClick tells them apart by whether the
        // clicked view is a TextView.
        holder.itemView.setOnClickListener(this);
        fromText.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodsPostInfo info = getItem(position);
        ExpertViewHolder viewHolder = (ExpertViewHolder) holder;
        viewHolder.image.setImageFromUrl(info.getAvator());
        viewHolder.titleText.setText(info.getTitle());
        viewHolder.fromText.setText("来自：" + info.getFrom());

        // Both tags are rewritten on every bind, so a recycled holder reports its current
        // position.
        viewHolder.itemView.setTag(position);
        viewHolder.fromText.setTag(position);
    }

    /**
     * 检测性别权限.
     *
     * @param activity       显示dialog activity.
     * @param genderType     性别标识.
     * @param hasOpenCircle  权限Activity是否为打开圈子Activity.(当为圈子时，应区别显示文案)
     * @return true 拥有性别权限，没有权限将弹出提示文件.
     */
    private boolean checkActionAllowed(BaseActivity activity, String genderType, boolean hasOpenCircle) {
        // Only gender types accepted by isType1OrType2 are checked. A logged-out user gets a login
        // prompt and is refused. A logged-in user whose account is not primary is refused with a
        // tip dialog when the stored sex type differs from the type. A primary account always
        // passes.
        boolean isAllow = true;
        if (ForumTextHelper.isType1OrType2(genderType)) {
            if (!AccountManager.isUserAccount()) {
                DialogHelper.showLoginPrompt(activity);
                isAllow = false;
            } else if (!AccountManager.isPrimaryAccount()) {
                if (!AccountPrefs.getInstance().getSexType().equals(genderType)) {
                    activity.showCustomNegativeDialog(activity, ForumTextHelper.getTipText(genderType, hasOpenCircle), false);
                    isAllow = false;
                }
            }
        }
        return isAllow;
    }

    @Override
    public void onClick(View view) {

        NBSEventTraceEngine.onClickEventEnter(view, this);

        try {
            // The whole click is wrapped in try/catch, so a bad tag or a cast failure is printed
            // and the trace exit below still runs.
            int position = (int) view.getTag();
            GoodsPostInfo info = getItem(position);
            boolean isGenderAllow = true;
            // The source label checks the source's gender type, with circle wording, and opens the
            // circle link.
            if (view instanceof TextView) {
                isGenderAllow = checkActionAllowed(((BaseActivity) context), info.getFrom_gender_type(), true);
                if (isGenderAllow) {
                    AnalyticsUtils.trackEvent(context,"opt_product_detail_expert_from_circle");
                    ActivityRouter.openUrlWithTransition(context, info.getRelaction(), true);
                }
            } else {
                // The card itself checks the post's gender type and logs the position as "pos"
                // before opening the post link.
                isGenderAllow = checkActionAllowed(((BaseActivity) context), info.getGender_type(), false);
                if (isGenderAllow) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("pos", position + "");
                    AnalyticsUtils.trackEventWithParams(context, "opt_product_detail_expert_share_froum", map);
                    ActivityRouter.openUrlWithTransition(context, info.getLink(), true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    class ExpertViewHolder extends RecyclerView.ViewHolder {
        private BaseDraweeView image;
        private TextView titleText;
        private TextView fromText;

        public ExpertViewHolder(View convertView) {
            super(convertView);
            image = (BaseDraweeView) convertView.findViewById(R.id.imageView);
            titleText = (TextView) convertView.findViewById(R.id.tvTitle);
            fromText = (TextView) convertView.findViewById(R.id.tvFrom);
        }
    }
}
