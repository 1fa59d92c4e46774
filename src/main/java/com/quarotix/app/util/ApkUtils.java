package com.quarotix.app.util;

import android.app.Activity;

import com.blankj.utilcode.util.AppUtils;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer.
 */
public class ApkUtils {

    /**
     * Opens the installer for apk (shared through the app's file provider); installing is the
     * system's work.
     */
    public static void installAPk(Activity activity, File apk) {
        AppUtils.installApp(apk);
    }
}
