/*
 * Hides the soft keyboard when a touch starts on the watched view, but only if the input method is
 * active and some view has focus.
 */
package com.belranix.shengsheng.mine;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class TradeTouchListener implements View.OnTouchListener {
    final TradeActivity activity;

    TradeTouchListener(TradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus = activity.getCurrentFocus();
                if (manager.isActive() && focus != null) {
                    // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with a forced request.
                    manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            default:
                break;
        }
        // Returning true consumes every touch event, so the view's own touch handling, clicks
        // included, does not run.
        return true;
    }
}
