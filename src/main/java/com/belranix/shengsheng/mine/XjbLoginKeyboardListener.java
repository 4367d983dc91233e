/*
 * Detects the soft keyboard on every global layout pass of the given view and adjusts the login
 * screen only when the detected state flips.
 */
package com.belranix.shengsheng.mine;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class XjbLoginKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XjbLoginActivity activity;
    final View view;

    XjbLoginKeyboardListener(XjbLoginActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        int screenHeight = view.getRootView().getHeight();
        // r.bottom is the position above soft keypad or device button.
        // if keypad is shown, the r.bottom is smaller than that before.
        activity.keyboardHeight = screenHeight - r.bottom;
        // Shown when the root height exceeds the visible frame height by more than 100 px, e.g.
        // root 1920 and frame 1080 gives 840.
        boolean isKeyboardShown = view.getRootView().getHeight() - (r.bottom - r.top) > 100;
        // Kept in isRegisterStarted so the layout changes run once per change of state rather than
        // on every layout pass.
        if (activity.isRegisterStarted != isKeyboardShown) {
            activity.isRegisterStarted = isKeyboardShown;
            if (isKeyboardShown) {
                // In loginMode 1 with an empty phone field, the register third-party layout
                // replaces the normal one while the keyboard is up.
                if (activity.loginMode == 1 && activity.phoneEdit.getText().length() <= 0) {
                    activity.registerThirdLoginLayout.setVisibility(View.VISIBLE);
                    activity.thirdLoginLayout.setVisibility(View.GONE);
                }
                activity.adjustMainLayout();
            } else {
                activity.registerThirdLoginLayout.setVisibility(View.GONE);
                activity.thirdLoginLayout.setVisibility(View.VISIBLE);
                activity.resetMainTranslation();
            }
        }
    }
}
