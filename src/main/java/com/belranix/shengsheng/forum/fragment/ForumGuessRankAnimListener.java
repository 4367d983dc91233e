/*
 * Animator update listener that writes each animated integer into a TextView. The value appears
 * either as a plain count or as a percentage whose percent sign gets its own text style.
 */
package com.belranix.shengsheng.forum.fragment;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.belranix.shengsheng.R;

class ForumGuessRankAnimListener implements ValueAnimator.AnimatorUpdateListener
{
    final ForumGuessRankFragment fragment;
    final boolean showAsPercent;
    final TextView textView;

    ForumGuessRankAnimListener(ForumGuessRankFragment fragment, boolean showAsPercent,
            TextView textView)
    {
        this.fragment = fragment;
        this.showAsPercent = showAsPercent;
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        int count = (Integer)valueAnimator.getAnimatedValue();
        if (!showAsPercent)
        {
            textView.setText(count + "");
        }
        else
        {
            // Building the span needs a Context, so a frame that arrives while the fragment is
            // detached is skipped.
            if (fragment.getActivity() == null)
            {
                return;
            }
            // Percent sign
            SpannableString spanString = new SpannableString(count + "%");
            // The sign sits right after the digits: for 87 the digits take two characters, so the
            // span covers index 2 to 3.
            int index = String.valueOf(count).length();
            spanString.setSpan(new TextAppearanceSpan(fragment.getActivity(),
                    R.style.text_guess_win_rate), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(spanString);
        }
    }
}
