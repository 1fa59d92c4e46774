/*
 * Routes each phone-side call to the StandInWatch singleton, whose device field serves as the link
 * flag. ask() checks that flag when it is called and again when the posted task runs, so a link
 * dropped in between still ends in onTimeOut. The MsgBean passed to onTimeOut carries a cmdIdStr
 * made of the command id as two hex digits plus "00"; SET_SWITCH, for example, gives "0C00".
 * tell() drops its message silently while no link is up, and the file senders post to the watch
 * without checking the link. connect(), refreshConnectState() and the Bluetooth receiver all close
 * a link through dropLink(), which clears sppState.isSppConnected and notifies a copy of
 * stateListeners, so a listener may unregister during its callback.
 */
package com.dornerex.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dornerex.base.entity.AlarmBean;
import com.dornerex.base.entity.ContactBean;
import com.dornerex.base.entity.MsgBean;
import com.dornerex.base.entity.NotificationMessageBean;
import com.dornerex.base.entity.SppStateBean;
import com.dornerex.base.entity.WeatherBean;
import com.dornerex.base.events.BtBondStateEvent;
import com.dornerex.base.events.BtConnectStateEvent;
import com.dornerex.base.events.BtEnableStateEvent;
import com.dornerex.base.spp.api.listener.SppStateListener;
import com.dornerex.base.spp.callback.*;
import com.dornerex.base.spp.protocol.CmdBuilder;
import com.dornerex.base.spp.protocol.MsgParser;
import com.dornerex.base.spp.protocol.SppProtocol;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Replacement for the watch SDK's BtSppManager (not served): the phone's side of the SPP link to
 * the watch, which here is the stand-in watch (StandInWatch). Every answer and event arrives on the
 * main looper, never inside the call; while no link is up a query times out (onTimeOut) after
 * TIMEOUT_MS. Bluetooth on/off, ACL and bond broadcasts become BtEnableStateEvent,
 * BtConnectStateEvent and BtBondStateEvent on EventBus.getDefault() once start() has run.
 */
public class BtSppManager {
    static final long TIMEOUT_MS = 3000;
    // command ids (SppProtocol.SHORT_*), named in the MsgBean of a timeout
    static final int BASIC_INFO = 6, BATTERY = 7, ACTION_SUPPORT = 8, TIME_SYNC = 9, APP_VIEW = 10,
            SWITCHES = 11, SET_SWITCH = 12, WEATHER = 13, STEP = 14, RATE = 15, BLOOD_OX = 16,
            BLOOD_SUGAR = 17, BLOOD_PRESS = 18, SLEEP_SET = 20, SLEEP_RECORD = 23, SEARCH = 24,
            NOTIFICATION = 25, ALARM = 26, DIAL_LIST = 27, DIAL_REMOVE = 28, DIAL_STATUS = 29,
            FILE = 30, BIND = 32, COLLECTION_CODE = 33, POSITION = 34, RECORD_STATE = 35,
            CAMERA_FRAME = 36, CONTACT = 39, CAMERA = 41, PASSWORD = 42, VERIFY = 44;
    private static final BtSppManager INSTANCE = new BtSppManager();

