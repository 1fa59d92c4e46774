package com.quarotix.app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * @description desc  mmm mmmm 数字转换成的月份的具体地域显示字符串
 */
object MonthLocalizationUtils {

    fun getMonthLocalizatuinMMM(milliseconds: Int): String? {
        val format = SimpleDateFormat("MMM", Locale.getDefault())
        return milliseconds2String(milliseconds, format)
    }

    // The argument is a zero-based month index, not a time in milliseconds.
    @Synchronized
    fun milliseconds2String(milliseconds: Int, format: SimpleDateFormat): String? {
        // Date's year counts from 1900, and month 12 rolls into next January. Example: 0 gives
        // January.
        return format.format(Date(2000, milliseconds, 1))
    }
}
