/*
 * Shows a vote either as a list of selectable options or as result bars with percentages and a
 * footer. setData or setOptions stores the options and derives the total vote and option counts;
 * setResultMode then stores the post uuid and builds one of the two views. Clicking an option
 * calls submitVote, whose callback refills the options in place, recomputes the counts and calls
 * setResultMode to show results, so setData must have run before any click.
 */
package com.belranix.shengsheng.forum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.model.ForumVoteInfo;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;

import java.util.ArrayList;
import java.util.HashMap;

import cn.evterix.lib.utils.DensityUtils;

/**
 * 投票选项列表
 */
public class VoteListLinearLayout extends LinearLayout {

    /**
     * True lists every option with its count and an own-vote color. False shows at most the top
     * three rows with rank icons and no counts.
     */
    private boolean showResult = false;

    Context context;

    /**
     * Shared with the vote callback, which clears and refills this list in place, so the list the
     * caller passed in changes too.
     */
    ArrayList<ForumVoteInfo> options;

    private int itemSpacing;
    private int barMaxWidth;

    /**
     * The vote callback also rewrites both counts after a successful vote.
     */
    int totalVotes;
    int optionCount;

    /**
     * Set by setResultMode and sent with each vote.
     */
    String postUuid;

    public VoteListLinearLayout(Context context) {
        this(context, null);
    }

    public VoteListLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteListLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setOptions(ArrayList<ForumVoteInfo> options) {
        // Full result mode, where both counts come from the list itself.
        setData(options, true, 0, 0);
    }

    public void setData(ArrayList<ForumVoteInfo> options,
                        boolean isResultEntity, int totalVotes, int optionCount) {

        this.showResult = isResultEntity;
        this.options = options;

        if (isResultEntity) {
            this.totalVotes = countVotes(this.options);
            this.optionCount = this.options != null ? this.options.size() : 0;
        } else {
            this.totalVotes = totalVotes;
            this.optionCount = optionCount;
            // In this branch a passed zero falls back to the list: a zero totalVotes becomes the
            // sum of the counts, and a zero optionCount becomes the list size.
            if (this.totalVotes == 0)
                this.totalVotes = countVotes(this.options);
            if (this.optionCount == 0)
                this.optionCount = this.options != null ? this.options.size() : 0;
        }

        // 6dp is the base width added to every bar, so a 0% bar is still visible.
        itemSpacing = DensityUtils.dp2px(context, 6);
        // 214/320 of the screen width; for example, 1080 px gives 1080*214/320 = 722 after integer
        // division.
        barMaxWidth = AppSettings.getInstance().getScreenWidth() * 214 / 320;

    }

    public void setResultMode(boolean isResultMode, String postUuid) {

        this.postUuid = postUuid;

        // Result mode builds bars; otherwise it builds a selectable list whose clicks send votes.
        if (isResultMode) {
            setVoteListResultView(isResultMode);
        } else {
            refreshOptionList();
        }

    }

    private void refreshOptionList() {

        // With no options, existing child views stay in place.
        if (options == null || options.isEmpty())
            return;

        // Clearing first keeps a rebuild from appending the rows twice.
        removeAllViews();

        int optionSize = options.size();
        for (int i = 0; i < optionSize; i ++) {

            View optionItemView =
                    View.inflate(context, R.layout.view_vote_check_list, null);

            TextView tvOptionName =
                    (TextView) optionItemView.findViewById(R.id.tvVoteName);
            CheckBox cbOptionVote =
                    (CheckBox) optionItemView.findViewById(R.id.cbVote);

            ForumVoteInfo optionInfo = options.get(i);

            tvOptionName.setText(optionInfo.getOptionName());
            // The checkbox and the whole row both submit the same option.
            cbOptionVote.setOnClickListener(new VoteOptionClickListener(this, cbOptionVote, optionInfo));
            optionItemView.setOnClickListener(new VoteItemClickListener(this, cbOptionVote, optionInfo));

            addView(optionItemView);
        }

    }

