/*
 * Listens to the intro text field and, after every edit, rewrites the activity's tip with the
 * current character count. The before and during hooks stay empty because only the final text
 * matters.
 */
package com.belranix.shengsheng.live.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.belranix.shengsheng.R;

/**
 * Keeps the intro's length tip in step with the text as the user types.
 */
class IntroduceTextWatcher implements TextWatcher {

    final LiveIntroduceActivity activity;

    IntroduceTextWatcher(LiveIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s.length() counts chars, so after typing twelve letters the tip is formatted with "12".
        activity.introduceTip.setText(activity.getString(R.string.live_introduce_num_tip, String.valueOf(s.length())));
    }
}
