/*
 * Shows a guess-game leaderboard in a load-more RecyclerView, as one header row for the top three
 * and then one row per later rank, and opens a user's personal center when an entry is tapped.
 * Each item's getType picks its view type, with 1 meaning the header. The header item carries its
 * own nested list of the top three entries. Views are tagged at bind time, and onClick reads those
 * tags back: a header slot holds the info object and a plain row holds its adapter position.
 * rankType chooses whether rows show a win rate or a coin amount, and which label the click
 * analytics event sends.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseLoadMoreRecyclerAdapter;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.forum.model.ForumGuessRankInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumGuessRankAdapter extends BaseLoadMoreRecyclerAdapter implements View.OnClickListener {

    /**
     * Used for inflating layouts, building the text span, sending analytics and starting the
     * activity.
     */
    private Context context;
    /**
     * Held by reference, so changes made by the caller show up in getContentItemCount and in click
     * lookups.
     */
    private ArrayList<ForumGuessRankInfo> rankList;
    /**
     * A value of 2 selects win-rate display and the matching analytics label; any other value
     * shows coins.
     */
    private int rankType;

    public ForumGuessRankAdapter(Context context, RecyclerView recyclerView, RecyclerViewOnLoadMoreListener onLoadMoreListener
            , ArrayList<ForumGuessRankInfo> rankList, int rankType) {
        super(recyclerView, onLoadMoreListener);
        this.context = context;
        this.rankList = rankList;
        this.rankType = rankType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        View v;
        // view type 1 is the top three header
        if (viewType == 1) {

            v = LayoutInflater.from(context).inflate(R.layout.adapter_guess_rank_top_transparent, parent, false);
            TopThreeHolder topThreeHolder = new TopThreeHolder(v);

            // All six header views share this adapter as listener, and onClick tells them apart by
            // view id, so a layout slot and its name label lead to the same entry.
            topThreeHolder.firstRankLayout.setOnClickListener(this);
            topThreeHolder.secondRankLayout.setOnClickListener(this);
            topThreeHolder.thirdRankLayout.setOnClickListener(this);

            topThreeHolder.firstNameView.setOnClickListener(this);
            topThreeHolder.secondNameView.setOnClickListener(this);
            topThreeHolder.thirdNameView.setOnClickListener(this);

            holder = topThreeHolder;
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.adapter_guess_rank, parent, false);
            RankItemHolder itemHolder = new RankItemHolder(v);

            // Only the row's outer layout gets a listener, and its tag is set to the position in
            // onBindContentItemView.
            itemHolder.rankItemLayout.setOnClickListener(this);

            holder = itemHolder;
        }

        return holder;
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        // Binding is skipped when the list is empty or the position is past its end, so positions
        // the base adapter adds beyond the list get no data.
        if (rankList.isEmpty() || position >= rankList.size()) return;

        if (holder instanceof TopThreeHolder) {

            TopThreeHolder topThreeHolder = (TopThreeHolder) holder;

            // The header row does not read rankList entries directly; it reads the nested
            // top-three list of the item at this position.
            ArrayList<ForumGuessRankInfo> topThreeRankList = rankList.get(position).getTopThreeRankList();

            int size = topThreeRankList.size();

            ForumGuessRankInfo info;

            // first
            if (size >= 1){
                info = topThreeRankList.get(0);
                topThreeHolder.firstRankLayout.setTag(info);
                topThreeHolder.firstNameView.setTag(info);

                topThreeHolder.firstNameView.setText(info.getNickname());
            }

            // second
            if (size >= 2) {
                info = topThreeRankList.get(1);
                topThreeHolder.secondRankLayout.setTag(info);
                topThreeHolder.secondNameView.setTag(info);

                topThreeHolder.secondNameView.setText(info.getNickname());
            }

            // third
            if (size >= 3) {
                info = topThreeRankList.get(2);
                topThreeHolder.thirdRankLayout.setTag(info);
                topThreeHolder.thirdNameView.setTag(info);

                topThreeHolder.thirdNameView.setText(info.getNickname());
            }

        } else {

            RankItemHolder rankItemHolder = (RankItemHolder) holder;

            ForumGuessRankInfo info = rankList.get(position);

            // Position 0 is the header, which holds three people, so rows count on from there; for
            // example, position 1 shows rank 4.
            rankItemHolder.rankTextView.setText((position + 3) + "");
            rankItemHolder.nameView.setText(info.getNickname());
            rankItemHolder.avatarView.setImageFromUrl(info.getAvatar());
            // A position is stored instead of the info object, and onClick looks the entry up in
            // rankList when the tap happens.
            rankItemHolder.rankItemLayout.setTag(position);

            if (rankType == 2) {

                rankItemHolder.winRateView.setVisibility(View.VISIBLE);
                rankItemHolder.coinView.setVisibility(View.GONE);

                // The win rate is turned into a string as it is, with no rounding or formatting,
                // before the span is added.
                String winRate = info.getWinRate() + "";

                rankItemHolder.winRateView.setText(buildWinRateSpan(winRate));

            } else {

                rankItemHolder.winRateView.setVisibility(View.GONE);
                rankItemHolder.coinView.setVisibility(View.VISIBLE);

                rankItemHolder.coinView.setText(info.getCoin() + "");
            }

        }

    }

    @Override
    public int getContentItemCount() {
        // A null list counts as zero content items.
        return rankList == null ? 0 : rankList.size();
    }

    @Override
    public int getContentItemType(int position) {
        // The item's own type value becomes the view type, which onCreateContentItemViewHolder
        // compares against 1.
        return rankList.get(position).getType();
    }

    private SpannableString buildWinRateSpan(String winRate) {

        // The percent sign is appended and only that last character gets the style; for example,
        // "56" becomes "56%" and the span covers index 2 to 3.
        SpannableString spannableString = new SpannableString(winRate + "%");

        spannableString.setSpan(new TextAppearanceSpan(context, R.style.text_guess_win_rate), winRate.length(), winRate.length() + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    @Override
    public void onClick(View v) {

        NBSEventTraceEngine.onClickEventEnter(v, this);

        // Header taps are matched by view id, and the tag must be a ForumGuessRankInfo. A slot
        // that was never bound has no such tag and does nothing.
        if (v.getId() == R.id.relFirstRank || v.getId() == R.id.tvFirstName) {

            Object obj = v.getTag();

            if (obj instanceof ForumGuessRankInfo) {
                ForumGuessRankInfo info = (ForumGuessRankInfo) obj;

                HashMap<String, String> params = new HashMap<>();
                params.put("pos", "1");
                params.put("uid", info.getAccountId());
                // The label depends on rankType in the same way as the display choice in binding.
                params.put("type", rankType == 2 ? "胜率" : "奖金");
                AnalyticsUtils.trackEventWithParams(context, "opt_guess_charts_item_click", params);

                openPersonalCenter(info);
            }

        } else if (v.getId() == R.id.relSecondRank || v.getId() == R.id.tvSecondName) {

            Object obj = v.getTag();

            if (obj instanceof ForumGuessRankInfo) {
                ForumGuessRankInfo info = (ForumGuessRankInfo) obj;

                HashMap<String, String> params = new HashMap<>();
                params.put("pos", "2");
                params.put("uid", info.getAccountId());
                params.put("type", rankType == 2 ? "胜率" : "奖金");
                AnalyticsUtils.trackEventWithParams(context, "opt_guess_charts_item_click", params);

                openPersonalCenter(info);
            }

        } else if (v.getId() == R.id.relThreeRank || v.getId() == R.id.tvThreeName) {

            Object obj = v.getTag();

            if (obj instanceof ForumGuessRankInfo) {
                ForumGuessRankInfo info = (ForumGuessRankInfo) obj;

                HashMap<String, String> params = new HashMap<>();
                params.put("pos", "3");
                params.put("uid", info.getAccountId());
                params.put("type", rankType == 2 ? "胜率" : "奖金");
                AnalyticsUtils.trackEventWithParams(context, "opt_guess_charts_item_click", params);

                openPersonalCenter(info);
            }

        } else {

            // Any view not matched above is treated as a plain row, whose tag is its Integer
            // position.
            Object obj = v.getTag();

            if (obj instanceof Integer) {
                Integer position = (Integer) obj;

                ForumGuessRankInfo info = rankList.get(position);

                HashMap<String, String> params = new HashMap<>();
                // The reported position uses the same offset as the displayed rank, so position 1
                // is sent as "4".
                params.put("pos", (position + 3) + "");
                params.put("uid", info.getAccountId());
                params.put("type", rankType == 2 ? "胜率" : "奖金");
                AnalyticsUtils.trackEventWithParams(context, "opt_guess_charts_item_click", params);

                openPersonalCenter(info);
            }
        }

        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Starts the personal center for the entry's account id and passes a fixed tab value.
     */
    private void openPersonalCenter(ForumGuessRankInfo info) {

        Intent intent = new Intent(context, PersonalCenterActivity.class);
        intent.putExtra("intent_personal_center_account_id", info.getAccountId());
        intent.putExtra("intent_personal_center_tab_value", "page_type_guess");
        context.startActivity(intent);
    }

    static class TopThreeHolder extends RecyclerView.ViewHolder {

        RelativeLayout firstRankLayout;
        RelativeLayout secondRankLayout;
        RelativeLayout thirdRankLayout;

        TextView firstNameView;
        TextView secondNameView;
        TextView thirdNameView;

        public TopThreeHolder(View itemView) {
            super(itemView);

            this.firstRankLayout = (RelativeLayout) itemView.findViewById(R.id.relFirstRank);
            this.secondRankLayout = (RelativeLayout) itemView.findViewById(R.id.relSecondRank);
            this.thirdRankLayout = (RelativeLayout) itemView.findViewById(R.id.relThreeRank);

            this.firstNameView = (TextView) itemView.findViewById(R.id.tvFirstName);
            // The name labels start fully transparent, and nothing in this adapter changes their
            // alpha, so setting the text alone does not make them visible.
            this.firstNameView.setAlpha(0);
            this.secondNameView = (TextView) itemView.findViewById(R.id.tvSecondName);
            this.secondNameView.setAlpha(0);
            this.thirdNameView = (TextView) itemView.findViewById(R.id.tvThreeName);
            this.thirdNameView.setAlpha(0);
        }

    }

    static class RankItemHolder extends RecyclerView.ViewHolder {

        RelativeLayout rankItemLayout;

        TextView rankTextView;
        AvatarDraweeView avatarView;
        TextView nameView;
        TextView coinView;
        TextView winRateView;

        public RankItemHolder(View itemView) {
            super(itemView);

            this.rankItemLayout = (RelativeLayout) itemView.findViewById(R.id.relRankItem);
            this.rankTextView = (TextView) itemView.findViewById(R.id.tvRank);
            this.avatarView = (AvatarDraweeView) itemView.findViewById(R.id.imgAvatar);
            this.nameView = (TextView) itemView.findViewById(R.id.tvName);
            this.coinView = (TextView) itemView.findViewById(R.id.tvCoin);
            this.winRateView = (TextView) itemView.findViewById(R.id.tvWinRate);

        }
    }
}
