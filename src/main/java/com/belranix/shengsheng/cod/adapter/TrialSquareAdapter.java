/*
 * Shows trial articles as rows with author avatar, nickname, article picture, title and creation
 * time. Rows are inflated through a LayoutInflater fetched once in the constructor. The views
 * looked up are cached in a holder stored as the row's tag, so a recycled row only rebinds data.
 */
package com.belranix.shengsheng.cod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.cod.model.TrialArticleInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

public class TrialSquareAdapter extends CommonAdapter<TrialArticleInfo> {
    private LayoutInflater inflater;

    public TrialSquareAdapter(Context context) {
        super(context);
        // The system inflater service is fetched once and reused for every new row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup viewGroup) {
        TrialSquareHolder holder;
        if (convertView == null) {
            holder = new TrialSquareHolder();
            // With a null parent, the root view's layout_ attributes from the XML are not applied.
            convertView = inflater.inflate(R.layout.item_trial_square, null);
            holder.imgAvatar = (BaseDraweeView) convertView.findViewById(R.id.imgAvatar);
            holder.tvNickName = (TextView) convertView.findViewById(R.id.tvNickName);
            holder.imgContent = (BaseDraweeView) convertView.findViewById(R.id.imgContent);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);

            convertView.setTag(holder);
        } else {
            holder = (TrialSquareHolder) convertView.getTag();
        }
        // Each item must be non-null; all five views are overwritten on every bind, so no earlier
        // content survives recycling.
        TrialArticleInfo articleInfo = getItem(position);
        holder.imgAvatar.setImageFromUrl(articleInfo.getAuthor_avatar());
        holder.imgContent.setImageFromUrl(articleInfo.getArticle_pic_url());
        holder.tvNickName.setText(articleInfo.getAuthor_name());
        holder.tvContent.setText(articleInfo.getArticle_title());
        holder.tvDate.setText(articleInfo.getCreate_time());


        return convertView;
    }

    class TrialSquareHolder {
        private BaseDraweeView imgAvatar;
        private TextView tvNickName;
        private BaseDraweeView imgContent;
        private TextView tvContent;
        private TextView tvDate;
    }
}
