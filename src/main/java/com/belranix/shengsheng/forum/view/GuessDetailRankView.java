/*
 * Shows a post's guess ranking in two tabs, a participation list and a bonus list, built as
 * GuessDetailRankItemView rows inside rankContainer. setData stores the rank data and post, then
 * draws the default tab; tab clicks redraw rankContainer from the stored data. involveSelected
 * records which list the rows came from, so avatar and name clicks, routed back to this view's
 * onClick, can look up the entry by row position. In partial mode only the top three slots appear,
 * padded with blank spacers, and a more button posts the data on the EventBus. The bonus tab opens
 * only when the post's guess status is "3"; otherwise it fades in a short hint, as the
 * to-be-announced tab does.
 */
package com.belranix.shengsheng.forum.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.DensityUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.event.EventForumPostGuess;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.forum.model.ForumGuessRankInfo;
import com.belranix.shengsheng.forum.model.ForumPostContentInfo;
import com.belranix.shengsheng.forum.model.ForumPostGuessRankInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GuessDetailRankView extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private View rootView;
    private ForumPostGuessRankInfo guessRankInfo;
    private TextView involveRankTab;
    private TextView bonusRankTab;
    private TextView announcedTab;
    /**
     * Hint text that showAnnouncedHint makes visible and then fades out.
     */
    TextView announcedHint;
    private LinearLayout rankContainer;
    private TextView moreButton;

    /**
     * True when the rows in rankContainer come from the participation list. onClick uses it to
     * choose the list for a row click, and the more button sends it along with the data.
     */
    private boolean involveSelected = true;

    /**
     * In partial mode at most three slots are drawn and the more button can appear; otherwise
     * every entry gets a row.
     */
    private boolean showPartRank;
    private ForumPostContentInfo postContent;

    public GuessDetailRankView(Context context) {
        this(context, null);
    }

    public GuessDetailRankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuessDetailRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.view_post_guess_rank, this, true);

        involveRankTab = (TextView)rootView.findViewById(R.id.tvInvolveRank);
        involveRankTab.setOnClickListener(this);
        bonusRankTab = (TextView)rootView.findViewById(R.id.tvBonusRank);
        bonusRankTab.setOnClickListener(this);
        announcedTab = (TextView)rootView.findViewById(R.id.tvToBeAnnounced);
        announcedTab.setOnClickListener(this);
        announcedHint = (TextView)rootView.findViewById(R.id.tvToBeAnnouncedDeep);
        rankContainer = (LinearLayout)rootView.findViewById(R.id.linearRank);
        moreButton = (TextView)rootView.findViewById(R.id.tvRankMore);
        moreButton.setOnClickListener(this);
    }

    public void setData(ForumPostGuessRankInfo rankInfo, boolean isShowPartRank, boolean defaultInvolved, ForumPostContentInfo postInfo) {
        // A null rankInfo returns before any field changes, so the previously drawn ranking stays.
        if (null == rankInfo) {
            return;
        }

        // Set before drawing, because the empty-list branches of setToInvolveRank and
        // setToBonusRank leave it unchanged.
        involveSelected = defaultInvolved;
        guessRankInfo = rankInfo;
        showPartRank = isShowPartRank;
        postContent = postInfo;
        if (involveSelected) {
            setToInvolveRank(isShowPartRank);
        } else {
            setToBonusRank(isShowPartRank);
        }
        ArrayList<ForumGuessRankInfo> bonusList = guessRankInfo.getBonusRankList();
        bonusRankTab.setTag(bonusList);
        // The to-be-announced tab is hidden only for status "3", the same condition that unlocks
        // the bonus tab; a null post keeps it visible.
        if (null != postInfo && "3".equals(postInfo.getGuessStatus())) {
            announcedTab.setVisibility(GONE);
        } else {
            announcedTab.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tvInvolveRank:
                // The list is redrawn from stored data on every tap, even when this tab is already
                // selected.
                setToInvolveRank(showPartRank);
                HashMap<String, String> involvedParams = new HashMap<>();
                involvedParams.put("pos", "参与榜");
                if (showPartRank) {
                    AnalyticsUtils.trackEventWithParams(context, "opt_guess_detail_ranking_part_tab_click", involvedParams);
                } else {
                    AnalyticsUtils.trackEventWithParams(context, "opt_my_guess_detail_all_charts_tab_click", involvedParams);
                }
                break;
            case R.id.tvBonusRank:
                // The bonus tab opens only for status "3"; otherwise the tap just shows the hint
                // and the current list stays.
                if (null != postContent && "3".equals(postContent.getGuessStatus())) {
                    setToBonusRank(showPartRank);
                    HashMap<String, String> bonusParams = new HashMap<>();
                    bonusParams.put("pos", "奖金榜");
                    if (showPartRank) {
                        AnalyticsUtils.trackEventWithParams(context, "opt_guess_detail_ranking_part_tab_click", bonusParams);
                    } else {
                        AnalyticsUtils.trackEventWithParams(context, "opt_my_guess_detail_all_charts_tab_click", bonusParams);
                    }
                } else {
                    showAnnouncedHint();
                }
                break;
            case R.id.tvToBeAnnounced:
                showAnnouncedHint();
                break;
            case R.id.tvRankMore:
                if (null != guessRankInfo) {
                    // Records the tab on screen in the posted data; a null guessRankInfo is still
                    // posted.
                    guessRankInfo.setIsInvolveRank(involveSelected);
                }
                de.greenrobot.event.EventBus.getDefault().post(new EventForumPostGuess(guessRankInfo, postContent));
                AnalyticsUtils.trackEvent(context, "opt_guess_detail_ranking_part_morebtn_click");
                break;
            // These ids come from the GuessDetailRankItemView rows, which receive this view as
            // their click listener in the two setTo methods.
            case R.id.imgAvatar:
            case R.id.tvName:
                Object tag = v.getTag();
                if (tag instanceof Integer) {
                    // items carry their position in the list of the tab currently shown
                    ArrayList<ForumGuessRankInfo> rankList = involveSelected
                            ? guessRankInfo.getInvolveRankList() : guessRankInfo.getBonusRankList();
                    if (null != rankList && !rankList.isEmpty()) {
                        // The tag is the loop index i used when the row was drawn, so it indexes
                        // the same list. The analytics pos is one-based, so row 0 is reported as
                        // "1".
                        int position = (Integer) tag;
                        ForumGuessRankInfo rankInfo = rankList.get(position);
                        // Opens the entry's personal center on the guess page, keyed by its
                        // account id.
                        Intent intent = new Intent(context, PersonalCenterActivity.class);
                        intent.putExtra("intent_personal_center_account_id", rankInfo.getAccountId());
                        intent.putExtra("intent_personal_center_tab_value", "page_type_guess");
                        context.startActivity(intent);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("pos", (position + 1) + "");
                        params.put("uid", rankInfo.getAccountId());
                        if (showPartRank) {
                            AnalyticsUtils.trackEventWithParams(context, "opt_guess_detail_ranking_part_click", params);
                        } else {
                            AnalyticsUtils.trackEventWithParams(context, "opt_my_guess_detail_all_charts_item_click", params);
                        }
                    }
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void setToInvolveRank(boolean isShowPartRank) {
        if (null == guessRankInfo) {
            return;
        }
        ArrayList<ForumGuessRankInfo> involveList = guessRankInfo.getInvolveRankList();
        // A missing or empty list shows the empty layout and hides the more button; the tab
        // highlights change but involveSelected keeps its value.
        if (null == involveList || involveList.isEmpty()) {
            involveRankTab.setSelected(true);
            bonusRankTab.setSelected(false);
            moreButton.setVisibility(GONE);
            View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view_post_rank, null);
            rankContainer.removeAllViews();
            rankContainer.addView(emptyView);
            return;
        }
        involveSelected = true;
        involveRankTab.setTag(involveList);
        involveRankTab.setSelected(true);
        bonusRankTab.setSelected(false);

        int length = involveList.size();
        // The more button appears only in partial mode when there are more than three entries,
        // e.g. five entries show three rows plus the button.
        if (length > 3 && isShowPartRank) {
            moreButton.setVisibility(VISIBLE);
        } else {
            moreButton.setVisibility(GONE);
        }
        ForumGuessRankInfo rankInfo;
        rankContainer.removeAllViews();
        // Partial mode always makes three slots: with two entries, the third slot becomes a 37dp
        // blank view. Full mode makes one row per entry and no spacers.
        for (int i = 0, limit = isShowPartRank ? 3 : length; i < limit; i++) {
            if (i < length) {
                rankInfo = involveList.get(i);
                GuessDetailRankItemView itemView = new GuessDetailRankItemView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rankContainer.addView(itemView, layoutParams);
                // The row is added before bind. Passing true shows the bet label, and i becomes
                // the tag that onClick reads.
                itemView.bind(rankInfo, true, this, i);
            } else {
                View view = new View(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 37));
                rankContainer.addView(view, layoutParams);
            }
        }
    }

    private void setToBonusRank(boolean isShowPartRank) {
        if (null == guessRankInfo) {
            return;
        }
        ArrayList<ForumGuessRankInfo> bonusList = guessRankInfo.getBonusRankList();
        if (null == bonusList || bonusList.isEmpty()) {
            involveRankTab.setSelected(false);
            bonusRankTab.setSelected(true);
            View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view_post_rank, null);
            TextView emptyTextView = (TextView)emptyView.findViewById(R.id.tvEmpty);
            // The empty layout's text is replaced with "无人获奖"; the participation empty state keeps
            // the layout's own text.
            emptyTextView.setText("无人获奖");
            moreButton.setVisibility(GONE);
            rankContainer.removeAllViews();
            rankContainer.addView(emptyView);
            return;
        }
        involveSelected = false;
        // Follows the same rule as the participation tab: more than three entries in partial mode.
        moreButton.setVisibility(bonusList.size() > 3 && isShowPartRank ? VISIBLE : GONE);
        involveRankTab.setSelected(false);
        bonusRankTab.setSelected(true);
        ForumGuessRankInfo rankInfo;
        rankContainer.removeAllViews();

        int length = bonusList.size();
        for (int i = 0, limit = isShowPartRank ? 3 : length; i < limit; i++) {
            if (i < length) {
                rankInfo = bonusList.get(i);
                GuessDetailRankItemView itemView = new GuessDetailRankItemView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                rankContainer.addView(itemView, layoutParams);
                // Passing false shows the earnings label instead of the bet label.
                itemView.bind(rankInfo, false, this, i);
            } else {
                View view = new View(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 37));
                rankContainer.addView(view, layoutParams);
            }
        }
    }

    private void showAnnouncedHint() {
        announcedHint.setVisibility(VISIBLE);
        // Alpha is reset to 1 first, so a repeated tap restarts the fade from fully visible.
        announcedHint.setAlpha(1f);
        // Fades from 1 to 0 over 300 ms; the listener built with this view runs when the animation
        // ends.
        ObjectAnimator hideAnim = ObjectAnimator.ofFloat(announcedHint, "alpha", 1f, 0f);
        hideAnim.setDuration(300L);
        hideAnim.addListener(new GuessRankAnimEndListener(this));
        hideAnim.start();
    }
}
