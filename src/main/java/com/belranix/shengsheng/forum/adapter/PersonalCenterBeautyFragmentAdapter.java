/*
 * Lays out a two-column grid of beauty-shopper cards, where each list item is an array holding up
 * to two entries, one per column. The image height is computed once in the constructor, and the
 * same LayoutParams instance is applied to every card image. Each card keeps its entry in its view
 * tag. The adapter itself handles clicks on both cards by reading that tag and opening
 * BeautyShoppersActivity.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.forum.BeautyShoppersActivity;
import com.belranix.shengsheng.forum.model.BeautyShoppersListInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;
import cn.evterix.lib.utils.DensityUtils;

public class PersonalCenterBeautyFragmentAdapter extends CommonAdapter<BeautyShoppersListInfo[]> implements View.OnClickListener {
    private Context context;
    /**
     * One instance is shared by every card image. It is built once because it depends only on the
     * screen width.
     */
    private RelativeLayout.LayoutParams itemLayoutParams;

    public PersonalCenterBeautyFragmentAdapter(Context context) {
        super(context);
        this.context = context;
        this.itemLayoutParams = createItemLayoutParams();
    }

    /**
     * 创建item每项参数。
     */
    private RelativeLayout.LayoutParams createItemLayoutParams() {
        // Column width is half of the screen width minus 18dp, and the height is 1.1757 times that
        // width. For example, a 1080px screen where 18dp is 54px gives (1080 - 54) / 2 = 513, and
        // a height of (int)(513 * 1.1757) = 603. The params use MATCH_PARENT for width, so only
        // the height comes from this calculation.
        int imgWidth = (AppSettings.getInstance().getScreenWidth() - DensityUtils.dipToPx(context, 18)) / 2;
        int imgHeight = (int)(imgWidth * 1.1757f);
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        BeautyViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new BeautyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_personal_center_beauty, null);
            viewHolder.layoutOne = convertView.findViewById(R.id.relayoutOne);
            // Listeners are attached once per inflated row. The entry to open is read from the tag
            // at click time, so a recycled row only needs its tags updated.
            viewHolder.layoutOne.setOnClickListener(this);
            viewHolder.imgOne = (BaseDraweeView) convertView.findViewById(R.id.imgShoppersOne);
            viewHolder.imgOne.setLayoutParams(itemLayoutParams);
            viewHolder.reviewCountOne = (TextView) convertView.findViewById(R.id.tvReviewCountOne);
            viewHolder.titleOne = (TextView) convertView.findViewById(R.id.tvTitleOne);
            viewHolder.layoutTwo = convertView.findViewById(R.id.relayoutTwo);
            viewHolder.layoutTwo.setOnClickListener(this);
            viewHolder.imgTwo = (BaseDraweeView) convertView.findViewById(R.id.imgShoppersTwo);
            viewHolder.imgTwo.setLayoutParams(itemLayoutParams);
            viewHolder.reviewCountTwo = (TextView) convertView.findViewById(R.id.tvReviewCountTwo);
            viewHolder.titleTwo = (TextView) convertView.findViewById(R.id.tvTitleTwo);
            convertView.setTag(viewHolder);
        } else{
            viewHolder = (BeautyViewHolder) convertView.getTag();
        }
        BeautyShoppersListInfo[] infos = getItem(position);
        if (infos != null && infos.length > 0) {
            BeautyShoppersListInfo infoOne = infos[0];
            // onClick uses this tag to know which entry was tapped.
            viewHolder.layoutOne.setTag(infoOne);
            viewHolder.imgOne.setImageFromUrl(infoOne.getPicUrl());
            viewHolder.reviewCountOne.setText(infoOne.getReviewCount());
            viewHolder.titleOne.setText(infoOne.getTitle());
            if (infos.length > 1) {
                BeautyShoppersListInfo infoTwo = infos[1];
                viewHolder.layoutTwo.setVisibility(View.VISIBLE);
                viewHolder.layoutTwo.setTag(infoTwo);
                viewHolder.imgTwo.setImageFromUrl(infoTwo.getPicUrl());
                viewHolder.reviewCountTwo.setText(infoTwo.getReviewCount());
                viewHolder.titleTwo.setText(infoTwo.getTitle());
            } else {
                // INVISIBLE keeps the second slot's space in the layout, so a row with a single
                // entry keeps the same arrangement as a full row.
                viewHolder.layoutTwo.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Click handling is bracketed by the trace engine's enter and exit calls, and any new
        // branch must still reach the exit call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.relayoutOne:
            case R.id.relayoutTwo:
                // Both cards share one path because the tapped entry comes from the view's tag. A
                // view without a tag does nothing.
                BeautyShoppersListInfo listInfo = (BeautyShoppersListInfo) v.getTag();
                if (listInfo != null) {
                    Intent intent = new Intent(context, BeautyShoppersActivity.class);
                    intent.putExtra("intent_beauty_shoppers_id", listInfo.getId());
                    intent.putExtra("intent_beauty_shoppers_activity_name", context.getClass().getSimpleName());
                    intent.putExtra("Intent_beauty_shoppers_Image", listInfo.getPicUrl());
                    intent.putExtra("Intent_beauty_shoppers_review_count", listInfo.getReviewCount());
                    context.startActivity(intent);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    static class BeautyViewHolder {
        private BaseDraweeView imgOne, imgTwo;
        private TextView reviewCountOne, reviewCountTwo, titleOne, titleTwo;
        private View layoutOne, layoutTwo;
    }
}
