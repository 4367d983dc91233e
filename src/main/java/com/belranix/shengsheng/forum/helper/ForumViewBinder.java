/*
 * Static helpers that fill forum list and post views from model objects, mostly by choosing
 * visibility, text, spans and drawables. The guess helpers handle a two-option bet.
 * bindGuessStatus shows what the user has staked while the status is anything but 3, and
 * bindGuessResult shows the outcome once it is 3. bindGuessFullHint flags a full bet, and
 * updateMaxCanBetCoin spreads the remaining coin limit across the options. The level helpers
 * choose in one order: special user first, then sex type 1, then 2, then anything else. No state
 * is kept between calls.
 */
package com.belranix.shengsheng.forum.helper;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.model.ForumGuessInfo;
import com.belranix.shengsheng.forum.model.ForumGuessResultInfo;
import com.belranix.shengsheng.forum.model.ForumListInfo;
import com.belranix.shengsheng.forum.model.ForumPostContentInfo;
import com.belranix.shengsheng.widget.VerticalCenterImageSpan;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;

import cn.evterix.lib.utils.StringUtils;

public class ForumViewBinder {

    public static void bindAccountLevel(TextView textLevel, ForumPostContentInfo post) {
        // An empty level hides the view and skips the background. Otherwise the view is made
        // visible before the special-user check may hide it again.
        if (StringUtils.isEmpty(post.getAccountLevel())) {
            textLevel.setVisibility(View.GONE);
            return;
        } else {
            textLevel.setVisibility(View.VISIBLE);
        }
        // A medal alone is enough to count as special. Only special users get text, the medal
        // name, and others have the view hidden, yet the background below is applied in both
        // cases.
        boolean isSpecialUser = post.isSpecialUser() || StringUtils.isNotEmpty(post.getAccountMedal());
        if (isSpecialUser) {
            textLevel.setText(post.getMedalName());
        } else {
            textLevel.setVisibility(View.GONE);
        }
        setPostBackground(post.getSexType(), isSpecialUser, textLevel);

    }

