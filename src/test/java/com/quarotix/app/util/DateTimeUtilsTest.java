/*
 * Tests DateTimeUtils under Robolectric. It covers three things: the minutes between two clock
 * times, the moment a finished sleep window is uploaded for, and the current week's range. The
 * upload test sets the default time zone so that "now" falls on a chosen local hour. restoreZone
 * then puts back the zone saved when the test object was built, after each test, so the change
 * does not leak into later tests.
 */
package com.quarotix.app.util;

import static org.junit.Assert.assertEquals;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The sleep rules the home page and the sleep screen upload a night with, and the week range. */
@RunWith(RobolectricTestRunner.class)
public class DateTimeUtilsTest {
    /**
     * Captured at construction, before any test body moves the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Moves the local clock to the given hour of the current day by choosing the time zone. */
    private static void localHourNow(int hour) {
        // Whole hours since the epoch, modulo 24, give the current UTC hour; the minutes are left
        // as they are in UTC.
        long utcHour = System.currentTimeMillis() / 3_600_000L % 24;
        // The +36 keeps the sum positive, since Java's % can return a negative. The -12 shifts the
        // result into -12..11 while keeping it equal to hour - utcHour modulo 24. Example: for
        // hour 3 at UTC 20, (3-20)%24 = -17, and -17+36 = 19, so the offset is 7 and 20+7 wraps to
        // 03.
        int offset = (int) (((hour - utcHour) % 24 + 36) % 24 - 12);
        TimeZone.setDefault(new SimpleTimeZone(offset * 3_600_000, "test"));
    }

    @Test
    public void sleepMinutesWrapPastMidnight() {
        DateTimeUtils t = DateTimeUtils.INSTANCE;
        // The difference wraps past midnight: 23:30 to 00:15 is 30+15 = 45. 22:00 to 07:00 is
        // 2h+7h = 540. Equal times give 0, not a full day.
        assertEquals(45, t.getTimeDiff(23, 30, 0, 15));
        assertEquals(540, t.getTimeDiff(22, 0, 7, 0));
        assertEquals(90, t.getTimeDiff(1, 0, 2, 30));
        assertEquals(0, t.getTimeDiff(8, 0, 8, 0));
    }

    @Test
    public void nightIsUploadedOnlyAfterItsWindowUnderItsEnd() {
        DateTimeUtils t = DateTimeUtils.INSTANCE;
        // At 23:00 and at 03:00 the 22..7 night has not ended yet, so -1 is expected, meaning
        // there is nothing to upload.
        localHourNow(23);
        assertEquals(-1, t.getSleepUploadDataTime(22, 7));
        localHourNow(3);
        assertEquals(-1, t.getSleepUploadDataTime(22, 7));

        // At 09:00 the night has ended, and the expected value is today's 07:00:00.000 in local
        // milliseconds.
        localHourNow(9);
        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, 7);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        assertEquals(end.getTimeInMillis(), t.getSleepUploadDataTime(22, 7));
        // a nap window 13..15 seen at 09:00 was yesterday's
        end.add(Calendar.DAY_OF_MONTH, -1);
        // The minute, second and millisecond fields are still zero from the earlier sets, so only
        // the day and hour change.
        end.set(Calendar.HOUR_OF_DAY, 15);
        assertEquals(end.getTimeInMillis(), t.getSleepUploadDataTime(13, 15));
    }

    @Test
    public void weekRunsFromMondayToSundayNight() {
        DateTimeUtils t = DateTimeUtils.INSTANCE;
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(t.getWeekStartTime());
        // The week is expected to start on Monday at local midnight.
        assertEquals(Calendar.MONDAY, start.get(Calendar.DAY_OF_WEEK));
        assertEquals(0, start.get(Calendar.HOUR_OF_DAY));
        long now = System.currentTimeMillis();
        assertEquals(true, t.getWeekStartTime() <= now && now <= t.getWeekEndTime());
        // The end is 7 days minus 1 ms after the start, that is, Sunday 23:59:59.999.
        assertEquals(7 * 86_400_000L - 1, t.getWeekEndTime() - t.getWeekStartTime());
    }
}
