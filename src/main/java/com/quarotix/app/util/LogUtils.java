package com.quarotix.app.util;

/**
 * Every logging method has an empty body, so messages are dropped.
 */
public class LogUtils {
    public static final String TAG_COMMON = ">>>>>>>>common";
    public static final String TAG_BLUETOOTH = ">>>>>>>>bluetooth";
    public static final String TAG_BLE = ">>>>>>>>ble";
    /** Lets the callers written for a Kotlin companion (LogUtils.Companion.x) reach the static methods. */
    public static final LogUtils Companion = new LogUtils();
    public static  void logCommon(String msg) {
    }

    public static  void logBlueTooth(String msg) {
    }

    public static  void logBle(String msg) {
    }
}
