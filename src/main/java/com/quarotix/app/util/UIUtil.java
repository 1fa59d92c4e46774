/*
 * Display helpers: dip-to-pixel conversion, mm:ss duration strings, view-mode labels, screen and
 * density lookups that choose corner radii, navigation bar detection and an immersive full-screen
 * switch. Several helpers read display metrics through APP's application resources.
 */
package com.quarotix.app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import com.quarotix.app.APP;
import com.quarotix.app.R;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class UIUtil {
    public static final int CORNER_DIAL_JPG = 24;
    /**
     * Uses the system display metrics and leaves the result unrounded, so 10 dip at density 2.75
     * gives 27.5.
     */
    public static float dip2px(float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Minutes are not capped at 59: 125000 ms gives "02:05" and 3725000 ms gives "62:05".
     */
    public static String formatDurationTime(long duration) {
        return String.format(Locale.getDefault(), "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
    }

    /**
     * The remainder below one second is printed with %02d, so 65432 ms gives "01:05.432" and 65007
     * ms gives "01:05.07".
     */
    public static String formatDurationTimeForCut(long duration) {
        long min = TimeUnit.MILLISECONDS.toMinutes(duration);
        long sec = TimeUnit.MILLISECONDS.toSeconds(duration) -
                TimeUnit.MINUTES.toSeconds(min);
        long milliSec = duration - 60*min*1000 - 1000*sec;
        return String.format(Locale.getDefault(), "%02d:%02d.%02d",min,sec,milliSec);
    }
    /**
     * Produces the same output as formatDurationTime.
     */
    public static String formatDurationTimeForEdit(long duration) {
        return String.format(Locale.getDefault(), "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
    }
    /**
     * Prints only the seconds within the current minute, padded with a space to width 2, so 65000
     * ms gives " 5s".
     */
    public static String formatDurationTimeForPre(long duration) {
        return String.format(Locale.getDefault(), "%2ds",
                TimeUnit.MILLISECONDS.toSeconds(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
    }

    /**
     * Reads the density from APP and rounds to the nearest pixel by adding 0.5 before truncating,
     * so 10 dip at density 2.75 gives 28.
     */
    public static int dip2px(Context context, int dip) {
        DisplayMetrics displayMetrics = APP.getInstance().getResources().getDisplayMetrics();
        return (int) (dip * displayMetrics.density + 0.5f);
    }
    /**
     * Adds the same 0.5 but keeps the fraction, so 10 dip at density 1.5 gives 15.5.
     */
    public static float dip2px(Context context, float dip) {
        DisplayMetrics displayMetrics = APP.getInstance().getResources().getDisplayMetrics();
        return (dip * displayMetrics.density + 0.5f);
    }
    /**
     * Label for view modes 1 to 3; any other mode gives an empty string.
     */
    public static String getAppViewName(Context context, int mode){
        switch (mode){
            case 1:
                return context.getString(R.string.app_view_net);
            case 2:
                return context.getString(R.string.app_view_grid);
            case 3:
                return context.getString(R.string.app_view_list);
        }
        return "";
    }
    /**
     * Truncates the density, so 2.75 becomes 2 and 1.5 becomes 1; a density below 1.0 becomes 0,
     * and the corner helpers then throw ArithmeticException.
     */
    public static int getDensity(){
        return (int) APP.getInstance().getResources().getDisplayMetrics().density;
    }
    public static int getScreenWidth(){
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) APP.getInstance().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(){
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) APP.getInstance().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Density 2 with a width other than 720 px gives 32/2 = 16; otherwise the result is
     * 48/density, e.g. 16 at density 3 and 24 at density 2 with a width of 720.
     */
    public static int getWebPCorner(){
        if(getDensity() == 2&&getScreenWidth()!=720){
            return 32/getDensity();
        }
        return 48/getDensity();
    }
    /**
     * Density 2 with a width other than 720 px gives 24/2 = 12; otherwise the result is
     * 36/density, e.g. 12 at density 3 and 18 at density 2 with a width of 720.
     */
    public static int getGifCorner(){
        if(getDensity() == 2&&getScreenWidth()!=720){
            return CORNER_DIAL_JPG/getDensity();
        }
        return 6*6/getDensity();
    }

    /**
     * Reads the qemu.hw.mainkeys system property by calling the hidden SystemProperties.get
     * through reflection; returns null before KitKat or when the reflective call fails.
     */
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Exception e) {
                LogUtils.logCommon(e.toString());
            }
        }
        return sNavBarOverride;
    }
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static boolean hasNavBar (Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            // A value of 1 means hardware keys and so no navigation bar, 0 forces one, and any
            // other value keeps the framework flag.
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            // When the framework flag is missing, a device without a permanent menu key is assumed
            // to have a navigation bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }
    /**
     * Returns 0 when no bar is detected or when the navigation_bar_height dimension is missing.
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        if (hasNavBar(context)) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }
    /**
     * 让整个设备全屏
     */
    public static void hideWindowStatusBar(Activity activity){
        try{
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                Window window = activity.getWindow();
                // From Android P on, the window may extend into the short-edge display cutout.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    activity.getWindow().setAttributes(lp);
                }
                // Hides both the status bar and the navigation bar in sticky immersive mode, so a
                // swipe shows the bars only briefly.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
