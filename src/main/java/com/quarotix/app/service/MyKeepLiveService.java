/*
 * Each onKeepAlive call subscribes the service to the default EventBus and, with no activity on
 * top, starts a connection to the device address saved in CacheDataHelper. connectSuccess and
 * verifyResult, whatever its flag, each make sure MyNotificationListenerService is running in this
 * process, toggling its component if not. Bus events drive the rest: notification events are
 * filtered and sent through the shared BtSppManager, connect-state events for the saved address
 * start another connect, and Bluetooth enable events start or cancel discovery. Certain socket
 * errors reported to onConnectFailed also retry the connect. onDestroy removes the state listener
 * and the bus subscription.
 */
package com.quarotix.app.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.keeplive.lib.service.KeepLiveService;
import com.dornerex.base.BtSppManager;
import com.dornerex.base.entity.MsgBean;
import com.dornerex.base.entity.NotificationMessageBean;
import com.dornerex.base.events.BtConnectStateEvent;
import com.dornerex.base.events.BtEnableStateEvent;
import com.dornerex.base.spp.api.listener.SppStateListener;
import com.dornerex.base.spp.callback.ConnectCallback;
import com.dornerex.base.spp.callback.RingCallback;
import com.dornerex.base.spp.callback.SendResultCallback;
import com.dornerex.base.spp.protocol.MsgParser;
import com.quarotix.app.APP;
import com.quarotix.app.AppConfig;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.db.DbManager;
import com.quarotix.app.entity.AppInfoBean;
import com.quarotix.app.entity.DeviceErrorBean;
import com.quarotix.app.events.NotificationMessageEvent;
import com.quarotix.app.events.ScreenEvent;
import com.quarotix.app.util.LogUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keep-alive service that reconnects the saved Bluetooth device and forwards phone notifications
 * to it. It does both only while com.blankj.utilcode.util.ActivityUtils.getTopActivity() returns null.
 */
@SuppressLint("MissingPermission")
public class MyKeepLiveService extends KeepLiveService implements SppStateListener {
    /**
     * getDefaultAdapter returns null on hardware without Bluetooth; the remote-device lookup in
     * connectSavedDevice then throws inside its try, and the attempt is dropped.
     */
    private final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    private BtSppManager deviceManager = BtSppManager.getInstance();

    @Override
    public void onConnectFailed(BluetoothDevice bluetoothDevice, String msg) {
        // Only these three case-sensitive substrings cause a retry; any other message ends the
        // attempt. Each retry goes through connectSavedDevice's checks again, so retrying stops
        // once an activity is on top or no address is saved.
        if (msg.contains("read failed, socket might closed or timeout")
                || msg.contains("Connection reset by peer") || msg.contains("Connect refused")) {
            connectSavedDevice();
        }
    }

