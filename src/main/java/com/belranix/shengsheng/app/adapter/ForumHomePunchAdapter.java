/*
 * Shows recommended punch-card entries in a RecyclerView, one layout for every row, and opens the
 * entry's detail screen on tap. onBindViewHolder fills logo, title and participant count, shows a
 * status icon only for followed entries when AccountManager reports a user account, and installs a
 * listener built with this adapter and the row position. onItemClick resolves that position
 * against the shared list at click time, starts PunchOutDetailActivity with the entry's id and
 * follow flag, and records an analytics event.
 */
package com.belranix.shengsheng.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.PunchOutDetailActivity;
import com.belranix.shengsheng.forum.model.ForumHomeRecommendPunchInfo;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumHomePunchAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<ForumHomeRecommendPunchInfo> punches;

    public ForumHomePunchAdapter(Context context, ArrayList<ForumHomeRecommendPunchInfo> punches) {
        this.context = context;
        this.punches = punches;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_punch_card_hot, parent, false);
        return new PunchHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PunchHolder pHolder = (PunchHolder) holder;
        ForumHomeRecommendPunchInfo info = punches.get(position);
        pHolder.logo.setImageFromUrl(info.getLogo());
        pHolder.title.setText(info.getTitle());
        // The hint is made INVISIBLE rather than GONE, so the row keeps its layout space whether
        // or not the icon shows; both branches run so a reused row drops an icon left from an
        // earlier item.
        if (info.is_follow() && AccountManager.isUserAccount()) {
            pHolder.hint.setVisibility(View.VISIBLE);
            pHolder.hint.setImageResource(getStatusIcon(info.getPunch_status()));
        } else {
            pHolder.hint.setVisibility(View.INVISIBLE);
        }
        // The count goes to formatCount as a string together with the divisor 10000 and a unit
        // text, and a fixed suffix is appended to the result.
        pHolder.count.setText(StringUtils.formatCount(String.valueOf(info.getCount()), 10000.0F, "万") + "人参与");
        holder.itemView.setOnClickListener(new PunchClickListener(this,position));
    }

    /**
     * Maps a punch status to its drawable: 0, 1 and 3 have their own icons, and any other value,
     * such as 2 or -1, falls back to the default set before the switch.
     */
    private int getStatusIcon(int status) {
        int iconRes = R.drawable.ic_punch_card_state_do_home;
        switch (status) {
            case 0:
                iconRes = R.drawable.ic_punch_card_state_false_home;
                break;
            case 1:
                iconRes = R.drawable.ic_punch_card_state_repeat_home;
                break;
            case 3:
                iconRes = R.drawable.ic_punch_card_state_full_home;
                break;
        }
        return iconRes;
    }
    /**
     * Index i is the position captured when the row was bound; it is read against the current
     * list, so it must still be in range when tapped. need_punch is always sent as false, and the
     * event records the index as pos and the entry id under uid.
     */
    final void onItemClick(int i){
        ForumHomeRecommendPunchInfo info = punches.get(i);
        Intent lIntent = new Intent(context, PunchOutDetailActivity.class);
        lIntent.putExtra("intent_punch_id", info.getId());
        lIntent.putExtra("intent_punch_need_punch", false);
        lIntent.putExtra("intent_punch_is_fllow", info.is_follow());
        context.startActivity(lIntent);
        HashMap<String, String> umengData = new HashMap<>();
        umengData.put("pos", i + "");
        umengData.put("uid", info.getId());
        AnalyticsUtils.trackEventWithParams(context, "opt_forum_cover_punchcard_click", umengData);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return punches == null ? 0 : punches.size();
    }

    private class PunchHolder extends RecyclerView.ViewHolder {

        private TextView count;
        private TextView title;
        private BaseDraweeView logo;
        private ImageView hint;

        public PunchHolder(View itemView) {
            super(itemView);
            count = (TextView) itemView.findViewById(R.id.tvCount);
            title = (TextView) itemView.findViewById(R.id.tvPunchName);
            logo = (BaseDraweeView) itemView.findViewById(R.id.imgHead);
            hint = (ImageView) itemView.findViewById(R.id.imgHint);
        }
    }
}
