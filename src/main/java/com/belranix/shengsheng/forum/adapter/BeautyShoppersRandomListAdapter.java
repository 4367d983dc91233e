/*
 * Adapter that shows beauty-shopper entries two per row. Each item is an array whose first entry
 * fills the left cell and whose optional second entry fills the right cell. Every image view
 * shares one LayoutParams object, sized once in the constructor from the screen width. Each bound
 * cell stores its entry in its tag. The adapter is the click listener for both cells: a click
 * opens BeautyShoppersActivity with the entry's id, picture URL, review count and the simple class
 * name of the calling context.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;
import cn.evterix.lib.utils.DensityUtils;

public class BeautyShoppersRandomListAdapter extends CommonAdapter<BeautyShoppersListInfo[]> implements View.OnClickListener {

    private Context context;
    private RelativeLayout.LayoutParams itemParams;

    public BeautyShoppersRandomListAdapter(Context context) {
        super(context);
        this.context = context;

        // Computed once and reused for every image view, so a row never has to measure itself
        // again.
        itemParams = createItemParams();
    }

    /**
     * Cell width is (screen width - 64dp) / 2, and the height is that width times 1.2049,
     * truncated. On a 1080 px screen at density 3, 64dp is 192 px, giving (1080 - 192) / 2 = 444
     * and a height of 534.
     */
    private RelativeLayout.LayoutParams createItemParams() {

        int screenWidth = AppSettings.getInstance().getScreenWidth();
        int margin = DensityUtils.dp2px(context, 64);
        screenWidth = (screenWidth - margin) / 2;

        int height = (int) (screenWidth * 1.2049f);

        return new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.adapter_beauty_shoppers_random_list, null);

            holder.itemOne = convertView.findViewById(R.id.relayoutOne);
            // Both cells use this adapter as their click listener, and onClick finds the entry
            // through the cell's tag.
            holder.itemOne.setOnClickListener(this);
            holder.imageOne = (BaseDraweeView) convertView.findViewById(R.id.imgShoppersOne);
            // The same LayoutParams instance is given to every left and right image view.
            holder.imageOne.setLayoutParams(itemParams);
            holder.avatarOne = (AvatarDraweeView) convertView.findViewById(R.id.cimgAvatarOne);
            holder.titleOne = (TextView) convertView.findViewById(R.id.tvTitleOne);
            holder.nicknameOne = (TextView) convertView.findViewById(R.id.tvNickNameOne);

            holder.itemTwo = convertView.findViewById(R.id.relayoutTwo);
            holder.itemTwo.setOnClickListener(this);
            holder.imageTwo = (BaseDraweeView) convertView.findViewById(R.id.imgShoppersTwo);
            holder.imageTwo.setLayoutParams(itemParams);
            holder.avatarTwo = (AvatarDraweeView) convertView.findViewById(R.id.cimgAvatarTwo);
            holder.titleTwo = (TextView) convertView.findViewById(R.id.tvTitleTwo);
            holder.nicknameTwo = (TextView) convertView.findViewById(R.id.tvNickNameTwo);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BeautyShoppersListInfo[] infos = getItem(position);
        // A null or empty array binds nothing, so the row keeps whatever content its views already
        // held.
        if (infos != null && infos.length > 0) {
            BeautyShoppersListInfo info = infos[0];
            // The tag carries the entry to onClick; a cell that was never bound keeps a null tag.
            holder.itemOne.setTag(info);
            holder.imageOne.setImageFromUrl(info.getPicUrl());
            holder.avatarOne.setImageFromUrl(info.getAvatar());
            holder.titleOne.setText(info.getTitle());
            holder.nicknameOne.setText(info.getNickname());

            // The right cell is shown only when a second entry exists. It is set VISIBLE again
            // each time because a recycled row may have hidden it.
            if (infos.length > 1) {
                info = infos[1];
                holder.itemTwo.setVisibility(View.VISIBLE);
                holder.itemTwo.setTag(info);
                holder.imageTwo.setImageFromUrl(info.getPicUrl());
                holder.avatarTwo.setImageFromUrl(info.getAvatar());
                holder.titleTwo.setText(info.getTitle());
                holder.nicknameTwo.setText(info.getNickname());
            } else {
                // INVISIBLE rather than GONE keeps the empty cell's space, so the left cell keeps
                // its width.
                holder.itemTwo.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls bracket the whole handler, including the branch that does
        // nothing.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.relayoutOne:
            case R.id.relayoutTwo:
                Object obj = v.getTag();
                // Clicks on a cell that never received an entry are ignored.
                if (obj != null) {
                    BeautyShoppersListInfo info = (BeautyShoppersListInfo) obj;
                    Intent intent = new Intent(context, BeautyShoppersActivity.class);
                    intent.putExtra("intent_beauty_shoppers_id", info.getId());
                    // Passes the simple class name of the context that started the screen.
                    intent.putExtra("intent_beauty_shoppers_activity_name", context.getClass().getSimpleName());
                    // The receiving activity must read these keys with exactly this
                    // capitalisation.
                    intent.putExtra("Intent_beauty_shoppers_Image",info.getPicUrl());
                    intent.putExtra("Intent_beauty_shoppers_review_count",info.getReviewCount());
                    context.startActivity(intent);
                }

                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Child views of both cells of one row.
     */
    static class ViewHolder {
        private View itemOne;
        private BaseDraweeView imageOne;
        private AvatarDraweeView avatarOne;
        private TextView nicknameOne;
        private TextView titleOne;

        private View itemTwo;
        private BaseDraweeView imageTwo;
        private AvatarDraweeView avatarTwo;
        private TextView nicknameTwo;
        private TextView titleTwo;
    }
}
