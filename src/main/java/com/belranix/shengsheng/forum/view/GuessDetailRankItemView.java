/*
 * Builds one ranking row. bind fills the rank, avatar, nickname and coin amount from a
 * ForumGuessRankInfo, and shows either a bet label with an option icon (participation list) or an
 * earnings label (bonus list). The avatar and name carry the row's position as a tag and share the
 * caller's click listener, which uses that tag to find the entry.
 */
package com.belranix.shengsheng.forum.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.DensityUtils;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.model.ForumGuessRankInfo;
import com.belranix.shengsheng.widget.VerticalCenterImageSpan;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;

public class GuessDetailRankItemView extends RelativeLayout {

    TextView rankText;
    AvatarDraweeView avatarView;
    TextView nameText;
    TextView betText;
    TextView earnText;
    TextView coinText;

    private Context context;

    public GuessDetailRankItemView(Context context) {
        this(context, null);
    }

    public GuessDetailRankItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuessDetailRankItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // With attach set to true, inflate returns this view as the root, so the lookups below
        // find the inflated children.
        View v = LayoutInflater.from(this.context).inflate(R.layout.view_post_guess_rank_item, this, true);
        rankText = (TextView)v.findViewById(R.id.tvRank);
        avatarView = (AvatarDraweeView)v.findViewById(R.id.imgAvatar);
        nameText = (TextView)v.findViewById(R.id.tvName);
        betText = (TextView)v.findViewById(R.id.tvBet);
        earnText = (TextView)v.findViewById(R.id.tvEarn);
        coinText = (TextView)v.findViewById(R.id.tvCoin);
    }

    public void bind(ForumGuessRankInfo rankInfo, boolean isInvolved, View.OnClickListener listener, int position) {
        // A null entry returns before anything is set, leaving whatever the row showed before.
        if (null == rankInfo) {
            return;
        }
        rankText.setText(rankInfo.getLevel());
        avatarView.setImageFromUrl(rankInfo.getAvatar());
        // The same position goes on both the avatar and the name, so either click resolves to the
        // same list entry.
        avatarView.setTag(position);
        avatarView.setOnClickListener(listener);
        nameText.setText(rankInfo.getNickname());
        nameText.setTag(position);
        nameText.setOnClickListener(listener);

        // isInvolved switches between the two labels; only one of them is visible at a time.
        if (isInvolved) {
            betText.setVisibility(VISIBLE);
            earnText.setVisibility(GONE);
            String guessOption = rankInfo.getGuessOption(); // "a":选项A,其他:选项B
            String prepend = "投 ";
            String append = "共";
            SpannableString spannableStringWithImage = new SpannableString(prepend + append);

            // the option icon replaces the space between the two words
            VerticalCenterImageSpan span = new VerticalCenterImageSpan(context,
                    "a".equals(guessOption) ? R.drawable.ic_option_a : R.drawable.ic_option_b,
                    DensityUtils.dpToPx(context, 16), ImageSpan.ALIGN_BASELINE,
                    (int) betText.getTextSize());
            // In "投 共" the prepend has length 2, so the span covers index 1 to 2, and the text "共"
            // follows the icon.
            spannableStringWithImage.setSpan(span, prepend.length() - 1, prepend.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            betText.setText(spannableStringWithImage);
        } else {
            betText.setVisibility(GONE);
            earnText.setVisibility(VISIBLE);
        }
        // Concatenating with an empty string turns the coin value into a String, so the String
        // overload of setText is used whatever type getCoin returns.
        coinText.setText(rankInfo.getCoin() + "");
    }
}
