package com.quarotix.app.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Patterns
import com.blankj.utilcode.util.StringUtils
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.quarotix.app.R
import java.util.Locale

/**
 * A phone number that can be dialled: with its "+country" prefix, or a national number of the
 * country of the app's language (Locale.getDefault()).
 */
fun String.isPhoneValid(): Boolean {
    val util = PhoneNumberUtil.getInstance()
    return try {
        util.isValidNumber(util.parse(this, if (startsWith("+")) "" else Locale.getDefault().country))
    } catch (e: NumberParseException) {
        false
    }
}

fun String.isEmailValid(): Boolean {
    return Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

/**
 * The text for the reason code with which the watch refused to delete a dial; the codes that
 * deleting shares with installing (StrKotlinUtil.getNotAllowInstallReason) get the same text.
 */
fun getNotAllowDeleteReason(reason: Int): String {
    return when (reason) {
        1 -> StringUtils.getString(R.string.send_file_not_allow_dial)
        4 -> StringUtils.getString(R.string.low_battery_tips)
        else -> StringUtils.getString(R.string.unknow_error)
    }
}

fun clipCopy(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
}

fun <T> Activity.toActivity(javaClass: Class<T>) {
    toActivity(this, javaClass)
}
