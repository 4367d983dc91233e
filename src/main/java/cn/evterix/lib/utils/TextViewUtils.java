/*
 * Sets text on a TextView while tolerating a null view or null text.
 */
package cn.evterix.lib.utils;

import android.widget.TextView;

/**
 * TextView 工具类
 */
public class TextViewUtils {

    /** null 显示为空 */
    public static void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }
}