    private void connectSavedDevice() {
        if (TextUtils.isEmpty(CacheDataHelper.INSTANCE.getCurrentDeviceAddress())) {
            return;
        }
        if (com.blankj.utilcode.util.ActivityUtils.getTopActivity() != null) {
            return;
        }

        try {
            // Registered before connecting so that failures from this attempt reach
            // onConnectFailed; onDestroy removes it.
            deviceManager.addStateListener(this);
            // getRemoteDevice throws IllegalArgumentException for a malformed address; the outer
            // catch only prints it, so no connect is made and no ring callback is set.
            BluetoothDevice device = bluetoothAdapter.getRemoteDevice(CacheDataHelper.INSTANCE.getCurrentDeviceAddress());
            deviceManager.connectDevice(device.getName(), device.getAddress(), new ConnectCallback() {
                @Override
                public void connectError(int errorCode, Exception e) {
                    LogUtils.logBlueTooth("service页面 connectError：" + errorCode);
                }

                @Override
                public void connectFail(BluetoothDevice device, String address) {
                    LogUtils.logBlueTooth("service页面 connectFail：" + address);
                }

                @Override
                public void onTimeOut(MsgBean msgBean) {

                }
                @Override
                public void connectState(int state) {
                    LogUtils.logBlueTooth("service页面 connectState：" + state);
                }

                @Override
                public void connectSuccess(BluetoothDevice device) {
                    LogUtils.logBlueTooth("service页面 connectSuccess：" + device);
                    // Both this and verifyResult run the check; when the listener is already
                    // running in this process, the call returns without toggling.
                    wakeNotificationListener(APP.getInstance());
                }

                @Override
                public void verifyResult(boolean verifyFlag) {
                    LogUtils.logBlueTooth("service页面 verifyResult：" + verifyFlag);
                    wakeNotificationListener(APP.getInstance());
                }

            });

            // Set on each attempt that gets past connectDevice. A ring start plays the app
            // ringtone and vibrates for 10 * 1000 = 10000 ms; a ring stop stops both. If play
            // throws, the vibration in the same try is skipped and the exception is only printed.
            deviceManager.setRingCallback(new RingCallback() {
                @Override
                public void onRingStart() {
                    try {
                        APP.getInstance().ringtone.play();
                        APP.getInstance().vibrator.vibrate(10 * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRingStop() {
                    try {
                        APP.getInstance().ringtone.stop();
                        APP.getInstance().vibrator.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables and then enables MyNotificationListenerService. Enabling last leaves it enabled,
     * and DONT_KILL_APP keeps this process running through both changes. In this class it is
     * called only when wakeNotificationListener finds no running instance.
     */
    private void toggleNotificationListener(Context context) {
        LogUtils.logBlueTooth("唤醒通知监听sService:toggleNotificationListenerService");
        ComponentName componentName = new ComponentName(context, MyNotificationListenerService.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onDataReceived(byte[] bytes) {
    }

    @Override
    public void onStateChanged(int msgId, Object object) {
        LogUtils.logBlueTooth("消息 state：" + msgId);
    }

    /**
     * Scans running services for MyNotificationListenerService with this process's pid, and does
     * nothing when it finds a match. No match, or a match in another pid, leads to the component
     * toggle.
     */
    public void wakeNotificationListener(Context context) {
        LogUtils.logBlueTooth("唤醒通知监听sService");
        boolean enable = false;
        ComponentName componentName = new ComponentName(context, MyNotificationListenerService.class);
        ActivityManager manager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        //Integer.MAX_VALUE 代码最多允许的返回个数,返回值会是Minimum( MAX_VALUE, 系统允许数量)
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        // On newer Android versions getRunningServices lists only the caller's own services, which
        // still covers this app's listener; a null list counts as not running.
        if (runningServices != null) {
            LogUtils.logBlueTooth("唤醒通知监听sService:" + runningServices.size());
            for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
                if (runningServiceInfo.service.equals(componentName)
                        && runningServiceInfo.pid == android.os.Process.myPid()) {
                    enable = true;
                    break;
                }
            }
        }
        LogUtils.logBlueTooth("唤醒通知监听sService:" + enable);
        if (enable) {
            return;
        }
        toggleNotificationListener(context);
    }

    /**
     * Repeat-check state for onMessageEvent; lastNotification starts null, so the first
     * notification is never treated as a repeat.
     */
    private NotificationMessageEvent lastNotification;
    private long lastNotifyTime;

    /**
     * Parses a raw SPP frame. A null parse result or an empty JSON payload returns early;
     * otherwise the payload is decoded into a DeviceErrorBean.
     */
    protected void handleSppMessage(byte[] data) {
        MsgBean msgBean = MsgParser.parseMsg(data);
        if (msgBean == null || TextUtils.isEmpty(msgBean.payloadJson)) {
            return;
        }
        DeviceErrorBean deviceErrorBean = com.blankj.utilcode.util.GsonUtils.fromJson(msgBean.payloadJson, DeviceErrorBean.class);
        boolean initialized = APP.initialized;
    }

    @Override
    public void onKeepAlive() {
        LogUtils.logBlueTooth("MyKeepLiveService 执行蓝牙操作");
        EventBus.getDefault().register(this);
        try {
            if (com.blankj.utilcode.util.ActivityUtils.getTopActivity() == null) {
                LogUtils.logBlueTooth("无界面");
                connectSavedDevice();
            } else {
                // The ringtone check is inside the try, so if it throws, only the generic failure
                // line is logged.
                LogUtils.logBlueTooth("当前界面：" + com.blankj.utilcode.util.ActivityUtils.getTopActivity() + " mRingtone.isPlaying():" + APP.getInstance().ringtone.isPlaying());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logBlueTooth("执行蓝牙操作异常");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations: the state listener added in connectSavedDevice and the bus
        // subscription made in onKeepAlive.
        deviceManager.removeStateListener(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for every posted event. While com.blankj.utilcode.util.ActivityUtils.getTopActivity() is
     * non-null, every event is dropped, not queued.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        if (com.blankj.utilcode.util.ActivityUtils.getTopActivity() != null) {
            return;
        }
        if (event instanceof NotificationMessageEvent) {
            NotificationMessageEvent notificationMessageEvent = (NotificationMessageEvent) event;
            String appPackage = notificationMessageEvent.appPackage;
            LogUtils.logBlueTooth("通知消息来自：" + appPackage);

            // The global message-app switch must be on, and the package must be listed in
            // AppConfig.MESSAGE_APP_PACKAGES.
            boolean isMessageAppOpen = CacheDataHelper.INSTANCE.getMsgAppNotifyOpen()
                    && Arrays.asList(AppConfig.MESSAGE_APP_PACKAGES).contains(appPackage);
            boolean isThirdAppOpen = false;
            if (CacheDataHelper.INSTANCE.getThirdAppNotifyOpen()) {
                // Only the first stored row decides, and getIsOpen must equal 1; a null or empty
                // result leaves the app off.
                List<AppInfoBean> appInfoList = DbManager.getInstance().getAppInfosByPackageName(appPackage);
                if (appInfoList != null && appInfoList.size() > 0) {
                    if (appInfoList.get(0).getIsOpen() == 1) {
                        isThirdAppOpen = true;
                    }
                }
            }
            if (isMessageAppOpen || isThirdAppOpen) {
                // While a transfer is flagged, notifications are dropped, not queued for later.
                if (!CacheDataHelper.INSTANCE.getTransferring()) {
                    // The window is 1000000 ms, about 16.7 minutes, and equality is
                    // NotificationMessageEvent.equals. The same event arriving 10 minutes after
                    // the last send is skipped, while one arriving 20 minutes later is sent.
                    boolean repeatMessage = (System.currentTimeMillis() - lastNotifyTime) < 1000000 && lastNotification != null && lastNotification.equals(event);
                    if (repeatMessage) {
                        return;
                    }
                    // Updated only when a notification is sent, so the window runs from the last
                    // send, not from the last event seen.
                    lastNotifyTime = System.currentTimeMillis();
                    lastNotification = notificationMessageEvent;
                    // lastNotification is the posted event itself, so filling in empty content
                    // here changes that object, which the next repeat check compares against.
                    if (TextUtils.isEmpty(lastNotification.content)) {
                        lastNotification.content = getString(R.string.have_new_msg);
                    }
                    LogUtils.logCommon("通知消息         id：" + lastNotification.id);
                    LogUtils.logCommon("通知消息      title：" + lastNotification.title);
                    LogUtils.logCommon("通知消息    content：" + lastNotification.content);
                    LogUtils.logCommon("通知消息 subcontent:" + lastNotification.subContent);
                    LogUtils.logCommon("通知消息    package:" + lastNotification.appPackage);
                    LogUtils.logCommon("通知消息同步打开：" + appPackage);
                    NotificationMessageBean bean = new NotificationMessageBean(lastNotification.id, lastNotification.title,
                            lastNotification.content, lastNotification.subContent, lastNotification.appPackage);
                    // Result and timeout are ignored. The repeat state is already updated, so an
                    // equal event within the window is not resent even if this send failed.
                    deviceManager.sendNotificationMessage(bean, new SendResultCallback() {
                        @Override
                        public void onResult(boolean result) {
                        }

                        @Override
                        public void onTimeOut(MsgBean msgBean) {

                        }
                    });
                }
            }
        } else if (event instanceof BtConnectStateEvent) {
            BtConnectStateEvent btConnectStateEvent = (BtConnectStateEvent) event;
            BluetoothDevice device = btConnectStateEvent.getDevice();
            int state = btConnectStateEvent.getState();
            // Only state 2 with the saved address starts a connect; 0 and 3 only log, and other
            // values do nothing.
            switch (state) {
                case 0:
                case 3:
                    LogUtils.logBlueTooth("断开了：" + device.getAddress());
                    break;
                case 2:
                    LogUtils.logBlueTooth("连上了：" + device.getAddress());
                    // The match is an exact, case-sensitive String.equals against the saved
                    // address.
                    if (device.getAddress().equals(CacheDataHelper.INSTANCE.getCurrentDeviceAddress())) {
                        connectSavedDevice();
                    }
                    break;
                default:
                    break;
            }
        } else if (event instanceof BtEnableStateEvent) {
            BtEnableStateEvent btEnableStateEvent = (BtEnableStateEvent) event;
            LogUtils.logBlueTooth("蓝牙开启状态：" + btEnableStateEvent.isEnable());
            if (btEnableStateEvent.isEnable()) {
                LogUtils.logBlueTooth("蓝牙开启了");
                // Discovery starts on every enable event; on disable it is cancelled only if it is
                // running.
                bluetoothAdapter.startDiscovery();
            } else {
                LogUtils.logBlueTooth("蓝牙关闭了");
                if (bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.cancelDiscovery();
                }
            }
        } else if (event instanceof ScreenEvent) {
            ScreenEvent screenEvent = (ScreenEvent) event;
            LogUtils.logBlueTooth("broadcast Screen：" + screenEvent.isScreenOn());
            // Screen events are only logged.
            if (screenEvent.isScreenOn()) {
            }
        }
    }
}