    final Handler main = new Handler(Looper.getMainLooper());
    private final StandInWatch watch = StandInWatch.get();
    private final SppStateBean sppState = new SppStateBean();
    private Context context;
    /** The context start() listens on: once per application. */
    private Context started;
    private boolean connecting;
    private ConnectCallback connectCallback;
    BtDeviceStateListener deviceStateListener;
    ConnectionListener connectionListener;
    final List<SppStateListener> stateListeners = new ArrayList<>();
    final List<OnDataCallback> dataCallbacks = new ArrayList<>();
    final List<StateCallback> stateCallbacks = new ArrayList<>();
    final List<BaseProtocolListener> protocolListeners = new ArrayList<>();
    StringCallback protocolCallback;
    SetCollectionCodeListener collectionCodeListener;
    SwitchStateListener switchStateListener;
    FindPhoneListener findPhoneListener;
    WeatherRequestListener weatherRequestListener;
    CallCameraListener callCameraListener;
    RingCallback ringCallback;
    SppContactCallback contactCallback;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    if (state == BluetoothAdapter.STATE_OFF) {
                        if (watch.device != null) dropLink();
                        if (connectionListener != null) connectionListener.onBluetoothOff();
                    }
                    if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                        EventBus.getDefault().post(new BtEnableStateEvent(state == BluetoothAdapter.STATE_ON));
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    EventBus.getDefault().post(new BtConnectStateEvent(device, BluetoothProfile.STATE_CONNECTED));
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    if (device != null && device.equals(watch.device)) dropLink();
                    else EventBus.getDefault().post(new BtConnectStateEvent(device, BluetoothProfile.STATE_DISCONNECTED));
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    int bond = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                    if (connectionListener != null) connectionListener.onBondStateChanged(device, bond);
                    if (deviceStateListener != null) deviceStateListener.onBondStateChanged(device, bond);
                    EventBus.getDefault().post(new BtBondStateEvent(device));
                    break;
            }
        }
    };

    public static BtSppManager getInstance() {
        return INSTANCE;
    }

    // ---- connection and state

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void init() {
        refreshConnectState();
    }

    /** Starts listening to Bluetooth broadcasts. */
    public void start() {
        if (started == context || context == null) return;
        started = context;
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        else context.registerReceiver(receiver, filter);
    }

    public void prepare() {
        refreshConnectState();
    }

    public void prepareOta() {
        refreshConnectState();
    }

    public void prepareSpp() {
        refreshConnectState();
    }

    public void onAppResume() {
        refreshConnectState();
    }

    /** Closes the link when Bluetooth has gone off under it. */
    public void refreshConnectState() {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !adapter.isEnabled()) {
            main.post(() -> {
                if (watch.device != null) dropLink();
            });
        }
    }

    public SppStateBean getSppState() {
        return sppState;
    }

    public void connectDevice(String name, String mac, ConnectCallback callback) {
        connect(name, mac, callback);
    }

    /**
     * Opens the link: connectState(CONNECTING), then connectSuccess, connectState(CONNECTED) and
     * verifyResult, the watch having echoed a random token; to the watch already linked, only the
     * last three; connectError(1, …) with Bluetooth
     * off, connectError(2, …) for a malformed address, connectFail when the watch refuses the link.
     */
    public void connect(String name, String mac, ConnectCallback callback) {
        connectCallback = callback;
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !adapter.isEnabled()) {
            main.post(() -> callback.connectError(1, new IOException("Bluetooth is off")));
            return;
        }
        if (connecting) return;
        BluetoothDevice device;
        try {
            device = adapter.getRemoteDevice(mac.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            main.post(() -> callback.connectError(2, e));
            return;
        }
        connecting = true;
        main.post(() -> {
            connecting = false;
            ConnectCallback cb = connectCallback;
            // A link that is up stays: only the caller hears of it.
            if (!device.equals(watch.device)) {
                cb.connectState(BluetoothProfile.STATE_CONNECTING);
                if (watch.device != null) dropLink();
                String refusal = watch.link(name, device);
                if (refusal != null) {
                    cb.connectFail(device, refusal);
                    for (SppStateListener l : new ArrayList<>(stateListeners)) l.onConnectFailed(device, refusal);
                    if (connectionListener != null) connectionListener.onConnectFailed();
                    return;
                }
                sppState.isSppConnected = true;
                sppState.bluetoothDevice = device;
                sppState.macAddress = device.getAddress();
                EventBus.getDefault().post(new BtConnectStateEvent(device, BluetoothProfile.STATE_CONNECTED));
                for (SppStateListener l : new ArrayList<>(stateListeners)) l.onStateChanged(BluetoothProfile.STATE_CONNECTED, device);
                if (connectionListener != null) connectionListener.onConnected(device);
            }
            cb.connectSuccess(device);
            cb.connectState(BluetoothProfile.STATE_CONNECTED);
            String token = SppProtocol.randomHexString(16);
            List<byte[]> answer = watch.receive(CmdBuilder.frame(CmdBuilder.HEAD_REQUEST, (short) VERIFY, false,
                    token.getBytes(StandardCharsets.UTF_8)));
            MsgBean echo = answer.isEmpty() ? null : MsgParser.parse(answer.get(0));
            cb.verifyResult(echo != null && token.equals(echo.payloadJson));
        });
    }

    /** The link went down: tells every listener and posts the disconnect. */
    void dropLink() {
        BluetoothDevice device = watch.device;
        watch.unlink();
        sppState.isSppConnected = false;
        EventBus.getDefault().post(new BtConnectStateEvent(device, BluetoothProfile.STATE_DISCONNECTED));
        for (SppStateListener l : new ArrayList<>(stateListeners)) l.onStateChanged(BluetoothProfile.STATE_DISCONNECTED, device);
        if (connectionListener != null) connectionListener.onDisconnected(device);
        if (connectCallback != null) connectCallback.connectState(BluetoothProfile.STATE_DISCONNECTED);
    }

    public void setConnectCallback(ConnectCallback callback) {
        connectCallback = callback;
    }

    public void setDeviceStateListener(BtDeviceStateListener listener) {
        deviceStateListener = listener;
    }

    public void addStateListener(SppStateListener listener) {
        if (!stateListeners.contains(listener)) stateListeners.add(listener);
    }

    public void removeStateListener(SppStateListener listener) {
        stateListeners.remove(listener);
    }

    public void setConnectListener(ConnectionListener listener) {
        connectionListener = listener;
    }

    // ---- what the watch pushes

    /** Gets the watch's basic info now and each time it changes. */
    public void addCallback(OnDataCallback callback) {
        dataCallbacks.add(callback);
        ask(BASIC_INFO, callback, () -> callback.onData(watch.basicInfoJson()));
    }

    public void removeCallback(OnDataCallback callback) {
        dataCallbacks.remove(callback);
    }

    /** Gets the app views on each requestAppViewState(). */
    public void setProtocolCallback(StringCallback callback) {
        protocolCallback = callback;
    }

    /** Gets the switch states now and each time one changes. */
    public void addStateCallback(StateCallback callback) {
        stateCallbacks.add(callback);
        ask(SWITCHES, callback, () -> callback.onGetState(watch.switches[0], watch.switches[1],
                watch.switches[2], watch.switches[3], watch.switches[4]));
    }

    public void removeStateCallback(StateCallback callback) {
        stateCallbacks.remove(callback);
    }

    public void setCollectionCodeListener(SetCollectionCodeListener listener) {
        collectionCodeListener = listener;
    }

    public void sendCollectionCode(int expire, String url) {
        tell(() -> watch.setCollectionCode(expire, url));
    }

    public void setSwitchStateListener(SwitchStateListener listener) {
        switchStateListener = listener;
    }

    public void setFindPhoneListener(FindPhoneListener listener) {
        findPhoneListener = listener;
    }

    public void setWeatherRequestListener(WeatherRequestListener listener) {
        weatherRequestListener = listener;
    }

    public void setCallCameraListener(CallCameraListener listener) {
        callCameraListener = listener;
    }

    public void setRingCallback(RingCallback callback) {
        ringCallback = callback;
    }

    /** Sends a frame as built by CmdBuilder, such as the answer to the camera call. */
    public void sendCmd(byte[] frame) {
        tell(() -> watch.receive(frame));
    }

    public void exitCamera() {
        tell(() -> watch.cameraOpen = false);
    }

    // ---- queries and settings

    public void getBasicInfo(BasicInfoCallback callback) {
        ask(BASIC_INFO, callback, () -> callback.onBasicInfo(watch.basicInfoJson()));
    }

    /** 1 when the phone bound the watch to the account, 0 when binding failed. */
    public void sendBindResult(int result) {
        tell(() -> watch.bindResult = result);
    }

    public void getDialList(DeviceDialCallback callback) {
        ask(DIAL_LIST, callback, () -> callback.onDeviceDialList(watch.dialList()));
    }

    public void getDeviceDials(DeviceDialCallback callback) {
        getDialList(callback);
    }

    public void getActionSupport(ActionSupportCallback callback) {
        ask(ACTION_SUPPORT, callback, () -> callback.onActionSupport(watch.actionSupport()));
    }

    public void getTimeSyncState(TimeSetCallback callback) {
        ask(TIME_SYNC, callback, () -> callback.onTimeSet(watch.timeSync));
    }

    /** Sets the watch's clock to the phone's. */
    public void syncTime(EnableCallback callback) {
        ask(TIME_SYNC, callback, () -> {
            watch.clockOffset = 0;
            callback.onEnabled(true);
        });
    }

    /** 1 lets the watch follow the phone's time, 0 stops it. */
    public void setTimeSync(byte open, BoolCallback callback) {
        ask(TIME_SYNC, callback, () -> {
            watch.timeSync = open == 1;
            callback.onToggle(watch.timeSync);
        });
    }

    public void getAppViews(AppViewCallback callback) {
        ask(APP_VIEW, callback, () -> callback.onAppViews(watch.appViewsJson()));
    }

    public void getAppViews(AppViewsCallback callback) {
        ask(APP_VIEW, callback, () -> callback.onAppViews(watch.appViewsJson()));
    }

    public void requestAppViewState() {
        tell(() -> {
            if (protocolCallback != null) protocolCallback.onResponse(watch.appViewsJson());
        });
    }

    public void setAppView(byte id, BooleanCallback callback) {
        ask(APP_VIEW, callback, () -> callback.onResult(watch.setAppView(id)));
    }

    public void getRingState(RingStateCallback callback) {
        ask(SWITCHES, callback, () -> callback.onGetState(watch.switches[0], watch.switches[1],
                watch.switches[2], watch.switches[3], watch.switches[4]));
    }

    public void pushWeather(WeatherBean weather) {
        tell(() -> watch.weather = weather);
    }

    public void sendWeather(WeatherBean weather) {
        pushWeather(weather);
    }

    public void getBatteryInfo(BatteryInfoCallback callback) {
        ask(BATTERY, callback, () -> callback.onBatteryInfo(watch.batteryJson()));
    }

    public void getBatteryInfo(BatteryCallback callback) {
        ask(BATTERY, callback, () -> callback.onBatteryInfo(watch.batteryJson()));
    }

    public void getStep(SppCallback callback) {
        ask(STEP, callback, () -> callback.onGetResult(watch.readings.steps));
    }

    public void requestStep(SppCallback callback) {
        getStep(callback);
    }

    public void getRate(BtTimeoutListener callback) {
        ask(RATE, callback, () -> callback.onGetResult(watch.readings.heart_rate.avg,
                watch.readings.heart_rate.max, watch.readings.heart_rate.min));
    }

    public void requestHeartRate(BtTimeoutListener callback) {
        getRate(callback);
    }

    public void getBloodOx(BloodOxCallback callback) {
        ask(BLOOD_OX, callback, () -> callback.onGetResult(watch.readings.blood_oxygen));
    }

    public void requestBloodOx(SppResultCallback callback) {
        ask(BLOOD_OX, callback, () -> callback.onGetResult(watch.readings.blood_oxygen));
    }

    public void getBloodSugar(BtMeasureListener callback) {
        ask(BLOOD_SUGAR, callback, () -> callback.onGetResult(watch.readings.blood_sugar));
    }

    public void measureBloodSugar(BtMeasureListener callback) {
        getBloodSugar(callback);
    }

    public void getBloodPress(SppMeasureListener callback) {
        ask(BLOOD_PRESS, callback, () -> callback.onGetResult(watch.readings.blood_pressure.low,
                watch.readings.blood_pressure.high));
    }

    public void sync(SppMeasureListener callback) {
        getBloodPress(callback);
    }

    public void getSleepSet(SleepSetCallback callback) {
        ask(SLEEP_SET, callback, () -> callback.onGetSleepSet(watch.sleepSet[0], watch.sleepSet[1],
                watch.sleepSet[2], watch.sleepSet[3], watch.sleepSet[4]));
    }

    public void querySleepSet(SleepSetCallback callback) {
        getSleepSet(callback);
    }

    public void requestSleepSet(SleepSetCallback callback) {
        getSleepSet(callback);
    }

    public void setSleepSet(byte open, byte startHour, byte startMinute, byte endHour, byte endMinute,
                            ResultCallback callback) {
        ask(SLEEP_SET, callback, () -> callback.onResult(watch.setSleepSet(open, startHour, startMinute, endHour, endMinute)));
    }

    public void getSleepRecord(SleepRecordCallback callback) {
        ask(SLEEP_RECORD, callback, () -> callback.getSleepRecord(new ArrayList<>(watch.readings.sleep_records)));
    }

    public void requestSleepRecord(SleepRecordCallback callback) {
        getSleepRecord(callback);
    }

    /** Makes the watch ring until stopSearch(). */
    public void searchDevice(SearchDeviceCallback callback) {
        ask(SEARCH, callback, () -> {
            watch.ringing = true;
            callback.onResponse();
        });
    }

    public void stopSearch() {
        tell(() -> watch.ringing = false);
    }

    /** type 0-3 sound and touch switches, 4 raise to wake; state 1 on, 0 off. onSetResult(1) when set. */
    public void setSwitchState(byte type, byte state, SetResultCallback callback) {
        ask(SET_SWITCH, callback, () -> callback.onSetResult(watch.setSwitch(type, state) ? 1 : 0));
    }

    public void setDeviceSwitch(byte type, byte state, SetResultCallback callback) {
        setSwitchState(type, state, callback);
    }

    public void sendNotification(NotificationMessageBean message, NotificationSendCallback callback) {
        ask(NOTIFICATION, callback, () -> callback.onSendResult(watch.notifications.add(message)));
    }

    public void sendNotificationMessage(NotificationMessageBean message, SendResultCallback callback) {
        ask(NOTIFICATION, callback, () -> callback.onResult(watch.notifications.add(message)));
    }

    /** type 1 sets the watch's password, 2 verifies it, 3 clears it; onSetResult(1) when the watch accepts. */
    public void setPassword(byte type, String password, SetResultCallback callback) {
        ask(PASSWORD, callback, () -> callback.onSetResult(watch.password(type, password) ? 1 : 0));
    }

    public void getAlarm(AlarmInfoCallback callback) {
        ask(ALARM, callback, () -> callback.getAlarmBean(watch.copy(watch.alarm)));
    }

    public void setAlarm(AlarmBean alarm, AlarmSetCallback callback) {
        AlarmBean set = watch.copy(alarm);
        ask(ALARM, callback, () -> {
            watch.alarm = set;
            callback.onResult(1);
        });
    }

    /** operation 1 lists the contacts. */
    public void getContactList(int operation, SppContactCallback callback) {
        contactCallback = callback;
        ask(CONTACT, callback, () -> watch.contact(operation, null, callback));
    }

    /** operation 2 adds the contact. */
    public void addContact(int operation, ContactBean contact, SppContactCallback callback) {
        contactCallback = callback;
        ask(CONTACT, callback, () -> watch.contact(operation, contact, callback));
    }

    /** operation 3 deletes the contact. */
    public void deleteContact(int operation, ContactBean contact, SppContactCallback callback) {
        contactCallback = callback;
        ask(CONTACT, callback, () -> watch.contact(operation, contact, callback));
    }

    // ---- files

    public void sendOtaFile(File file, TransferCallback callback) {
        main.post(() -> watch.receiveFile(StandInWatch.OTA, file, callback));
    }

    public void sendThumbFile(File file, TransferCallback callback) {
        main.post(() -> watch.receiveFile(StandInWatch.THUMB, file, callback));
    }

    public void sendDialFile(File file, TransferCallback callback) {
        main.post(() -> watch.receiveFile(StandInWatch.DIAL, file, callback));
    }

    /** A music, video or book file; the watch keeps it under its name. */
    public void sendFile(File file, TransferCallback callback) {
        main.post(() -> watch.receiveFile(StandInWatch.FILE, file, callback));
    }

    public void cancelOta(CancelCallback callback) {
        ask(FILE, callback, () -> callback.onCancelResult(watch.cancelTransfer(true)));
    }

    public void cancelTransfer(CancelTransferCallback callback) {
        ask(FILE, callback, () -> callback.onCancelResult(watch.cancelTransfer(false)));
    }

    /** onRemoveResult(id, true, 0) when removed, (id, false, 1) when no such dial is installed. */
    public void removeDial(String id, RemoveDialCallback callback) {
        ask(DIAL_REMOVE, callback, () -> {
            boolean removed = watch.removeDial(id);
            callback.onRemoveResult(id, removed, removed ? 0 : 1);
        });
    }

    // ---- wrist-position recording

    public void requestPositionData(byte page, PositionDataCallback callback) {
        ask(POSITION, callback, () -> callback.onDataList(watch.positionJson(page)));
    }

    public void requestState(ProtocolStateCallback callback) {
        ask(RECORD_STATE, callback, () -> callback.onState(1));
    }

    // ----

    /** Answers on the main looper while the link is up; times out otherwise. */
    void ask(int cmd, BaseCallback callback, Runnable answer) {
        if (watch.device != null) {
            main.post(() -> {
                if (watch.device != null) answer.run();
                else callback.onTimeOut(timeout(cmd));
            });
        } else {
            main.postDelayed(() -> callback.onTimeOut(timeout(cmd)), TIMEOUT_MS);
        }
    }

    /** A message that needs no answer; lost while no link is up. */
    void tell(Runnable message) {
        main.post(() -> {
            if (watch.device != null) message.run();
        });
    }

    static MsgBean timeout(int cmd) {
        MsgBean bean = new MsgBean();
        bean.head = CmdBuilder.HEAD_TIMEOUT;
        bean.cmdIdStr = String.format("%02X00", cmd);
        return bean;
    }

    private BluetoothAdapter adapter() {
        if (context == null) return BluetoothAdapter.getDefaultAdapter();
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }
}
