package com.quarotix.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The application: starts the key-value store, the database, utilcode and analytics, and holds
 * what the screens share (main-thread posts, keyed delayed tasks, the ringtone and vibrator used
 * when the watch looks for the phone).
 */
public class APP extends Application {
    private static APP instance;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Map<Long, Runnable> delayedTasks = new ConcurrentHashMap<>();
    /** Sent to the server as the app's id (authApp, app_package_id). */
    public static String processName;
    /** Set once onCreate has initialised everything. */
    public static boolean initialized;

    public Ringtone ringtone;
    public Vibrator vibrator;
    public String versionName;

    public static APP getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        processName = getPackageName();
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        Utils.init(this);
        MMKV.initialize(this);
        // Analytics starts fully (UMConfigure.init) in WatchHomeActivity, after the user agreed.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "android app store");
        initialized = true;
    }

    /** Runs the task on the main thread. */
    public static void post(Runnable task) {
        mainHandler.post(task);
    }

    /** Runs the task after delayMs on the main thread; a pending task with the same key is replaced. */
    public static void postDelayedTask(long key, Runnable task, long delayMs) {
        cancelDelayedTask(key);
        Runnable wrapper = new Runnable() {
            @Override
            public void run() {
                delayedTasks.remove(key, this);
                task.run();
            }
        };
        delayedTasks.put(key, wrapper);
        mainHandler.postDelayed(wrapper, delayMs);
    }

    public static void cancelDelayedTask(long key) {
        Runnable pending = delayedTasks.remove(key);
        if (pending != null) {
            mainHandler.removeCallbacks(pending);
        }
    }
}
