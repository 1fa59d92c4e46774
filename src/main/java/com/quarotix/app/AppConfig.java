package com.quarotix.app;

import android.os.Environment;

/**
 * App-wide constants: the SMS apps whose notifications go to the watch, and the folders that
 * downloads are written to (in the app's external files dir).
 */
public class AppConfig {
    public static final String[] MSG_APP_PACKAGES = {
            "com.android.mms", "com.google.android.apps.messaging", "com.samsung.android.messaging"};
    public static final String[] MESSAGE_APP_PACKAGES = MSG_APP_PACKAGES;

    /** Watch faces; a file name is appended directly. */
    public static final String DIAL_DIR = APP.getInstance().getExternalFilesDir("dial").getPath() + "/";
    public static final String dialDir = DIAL_DIR;
    /** App updates; a file name is appended directly. */
    public static final String APK_DIR = APP.getInstance().getExternalFilesDir("apk").getPath() + "/";
    /** Firmware; "/" + file name is appended. */
    public static final String DOWNLOAD_DIR = APP.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
}
