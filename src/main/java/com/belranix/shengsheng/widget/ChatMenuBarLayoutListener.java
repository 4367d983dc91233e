/*
 * Runs after each global layout pass of the chat bar's view tree and picks a toggle button. A
 * visible problem container brings up the show-keyboard button. Otherwise an empty input brings up
 * the problem button, and typed text changes nothing.
 */
package com.belranix.shengsheng.widget;

import android.view.View;
import android.view.ViewTreeObserver;

class ChatMenuBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ChatMultMenuBar menuBar;

    ChatMenuBarLayoutListener(ChatMultMenuBar menuBar) {
        this.menuBar = menuBar;
    }

    @Override
    public void onGlobalLayout() {
        if (menuBar.problemContainer.getVisibility() != View.GONE && menuBar.problemContainer.getVisibility() != View.INVISIBLE) {
            menuBar.showKeyboardButton();
        } else if (menuBar.edtContent.getText().toString().isEmpty()) {
            menuBar.showProblemButton();
        }
    }
}
