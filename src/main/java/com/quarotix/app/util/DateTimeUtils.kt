package com.quarotix.app.util

import java.util.Calendar

/**
 * Times for the health records: the keys that readings are uploaded under, the ranges that the
 * record screens ask the server for (local time), and the minutes between two clock times.
 */
object DateTimeUtils {

    /**
     * The key of a reading taken now: today 00:00, so a later reading of the day (the watch's
     * running step count, say) replaces the earlier one.
     */
    fun getUploadDataTime(): Long {
        return startOfDay(Calendar.getInstance()).timeInMillis
    }

    /**
     * Minutes from h1:m1 to h2:m2 on a 24-hour clock. An end earlier than the start lies on the
     * next day: 23:30 to 00:15 is 45.
     */
    fun getTimeDiff(h1: Int, m1: Int, h2: Int, m2: Int): Long {
        val diff = (h2 * 60 + m2) - (h1 * 60 + m1)
        return (if (diff < 0) diff + 24 * 60 else diff).toLong()
    }

    /**
     * The key of a night's sleep with the sleep window startHour..endHour: the end of the latest
     * window that is over (endHour:00 today, or yesterday when that is still to come). While a
     * window is still running the night is not over, and the answer is -1 (nothing to upload).
     * A window 22..7 gives today 07:00 at 09:00, and -1 at 23:00 and at 03:00.
     */
    fun getSleepUploadDataTime(startHour: Int, endHour: Int): Long {
        val now = Calendar.getInstance()
        val hour = now.get(Calendar.HOUR_OF_DAY)
        val inWindow = if (startHour <= endHour) hour in startHour until endHour
        else hour >= startHour || hour < endHour
        if (inWindow) return -1
        val end = startOfDay(now)
        end.set(Calendar.HOUR_OF_DAY, endHour)
        if (end.after(now)) end.add(Calendar.DAY_OF_MONTH, -1)
        return end.timeInMillis
    }

    /** Monday 00:00 of this week. */
    fun getWeekStartTime(): Long {
        val c = startOfDay(Calendar.getInstance())
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7))
        return c.timeInMillis
    }

    /** The last millisecond of this week's Sunday. */
    fun getWeekEndTime(): Long {
        val c = Calendar.getInstance()
        c.timeInMillis = getWeekStartTime()
        c.add(Calendar.DAY_OF_MONTH, 7)
        return c.timeInMillis - 1
    }

    /** The 1st of this month, 00:00. */
    fun getFirstDayOfMonth(): Long {
        val c = startOfDay(Calendar.getInstance())
        c.set(Calendar.DAY_OF_MONTH, 1)
        return c.timeInMillis
    }

    /** The last millisecond of this month. */
    fun getLastDayOfMonth(): Long {
        val c = Calendar.getInstance()
        c.timeInMillis = getFirstDayOfMonth()
        c.add(Calendar.MONTH, 1)
        return c.timeInMillis - 1
    }

    /** The 1st of the month five months back, 00:00: six months with this one. */
    fun getLastSixMonthStartTime(): Long {
        val c = Calendar.getInstance()
        c.timeInMillis = getFirstDayOfMonth()
        c.add(Calendar.MONTH, -5)
        return c.timeInMillis
    }

    /** The last millisecond of today. */
    fun getTodayEndTime(): Long {
        val c = startOfDay(Calendar.getInstance())
        c.add(Calendar.DAY_OF_MONTH, 1)
        return c.timeInMillis - 1
    }

    /** January 1st of this year, 00:00. */
    fun getFirstDayOfYear(): Long {
        val c = startOfDay(Calendar.getInstance())
        c.set(Calendar.DAY_OF_YEAR, 1)
        return c.timeInMillis
    }

    /** The last millisecond of this year. */
    fun getLastDayOfYear(): Long {
        val c = Calendar.getInstance()
        c.timeInMillis = getFirstDayOfYear()
        c.add(Calendar.YEAR, 1)
        return c.timeInMillis - 1
    }

    private fun startOfDay(c: Calendar): Calendar {
        val day = c.clone() as Calendar
        day.set(Calendar.HOUR_OF_DAY, 0)
        day.set(Calendar.MINUTE, 0)
        day.set(Calendar.SECOND, 0)
        day.set(Calendar.MILLISECOND, 0)
        return day
    }
}
