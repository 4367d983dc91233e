/*
 * Finds bracketed tokens and captures the inner text: "a[smile]" gives "smile".
 */
package com.belranix.shengsheng.constants;

import java.util.regex.Pattern;

public class EmojiPattern {
    public static final Pattern emojiPattern = Pattern.compile("\\[([^\\[]+?)\\]");
}
