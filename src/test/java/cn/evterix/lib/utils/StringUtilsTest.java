/*
 * JUnit checks that pin the exact outputs of the static StringUtils helpers, so a change to any
 * helper's trimming, rounding or fallback fails here. Each assertion states one rule, such as the
 * 10000 threshold for 万 counts, two-decimal prices, or wide characters counting double.
 */
package cn.evterix.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;

/**
 * Rules the account, forum and mall screens rest on: input checks before a request is sent, the
 * count and price texts, the scheme links the router opens, and the length limits of posts.
 */
public class StringUtilsTest {

    @Test
    public void phoneAndEmailChecks() {
        assertTrue(StringUtils.isMobile("13812345678"));
        // isPhoneNumber accepts surrounding spaces.
        assertTrue(StringUtils.isPhoneNumber(" 15912345678 "));
        // Rejected cases: a second digit of 2, then ten digits, then twelve digits.
        assertFalse(StringUtils.isMobile("12812345678"));
        assertFalse(StringUtils.isMobile("1381234567"));
        assertFalse(StringUtils.isMobile("138123456789"));
        assertFalse(StringUtils.isMobile(null));
        assertTrue(StringUtils.isEmail("user.name@example.com"));
        // A domain without a dot fails the email check.
        assertFalse(StringUtils.isEmail("user@localhost"));
        assertFalse(StringUtils.isNotBlank("   "));
        assertTrue(StringUtils.isNumeric("-12"));
        assertFalse(StringUtils.isNumeric("1.5"));
        // Unparseable text gives 0 rather than an exception.
        assertEquals(0, StringUtils.parseInt("abc"));
    }

    @Test
    public void countsAndPrices() {
        assertEquals("9999", StringUtils.formatCount("9999"));
        // Counts below 10000 stay as they are. 12345 / 10000 = 1.2345 is shown with one decimal as
        // 1.2万, while 20000 drops the zero decimal to 2万.
        assertEquals("1.2万", StringUtils.formatCount("12345"));
        assertEquals("2万", StringUtils.formatNumber(20000));
        // The three-argument form takes a divisor and a unit: 1500 / 1000 gives 1.5k, and 999 is
        // below the divisor, so it stays unchanged.
        assertEquals("1.5k", StringUtils.formatCount("1500", 1000f, "k"));
        assertEquals("999", StringUtils.formatCount("999", 1000, ""));
        // Non-numeric text passes through unchanged, but empty text becomes "0".
        assertEquals("abc", StringUtils.formatCount("abc"));
        assertEquals("0", StringUtils.formatCount(""));
        assertEquals("12.50", StringUtils.formatPrice(12.5));
        // As a double, 0.1 + 0.2 is slightly above 0.3, and the price format rounds it to two
        // places.
        assertEquals("0.30", StringUtils.formatPrice(0.1 + 0.2));
    }

    @Test
    public void schemeLinkParams() {
        // The query after ? is split on & and =, values are percent-decoded, and the #fragment is
        // dropped.
        HashMap<String, String> params = StringUtils.parseParams("evmeza.xjb://open?m=web&a=appInfo&t=%E4%B8%AD#top");
        assertEquals("web", params.get("m"));
        assertEquals("appInfo", params.get("a"));
        assertEquals("中", params.get("t"));
        // Also works with no scheme or ?, and a key without = maps to an empty string.
        HashMap<String, String> bare = StringUtils.parseParams("p=1&flag");
        assertEquals("1", bare.get("p"));
        assertEquals("", bare.get("flag"));
        // Text containing no = or & gives an empty map.
        assertTrue(StringUtils.parseParams("no params here").isEmpty());
    }

    @Test
    public void lengthLimitsCountWideCharactersTwice() {
        // In the weighted length, ASCII characters count 1 and 中 counts 2, so "ab中" is 4.
        // getCharCount gives 2 for the same text.
        assertEquals(4, StringUtils.getCharLength("ab中"));
        assertEquals(2, StringUtils.getCharCount("ab中"));
        // Keeps characters while the weighted length stays within 10. Five wide characters already
        // make 10, so the sixth is cut.
        assertEquals("主播名字很", StringUtils.subString("主播名字很长很长", 10));
        assertEquals("abc", StringUtils.subString("abc", 10));
    }

    @Test
    public void digestsAreLowercaseHex() {
        // The response key check compares the first 12 characters of hash() with the server's key.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtils.hash("abc"));
        // encryptPassword must equal md5 of the same text.
        assertEquals(StringUtils.md5("secret"), StringUtils.encryptPassword("secret"));
        // digest returns 40 lowercase hex characters, while hash returns 32.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", StringUtils.digest("abc"));
    }

    @Test
    public void jsonChecks() {
        // isJson accepts arrays as well as objects, while isJsonObject accepts only objects.
        assertTrue(StringUtils.isJson("[1,2]"));
        assertTrue(StringUtils.isJsonObject("{\"a\":1}"));
        assertFalse(StringUtils.isJsonObject("[1,2]"));
        assertFalse(StringUtils.isJson("not json"));
    }
}
