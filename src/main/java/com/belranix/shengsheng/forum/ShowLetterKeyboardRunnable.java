/*
 * Runnable that shows the extra input panel in the letter box chat and opens the smiley picker. It
 * also swaps the smiley button's icon to the keyboard image, so that button can switch back to
 * typing.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.belranix.shengsheng.R;

class ShowLetterKeyboardRunnable implements Runnable {

    final LetterBoxHisActivity activity;

    ShowLetterKeyboardRunnable(LetterBoxHisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.extraLayout.setVisibility(View.VISIBLE);
        activity.smileyButton.setImageResource(R.drawable.btn_keyboard);
        // The panel is made visible before the picker is shown in it.
        activity.smileyPicker.show(activity, false);
    }
}
