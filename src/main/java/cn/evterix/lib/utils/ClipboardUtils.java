/*
 * Puts the given text on the system clipboard as plain text, with leading and trailing whitespace
 * trimmed.
 */
package cn.evterix.lib.utils;

import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {
    public static void copyToClipboard(String content, Context context){
        final ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(content.trim());
    }
}
