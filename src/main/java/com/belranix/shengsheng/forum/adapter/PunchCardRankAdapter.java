/*
 * Fills a ListView of punch-card rankings, reusing each row's cached views through a holder tag,
 * showing rank, avatar, name and punch total, and adding a medal for the top three. Its onClick
 * only opens and closes a click trace and takes no other action.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.forum.model.PunchCardRankInfo;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;

public class PunchCardRankAdapter extends CommonAdapter<PunchCardRankInfo> implements View.OnClickListener {

    private Context context;

    public PunchCardRankAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        final PunchCardRankInfo info = getItem(position);
        final PunchCardRankHolder itemHolder;
        if (convertView == null) {
            itemHolder = new PunchCardRankHolder();
            convertView = View.inflate(context, R.layout.item_punch_card_rank, null);
            itemHolder.rankText = (TextView) convertView.findViewById(R.id.tvRank);
            itemHolder.avatarImage = (AvatarDraweeView) convertView.findViewById(R.id.avatarImg);
            itemHolder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            itemHolder.punchCountText = (TextView) convertView.findViewById(R.id.tvPunchCardCount);
            itemHolder.medalImage = (ImageView) convertView.findViewById(R.id.imgMedal);

            convertView.setTag(itemHolder);
        } else {
            itemHolder = (PunchCardRankHolder) convertView.getTag();
        }

        // Concatenating with an empty string turns the int rank into text; setText with a bare int
        // would be read as a resource id.
        itemHolder.rankText.setText("" + info.getRank());
        itemHolder.avatarImage.setImageFromUrl(info.getAvatar());
        itemHolder.nameText.setText(info.getAccount_name());
        // Reads 已打卡12次 for a total of 12, with no unit scaling.
        itemHolder.punchCountText.setText("已打卡" + info.getPunch_total() + "次");
        // Ranks 1 to 3 show gold, silver or bronze; any other rank hides the medal, which also
        // clears it on rows reused from a top-three entry.
        if (info.getRank() == 1) {
            itemHolder.medalImage.setVisibility(View.VISIBLE);
            itemHolder.medalImage.setImageResource(R.drawable.ic_gold_medal);
        } else if (info.getRank() == 2) {
            itemHolder.medalImage.setVisibility(View.VISIBLE);
            itemHolder.medalImage.setImageResource(R.drawable.ic_silver_medal);
        } else if (info.getRank() == 3) {
            itemHolder.medalImage.setVisibility(View.VISIBLE);
            itemHolder.medalImage.setImageResource(R.drawable.ic_bronze_medal);
        } else {
            itemHolder.medalImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Holds the row's views so findViewById runs only on first inflation.
     */
    class PunchCardRankHolder {
        TextView rankText;
        AvatarDraweeView avatarImage;
        TextView nameText;
        TextView punchCountText;
        ImageView medalImage;
    }
}