    public void setVoteListResultView(boolean isAfterVote) {

        removeAllViews();

        // With isAfterVote false or no options, only the footer is added.
        if (isAfterVote && options != null && !options.isEmpty()) {

            int itemCount = options.size();
            if (!showResult) {
                // Ranking mode caps the list at three, so every row shown matches one of the three
                // rank icons below.
                itemCount = itemCount > 3 ? 3 : itemCount;
            }

            for (int i = 0; i < itemCount; i ++) {

                ForumVoteInfo voteResultInfo = options.get(i);

                View optionItemView = View.inflate(context, R.layout.view_vote_list, null);

                ImageView imgVoteRanking = (ImageView) optionItemView.findViewById(R.id.imgVoteRanking);
                TextView tvVoteName = (TextView) optionItemView.findViewById(R.id.tvVoteName);
                View viewVoteBarChart = optionItemView.findViewById(R.id.viewVoteBarChart);
                TextView tvVoteCount = (TextView) optionItemView.findViewById(R.id.tvVoteCount);
                TextView tvVotePercentage = (TextView) optionItemView.findViewById(R.id.tvVotePercentage);

                if (showResult) {

                    imgVoteRanking.setVisibility(GONE);
                    // The user's own choice gets a distinct bar color.
                    if (voteResultInfo.isVoted()) {
                        viewVoteBarChart.setBackgroundColor(
                                context.getResources().getColor(R.color.color_vote_bar_chart_mine));
                    } else {
                        viewVoteBarChart.setBackgroundColor(
                                context.getResources().getColor(R.color.color_vote_bar_chart_normal));
                    }
                    tvVoteCount.setVisibility(VISIBLE);
                    tvVoteCount.setText(voteResultInfo.getVoteCount() + "票");

                } else {

                    imgVoteRanking.setVisibility(VISIBLE);
                    viewVoteBarChart.setBackgroundColor(
                            context.getResources().getColor(R.color.color_vote_bar_chart_mine));

                    if (i == 0) {
                        imgVoteRanking.setImageResource(R.drawable.ic_vote_first);
                    } else if (i == 1) {
                        imgVoteRanking.setImageResource(R.drawable.ic_vote_second);
                    } else if (i == 2) {
                        imgVoteRanking.setImageResource(R.drawable.ic_vote_third);
                    }

                    tvVoteCount.setVisibility(GONE);

                }

                tvVoteName.setText(voteResultInfo.getOptionName());
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) viewVoteBarChart.getLayoutParams();


                int voteCount = voteResultInfo.getVoteCount();
                // rint rounds to the nearest value: 3 of 7 votes is 42.857 and shows as 43%. With
                // totalVotes 0, a count of 0 gives NaN, which the int cast turns into 0%.
                int percentage = (int) Math.rint((voteCount * 100.0) / totalVotes);
                tvVotePercentage.setText(percentage + "%");

                // Example: 43% with a barMaxWidth of 722 gives 43*722/100 = 310, plus itemSpacing.
                layoutParams.width = itemSpacing + percentage * barMaxWidth / 100;
                addView(optionItemView);

            }

        }

        View voteListFootView = View.inflate(context, R.layout.view_vote_list_foot, null);

        TextView tvVoteOptionCount =
                (TextView) voteListFootView.findViewById(R.id.tvVoteOptionCount);
        TextView tvVoteCount =
                (TextView) voteListFootView.findViewById(R.id.tvVoteCount);

        tvVoteOptionCount.setText("共" + optionCount + "个投票选项");

        // Zero or fewer votes shows that voting is in progress instead of a participant count.
        if (totalVotes <= 0) {
            tvVoteCount.setText("(投票进行中)");
        } else {
            tvVoteCount.setText("(" + totalVotes + "人已参与)");
        }

        addView(voteListFootView);

    }


    final int countVotes(ArrayList<ForumVoteInfo> options) {

        // A null or empty list sums to 0.
        int sum = 0;

        if (options != null && !options.isEmpty()) {
            for (int i = 0; i < options.size(); i ++) {
                sum += options.get(i).getVoteCount();
            }
        }

        return sum;

    }

    void submitVote(ForumVoteInfo optionInfo, final CheckBox optionCheck) {

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        // postUuid is whatever the last setResultMode call stored.
        paramsMap.put("post_uuid", postUuid);
        paramsMap.put("vote_id", optionInfo.getId());

        // The cache is never read, so each vote goes out as a request.
        RequestBuild rBuild = new RequestBuild.Builder(ApiUrls.ForumUrls.addVoteUrl, EnumContainer.EnumSecureModule.FORUM)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(paramsMap)
                .build();

        // VoteRequestCallback unchecks optionCheck if the vote fails.
        RequestSender2.sendSync(rBuild, new VoteRequestCallback(this, optionCheck));

    }

}
