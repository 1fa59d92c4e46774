/*
 * Static helpers, callable from Java, that format a MAC string, turn install refusal codes into
 * localized messages and test whether a string has content.
 */
package com.quarotix.app.util

import android.app.Activity
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.quarotix.app.R

object StrKotlinUtil {

    @JvmStatic
    fun generateMac(mac: String): String {
        // A 12-character value is split into pairs and joined with colons, so "a1b2c3d4e5f6" gives
        // "A1:B2:C3:D4:E5:F6". A value of any other non-empty length is only uppercased.
        return if (!TextUtils.isEmpty(mac) && mac.length == 12) {
            mac.chunked(2).joinToString(":").uppercase()
        } else if (TextUtils.isEmpty(mac)) {
            ""
        } else {
            mac.uppercase()
        }
    }

    @JvmStatic
    fun getNotAllowInstallReason(reason: Int, msg: String): String {
        // Strings are resolved through the activity currently on top, so an activity must be
        // showing. For code 405 the message is chosen by msg.
        val activity: Activity = ActivityUtils.getTopActivity()
        return when(reason) {
            0 -> activity.getString(R.string.dial_install_fail)
            1 -> activity.getString(R.string.send_file_not_allow_dial)
            2 -> activity.getString(R.string.no_space_for_dial)
            3 -> activity.getString(R.string.max_count_dial)
            4 -> activity.getString(R.string.low_battery_tips)
            405 -> {
                when(msg) {
                    "0" -> activity.getString(R.string.unkonow_reason)
                    "1" -> activity.getString(R.string.low_space)
                    "2" -> activity.getString(R.string.unkonow_reason)
                    else -> activity.getString(R.string.unkonow_reason)
                }
            }
            6 -> activity.getString(R.string.unknow_error)
            else -> activity.getString(R.string.unknow_error)
        }
    }

    @JvmStatic
    fun isNotNullOrEmpty(str: String): Boolean {
        // Returns false for an empty string and for the literal text "null".
        return str.isNotEmpty() && str != "null"
    }
}
