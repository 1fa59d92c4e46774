package com.dornerex.base.utils;

import android.util.Log;

/** Replacement for the watch SDK's LogUtils (not served): the Bluetooth log. */
public class LogUtils {
    public static void logBlueTooth(String msg) {
        Log.d("BlueTooth", msg);
    }
}
