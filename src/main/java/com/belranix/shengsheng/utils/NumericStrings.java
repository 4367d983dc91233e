/*
 * Removes every character except digits and dots, so "a1.2b3" becomes "1.23".
 */
package com.belranix.shengsheng.utils;

import java.util.regex.Pattern;

public class NumericStrings {
    public static String keepDigits(String phone) {
        return Pattern.compile("[^0-9.]").matcher(phone).replaceAll("").trim();
    }
}