    /**
     * For 25 the text is 25人参与 and the span covers indices 0 to 2, styling only the digits. Any
     * exception while building the span is printed, and the view keeps its old text.
     */
    public static void setGuessCount(Context context, int guessCount, TextView tvGuessCount) {
        try {
            String count = String.valueOf(guessCount);
            SpannableString tmpSpan = new SpannableString(count + "人参与");
            TextAppearanceSpan textSpan = new TextAppearanceSpan(context, R.style.text_guess_count);
            tmpSpan.setSpan(textSpan, 0, count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvGuessCount.setText(tmpSpan);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setBetCoinText(Context context, String count, TextView betCoinText) {
        // The prefix 共投注 is three characters, so the span starts at 3; for count 120 it covers 3
        // to 6, styling just the number. count must not be null, since its length sets the span
        // end.
        SpannableString span = new SpannableString("共投注" + count + "趣币");
        TextAppearanceSpan textSpan = new TextAppearanceSpan(context, R.style.text_guess_count);
        span.setSpan(textSpan, 3, 3 + count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        betCoinText.setText(span);

    }


    public static void bindGuessFullHint(String guess_status, int guess_count, int max_guess_count, TextView textFullHint) {
        // The hint shows only when the status is 1 and the count has reached the maximum, e.g. 50
        // of 50; any other status hides it even when the bet is full.
        if (guess_count >= max_guess_count && "1".equals(guess_status)) {
            //文章id可投注，并且人数以满
            textFullHint.setVisibility(View.VISIBLE);
            textFullHint.setText("（参与人数已满~）");
        } else {
            textFullHint.setVisibility(View.GONE);
        }
    }


    public static void bindGuessStatus(String guess_status, ArrayList<ForumGuessInfo> guess_info,
                                       RelativeLayout guessStatusRoot, TextView guessStatusText) {
        // Status 3 is the result phase, which bindGuessResult handles, so this row is hidden then.
        if ("3".equals(guess_status)) {
            //投注结果公布中不显示投注二级选择按钮
            guessStatusRoot.setVisibility(View.GONE);
        } else {

            if (guess_info == null || guess_info.isEmpty()) {
                guessStatusRoot.setVisibility(View.GONE);
                return;
            }
            // Only the first two entries are read, and a list with fewer than two hides the row.
            if (guess_info.size() < 2) {
                //备用设计，活动是两个选择
                guessStatusRoot.setVisibility(View.GONE);
                return;
            }

            ForumGuessInfo guessA = guess_info.get(0);
            ForumGuessInfo guessB = guess_info.get(1);
            // The row shows only if the user bet on at least one option and neither option is
            // marked as won; with no bet at all it is hidden too.
            if (guessA.isGuessed() || guessB.isGuessed()) {
                if (!guessA.isGuessSuccess() && !guessB.isGuessSuccess()) {
                    guessStatusRoot.setVisibility(View.VISIBLE);

                    StringBuffer guesstext = new StringBuffer();
                    guesstext.append("您投注");
                    // Each staked option adds its label and coins, e.g. 您投注  A 100趣币  B 50趣币 when
                    // both were bet.
                    if (guessA.isGuessed() && guessB.isGuessed()) {
                        guesstext.append("  A ");
                        guesstext.append(guessA.getBetCoin() + "趣币");
                        guesstext.append("  B ");
                        guesstext.append(guessB.getBetCoin() + "趣币");
                    } else if (guessA.isGuessed()) {
                        guesstext.append("  A ");
                        guesstext.append(guessA.getBetCoin() + "趣币");
                    } else if (guessB.isGuessed()) {
                        guesstext.append("  B ");
                        guesstext.append(guessB.getBetCoin() + "趣币");
                    }
                    guessStatusText.setText(buildGuessSpannable(guesstext, guessStatusText));
                } else {
                    //已中奖则隐藏
                    guessStatusRoot.setVisibility(View.GONE);
                }
            } else {
                guessStatusRoot.setVisibility(View.GONE);
            }


        }
    }

    /**
     * indexOf finds the first A and B. The prefix 您投注 and the numeric coin text contain neither
     * letter, so the matches land on the option labels. In 您投注  A 100趣币 the A is at index 5, and
     * that single character is drawn as an image span sized to the text.
     */
    private static CharSequence buildGuessSpannable(StringBuffer guesstext, TextView guessStatusText) {
        //您投注A XXX趣币
        int indexOfA = guesstext.indexOf("A");
        int indexOfB = guesstext.indexOf("B");
        SpannableString span = new SpannableString(guesstext);
        if (indexOfA != -1) {
            span.setSpan(new VerticalCenterImageSpan(guessStatusText.getContext(),
                    R.drawable.ic_guess_a, (int) guessStatusText.getTextSize(), 1, (int) guessStatusText.getTextSize()), indexOfA, indexOfA + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        if (indexOfB != -1) {
            span.setSpan(new VerticalCenterImageSpan(guessStatusText.getContext(), R.drawable.ic_guess_b, (int) guessStatusText.getTextSize(), 1, (int) guessStatusText.getTextSize()), indexOfB, indexOfB + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return span;
    }

    public static void bindGuessResult(ForumGuessResultInfo guess_info, RelativeLayout layout, TextView tvResultCoin, ImageView imageView, ImageView imageViewC) {
        // The layout is visible only when the status is 3; any other status hides it and returns
        // before any image is touched.
        String guess_result_id = guess_info.getGuessResultId();
        if ("3".equals(guess_info.getGuessStatus())) {
            //状态为3才显示投注结果公布
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
            return;
        }
        ArrayList<ForumGuessInfo> guessInfo = guess_info.getGuessList();
        boolean isWin = false;
        if (guessInfo != null && !guessInfo.isEmpty()) {

            // With two or more entries, the layout stays visible only if the user bet on either of
            // the first two, and imageView shows A when the first entry's id equals the result id,
            // else B. With fewer than two entries these steps are skipped and the layout stays
            // visible. Ids must be non-null, since equals is called on them.
            if (guessInfo.size() >= 2) {
                ForumGuessInfo guessA = guessInfo.get(0);
                ForumGuessInfo guessB = guessInfo.get(1);
                if (guessA.isGuessed() || guessB.isGuessed()) {
                    layout.setVisibility(View.VISIBLE);
                } else {
                    layout.setVisibility(View.GONE);
                }
                //显示我的选择
                if (guessA.getId().equals(guess_result_id)) {
                    imageView.setImageResource(R.drawable.ic_my_bet_select_a);
                } else {
                    imageView.setImageResource(R.drawable.ic_my_bet_select_b);
                }
            }

            // A win means the user bet on the entry whose id equals the result id. If the result
            // id matches the second entry, that entry must be isGuessed for a win. Every entry is
            // scanned, not only the first two.
            for (ForumGuessInfo guesss : guessInfo) {
                if (guesss.getId().equals(guess_result_id) && guesss.isGuessed()) {
                    isWin = true;
                }
            }
        }

        // Winners get the win icon, the win background and 赚了+ followed by the win coins. Everyone
        // else, including users who placed no bet, gets the lose icon and background, and the coin
        // text is hidden.
        if (isWin) {
            //需判断再投注中，id是guess_result_id的是否选中
            imageViewC.setImageResource(R.drawable.ic_my_bet_win_money);
            layout.setBackgroundResource(R.drawable.bg_my_bet_win);
            tvResultCoin.setText("赚了+" + guess_info.getWinCoin());
            tvResultCoin.setVisibility(View.VISIBLE);
        } else {
            tvResultCoin.setVisibility(View.GONE);
            imageViewC.setImageResource(R.drawable.ic_my_guess_lose);
            layout.setBackgroundResource(R.drawable.bg_my_bet_lose);

        }

    }

    /**
     * Subtracts each non-null entry's bet from coinCount, then gives the remainder to every entry:
     * with 1000 coins and bets of 200 and 300, both entries get 500. coinCount is an int
     * parameter, so the caller's value is not changed.
     */
    public static void updateMaxCanBetCoin(int coinCount, ArrayList<ForumGuessInfo> guessInfoList) {

        int length = guessInfoList.size();
        for (int i = 0; i < length; i++) {
            if (guessInfoList.get(i) != null) {
                coinCount = coinCount - guessInfoList.get(i).getBetCoin();
            }

        }
        for (int i = 0; i < length; i++) {
            guessInfoList.get(i).setMaxCanBetQuCion(coinCount);
        }
    }


    /**
     * Chooses the post badge background. Special users take precedence over any sex type, and sex
     * types other than 1 and 2, including null, get the no-sex background.
     */
    public static void setPostBackground(String sexType, boolean isSpecialUser, TextView tvGenderRemind) {
        if (isSpecialUser) {
            tvGenderRemind.setBackgroundResource(R.drawable.bg_level_honor_post);
        } else if ("1".equals(sexType)) {
            tvGenderRemind.setBackgroundResource(R.drawable.bg_level_boy_post);
        } else if ("2".equals(sexType)) {
            tvGenderRemind.setBackgroundResource(R.drawable.bg_level_girl_post);
        } else {
            tvGenderRemind.setBackgroundResource(R.drawable.bg_level_nosex_post);
        }
    }

    /**
     * Uses the same order as setPostBackground with the center drawables; only the special case
     * also clears the text.
     */
    public static void setCenterBackground(String sexType, boolean isSpecialUser, TextView tvGenderRemind) {
        if (isSpecialUser) {
            tvGenderRemind.setBackgroundResource(R.drawable.bg_level_honor_center);
            tvGenderRemind.setText("");
        } else if ("1".equals(sexType)) {
            tvGenderRemind.setBackgroundResource(R.drawable.bg_level_boy_center);
        } else if ("2".equals(sexType)) {
            tvGenderRemind.setBackgroundResource(R.drawable.bg_level_girl_center);
        } else {
            tvGenderRemind.setBackgroundResource(R.drawable.bg_level_nosex_center);
        }
    }

    /**
     * Always passes false for isSpecialUser, so this path picks the color by sex type alone.
     */
    public static void setLevelTextColor(Context context, String sexType, TextView situationText) {
        applyLevelTextColor(context, sexType, situationText, false);
    }

    private static void applyLevelTextColor(Context context, String sexType, TextView situationText, boolean isSpecialUser) {
        if (isSpecialUser) {
            situationText.setTextColor(context.getResources().getColor(R.color.color_honor_special));
        } else if ("1".equals(sexType)) {
            situationText.setTextColor(context.getResources().getColor(R.color.color_honor_boy));
        } else if ("2".equals(sexType)) {
            situationText.setTextColor(context.getResources().getColor(R.color.color_honor_girl));
        } else {
            situationText.setTextColor(context.getResources().getColor(R.color.color_honor_nosex));
        }
    }

    public static void setSexIcon(ImageView iconView, String sexType) {
        // The view is made visible first, so one hidden for an earlier unknown sex shows again.
        // Only 1 and 2 have icons; anything else hides it.
        iconView.setVisibility(View.VISIBLE);
        if ("1".equals(sexType)) {
            iconView.setImageResource(R.drawable.ic_male);
        } else if ("2".equals(sexType)) {
            iconView.setImageResource(R.drawable.ic_female);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    public static final void bindPostSummary(ForumListInfo forumListInfo, TextView textTitle, TextView textAbstract,
                                             BaseDraweeView imageView) {
        // Without a title, the content moves into the title view and the abstract and image are
        // hidden. With a title, empty content hides both, even when an image url exists. The image
        // shows only when content and url are both present.
        if (StringUtils.isEmpty(forumListInfo.getTitle())) {
            imageView.setVisibility(View.GONE);
            textAbstract.setVisibility(View.GONE);
            textTitle.setText(forumListInfo.getContent());
        } else {
            textTitle.setText(forumListInfo.getTitle());
            if (StringUtils.isEmpty(forumListInfo.getContent())) {
                imageView.setVisibility(View.GONE);
                textAbstract.setVisibility(View.GONE);
            } else {
                textAbstract.setVisibility(View.VISIBLE);
                textAbstract.setText(forumListInfo.getContent());
                if (StringUtils.isEmpty(forumListInfo.getImgUrl())) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageFromUrl(forumListInfo.getImgUrl());
                }

            }
        }
    }
}
