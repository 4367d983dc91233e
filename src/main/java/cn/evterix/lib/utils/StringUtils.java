/*
 * Validates, parses and formats strings: regex checks for mobile numbers, email, integers and
 * URLs, JSON detection by trial parsing, query-string parsing with URL decoding, color parsing
 * with a black fallback, width-weighted length and truncation, count and price formatting, and hex
 * digests. Most methods accept null and return false, empty or a default instead of throwing. Many
 * public methods are aliases that forward to one implementation, so a change in behavior belongs
 * in that implementation.
 */
package cn.evterix.lib.utils;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Only an optional minus and digits: -12 matches, while +12 and 1.5 do not.
     */
    private static final Pattern NUMERIC = Pattern.compile("^-?\\d+$");
    /**
     * Only the http, https and ftp schemes, in any case, followed by non-whitespace to the end.
     */
    private static final Pattern URL = Pattern.compile("^(https?|ftp)://\\S+$", Pattern.CASE_INSENSITIVE);

    /** 默认的输入框提示 */
    private static final String INPUT_HINT = "说点什么吧~";

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** 非null且去掉空白后不为空 */
    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }

    /** null 变为 "" */
    public static String toSafeString(String str) {
        return str == null ? "" : str;
    }

    /** 整数（可带负号） */
    public static boolean isNumeric(String str) {
        // Unlike isMobile, the input is not trimmed, so leading spaces fail the match.
        return str != null && NUMERIC.matcher(str).matches();
    }

    /** 解析失败时为 0 */
    public static int parseInt(String str) {
        try {
            // A null input throws NullPointerException and a value outside int range throws
            // NumberFormatException; both are caught and give 0.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** 手机号：1开头的11位数字，第二位3-9 */
    public static boolean isMobile(String str) {
        // Surrounding whitespace is ignored before matching.
        return str != null && MOBILE.matcher(str.trim()).matches();
    }

    public static boolean isPhoneNumber(String str) {
        return isMobile(str);
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str.trim()).matches();
    }

    public static boolean isUrl(String str) {
        return str != null && URL.matcher(str.trim()).matches();
    }

    /** 带协议头（如 http://、https://）的地址 */
    public static boolean isAbsoluteUrl(String str) {
        // Any scheme-like prefix followed by :// passes, so custom schemes count too, unlike
        // isUrl.
        return str != null && str.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*");
    }

    /** 能解析成 JSON 对象或数组 */
    public static boolean isJson(String str) {
        // Objects are tried first; anything else, including null, falls back to a JSONArray parse,
        // where a failure returns false.
        if (isJsonObject(str)) {
            return true;
        }
        try {
            new JSONArray(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isJsonObject(String str) {
        // The leading-brace check rejects other values before a parse is attempted.
        if (str == null || !str.trim().startsWith("{")) {
            return false;
        }
        try {
            new JSONObject(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** "a=1&b=2" 形式的键值 */
    public static Map<String, Object> toMap(String str) {
        // Copies the parsed String map into a map typed with Object values.
        return new HashMap<String, Object>(parseParams(str));
    }

    /**
     * 解析 "scheme://host/path?a=1&b=2" 或 "a=1&b=2" 的参数，值做 URL 解码。同名参数后者覆盖前者。
     */
    public static HashMap<String, String> parseParams(String str) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (isEmpty(str)) {
            return map;
        }
        String query = str;
        // Everything after the first ? is the query; text with neither ? nor = has no parameters
        // and gives an empty map.
        int q = str.indexOf('?');
        if (q >= 0) {
            query = str.substring(q + 1);
        } else if (str.indexOf('=') < 0) {
            return map;
        }
        // A fragment after # is cut off so it does not end up in the last value.
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        // Example: p?a=1&&flag&a=2#x gives a=2 and an empty flag; the empty pair is skipped and
        // the later a wins.
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            map.put(decode(key), decode(value));
        }
        return map;
    }

    public static HashMap<String, String> parseUrlParams(String url) {
        return parseParams(url);
    }

    private static String decode(String s) {
        try {
            // URLDecoder turns + into a space; a malformed escape such as a lone % throws, and the
            // raw text is kept.
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    public static String uriToString(Uri uri) {
        return uri == null ? "" : uri.toString();
    }

    /** 把表的键用分隔符连起来 */
    public static String join(HashMap map, String separator) {
        StringBuilder sb = new StringBuilder();
        if (map != null) {
            // Only the keys are joined, in the HashMap's iteration order, which is not insertion
            // order.
            for (Object key : map.keySet()) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(key);
            }
        }
        return sb.toString();
    }

    /** 颜色值可以不带#，如 "FF0000"；为空或无法解析时为黑色 */
    public static int parseColor(String color) {
        try {
            if (isNotEmpty(color)) {
                // Example: FF0000 becomes #FF0000; a value that Color.parseColor rejects is caught
                // and ends in the black fallback.
                return android.graphics.Color.parseColor(color.startsWith("#") ? color : "#" + color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0xFF000000;
    }

    /** 字符长度：ASCII 字符记 1，其他（如汉字）记 2 */
    public static int getCharLength(String str) {
        if (str == null) {
            return 0;
        }
        int len = 0;
        for (int i = 0; i < str.length(); i++) {
            // Each UTF-16 unit is weighed separately: ab中 gives 1 + 1 + 2 = 4.
            len += str.charAt(i) < 128 ? 1 : 2;
        }
        return len;
    }

    public static int getLength(String str) {
        return getCharLength(str);
    }

    /** 字数：汉字记 1，两个 ASCII 字符记 1（向上取整） */
    public static int getCharCount(String str) {
        // Adding 1 before halving rounds up: a length of 4 gives 2, and abc with length 3 also
        // gives 2.
        return (getCharLength(str) + 1) / 2;
    }

    /** 按 getCharLength 的计法截取前 length 个长度 */
    public static String subString(String str, int length) {
        if (str == null) {
            return "";
        }
        int len = 0;
        for (int i = 0; i < str.length(); i++) {
            len += str.charAt(i) < 128 ? 1 : 2;
            // The cut falls before the character that would pass the limit, so a wide character is
            // never split: subString(ab中d, 3) gives ab, because 中 would raise the length to 4.
            if (len > length) {
                return str.substring(0, i);
            }
        }
        return str;
    }

    /** 价格保留两位小数，如 12.5 → "12.50" */
    public static String formatPrice(double price) {
        // Going through String.valueOf avoids the binary expansion of the double, so 2.675 rounds
        // half-up to 2.68.
        return new BigDecimal(String.valueOf(price)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 数值达到 unit 时以 unit 为单位保留一位小数并加后缀，如 ("12345", 10000, "万") → "1.2万"，
     * ("1500", 1000, "k") → "1.5k"；小数为0时省略，如 "2万"。非数字原样返回。
     */
    public static String formatCount(String count, float unit, String suffix) {
        if (isEmpty(count)) {
            return "0";
        }
        try {
            double value = Double.parseDouble(count.trim());
            // Values below the unit return the trimmed input text, so 9999 stays 9999.
            if (value < unit) {
                return count.trim();
            }
            // The tenths are truncated, not rounded: 19999 / 10000 * 10 = 19.999, floored to 19,
            // which gives 1.9.
            double v = Math.floor(value / unit * 10) / 10;
            // A whole result drops the decimal, so 20000 gives 2.0, printed as 2; Locale.US keeps
            // the decimal separator a dot.
            String text = v == Math.floor(v) ? String.valueOf((long) v) : String.format(Locale.US, "%.1f", v);
            return text + (suffix == null ? "" : suffix);
        } catch (NumberFormatException e) {
            // Text that is not numeric is returned untrimmed, unlike in the below-unit branch.
            return count;
        }
    }

    public static String formatCount(String count, int unit, String suffix) {
        return formatCount(count, (float) unit, suffix);
    }

    /** 万以上以“万”为单位 */
    public static String formatCount(String count) {
        return formatCount(count, 10000f, "万");
    }

    public static String formatNumber(String count) {
        return formatCount(count);
    }

    public static String formatNumber(int count) {
        return formatCount(String.valueOf(count));
    }

    public static String formatVolume(int volume) {
        return formatCount(String.valueOf(volume));
    }

    public static String md5(String str) {
        // Gives the same 32-character lowercase hex as hash, encryptPassword, encodePassword and
        // encode, which all forward here.
        return hex("MD5", str);
    }

    public static String hash(String str) {
        return hex("MD5", str);
    }

    public static String digest(String str) {
        return hex("SHA-1", str);
    }

    /** 密码以 MD5 形式提交 */
    public static String encryptPassword(String password) {
        return md5(password);
    }

    public static String encodePassword(String password) {
        return md5(password);
    }

    public static String encode(String password) {
        return md5(password);
    }

    public static String getInputHint() {
        return INPUT_HINT;
    }

    public static String getHint() {
        return INPUT_HINT;
    }

    /** 小写十六进制摘要 */
    private static String hex(String algorithm, String str) {
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] bytes = md.digest(String.valueOf(str).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff keeps the byte unsigned, so each byte prints as exactly two
                // hex digits: MD5 gives 32 characters and SHA-1 gives 40.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure gives an empty string rather than null.
            return "";
        }
    }
}
