// Replacement for the keep-alive library's service (not served): a bound and started service that
// keeps itself in the foreground with a notification and runs the subclass's onKeepAlive() once.
package com.keeplive.lib.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

public abstract class KeepLiveService extends Service {

    private static final String CHANNEL_ID = "keep_live";
    private static final int NOTIFICATION_ID = 0x4b4c;

    /** The subclass's work, run when the service is created. */
    public abstract void onKeepAlive();

    @Override
    public void onCreate() {
        super.onCreate();
        CharSequence label = getApplicationInfo().loadLabel(getPackageManager());
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, label, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        int icon = getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.stat_notify_sync;
        startForeground(NOTIFICATION_ID, builder.setSmallIcon(icon).setContentTitle(label).setOngoing(true).build());
        onKeepAlive();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }
}
