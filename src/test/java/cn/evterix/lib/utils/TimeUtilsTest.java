/*
 * JUnit checks of TimeUtils: relative post times, timestamp normalisation, countdown texts, day
 * comparisons and the static timeOffset that shifts server time. Inputs are built from
 * getServerTime, so the relative results do not depend on when the test runs. resetOffset restores
 * timeOffset after every test because it is shared static state.
 */
package cn.evterix.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;

/**
 * Time rules behind the forum's post times, the countdowns of the mall and punch screens and the
 * server clock offset used by timed sales.
 */
public class TimeUtilsTest {

    @After
    public void resetOffset() {
        // timeOffset is static, so a value left behind by one test would shift server time in
        // every later test.
        TimeUtils.timeOffset = 0;
    }

    @Test
    public void relativePostTimes() {
        long now = TimeUtils.getServerTime();
        // Inputs are seconds before server time: under a minute gives 刚刚, then whole minutes, then
        // whole hours.
        assertEquals("刚刚", TimeUtils.formatTime(String.valueOf(now - 30)));
        assertEquals("5分钟前", TimeUtils.formatTime(String.valueOf(now - 5 * 60)));
        assertEquals("3小时前", TimeUtils.formatTime(String.valueOf(now - 3 * 3600)));
        // Millisecond timestamps are accepted too and give the same relative text as seconds.
        assertEquals("2天前", TimeUtils.formatTime(String.valueOf((now - 2 * 86400) * 1000)));
        // Non-numeric text comes back unchanged.
        assertEquals("yesterday", TimeUtils.formatTime("yesterday"));
        long old = now - 400L * 86400;
        // A time 400 days back is shown as a yyyy-MM-dd date in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(old * 1000), TimeUtils.formatTime(String.valueOf(old)));
    }

    @Test
    public void serverTimesAreNormalisedToSeconds() throws Exception {
        // The expected value uses the same local-time pattern, so the test holds in any time zone.
        long expected = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse("2016-03-08 10:00:00").getTime() / 1000;
        assertEquals(String.valueOf(expected), TimeUtils.parseTimestamp("2016-03-08 10:00:00"));
        assertEquals("1457402400", TimeUtils.parseTimestamp("1457402400"));
        // Ten-digit seconds pass through unchanged, thirteen-digit milliseconds are divided by
        // 1000, and empty input stays empty.
        assertEquals("1457402400", TimeUtils.parseTimestamp("1457402400000"));
        assertEquals("", TimeUtils.parseTimestamp(""));
        // parseTime goes the other way, from seconds to milliseconds.
        assertEquals(1457402400000L, TimeUtils.parseTime("1457402400"));
        assertEquals("2016-03-08", TimeUtils.formatDate(String.valueOf(expected)));
    }

    @Test
    public void countdownTexts() {
        assertEquals("30:00", TimeUtils.formatCountdown(1800));
        // Under an hour gives mm:ss, and longer gives HH:mm:ss: 3725 = 1 h 2 min 5 s. Negative
        // input shows 00:00.
        assertEquals("01:02:05", TimeUtils.formatCountdown(3725));
        assertEquals("00:00", TimeUtils.formatCountdown(-5));
        assertEquals("1小时2分5秒", TimeUtils.formatRemainTime(3725));
        // 86401 = 1 day + 1 s, and zero units are still written out.
        assertEquals("1天0小时0分1秒", TimeUtils.formatRemainTime(86401));
        // 75 s = 1 min 15 s.
        assertEquals("01:15", TimeUtils.formatSeconds(75));
        assertEquals("05", TimeUtils.formatTwoDigits(5));
    }

    @Test
    public void dayComparisonsAndServerOffset() {
        Calendar c = Calendar.getInstance();
        c.set(2016, Calendar.MARCH, 8, 23, 59, 0);
        // Dividing by 1000 also drops the milliseconds that Calendar.set leaves from the current
        // time.
        long lateEvening = c.getTimeInMillis() / 1000;
        c.set(2016, Calendar.MARCH, 9, 0, 1, 0);
        long nextMorning = c.getTimeInMillis() / 1000;
        // Two minutes apart across midnight counts as different days. isTomorrow(a, b) holds when
        // a falls on the day after b.
        assertFalse(TimeUtils.isSameDay(lateEvening, nextMorning));
        assertTrue(TimeUtils.isSameDay(lateEvening, lateEvening - 3600));
        assertTrue(TimeUtils.isTomorrow(nextMorning, lateEvening));
        assertFalse(TimeUtils.isTomorrow(lateEvening, lateEvening));
        // 3600 seconds is the inclusive limit.
        assertTrue(TimeUtils.isWithinCountdownLimit(3600));
        assertFalse(TimeUtils.isWithinCountdownLimit(3601));

        TimeUtils.timeOffset = 100;
        // Server time is current time plus timeOffset. The tolerance of 1 absorbs a second ticking
        // over between the two calls.
        assertEquals(TimeUtils.getCurrentTime() + 100, TimeUtils.getServerTime(), 1);
        assertEquals(TimeUtils.getServerTime(), TimeUtils.currentTimeSeconds(), 1);
    }
}
