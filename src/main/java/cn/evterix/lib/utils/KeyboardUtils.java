/*
 * Hides and shows the soft keyboard through InputMethodManager and watches layout changes of an
 * activity window to report when the keyboard opens or closes. Hiding needs a window token, so
 * hideKeyboard falls back to the decor view when nothing has focus. observeKeyboard attaches a
 * KeyboardLayoutListener, which keeps the last state and calls back only when it changes.
 */
package cn.evterix.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具类
 */
public class KeyboardUtils {

    /** 键盘显示/隐藏的回调 */
    public interface KeyboardListener {
        void onKeyboardStateChanged(boolean show);
    }

    /** 收起当前焦点所在窗口的软键盘 */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // With no focused view, the decor view still supplies the window token that
        // hideSoftInputFromWindow requires.
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    /** 让输入框获得焦点并弹出软键盘 */
    public static void showKeyboard(Context context, EditText editText) {
        // Making the field focusable, also in touch mode, first lets requestFocus succeed before
        // the keyboard is asked for.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInput(Context context, EditText editText) {
        showKeyboard(context, editText);
    }

    /**
     * 监听软键盘的显示与隐藏：内容区可见高度比根视图少了四分之一以上时认为键盘已弹出。
     * 只在状态变化时回调。
     */
    public static void observeKeyboard(Activity activity, KeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(root, listener));
    }

    static class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final View root;
        final KeyboardListener listener;
        /**
         * Last reported state; it starts false, so a first layout with the keyboard closed reports
         * nothing.
         */
        boolean shown;

        KeyboardLayoutListener(View root, KeyboardListener listener) {
            this.root = root;
            this.listener = listener;
        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            root.getWindowVisibleDisplayFrame(r);
            int height = root.getRootView().getHeight();
            // Example: a root height of 1920 with a visible frame 1200 tall leaves 720, above
            // 1920/4 = 480, so the keyboard counts as shown; a 72 px gap does not. A zero height,
            // as before layout, always reads as hidden.
            boolean show = height > 0 && height - r.height() > height / 4;
            if (show != shown) {
                shown = show;
                if (listener != null) {
                    listener.onKeyboardStateChanged(show);
                }
            }
        }
    }
}
