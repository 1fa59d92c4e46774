/*
 * Forwards each posted system notification to the rest of the app. onNotificationPosted reads the
 * package, id, title, text and sub-text, wraps them in a NotificationMessageEvent and posts it on
 * the default EventBus, where MyKeepLiveService.onMessageEvent filters and sends it. The remaining
 * callbacks only log, most after calling the superclass.
 */
package com.quarotix.app.service;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.dornerex.base.utils.LogUtils;
import com.quarotix.app.events.NotificationMessageEvent;

import org.greenrobot.eventbus.EventBus;

public class MyNotificationListenerService extends NotificationListenerService {

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.logBlueTooth("MyNotificationListenerService onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logBlueTooth("MyNotificationListenerService onDestroy");
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        LogUtils.logBlueTooth("MyNotificationListenerService onListenerConnected");
    }

    /**
     * 当系统收到新的通知后出发回调
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap) {
        LogUtils.logBlueTooth("MyNotificationListenerService onNotificationPosted2");
        // No filtering happens here; every posted notification, including this app's own, becomes
        // an event.
        postNotificationEvent(sbn);
    }

    /**
     * 当系统的通知被删除时触发回调
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sn) {
        // Unlike the other removal overrides, this one does not call the superclass.
        LogUtils.logBlueTooth("MyNotificationListenerService onNotificationRemoved");
    }

    private void postNotificationEvent(StatusBarNotification sbn) {
        // Any exception while reading the notification is printed, and that notification produces
        // no event.
        try {
            String packageName = sbn.getPackageName();
            LogUtils.logBlueTooth("通知 packageName:" + packageName);
            LogUtils.logBlueTooth("通知 Notification ID:" + sbn.getId());
            Notification notification = sbn.getNotification();

            Bundle extras = notification.extras;

            // The title may be a styled CharSequence rather than a String, so title, text and
            // sub-text are read as a CharSequence so that styled text is kept.
            String notificationTitle = extras.getCharSequence(Notification.EXTRA_TITLE, "").toString();
            // Text is null-checked by hand, giving "" when absent; MyKeepLiveService later
            // replaces empty content with a placeholder string.
            CharSequence notificationContent = extras.getCharSequence(Notification.EXTRA_TEXT);
            String content = "";
            if (notificationContent != null) {
                content = notificationContent.toString();
            }
            // This getCharSequence overload returns the "" default for a missing or null value, as
            // for the title above, so toString never sees null.
            String subContent = extras.getCharSequence(Notification.EXTRA_SUB_TEXT, "").toString();
            LogUtils.logBlueTooth("通知 标题:" + notificationTitle);
            LogUtils.logBlueTooth("通知 内容:" + content);
            LogUtils.logBlueTooth("通知 内容subContent:" + subContent);

            NotificationMessageEvent event = new NotificationMessageEvent(sbn.getId(),
                    notificationTitle, content, subContent, sbn.getPackageName());
            // MyKeepLiveService's subscriber uses MAIN mode, so it runs on the main thread
            // whichever thread posts here.
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap) {
        super.onNotificationRemoved(sbn, rankingMap);
        LogUtils.logBlueTooth("MyNotificationListenerService onNotificationRemoved2");
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap, int reason) {
        super.onNotificationRemoved(sbn, rankingMap, reason);
        LogUtils.logBlueTooth("MyNotificationListenerService onNotificationRemoved3 reason:" + reason);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.logBlueTooth("MyNotificationListenerService onStartCommand flags:" + flags + " startId:" + startId);
        // The superclass's return value is passed through unchanged; this override only adds
        // logging.
        return super.onStartCommand(intent, flags, startId);
    }

}
