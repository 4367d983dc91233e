/*
 * Binds ProductExperienceInfo records into experience rows, each showing an avatar, nickname,
 * content image, title, reply count and source tag. getItemView reuses the ExperienceViewHolder
 * stored in the row tag and fills the views. It stores the record on the avatar, whose click
 * listener is the adapter. onClick reads that record back and opens PersonalCenterActivity for the
 * author's account id.
 */
package com.belranix.shengsheng.cod.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.cod.model.ProductExperienceInfo;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

/**
 * 用户体验Adapter
 */
public class ProductExperienceAdapter extends CommonAdapter<ProductExperienceInfo> implements View.OnClickListener {

    /**
     * Obtained once from the context's system service and reused for every inflated row.
     */
    private LayoutInflater inflater;

    public ProductExperienceAdapter(Context context) {

        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        ExperienceViewHolder holder = null;
        if (convertView == null) {
            holder = new ExperienceViewHolder();
            convertView = inflater.inflate(R.layout.item_product_experience, null);
            holder.avatarView = (BaseDraweeView) convertView.findViewById(R.id.imgAvatar);
            holder.nickNameText = (TextView) convertView.findViewById(R.id.tvNickName);
            holder.contentImage = (BaseDraweeView) convertView.findViewById(R.id.imgContent);
            holder.contentText = (TextView) convertView.findViewById(R.id.tvContent);
            holder.tagText = (TextView) convertView.findViewById(R.id.imgTag);
            holder.replyCountText = (TextView) convertView.findViewById(R.id.tvReplyNum);
            // Only the avatar is clickable; the record it belongs to is attached on each bind
            // below.
            holder.avatarView.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ExperienceViewHolder) convertView.getTag();
        }

        ProductExperienceInfo info = getItem(position);
        holder.avatarView.setImageFromUrl(info.getAvator());
        holder.nickNameText.setText(info.getNickname());
        holder.contentImage.setImageFromUrl(info.getPic_url());
        holder.contentText.setText(info.getTitle());
        holder.replyCountText.setText(info.getReview_count());
        holder.tagText.setText(info.getFrom());
        // Re-tagged on every bind since a recycled avatar may now show a different record.
        holder.avatarView.setTag(info);

        // Types 1 to 4 each pick a tag background; any other type sets none, so a recycled row
        // keeps its earlier background.
        switch (info.getType()) {
            case 1:
                holder.tagText.setBackgroundResource(R.drawable.bg_experien_review);
                break;
            case 2:
                holder.tagText.setBackgroundResource(R.drawable.bg_experien_beauty);
                break;
            case 3:
                holder.tagText.setBackgroundResource(R.drawable.bg_experien_forum);
                break;
            case 4:
                holder.tagText.setBackgroundResource(R.drawable.bg_experien_magazine);
                break;
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        /** 埋点记录 **/
        NBSEventTraceEngine.onClickEventEnter(v, this);
        try {
            ProductExperienceInfo info = (ProductExperienceInfo) v.getTag();
            // Rows without an account id ignore the tap; a missing tag or failed launch is caught
            // and printed.
            if (!StringUtils.isEmpty(info.getAccount_id())) {
                Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                // The account id goes to PersonalCenterActivity under
                // intent_personal_center_account_id.
                intent.putExtra("intent_personal_center_account_id", info.getAccount_id());
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /** 埋点统计代码 **/
        NBSEventTraceEngine.onClickEventExit();
    }

    class ExperienceViewHolder {
        private BaseDraweeView avatarView;
        private TextView nickNameText;
        private BaseDraweeView contentImage;
        private TextView contentText;
        private TextView tagText;
        private TextView replyCountText;
    }
}
