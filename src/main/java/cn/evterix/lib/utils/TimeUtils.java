/*
 * Converts, compares and formats times, mixing second timestamps from the server with local
 * millisecond values. The current time comes from the local clock plus timeOffset in
 * getServerTime. Parsing funnels through toMillis, which accepts seconds, milliseconds or date
 * strings, and the parse and format methods differ mainly in what they return on failure. Day
 * boundaries and formatting use the default time zone with Locale.CHINA.
 */
package cn.evterix.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类。
 * 服务端的时间戳以秒为单位（数字字符串或 long）；本类中以 Millis 结尾或注明毫秒的才是毫秒。
 * 本地时间与服务端时间之差保存在 timeOffset（秒），由同步服务器时间时写入。
 */
public class TimeUtils {

    /** 服务器时间 - 本地时间，单位秒 */
    public static long timeOffset = 0;

    /**
     * Unit lengths are in seconds; they are multiplied by 1000 wherever milliseconds are compared.
     */
    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    // ---------------- 当前时间 ----------------

    /** 本地当前时间，秒 */
    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }

    /** 按服务器校准后的当前时间，秒 */
    public static long getServerTime() {
        // Example: a local clock of 1000 s with a timeOffset of 30 gives 1030.
        return getCurrentTime() + timeOffset;
    }

    public static long currentTimeSeconds() {
        return getServerTime();
    }

    public static long getCurrentSeconds() {
        return getServerTime();
    }

    public static long now() {
        return getServerTime();
    }

    /** 请求用时间戳，秒（服务器校准） */
    public static long getTimestamp() {
        return getServerTime();
    }

    /** 签名时间，秒（服务器校准） */
    public static long getSignTime() {
        return getServerTime();
    }

    /** 毫秒 */
    public static long getTimestamp(Date date) {
        return date.getTime();
    }

    /** 毫秒 */
    public static long toTimestamp(Date date) {
        return date.getTime();
    }

    /** 本地当前时间，毫秒 */
    public static long getCurrentTimestamp() {
        return System.currentTimeMillis();
    }

    /** 今天 0 点，毫秒 */
    public static long getTodayStartTimestamp() {
        return getDayStartMillis(System.currentTimeMillis());
    }

    /** 今天 0 点，秒 */
    public static long getTodayStartSeconds() {
        return getTodayStartTimestamp() / 1000;
    }

    /** 所给时刻（毫秒）当天 0 点，毫秒 */
    public static long getDayStartMillis(long millis) {
        // Calendar.getInstance uses the default time zone, so the start of day is local midnight.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** yyyy-MM-dd */
    public static String getToday() {
        return formatPattern(new Date(), "yyyy-MM-dd");
    }

    public static String getTodayDate() {
        return getToday();
    }

    public static String getCurrentDate() {
        return getToday();
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String getCurrentDateTime() {
        return formatPattern(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 距所给时刻（毫秒）之后的下一个提醒时刻：次日同一时刻，秒。
     */
    public static Long getAlarmSeconds(long millis) {
        // Example: 1000000 ms becomes 1000 s, plus 86400, which gives 87400.
        return Long.valueOf((millis / 1000) + DAY);
    }

    // ---------------- 判断 ----------------

    /** 两个时刻（秒）是否在同一天 */
    public static boolean isSameDay(long seconds1, long seconds2) {
        // Both inputs are scaled to milliseconds and reduced to local midnight; equal midnights
        // mean the same day.
        return getDayStartMillis(seconds1 * 1000) == getDayStartMillis(seconds2 * 1000);
    }

    /** time（秒）是否在 now（秒）的第二天 */
    public static boolean isTomorrow(long time, long now) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getDayStartMillis(now * 1000));
        // Adding a calendar day to midnight, rather than 86400 s, stays correct across month ends
        // and daylight-saving shifts.
        c.add(Calendar.DAY_OF_MONTH, 1);
        return getDayStartMillis(time * 1000) == c.getTimeInMillis();
    }

    /** 距开始不到一小时（秒）才显示倒计时 */
    public static boolean isWithinCountdownLimit(long seconds) {
        // Example: 3600 is within the limit and 3601 is not; any negative value also passes.
        return seconds <= HOUR;
    }

    /** 从 last 起已过了至少 seconds 秒 */
    public static boolean isIntervalElapsed(Date last, int seconds) {
        // The 1000L forces long arithmetic, so a large seconds value does not overflow int.
        return System.currentTimeMillis() - last.getTime() >= seconds * 1000L;
    }

    /** 从 millis（毫秒）起已过了至少 hours 小时 */
    public static boolean isHoursPassed(long millis, int hours) {
        // HOUR is a long, so hours * HOUR * 1000 is computed in long.
        return System.currentTimeMillis() - millis >= hours * HOUR * 1000;
    }

    /** 从 date 起已过了 minutes 分钟以上；date 为 null 时视为已过 */
    public static boolean isOverMinutes(Date date, int minutes) {
        // The comparison is strict: with exactly minutes elapsed, the result is still false.
        return date == null || System.currentTimeMillis() - date.getTime() > minutes * MINUTE * 1000;
    }

    // ---------------- 解析 ----------------

    /**
     * 把数字时间戳（秒，超过 10^11 的按毫秒）或 "yyyy-MM-dd HH:mm:ss"、"yyyy-MM-dd HH:mm"、
     * "yyyy-MM-dd" 转成毫秒；无法解析时为 -1。
     */
    static long toMillis(String time) {
        if (time == null || time.trim().length() == 0) {
            return -1;
        }
        String t = time.trim();
        // Digit-only strings are timestamps: 1458000000 is treated as seconds and multiplied,
        // while 1458000000000 is above 10^11 and kept as milliseconds.
        if (t.matches("^\\d+$")) {
            long v = Long.parseLong(t);
            return v > 100000000000L ? v : v * 1000;
        }
        // Patterns are tried in order with lenient parsing off, so an out-of-range field such as
        // month 13 fails; a slash-separated full timestamp is accepted as the last option.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss"};
        for (String p : patterns) {
            try {
                // A new formatter is made for each attempt, since SimpleDateFormat holds mutable
                // state.
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.CHINA);
                f.setLenient(false);
                // parse reads from the start and can ignore trailing text, which is why the longer
                // patterns come first and seconds are not dropped.
                return f.parse(t).getTime();
            } catch (Exception e) {
                // 试下一个格式
            }
        }
        return -1;
    }

    static long toMillis(long time) {
        // Uses the same 10^11 threshold as the string form.
        return time > 100000000000L ? time : time * 1000;
    }

    /** 时间字符串转为 Date；无法解析时为 null */
    public static Date parseDate(String time) {
        long millis = toMillis(time);
        return millis < 0 ? null : new Date(millis);
    }

    /** 时间字符串转为毫秒；无法解析时为 0 */
    public static long parseTime(String time) {
        long millis = toMillis(time);
        return millis < 0 ? 0 : millis;
    }

    /** 秒转毫秒（已是毫秒的不变） */
    public static long parseTime(long time) {
        return toMillis(time);
    }

    /** 服务端时间（秒时间戳或日期字符串）统一为秒时间戳字符串；无法解析时原样返回 */
    public static String parseTimestamp(String time) {
        long millis = toMillis(time);
        // Example: 2016-03-08 parses to local midnight and comes back as that second timestamp; a
        // millisecond input is divided back to seconds.
        return millis < 0 ? time : String.valueOf(millis / 1000);
    }

    public static String parseDateString(String time) {
        return parseTimestamp(time);
    }

    public static String parseFullDate(String time) {
        return parseTimestamp(time);
    }

    /** 秒转 Date */
    public static Date secondsToDate(long seconds) {
        return new Date(seconds * 1000);
    }

    // ---------------- 格式化 ----------------

    private static String formatPattern(Date date, String pattern) {
        // A fresh SimpleDateFormat on each call keeps its mutable state from being shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** 秒时间戳按 pattern 格式化 */
    public static String format(long seconds, String pattern) {
        // toMillis passes a millisecond value through unchanged, so either unit formats correctly.
        return formatPattern(new Date(toMillis(seconds)), pattern);
    }

    public static String formatTime(long seconds, String pattern) {
        return format(seconds, pattern);
    }

    /** 秒时间戳，MM-dd HH:mm */
    public static String formatTime(long seconds) {
        return format(seconds, "MM-dd HH:mm");
    }

    /** 毫秒时间戳按 format 格式化 */
    public static String formatTime(long millis, SimpleDateFormat format) {
        // The caller's formatter is used directly, with its own time zone and locale.
        return format.format(new Date(millis));
    }

    /** 时间字符串按 pattern 格式化；无法解析时原样返回 */
    public static String formatTime(String time, String pattern) {
        long millis = toMillis(time);
        return millis < 0 ? time : formatPattern(new Date(millis), pattern);
    }

    /**
     * 相对时间：一分钟内“刚刚”，一小时内“n分钟前”，一天内“n小时前”，三天内“n天前”，
     * 今年内“MM-dd”，更早“yyyy-MM-dd”。无法解析时原样返回。
     */
    public static String formatTime(String time) {
        long millis = toMillis(time);
        if (millis < 0) {
            return time == null ? "" : time;
        }
        // The age is measured against server-calibrated seconds; a time in the future gives a
        // negative diff and shows as 刚刚.
        long diff = getServerTime() - millis / 1000;
        // Example: a diff of 90 gives 1分钟前, 7200 gives 2小时前, and 216000 (2.5 days) gives 2天前;
        // integer division truncates.
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 3 * DAY) {
            return diff / DAY + "天前";
        }
        // The current year is read before the calendar is moved to the target time.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.setTimeInMillis(millis);
        return formatPattern(new Date(millis), c.get(Calendar.YEAR) == year ? "MM-dd" : "yyyy-MM-dd");
    }

    public static String formatDescTime(String time) {
        return formatTime(time);
    }

    public static String formatDisplayTime(String time) {
        return formatTime(time);
    }

    /** yyyy-MM-dd */
    public static String formatDate(String time) {
        return formatTime(time, "yyyy-MM-dd");
    }

    /** yyyy-MM-dd HH:mm */
    public static String formatTimestamp(String time) {
        return formatTime(time, "yyyy-MM-dd HH:mm");
    }

    /** 秒时间戳，yyyy-MM-dd HH:mm */
    public static String formatDateTime(long seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm");
    }

    /** 毫秒时间戳，yyyy-MM-dd HH:mm */
    public static String formatMillis(long millis) {
        return formatPattern(new Date(millis), "yyyy-MM-dd HH:mm");
    }

    /** 秒时间戳的年份，如 "2016" */
    public static String getYear(long seconds) {
        return format(seconds, "yyyy");
    }

    /** 秒时间戳的月日，如 "03-08" */
    public static String getDate(long seconds) {
        return format(seconds, "MM-dd");
    }

    /** 秒时间戳的时分，如 "09:05" */
    public static String getTime(long seconds) {
        return format(seconds, "HH:mm");
    }

    /** 不足两位补 0，如 5 → "05" */
    public static String formatTwoDigits(int value) {
        // Negative values are not padded, so -5 stays -5.
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /** 秒数转为 "mm:ss"，如 75 → "01:15" */
    public static String formatSeconds(int seconds) {
        // Minutes are not capped at 59: 3700 gives 61:40.
        return formatTwoDigits(seconds / 60) + ":" + formatTwoDigits(seconds % 60);
    }

    /** 剩余秒数转为 "HH:mm:ss"，不足一小时为 "mm:ss"，如 1800 → "30:00"，3725 → "01:02:05" */
    public static String formatCountdown(long seconds) {
        // Negative input is clamped to zero, which shows 00:00.
        if (seconds < 0) {
            seconds = 0;
        }
        // Example: 3725 % 3600 = 125 gives 02 minutes and 05 seconds, and with hour 01 the result
        // is 01:02:05; hours above 99 print with three digits.
        String ms = formatTwoDigits((int) (seconds % HOUR / MINUTE)) + ":" + formatTwoDigits((int) (seconds % MINUTE));
        return seconds >= HOUR ? formatTwoDigits((int) (seconds / HOUR)) + ":" + ms : ms;
    }

    /** 剩余秒数转为 "x天x小时x分x秒"，省略前面为 0 的单位，如 3725 → "1小时2分5秒" */
    public static String formatRemainTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long days = seconds / DAY;
        long hours = seconds % DAY / HOUR;
        long minutes = seconds % HOUR / MINUTE;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        // Once a larger unit is shown, the smaller ones stay even when zero: 3605 gives 1小时0分5秒,
        // and 0 gives 0秒.
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        if (days > 0 || hours > 0 || minutes > 0) {
            sb.append(minutes).append("分");
        }
        sb.append(seconds % MINUTE).append("秒");
        return sb.toString();
    }
}
