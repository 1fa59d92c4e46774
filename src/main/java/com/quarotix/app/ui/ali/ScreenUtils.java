package com.quarotix.app.ui.ali;

import android.app.Activity;
import android.content.Context;

import com.quarotix.app.util.UIUtil;

/** Screen sizes for laying out the one-key sign-in page. */
public class ScreenUtils {

    /** The status bar's height in px, 0 when the system gives none. */
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The height in dp below a status bar of statusBarHeight px. */
    public static int getContentHeight(Activity activity, int statusBarHeight) {
        return px2dp(activity, UIUtil.getScreenHeight() - statusBarHeight);
    }

    public static int px2dp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
