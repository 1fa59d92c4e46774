/*
 * Runs the watch companion's main screen: a pager with three fragments (health, dials, profile)
 * and the Bluetooth SPP session with the bound watch that feeds them. The current device address
 * comes from the cache, a web launch, a scan or device-manager result, or the server's
 * bound-device list, and it reaches btConnectAction through a permission check; btConnectAction
 * opens a new link or adopts one that is already open. Once the link is verified, a chain of
 * asynchronous watch queries runs in a fixed order: basic info and binding, installed dials,
 * supported actions, time sync, app views, ring state, weather and battery, then sport info and
 * the step, heart rate, blood and sleep readings. Most steps are started from the previous step's
 * reply or timeout. Readings collect in recordDataMap and are pushed to the server through
 * UploadPresenter, and EventBus events for notifications, Bluetooth state, device-list changes and
 * screen-off drive forwarding and reconnection.
 */
package com.quarotix.app.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import lib.common.version.util.VersionUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dornerex.base.BtSppManager;
import com.dornerex.base.entity.ActionSupportBean;
import com.dornerex.base.entity.BasicInfo;
import com.dornerex.base.entity.DeviceDialItem;
import com.dornerex.base.entity.MsgBean;
import com.dornerex.base.entity.SleepRecordBean;
import com.dornerex.base.entity.SportInitInfo;
import com.dornerex.base.entity.SppStateBean;
import com.dornerex.base.entity.WeatherBean;
import com.dornerex.base.events.BtBondStateEvent;
import com.dornerex.base.events.BtConnectStateEvent;
import com.dornerex.base.events.BtEnableStateEvent;
import com.dornerex.base.spp.callback.ActionSupportCallback;
import com.dornerex.base.spp.callback.AppViewCallback;
import com.dornerex.base.spp.callback.BasicInfoCallback;
import com.dornerex.base.spp.callback.BatteryInfoCallback;
import com.dornerex.base.spp.callback.BloodOxCallback;
import com.dornerex.base.spp.callback.BoolCallback;
import com.dornerex.base.spp.callback.BtDeviceStateListener;
import com.dornerex.base.spp.callback.BtMeasureListener;
import com.dornerex.base.spp.callback.BtTimeoutListener;
import com.dornerex.base.spp.callback.CallCameraListener;
import com.dornerex.base.spp.callback.DeviceDialCallback;
import com.dornerex.base.spp.callback.EnableCallback;
import com.dornerex.base.spp.callback.FindPhoneListener;
import com.dornerex.base.spp.callback.NotificationSendCallback;
import com.dornerex.base.spp.callback.RingStateCallback;
import com.dornerex.base.spp.callback.SearchDeviceCallback;
import com.dornerex.base.spp.callback.SetResultCallback;
import com.dornerex.base.spp.callback.SleepRecordCallback;
import com.dornerex.base.spp.callback.SleepSetCallback;
import com.dornerex.base.spp.callback.SppCallback;
import com.dornerex.base.spp.callback.SppConnectCallback;
import com.dornerex.base.spp.callback.SppMeasureListener;
import com.dornerex.base.spp.callback.SwitchStateListener;
import com.dornerex.base.spp.callback.TimeSetCallback;
import com.dornerex.base.spp.callback.WeatherRequestListener;
import com.dornerex.base.spp.protocol.CmdBuilder;
import com.dornerex.lib_http.service.DownloadHelper;
import com.dornerex.lib_http.service.DownloadService;
import com.quarotix.app.APP;
import com.quarotix.app.AppConfig;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.adapter.CommonPageAdapter;
import com.quarotix.app.api.ServerApi;
import com.quarotix.app.databinding.ActivityHomeWatchBinding;
import com.quarotix.app.db.DbManager;
import com.quarotix.app.entity.AppInfoBean;
import com.quarotix.app.entity.AppViewBean;
import com.quarotix.app.entity.AppViewListBean;
import com.quarotix.app.entity.BindDeviceBean;
import com.quarotix.app.entity.BiuBatteryBean;
import com.quarotix.app.entity.BiuVersionInfo;
import com.quarotix.app.entity.DeviceBean;
import com.quarotix.app.entity.DialItemBean;
import com.quarotix.app.entity.UserInfoBean;
import com.quarotix.app.events.AppViewEvent;
import com.quarotix.app.events.DeviceListChangeEvent;
import com.quarotix.app.events.NotificationMessageEvent;
import com.quarotix.app.events.ScreenEvent;
import com.quarotix.app.events.UpdateUserInfoEvent;
import com.quarotix.app.presenter.BindPresenter;
import com.quarotix.app.presenter.BindView;
import com.quarotix.app.presenter.OtaPresenter;
import com.quarotix.app.presenter.OtaView;
import com.quarotix.app.presenter.UploadCallback;
import com.quarotix.app.presenter.UploadPresenter;
import com.quarotix.app.service.EmptyServiceConnection;
import com.quarotix.app.service.MyKeepLiveService;
import com.quarotix.app.ui.base.BaseActivity;
import com.quarotix.app.ui.base.BaseFragment;
import com.quarotix.app.ui.camera.CameraActivity;
import com.quarotix.app.ui.device.DeviceManagerActivity;
import com.quarotix.app.ui.dial.DialHomeFragment;
import com.quarotix.app.util.ApkUtils;
import com.quarotix.app.util.DateTimeUtils;
import com.quarotix.app.util.LocationWrapper;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.util.MultiLanguageUtils;
import com.quarotix.app.util.StrKotlinUtil;
import com.quarotix.app.util.ToastUtil;
import com.quarotix.app.widget.AppBackGuideDialog;
import com.quarotix.app.widget.BiuOtaDialog;
import com.quarotix.app.widget.CallBack;
import com.quarotix.app.widget.CameraBusDialog;
import com.quarotix.app.widget.ConnectingDeviceDialog;
import com.quarotix.app.widget.SearchingDialog;
import com.quarotix.app.widget.VoiceTouchDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lint's missing-permission check is suppressed for the whole class; the Bluetooth grants are
 * requested in checkBtPermission, whose result decides whether btConnectAction runs at all.
 */
@SuppressLint("MissingPermission")
public class WatchHomeActivity extends BaseActivity implements OtaView, BindView,
        UploadCallback, SppConnectCallback {
    /**
     * 当前连接的设备信息对象
     */
    private DeviceBean mDeviceBean;
    /**
     * 连接中弹窗
     */
    private static ConnectingDeviceDialog mConnectingDeviceDialog;
    /**
     * 搜索手表弹窗
     */
    private static SearchingDialog mSearchingDialog;
    private ActivityHomeWatchBinding binding;
    /**
     * Pages in tab order: 0 is health (homeFragment), 1 is dials (dialFragment), 2 is profile
     * (myFragment). The radio group and onPageSelected depend on these indices, and the disconnect
     * handler casts each entry to BaseFragment.
     */
    private List<Fragment> fragments;
    private HomeFragment homeFragment;
    private DialHomeFragment dialFragment;
    private MyFragment myFragment;
    /**
     * Created in onCreate. getBaseInfo calls checkUpgrade with 1 and checkApkVersion calls it with
     * 2; results come back through onShowUpgrade or onShowError.
     */
    private OtaPresenter versionPresenter;

    /**
     * Version string of the newest app build, copied from firmware_version of an app-type upgrade
     * reply and handed to myFragment; stays empty until such a reply arrives.
     */
    private String appCloudVersion = "";

    /**
     * 是否有新版本apk
     */
    private boolean hasVersionApk;

    /**
     * Set when the user cancels the app-upgrade dialog; after that, opening the profile tab skips
     * the server check and only replays hasVersionApk and appCloudVersion.
     */
    private boolean cancelUpdate = false;

    /**
     * Kept so the switch-state listener can push watch-side switch changes into the dialog while
     * it is open.
     */
    private VoiceTouchDialog voiceTouchDialog;

    private AppBackGuideDialog mAppBackGuideDialog;

    /**
     * Both presenters take this activity as their view and answer through the callback methods
     * further down, such as onBindDeviceList, bindSuccess, getSportInfoSuccess and
     * pushRecordDataFinish.
     */
    private BindPresenter homePresenter = new BindPresenter(this);
    private UploadPresenter uploadPresenter = new UploadPresenter(this);

    /**
     * Page states passed to the fragments through updateHomePageUi; getCurrentBtFalseState chooses
     * among 1, 2, 4 and 6 from whether Bluetooth is on and whether any device is bound.
     */
    public static final int STATE_CONNECTED = 0;
    public static final int STATE_BT_DISABLE_WITH_DEVICE = 1;
    public static final int STATE_BT_NO_DEVICES_BIND = 2;
    public static final int STATE_BT_NO_PERMMISION = 3;
    public static final int STATE_BT_DISCONNECT = 4;
    public static final int STATE_BT_GET_DEVICES_ERR = 5;
    public static final int STATE_BT_DISABLE_NO_DEVICE = 6;

    /**
     * Devices bound to the account, replaced as a whole by onBindDeviceList and openOrConnected.
     * Its emptiness decides the no-device states, and lookups by address set the cached relation
     * id and to-id.
     */
    public Set<BindDeviceBean> mBindDeviceBeans = new HashSet<>();
    private boolean isConnectShowing;//设备连接窗口是否显示
    /**
     * Each measurement adds its entries here and passes the whole map to uploadRecordData, so
     * readings stay queued, and are resent with later ones, until pushRecordDataFinish clears the
     * map.
     */
    private Map<String, Map<Long, Object>> recordDataMap = new HashMap<>();//待上传的记录数据 key:数据类型 value: 时间与数值
    /**
     * Set by the download's onComplete; the install result (2) of the upgrade dialog builds its
     * File from this path.
     */
    private String downloadApkPath;//下载的升级apk

    /**
     * Normalized with StrKotlinUtil.generateMac before most connects and compared ignoring case.
     * Empty means there is no current device; setSchemeAddressEmpty clears it together with the
     * cached copy.
     */
    private String schemeMacAddress;//当前设备的蓝牙地址
    private String schemeDeviceName = "";

    /**
     * Carries fixedRunnable for the screen-off reconnect check, separate from mHandler, which
     * carries the other delayed UI tasks.
     */
    private Handler fixedHandler = new Handler(Looper.myLooper());

    /**
     * Follows the isConnected value last passed to updateHomePageUi and is also set directly on
     * SPP success. onPageSelected and the bond-state handler read it for pull-to-refresh and the
     * pairing guide.
     */
    private boolean btConnected;//当前是否连接手表

    private BtSppManager btSppWrapper = BtSppManager.getInstance();
    /**
     * Index of the selected page; updateHomePageUi keeps pull-to-refresh off on page 2 whatever
     * the connection state.
     */
    private int mCurrent = 0;

    /**
     * One-shot latch for showPermissionDialog. The first call shows a dialog and clears the latch,
     * so later location or camera prompts in the same activity instance return without showing
     * anything.
     */
    private boolean mShowGpsGuide = true;
    /**
     * Used by startKeepLiveService to bind to MyKeepLiveService with BIND_AUTO_CREATE.
     */
    private EmptyServiceConnection keepLiveServiceConnection = new EmptyServiceConnection();
    /**
     * Sleep window reported by the watch in getSleepSet. getSleepData measures the first record
     * from mStartHour:mStartMin and derives the upload time from the start and end hours; all four
     * stay 0 until a sleep-set reply arrives.
     */
    private int mEndHour;
    private int mEndMin;
    private int mStartHour;
    private int mStartMin;
    /**
     * Dialog for the current app upgrade. onShowUpgrade replaces a showing one, and the download
     * callbacks report progress and failure into it.
     */
    private BiuOtaDialog downloadDialog;
    /**
     * Obtained in onCreate; supplies the location, the GPS status check and the weather requests.
     */
    private LocationWrapper mLocationWrapper;


    /**
     * Runs once the Bluetooth permissions are granted. With no address it shows the disconnected
     * state, and with Bluetooth off it asks to enable it. With SPP not connected it shows the
     * connecting dialog and opens the link with this activity as callback. With SPP already
     * connected it adopts that link, taking address and name from the connected device or the SPP
     * state, and starts the post-connect work directly.
     */
    private void btConnectAction() {
        // The location is refreshed on every attempt, before any of the branches below.
        mLocationWrapper.getLocation();

        if (TextUtils.isEmpty(schemeMacAddress)) {
//                无设备地址时
            updateHomePageUi(false, STATE_BT_DISCONNECT);
        } else {
            if (!isBTEnable()) {
                enableBluetooth();
                updateHomePageUi(false, STATE_BT_DISABLE_WITH_DEVICE);
            } else {
                SppStateBean sppStateBean = btSppWrapper.getSppState();
                if (!sppStateBean.isSppConnected) {
                    updateHomePageUi(false, STATE_BT_DISCONNECT);
                    //未连接
                    showConnectingDialog(schemeMacAddress);
                    // The outcome arrives through connectSuccess, connectFail, connectError or
                    // connectState; connectSuccess leads to setSocketConnectSuccess.
                    btSppWrapper.connect(schemeDeviceName, schemeMacAddress, WatchHomeActivity.this);
                } else {
                    //已连接后
                    BluetoothDevice bluetoothDevice = sppStateBean.bluetoothDevice;
                    if (bluetoothDevice != null) {
                        schemeMacAddress = bluetoothDevice.getAddress();
                        schemeDeviceName = bluetoothDevice.getName();
                    } else {
                        if (!TextUtils.isEmpty(sppStateBean.macAddress))
                            schemeMacAddress = sppStateBean.macAddress;
                        // The SPP state has no device object, so one is built from the address,
                        // possibly just updated, because setSocketConnectSuccess reads its address
                        // and name.
                        bluetoothDevice = mBluetoothAdapter.getRemoteDevice(schemeMacAddress);
                    }
                    // Registers this instance as the connect callback so later connect events
                    // reach it even when another caller opened the link.
                    btSppWrapper.setConnectCallback(this);
                    setSocketConnectSuccess(bluetoothDevice);
                    // setDeviceListener ends by calling getBaseInfo, so adopting a live link runs
                    // the whole sync chain again.
                    setDeviceListener();
                    updateHomePageUi(true, STATE_CONNECTED);
                }
            }
        }
    }


    /**
     * Returns true only when Bluetooth is disabled, after showing a Bluetooth-off page state;
     * callers such as showConnectingDialog stop there. While Bluetooth is off it still ties the
     * current address to its bound device, using the bean's mac field and ignoring case. If
     * several match, the last one iterated wins because the loop doesn't break.
     */
    private boolean btDisableView() {
        if (!isBTEnable()) {
            //蓝牙未开启时，关联当前地址对应的绑定设备
            if (!mBindDeviceBeans.isEmpty() && !TextUtils.isEmpty(schemeMacAddress)) {
                for (BindDeviceBean bindDeviceBean : mBindDeviceBeans) {
                    if (bindDeviceBean.mac.equalsIgnoreCase(schemeMacAddress)) {
                        mDeviceBean.bindDeviceBean = bindDeviceBean;
                        CacheDataHelper.INSTANCE.setCurrentDeviceBean(mDeviceBean);
                    }
                }
            }
            // Bluetooth is off here, so this gives 6 with no bound devices and 1 otherwise.
            updateHomePageUi(false, getCurrentBtFalseState());
            return true;
        }

        return false;
    }

    /**
     * Normalizes the address, makes it current and hands a device object to connectDevice, which
     * runs the permission check before any link is opened. BluetoothAdapter.getRemoteDevice throws
     * IllegalArgumentException for a malformed address. The catch then shows the disconnected
     * state and, if the connecting dialog is on screen, a failure with guide mode 2 for a
     * server-bound address or 1 otherwise.
     */
    private void connectDeviceByMacAddress(String macAddress) {
        try {
            // An empty address is ignored, with no UI change at all.
            if (!TextUtils.isEmpty(macAddress)) {
                schemeMacAddress = StrKotlinUtil.INSTANCE.generateMac(macAddress);
                BluetoothDevice device =
                        mBluetoothAdapter.getRemoteDevice(schemeMacAddress);
                LogUtils.Companion.logBlueTooth("connectDeviceByMacAddress name:" + schemeDeviceName + " mac:" + macAddress);
                connectDevice(device);
            }
        } catch (Exception e) {
            e.printStackTrace();
            updateHomePageUi(false, getCurrentBtFalseState());
            if (mConnectingDeviceDialog != null) {
                if (isConnectShowing) {
                    int guideMode = isBondToServer(macAddress) ? 2 : 1;
                    mConnectingDeviceDialog.showConnectFail(guideMode, getString(R.string.connect_fail_no_device), isConnectShowing, isFront);
                }
            }
        }
    }

    /**
     * Maps Bluetooth and binding state to a page state. Bluetooth on with no bound devices gives
     * 2, on with devices gives 4, off with none gives 6, and off with devices gives 1. An empty
     * set counts as unbound even when a current address is set.
     */
    private int getCurrentBtFalseState() {
        if (isBTEnable()) {
            if (mBindDeviceBeans.isEmpty()) {
                //empty设备列表，则设备未绑定
                return STATE_BT_NO_DEVICES_BIND;
            }
            return STATE_BT_DISCONNECT;
        } else {
            if (mBindDeviceBeans.isEmpty()) {
                return STATE_BT_DISABLE_NO_DEVICE;
            } else {
                return STATE_BT_DISABLE_WITH_DEVICE;
            }
        }
    }

    /**
     * Returns the first bound device whose target mac equals the address, ignoring case, or null.
     * As a side effect it stores that device's relation id and to-id in the cache; unlike
     * isBondToServer, it leaves mDeviceBean.bindDeviceBean alone.
     */
    private BindDeviceBean getDeviceFromBindList(String schemeAddress) {
        for (BindDeviceBean bindDeviceBean : mBindDeviceBeans) {
            if (bindDeviceBean.getTo().getMacAddress().equalsIgnoreCase(schemeAddress)) {

                //设备地址与绑定的相同，则更新id与toId
                CacheDataHelper.INSTANCE.setCurrentRelationId(bindDeviceBean.id);
                CacheDataHelper.INSTANCE.setCurrentToId(bindDeviceBean.getToId());
                return bindDeviceBean;
            }
        }
        return null;
    }

    /**
     * Downloads the app package to filePath and moves the upgrade dialog through its stages: 2
     * with a percentage during the download and 3 with 100 on completion. The caller sets stage 1
     * before calling, and progress and completion are moved to the UI thread with runOnUiThread.
     */
    private void downloadApk(String filePath, BiuVersionInfo versionInfo) {
        //调用下载的接口
        DownloadHelper.startDownload(this, versionInfo.link, filePath, new DownloadService.DownloadListener() {
            @Override
            public void onProgress(int i) {
                //更新进度
                runOnUiThread(() -> {
                    updateProgress(versionInfo, i);
                });

            }

            @Override
            public void onFail(String msg) {
                showToast(getString(R.string.download_apk_fail));
                downloadDialog.updateFail();
            }

            @Override
            public void onComplete(String filePath) {
                //下载完成
                downloadApkPath = filePath;
                // A 1000 ms vibration signals the finished download; the path is stored first so
                // that an install request from the dialog can find the file.
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(1000);
                runOnUiThread(() -> {
                    updateFinished(versionInfo);
                });
            }


            private void updateProgress(BiuVersionInfo versionInfo, int progress) {
                downloadDialog.updateProcess(versionInfo.updateType, 2, progress);
            }

            private void updateFinished(BiuVersionInfo versionInfo) {
                downloadDialog.updateProcess(versionInfo.updateType, 3, 100);
            }
        });

    }

    /**
     * Stores the watch's supported-feature flags in the cache under its software version, rebuilds
     * the home action list and continues the sync chain with getTimeSet on every path. If
     * VersionUtil.compareVersion of "2.1.91" against the reported soft_ver returns -1 or 0, a
     * built-in bean is used and the watch isn't asked. Otherwise the watch is queried, with a
     * loading dialog shown until it replies or times out.
     */
    private void getActionList() {
        CacheDataHelper cacheHelper = CacheDataHelper.INSTANCE;
        BasicInfo basicInfo = cacheHelper.getBasicInfo();

        //版本比较结果为-1或0时直接使用默认的功能列表，否则向手表查询
        if (VersionUtil.compareVersion("2.1.91", basicInfo.soft_ver) == -1 || VersionUtil.compareVersion("2.1.91", basicInfo.soft_ver) == 0) {
            // The built-in bean sets 17 flags to 1. Flags not set here, including blood oxygen,
            // blood sugar, blood pressure and sleep, keep whatever ActionSupportBean starts with,
            // and the measurement chain checks exactly those.
            ActionSupportBean actionSupportBean = new ActionSupportBean();
            actionSupportBean.dialSupportState = 1;
            actionSupportBean.otaSupportState = 1;
            actionSupportBean.searchDeviceSupportState = 1;
            actionSupportBean.musicSupportState = 1;
            actionSupportBean.cameraSupportState = 1;
            actionSupportBean.contactSupportState = 1;
            actionSupportBean.alarmSupportState = 1;
            actionSupportBean.sportSupportState = 1;
            actionSupportBean.rateSupportState = 1;
            actionSupportBean.notifyMsgSupportState = 1;
            actionSupportBean.weatherSupportState = 1;
            actionSupportBean.appViewSupportState = 1;
            actionSupportBean.setRingSupportState = 1;
            actionSupportBean.setNotifyTouchSupportState = 1;
            actionSupportBean.setWatchTouchSupportState = 1;
            actionSupportBean.setSystemTouchSupportState = 1;
            actionSupportBean.armSupportState = 1;
            cacheHelper.setActionSupportBean(basicInfo.soft_ver, actionSupportBean);
            homeFragment.createActionList();
            getTimeSet();
            return;
        }


        showLoadingDlg();
        btSppWrapper.getActionSupport(new ActionSupportCallback() {
            @Override
            public void onActionSupport(ActionSupportBean actionSupportBean) {
                // The watch's own answer is kept, except that dial and OTA support are forced on.
                hideLoadingDlg();
                getTimeSet();
                actionSupportBean.dialSupportState = 1;
                actionSupportBean.otaSupportState = 1;
                CacheDataHelper.INSTANCE.setActionSupportBean(basicInfo.soft_ver, actionSupportBean);
                homeFragment.createActionList();
            }

            @Override
            public void onTimeOut(MsgBean msgBean) {
                hideLoadingDlg();
                getTimeSet();
                // Timeout fallback with 11 flags set to 1, fewer than the built-in bean above; app
                // views, ring, the three touch settings and arm keep their defaults.
                ActionSupportBean actionSupportBean = new ActionSupportBean();
                actionSupportBean.dialSupportState = 1;
                actionSupportBean.otaSupportState = 1;
                actionSupportBean.searchDeviceSupportState = 1;
                actionSupportBean.musicSupportState = 1;
                actionSupportBean.cameraSupportState = 1;
                actionSupportBean.contactSupportState = 1;
                actionSupportBean.alarmSupportState = 1;
                actionSupportBean.sportSupportState = 1;
                actionSupportBean.rateSupportState = 1;
                actionSupportBean.notifyMsgSupportState = 1;
                actionSupportBean.weatherSupportState = 1;
                CacheDataHelper.INSTANCE.setActionSupportBean(basicInfo.soft_ver, actionSupportBean);
                homeFragment.createActionList();
            }
        });
    }

    /**
     * Asks the watch for battery level and charging state, stores them on the cached device bean
     * and shows them on the home page. An unparsable reply or a timeout leaves everything as it
     * was; isIs_charging is an int, and only 1 counts as charging on the display.
     */
    private void getBatteryInfo() {
        btSppWrapper.getBatteryInfo(new BatteryInfoCallback() {
            @Override
            public void onBatteryInfo(String s) {
                BiuBatteryBean biuBatteryBean = homePresenter.fromJson(s, BiuBatteryBean.class);
                if (biuBatteryBean == null) {
                    return;
                }

                LogUtils.Companion.logBlueTooth("电量信息：" + biuBatteryBean);
                mDeviceBean.basicInfo.battery_main = biuBatteryBean.getBattery_main();
                mDeviceBean.basicInfo.is_charging = biuBatteryBean.isIs_charging();
                CacheDataHelper.INSTANCE.setCurrentDeviceBean(mDeviceBean);
                homeFragment.updateBatteryInfo(biuBatteryBean.getBattery_main(), biuBatteryBean.isIs_charging() == 1);
            }

            @Override
            public void onTimeOut(MsgBean msgBean) {

            }
        });
    }

    /**
     * Part of the measurement chain. With nextToBlood set, the next supported reading (blood
     * sugar, else blood pressure) is requested before this result is shown, and the timeout does
     * the same, so one unanswered reading doesn't stop the rest. A positive value is queued under
     * "blood_ox" at the upload time and the queue is sent; a value of 0 or below is only
     * displayed.
     */
    private void getBloodOx(boolean nextToBlood) {
        btSppWrapper.getBloodOx(new BloodOxCallback() {
            @Override
            public void onGetResult(int bo) {
                if (nextToBlood) {
                    if (CacheDataHelper.INSTANCE.getActionSupportBean().bloodSugarSupportState == 1) {
                        getBloodSugar(nextToBlood);
                    } else if (CacheDataHelper.INSTANCE.getActionSupportBean().bloodPressSupportState == 1) {
                        getBloodPress(nextToBlood);
                    }
                }
                homeFragment.updateBloodOxData(bo);
                if (bo <= 0) {
                    return;
                }

                // The per-type map is created on first use, and uploadRecordData receives the
                // whole recordDataMap with every type still queued.
                Map<Long, Object> dataMap = recordDataMap.get("blood_ox") == null ? new HashMap<>() :
                        recordDataMap.get("blood_ox");
                if (bo > 0)
                    dataMap.put(DateTimeUtils.INSTANCE.getUploadDataTime(), bo);
                recordDataMap.put("blood_ox", dataMap);
                uploadPresenter.uploadRecordData(recordDataMap);
            }

            @Override
            public void onTimeOut(MsgBean msgBean) {
                homeFragment.updateBloodOxData(0);
                if (nextToBlood) {
                    if (CacheDataHelper.INSTANCE.getActionSupportBean().bloodSugarSupportState == 1) {
                        getBloodSugar(nextToBlood);
                    } else if (CacheDataHelper.INSTANCE.getActionSupportBean().bloodPressSupportState == 1) {
                        getBloodPress(nextToBlood);
                    }
                }
            }
        });
    }

    /**
     * Reads low and high pressure. On a reply it moves on to the sleep settings whenever the
     * cached flags report sleep support, whatever nextToSleep says; on timeout it moves on only
     * when nextToSleep is true. A reading with either value at 0 or below is displayed but not
     * queued.
     */
    private void getBloodPress(boolean nextToSleep) {
        btSppWrapper.getBloodPress(new SppMeasureListener() {
            @Override
            public void onGetResult(int min, int max) {
                if (CacheDataHelper.INSTANCE.getActionSupportBean().sleepSupportState == 1) {
                    getSleepSet();
                }

                homeFragment.updateBloodPressData(min, max);
                if (min <= 0 || max <= 0) {
                    return;
                }

                // Both values share one timestamp base: the low value goes at upload time T and
                // the high value at T + 1000. For example, 80/120 becomes {T: 80, T + 1000: 120}
                // under "blood_press".
                Long key = DateTimeUtils.INSTANCE.getUploadDataTime();

                Map<Long, Object> dataMap = recordDataMap.get("blood_press") == null ? new HashMap<>() :
                        recordDataMap.get("blood_press");
                if (min > 0 && max > 0) {
                    dataMap.put(key, min);
                    dataMap.put(key + 1000, max);
                }
                recordDataMap.put("blood_press", dataMap);
                uploadPresenter.uploadRecordData(recordDataMap);
            }

            @Override
            public void onTimeOut(MsgBean msgBean) {
                homeFragment.updateBloodPressData(0, 0);
                if (nextToSleep) {
                    getSleepSet();
                }
            }
        });
    }

    /**
     * Reads blood sugar as a float. With nextToBlood set, both the reply and the timeout go on to
     * blood pressure when it is supported. A positive value is queued under "blood_sugar"
     * multiplied by 100, so 5.6 is stored as about 560.0, subject to float rounding.
     */
    private void getBloodSugar(boolean nextToBlood) {
        btSppWrapper.getBloodSugar(new BtMeasureListener() {
            @Override
            public void onGetResult(float v) {
                if (nextToBlood) {
                    if (CacheDataHelper.INSTANCE.getActionSupportBean().bloodPressSupportState == 1) {
                        getBloodPress(nextToBlood);
                    }
                }
                homeFragment.updateBloodSugarData(v);
                if (v <= 0) {
                    return;
                }

                Map<Long, Object> dataMap = recordDataMap.get("blood_sugar") == null ? new HashMap<>() :
                        recordDataMap.get("blood_sugar");

                dataMap.put(DateTimeUtils.INSTANCE.getUploadDataTime(), v * 100);

                recordDataMap.put("blood_sugar", dataMap);
                uploadPresenter.uploadRecordData(recordDataMap);
            }

            @Override
            public void onTimeOut(MsgBean msgBean) {
                homeFragment.updateBloodSugarData(0);
                if (nextToBlood) {
                    if (CacheDataHelper.INSTANCE.getActionSupportBean().bloodPressSupportState == 1) {
                        getBloodPress(nextToBlood);
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the local record of installed dials from the watch's list; the dial table is
     * cleared first. Both the reply and the timeout refresh the dial tab and continue with
     * getActionList, and the timeout path also asks the server for sport info.
     */
    private void getMyDials() {
        DbManager.getInstance().deleteAllDialItems();
        btSppWrapper.getDialList(new DeviceDialCallback() {
            @Override
            public void onTimeOut(MsgBean msgBean) {
                getActionList();
                dialFragment.updateMyDialCount();
                dialFragment.getDialCollections();
                uploadPresenter.getSportInfo();
            }

            @Override
            public void onDeviceDialList(List<DeviceDialItem> deviceDials) {
                //获取手表已安装的表盘列表

                if (deviceDials != null && !deviceDials.isEmpty()) {
                    for (int i = 0; i < deviceDials.size(); i++) {
                        // Ids are lower-cased before the lookup so that database matches don't
                        // depend on the letter case the watch reports.
                        deviceDials.get(i).setId(deviceDials.get(i).getId().toLowerCase(Locale.ROOT));
                        //数据库查找对应的id，然后更新using
                        List<DialItemBean> dialItemBeans =
                                DbManager.getInstance().getDialItemsById(deviceDials.get(i).getId());
                        if (!dialItemBeans.isEmpty()) {
                            DialItemBean dialItemBean = dialItemBeans.get(0);
                            dialItemBean.installed = true;
                            dialItemBean.sort = i;
                            // A dial already in the database gets sort equal to its position in
                            // the watch's list, and using is only ever set to true here; a
                            // reported using of 0 leaves the stored value as it is.
                            if (deviceDials.get(i).getUsing() == 1)
                                dialItemBean.using = true;
                            DbManager.getInstance().markDialItemInstalled(dialItemBean);
                        } else {
                            // A dial the database doesn't know is saved as installed with show
                            // false, at its list position.
                            DialItemBean dialItemBean = new DialItemBean();
                            dialItemBean.id = deviceDials.get(i).getId().toLowerCase();
                            dialItemBean.using = deviceDials.get(i).getUsing() == 1;
                            dialItemBean.show = false;
                            dialItemBean.installed = true;
                            dialItemBean.sort = i;
                            DbManager.getInstance().saveDialItem(dialItemBean);
                        }
                    }
                }
                dialFragment.updateMyDialCount();
                dialFragment.getDialCollections();
                getActionList();
            }
        });
    }

    /**
     * Reads average, maximum and minimum heart rate. With nextToBloodOx set, the reply or the
     * timeout requests the first supported of blood oxygen, blood sugar and blood pressure and
     * passes the flag along. All three values are displayed, and nothing new is queued unless the
     * average is positive.
     */
    private void getRateCount(boolean nextToBloodOx) {
        btSppWrapper.getRate(new BtTimeoutListener() {

            @Override
            public void onGetResult(int avgRate, int maxRate, int minRate) {
                if (nextToBloodOx) {
                    if (CacheDataHelper.INSTANCE.getActionSupportBean().bloodOxSupportState == 1) {
                        getBloodOx(nextToBloodOx);
                    } else if (CacheDataHelper.INSTANCE.getActionSupportBean().bloodSugarSupportState == 1) {
                        getBloodSugar(nextToBloodOx);
                    } else if (CacheDataHelper.INSTANCE.getActionSupportBean().bloodPressSupportState == 1) {
                        getBloodPress(nextToBloodOx);
                    }
                }
                homeFragment.updateRateData(minRate, maxRate, avgRate);
                if (avgRate <= 0) {
                    return;
                }

                // The three readings are spread over one timestamp: max at T, min at T + 1000 and
                // average at T + 2000. Example: avg 72, max 110, min 55 gives {T: 110, T + 1000:
                // 55, T + 2000: 72} under "rate". If max or min is 0 or below, the map is stored
                // back unchanged and the queue is still sent.
                Long key = DateTimeUtils.INSTANCE.getUploadDataTime();

                Map<Long, Object> dataMap = recordDataMap.get("rate") == null ? new HashMap<>() :
                        recordDataMap.get("rate");

                if (maxRate > 0 && minRate > 0) {
                    dataMap.put(key, maxRate);
                    dataMap.put(key + 1000, minRate);
                    dataMap.put(key + 2000, avgRate);
                }

                recordDataMap.put("rate", dataMap);
                uploadPresenter.uploadRecordData(recordDataMap);
            }

            @Override
            public void onTimeOut(MsgBean msgBean) {
                if (nextToBloodOx) {
                    if (CacheDataHelper.INSTANCE.getActionSupportBean().bloodOxSupportState == 1) {
                        getBloodOx(nextToBloodOx);
                    } else if (CacheDataHelper.INSTANCE.getActionSupportBean().bloodSugarSupportState == 1) {
                        getBloodSugar(nextToBloodOx);
                    } else if (CacheDataHelper.INSTANCE.getActionSupportBean().bloodPressSupportState == 1) {
                        getBloodPress(nextToBloodOx);
                    }
                }
            }
        });
    }

    /**
     * Skipped when the cached flags report no sleep support. The watch returns state changes in
     * order. Each record's span runs from the previous record's time, or from the configured sleep
     * start for the first record, to its own time, and it is added to deep (state 0), light (1) or
     * wake (2); the total counts deep and light only.
     */
    private void getSleepData() {
        if (CacheDataHelper.INSTANCE.getActionSupportBean().sleepSupportState == 0) return;
        btSppWrapper.getSleepRecord(new SleepRecordCallback() {
            @Override
            public void getSleepRecord(List<SleepRecordBean> list) {
                if (list.isEmpty()) {
                    homeFragment.updateSleepData(0);
                    return;
                }

                long deepTime = 0;
                long sleepTime = 0;
                long wakeTime = 0;
                long allSleepMin = 0;
                // Example, taking getTimeDiff as the minutes from the first time to the second, as
                // the log labels show: a start of 22:00 with records at 23:00 state 0, 23:30 state
                // 1 and 23:45 state 2 gives deep 60, light 30, wake 15 and a total of 90. A record
                // with any other state adds nothing.
                for (int i = 0; i < list.size(); i++) {
                    SleepRecordBean sleepRecordBean = list.get(i);
                    if (sleepRecordBean.getState() == 0) {
                        long sleepTimeDiff =
                                i == 0 ? DateTimeUtils.INSTANCE.getTimeDiff(mStartHour, mStartMin,
                                        sleepRecordBean.getHour(), sleepRecordBean.getMinute()) :
                                        DateTimeUtils.INSTANCE.getTimeDiff(list.get(i - 1).getHour(),
                                                list.get(i - 1).getMinute(), sleepRecordBean.getHour(),
                                                sleepRecordBean.getMinute());
                        allSleepMin += sleepTimeDiff;
                        deepTime += sleepTimeDiff;
                    } else if (sleepRecordBean.getState() == 1) {
                        long sleepTimeDiff = i == 0 ? DateTimeUtils.INSTANCE.getTimeDiff(mStartHour,
                                mStartMin,
                                sleepRecordBean.getHour(), sleepRecordBean.getMinute()) :
                                DateTimeUtils.INSTANCE.getTimeDiff(list.get(i - 1).getHour(),
                                        list.get(i - 1).getMinute(), sleepRecordBean.getHour(),
                                        sleepRecordBean.getMinute());
                        allSleepMin += sleepTimeDiff;
                        sleepTime += sleepTimeDiff;
                    } else if (sleepRecordBean.getState() == 2) {
                        long wakeTimeDiff = i == 0 ? DateTimeUtils.INSTANCE.getTimeDiff(mStartHour,
                                mStartMin,
                                sleepRecordBean.getHour(), sleepRecordBean.getMinute()) :
                                DateTimeUtils.INSTANCE.getTimeDiff(list.get(i - 1).getHour(),
                                        list.get(i - 1).getMinute(), sleepRecordBean.getHour(),
                                        sleepRecordBean.getMinute());
                        wakeTime += wakeTimeDiff;
                    }
                }

                LogUtils.Companion.logBlueTooth("home深睡分钟：" + deepTime + " 浅睡分钟：" + sleepTime + " 醒来分钟：" + wakeTime);
                homeFragment.updateSleepData(allSleepMin);

                Map<Long, Object> deepTimeMap = recordDataMap.get("sleep_deep") == null ? new HashMap<>() :
                        recordDataMap.get("sleep_deep");
                Map<Long, Object> sleepTimeMap = recordDataMap.get("sleep_light") == null ? new HashMap<>()
                        : recordDataMap.get("sleep_light");
                Map<Long, Object> wakeTimeMap = recordDataMap.get("sleep_wake") == null ? new HashMap<>() :
                        recordDataMap.get("sleep_wake");

                // getSleepUploadDataTime returns -1 when no upload time applies. In that case the
                // three maps are still stored and the queue is still sent, only without new sleep
                // entries.
                long sleepUploadTime = DateTimeUtils.INSTANCE.getSleepUploadDataTime(mStartHour,
                        mEndHour);

                if (sleepUploadTime != -1) {
                    deepTimeMap.put(sleepUploadTime, deepTime);
                    sleepTimeMap.put(sleepUploadTime, sleepTime);
                    wakeTimeMap.put(sleepUploadTime, wakeTime);
                }

                recordDataMap.put("sleep_deep", deepTimeMap);
                recordDataMap.put("sleep_light", sleepTimeMap);
                recordDataMap.put("sleep_wake", wakeTimeMap);

                uploadPresenter.uploadRecordData(recordDataMap);

            }

            @Override
            public void onTimeOut(MsgBean msgBean) {
                homeFragment.updateSleepData(0);
            }
        });
    }

    /**
     * Stores the watch's sleep window before calling getSleepData, which reads it. On timeout
     * getSleepData runs with the values stored before, which are all 0 if none has arrived yet.
     */
    private void getSleepSet() {
        btSppWrapper.getSleepSet(new SleepSetCallback() {
            @Override
            public void onGetSleepSet(int open, int startHour, int startMin, int endHour,
                                      int endMin) {
                mStartHour = startHour;
                mStartMin = startMin;
                mEndHour = endHour;
                mEndMin = endMin;
                getSleepData();

                homeFragment.updateSleepState(open == 1);

            }

            @Override
            public void onTimeOut(MsgBean msgBean) {
                getSleepData();
            }
        });
    }


    /**
     * Head of the measurement chain. It is started after sport info loads, on resume, on returning
     * to the health tab and after request 4. With nextToRate the heart-rate read is requested
     * first, on reply or timeout. A positive count is queued under "steps", and the queue is sent
     * either way, so earlier unsent readings still go out.
     */
    private void getStepCount(boolean nextToRate) {
        btSppWrapper.getStep(new SppCallback() {
            @Override
            public void onGetResult(int value) {
                if (nextToRate) {
                    getRateCount(nextToRate);
                }

                homeFragment.updateStepInfo(value);
                Map<Long, Object> dataMap = recordDataMap.get("steps") == null ? new HashMap<>() :
                        recordDataMap.get("steps");
                if (value > 0) {
                    dataMap.put(DateTimeUtils.INSTANCE.getUploadDataTime(), value);
                    recordDataMap.put("steps", dataMap);
                }
                uploadPresenter.uploadRecordData(recordDataMap);

            }

            @Override
            public void onTimeOut(MsgBean msgBean) {
                if (nextToRate) {
                    getRateCount(nextToRate);
                }
            }
        });
    }

    /**
     * Configures UMeng analytics with logging off, records the policy consent as granted and
     * initializes for a phone device type; page views are then collected automatically.
     */
    private void initUMeng() {
        UMConfigure.setLogEnabled(false);
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "android app store");
        UMConfigure.submitPolicyGrantResult(getApplicationContext(), true);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "android app store",
                UMConfigure.DEVICE_TYPE_PHONE, "");


        //自动埋点，进入页面自动采集
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Same lookup as getDeviceFromBindList, but it also attaches the matching bean to mDeviceBean.
     * Callers use it to choose the connecting dialog's guide mode (2 for a server-bound address, 1
     * otherwise), and getBaseInfo uses it to decide whether to ask the server to bind. Any
     * exception during the scan is printed and answered as false.
     */
    private boolean isBondToServer(String schemeAddress) {
        try {
            LogUtils.Companion.logBlueTooth("address：" + schemeAddress + "-------bindDeviceBeans:" + mBindDeviceBeans);
            for (BindDeviceBean bindDeviceBean : mBindDeviceBeans) {
                LogUtils.Companion.logBlueTooth("address：" + schemeAddress + "-------bindDeviceBean:" + bindDeviceBean.getTo().getMacAddress());
                if (bindDeviceBean.getTo().getMacAddress().equalsIgnoreCase(schemeAddress)) {
                    mDeviceBean.bindDeviceBean = bindDeviceBean;
                    CacheDataHelper.INSTANCE.setCurrentRelationId(bindDeviceBean.id);
                    CacheDataHelper.INSTANCE.setCurrentToId(bindDeviceBean.getToId());
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True only for a non-null device whose address equals the non-empty current address, ignoring
     * case; the bond-state handler uses it to ignore other devices.
     */
    private boolean isTheAddDevice(BluetoothDevice device) {
        return device != null && !TextUtils.isEmpty(schemeMacAddress) && device.getAddress().equalsIgnoreCase(schemeMacAddress);
    }


    /**
     * Acts only while the cache's launch-from-web flag is set, and it clears that flag first, so
     * one web launch is handled once even though onCreate and onRestart both call here. The cached
     * address and name become current. A non-empty address is connected to if Bluetooth is on;
     * otherwise enabling is requested, and the BtEnableStateEvent handler connects once Bluetooth
     * comes on. The bound list is then reloaded without auto-connect.
     */
    private void launchFromWeb() {
        CacheDataHelper cacheHelper = CacheDataHelper.INSTANCE;
        if (cacheHelper.getLaunchFromWeb()) {
            cacheHelper.setLaunchFromWeb(false);

            schemeMacAddress = cacheHelper.getCurrentDeviceAddress();
            schemeDeviceName = cacheHelper.getCurrentDeviceName();
            schemeMacAddress = StrKotlinUtil.INSTANCE.generateMac(schemeMacAddress);
            if (!TextUtils.isEmpty(schemeMacAddress)) {
                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(schemeMacAddress);
                mDeviceBean.setBluetoothDevice(device);
                cacheHelper.setCurrentDeviceBean(mDeviceBean);
                if (isBTEnable()) connectDeviceByMacAddress(schemeMacAddress);
                else enableBluetooth();
            }
            getBindDeviceList(false);
        }
    }

    /**
     * Handles the watch asking the phone to open its camera (byte 1) or close it (any other byte);
     * the cache records that the watch, not the phone, started it. Each path answers with command
     * 41. Byte 0 is sent when the app is in the background and the camera isn't opened; byte 1 is
     * sent once the open request or the close has been issued.
     */
    private void setDeviceCallCameraListener() {
        btSppWrapper.setCallCameraListener(new CallCameraListener() {
            @Override
            public void onCallCamera(byte b) {
                final CacheDataHelper cacheHelper = CacheDataHelper.INSTANCE;
                cacheHelper.setCameraLaunchedByDevice(b == 1);
                cacheHelper.setCameraLaunchedBySelf(false);
                LogUtils.Companion.logBlueTooth("Camera是否启动 Home onCallCameraResult：" + (cacheHelper.getCameraLaunchedByDevice()));
                if (b == 1) {

                    LogUtils.Companion.logBlueTooth("拉起App相机");
                    // Opening a camera screen needs the activity in front; in the background the
                    // watch is told no and the method returns before the reply below.
                    if (!isFront) {
                        //不在前台不打开相机
                        btSppWrapper.sendCmd(CmdBuilder.createCmd((short) 41, (byte) 0));
                        return;
                    }

                    //在前台才打开相机

                    if (!(ActivityUtils.getTopActivity() instanceof CameraActivity))
                        checkCameraPermission();
                } else {
                    LogUtils.Companion.logBlueTooth("关闭App相机");
                    btSppWrapper.exitCamera();
                    ActivityUtils.finishActivity(CameraActivity.class);
                }
                btSppWrapper.sendCmd(CmdBuilder.createCmd((short) 41, (byte) 1));
            }
        });
    }

    /**
     * Registers listeners for events the watch starts: switch changes, find-phone start and stop,
     * weather requests and camera calls. It then starts the sync chain with getBaseInfo, and it
     * runs after a successful verifyResult or when btConnectAction adopts an open link.
     */
    private void setDeviceListener() {

        //开关状态监听
        btSppWrapper.setSwitchStateListener(new SwitchStateListener() {
            @Override
            public void onTimeOut(MsgBean msgBean) {

            }

            @Override
            public void onSwitchChanged(int type, int value) {
                homeFragment.updateSwitchState(type, value);
                if (voiceTouchDialog != null) {
                    voiceTouchDialog.updateSwitchState(type, value);
                }
            }
        });
        btSppWrapper.setFindPhoneListener(new FindPhoneListener() {
            @Override
            public void onStartFind() {
                try {
                    APP.getInstance().ringtone.play();
                    // The phone vibrates for 10000 ms along with the ringtone; onStopFind or the
                    // dialog's close button stops both.
                    APP.getInstance().vibrator.vibrate(10000);
                    showSearchingAnim(1, getString(R.string.searching_phone), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStopFind() {
                try {
                    APP.getInstance().ringtone.stop();
                    APP.getInstance().vibrator.cancel();
                    hideDialog(mSearchingDialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //天气监听
        btSppWrapper.setWeatherRequestListener(new WeatherRequestListener() {

            @Override
            public void onRequestWeather(byte b) {
                // The byte sent by the watch is passed through as the language for the weather
                // request.
                getCloudWeather(false, b);
            }
        });

        setDeviceCallCameraListener();

        getBaseInfo();
    }

    /**
     * Schedules one screen-off reconnect check 15 s later. fixedRunnable reschedules itself only
     * while it keeps starting reconnects, and each screen-off event adds another posting.
     */
    private void setSchedule() {
        fixedHandler.postDelayed(fixedRunnable, 15 * 1000);
    }

    /**
     * Clears the current device in memory and in the cache; the cached device bean is left as it
     * is.
     */
    private void setSchemeAddressEmpty() {
        schemeMacAddress = "";
        schemeDeviceName = "";
        CacheDataHelper.INSTANCE.setCurrentDeviceAddress("");
        CacheDataHelper.INSTANCE.setCurrentDeviceName("");
    }


    /**
     * 蓝牙连接成功connect到Spp成功（和socket连接成功一个意思）
     *
     * @param bluetoothDevice 已连接的设备
     */
    private void setSocketConnectSuccess(BluetoothDevice bluetoothDevice) {
        btConnected = true;
        LogUtils.Companion.logBlueTooth("connectSuccess:" + bluetoothDevice.getName());
        // Feature flags and the dial map are reset so nothing from a previously connected watch is
        // used before getActionList and the dial sync fill them again.
        CacheDataHelper.INSTANCE.setActionSupportBean("", new ActionSupportBean());
        CacheDataHelper.INSTANCE.getMapDial().clear();

        mDeviceBean.isConnecting = false;
        mDeviceBean.isBtConnect = true;
        mDeviceBean.setBluetoothDevice(bluetoothDevice);
        CacheDataHelper.INSTANCE.setCurrentDeviceBean(mDeviceBean);

        // The local dial and app-view tables are emptied for the same reason; getMyDials and
        // getAppViewList repopulate them later in the chain.
        DbManager.getInstance().deleteAllDialItems();
        DbManager.getInstance().clearAppViewLists();

        // The address is stored upper-cased, in that form both here and in the cache.
        schemeMacAddress = bluetoothDevice.getAddress().toUpperCase(Locale.ROOT);
        schemeDeviceName = bluetoothDevice.getName();
        CacheDataHelper.INSTANCE.setCurrentDeviceName(schemeDeviceName);
        CacheDataHelper.INSTANCE.setCurrentDeviceAddress(schemeMacAddress);

        updateHomePageUi(true, STATE_CONNECTED);
        // Pull-to-refresh, which reloads the bound list, is switched off while connected; the UI
        // runnable from updateHomePageUi also sets it to false.
        binding.refreshLayout.setEnableRefresh(false);

        // The keep-alive service is started if needed and bound each time a link succeeds.
        startKeepLiveService();

        // The notification-access check is deferred by 10 s, so it comes after the connection and
        // the first sync requests have started.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkNotificationPermission(WatchHomeActivity.this);
            }
        }, 10000);
        // Relation id and to-id come from the device's bound bean when it has one.
        if (mDeviceBean.bindDeviceBean != null) {
            CacheDataHelper.INSTANCE.setCurrentRelationId(mDeviceBean.bindDeviceBean.id);
            CacheDataHelper.INSTANCE.setCurrentToId(mDeviceBean.bindDeviceBean.getToId());
        }
    }

    /**
     * Shows the connecting dialog unless Bluetooth is off, in which case btDisableView shows that
     * state instead. The static dialog is created once and afterwards only switched back to its
     * connecting view. Its show and dismiss listeners keep isConnectShowing current, which the
     * failure calls elsewhere check, and a result of 3 from the dialog retries through
     * openOrConnected.
     */
    private void showConnectingDialog(String macAddress) {
        if (btDisableView()) return;
        try {
            int connectState =
                    isBondToServer(macAddress) ? 2 : 1;

            if (mConnectingDeviceDialog != null) {
                mConnectingDeviceDialog.showConnecting(connectState, schemeDeviceName, isConnectShowing, isFront);
                return;
            }
            mConnectingDeviceDialog = new ConnectingDeviceDialog(this, schemeDeviceName,
                    connectState, integer -> {
                if (integer == 3) {
                    openOrConnected();

                }
            });
            mConnectingDeviceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isConnectShowing = false;
                    LogUtils.Companion.logBlueTooth("connectingDeviceDialog onDismiss");
                }
            });
            mConnectingDeviceDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    isConnectShowing = true;
                    LogUtils.Companion.logBlueTooth("connectingDeviceDialog onShow");
                }
            });
            mConnectingDeviceDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any searching dialog with a new one. Type 1 is the phone-finding view started by
     * the watch and type 2 the watch-ringing view started by startSearchDevice. Closing either
     * stops the search on the watch, and closing type 1 also stops the phone's ringtone and
     * vibration.
     */
    private void showSearchingAnim(int type, String title, String tips) {
        if (mSearchingDialog != null) {
            mSearchingDialog.dismiss();
            mSearchingDialog = null;
        }
        mSearchingDialog = new SearchingDialog(this, type, title,
                tips,
                getString(R.string.close), new CallBack<String>() {
            @Override
            public void callBack(String integer) {
                //关闭弹窗
                if (type == 1) {
                    APP.getInstance().ringtone.stop();
                    APP.getInstance().vibrator.cancel();
                }

                btSppWrapper.stopSearch();
            }
        });
        mSearchingDialog.show();
    }

    /**
     * Tells the watch the binding failed (0) and shows the disconnected page state, then maps
     * server codes to messages. 11013 and 11212 show the already-bound text, 3001 and 11010 the
     * unknown-id text, and 1000 a bind-fail toast with the already-bound text in the dialog. Other
     * codes only toast and leave the dialog as it is; with no dialog at all, no toast is shown.
     */
    @Override
    public void bindFail(int code) {
        btSppWrapper.sendBindResult(0);
        LogUtils.Companion.logBlueTooth("绑定失败错误码：" + code);
        updateHomePageUi(false, getCurrentBtFalseState());

        if (mConnectingDeviceDialog == null) {
            return;
        }

        switch (code) {
            case 11013:
            case 11212:
                ToastUtil.showToast(getString(R.string.binded_fail));
                mConnectingDeviceDialog.showConnectFail(1, getString(R.string.binded_fail),
                        isConnectShowing, isFront);
                break;
            case 3001:
            case 11010:
                ToastUtil.showToast(getString(R.string.id_not_exists));
                mConnectingDeviceDialog.showConnectFail(1, getString(R.string.id_not_exists),
                        isConnectShowing, isFront);
                break;
            case 1000:
                ToastUtil.showToast(getString(R.string.bind_fail));
                mConnectingDeviceDialog.showConnectFail(1, getString(R.string.binded_fail),
                        isConnectShowing, isFront);
                break;
            default:
                ToastUtil.showToast(getString(R.string.bind_fail_default_tips));
        }
    }

    /**
     * Fills in address and name from the current connection before caching, then continues the
     * sync chain with getMyDials. It also reloads the bound list without auto-connect so the new
     * binding appears in mBindDeviceBeans.
     */
    @Override
    public void bindSuccess(BindDeviceBean bindDeviceBean) {
        bindDeviceBean.mac = schemeMacAddress;
        bindDeviceBean.name = schemeDeviceName;

        mDeviceBean.bindDeviceBean = bindDeviceBean;
        mDeviceBean.isBtConnect = true;//连接并绑定成功后，确认
        CacheDataHelper.INSTANCE.setCurrentDeviceBean(mDeviceBean);

        ToastUtil.showToast(bindDeviceBean.name + " " + getString(R.string.bind_success));
        hideDialog(mConnectingDeviceDialog);

        updateHomePageUi(true, STATE_CONNECTED);

        //绑定成功后加载表盘并刷新绑定列表
        getMyDials();
        getBindDeviceList(false);
    }

    /**
     * Asks for an app upgrade only after the app object reports it is initialized; showUi and
     * byHand decide in onShowUpgrade whether a dialog or a no-update toast appears.
     */
    public void checkApkVersion(boolean showUi, boolean byHand) {
        if (APP.initialized)
            versionPresenter.checkUpgrade(2, showUi, byHand);
    }

    /**
     * Requests the Bluetooth and location permissions set for the running SDK level and starts
     * btConnectAction when the required ones are granted. Above R, five permissions must appear in
     * the granted list, including BLUETOOTH_SCAN and BLUETOOTH_CONNECT; at R and below, three. If
     * any of them is missing, the no-permission page state (3) is shown.
     */
    public void checkBtPermission() {
        String[] permission;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            permission = mBTPermsR;
        } else {
            permission = mBTPermsRBelow;
        }

        PermissionX.init(this)
                .permissions(permission)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope,
                                                @NonNull List<String> deniedList) {
                        scope.showRequestReasonDialog(deniedList, getString(R.string.app_need_permission), getString(R.string.allow),
                                getString(R.string.reject));

                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, getString(R.string.app_permision_allow), getString(R.string.allow),
                                getString(R.string.reject));

                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                            if (grantedList.contains(Manifest.permission.ACCESS_FINE_LOCATION) && grantedList.contains(Manifest.permission.ACCESS_COARSE_LOCATION) && grantedList.contains(Manifest.permission.BLUETOOTH_ADMIN) && grantedList.contains(Manifest.permission.BLUETOOTH_SCAN) && grantedList.contains(Manifest.permission.BLUETOOTH_CONNECT)) {
                                btConnectAction();
                            } else {
                                updateHomePageUi(false, STATE_BT_NO_PERMMISION);
                            }
                        } else {
                            if (grantedList.contains(Manifest.permission.ACCESS_FINE_LOCATION) && grantedList.contains(Manifest.permission.ACCESS_COARSE_LOCATION) && grantedList.contains(Manifest.permission.BLUETOOTH_ADMIN)) {
                                //权限全部通过
                                btConnectAction();
                            } else {
                                updateHomePageUi(false, STATE_BT_NO_PERMMISION);
                            }
                        }

                    }
                });
    }

    /**
     * Requests camera and storage access. A missing camera grant shows permission dialog 2, a
     * missing storage grant shows dialog 3, and only with both granted does CameraActivity open;
     * both dialogs pass through the one-shot latch in showPermissionDialog.
     */
    public void checkCameraPermission() {
        String[] permission = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionX.init(this)
                .permissions(permission)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope,
                                                @NonNull List<String> deniedList) {
                        scope.showRequestReasonDialog(deniedList, getString(R.string.app_need_permission), getString(R.string.allow),
                                getString(R.string.reject));

                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, getString(R.string.app_permision_allow), getString(R.string.allow),
                                getString(R.string.reject));
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList,
                                         @NonNull List<String> deniedList) {
                        if (!grantedList.contains(Manifest.permission.CAMERA)) {
                            showPermissionDialog(2);
                        } else {
                            if (!grantedList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                showPermissionDialog(3);
                            } else {
                                //权限全部通过
                                CameraActivity.launchActivity();
                            }
                        }

                    }
                });

    }

    /**
     * Switches the pager; onPageSelected then syncs the tabs and runs the page-specific loading.
     */
    public void checkToPage(int page) {
        binding.viewpager.setCurrentItem(page);
    }

    /**
     * Records the device on mDeviceBean on the UI thread and starts a permission check, which
     * leads to btConnectAction and the SPP connect for the current address. isConnecting blocks a
     * second check while an attempt is in flight; a null mDeviceBean is first built from the
     * device.
     */
    public void connectDevice(final BluetoothDevice deviceItem) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDeviceBean == null) {
                    mDeviceBean = createBluetoothDeviceBean(deviceItem);
                }
                mDeviceBean.setBluetoothDevice(deviceItem);
                mDeviceBean.isBtConnect = false;
                if (!mDeviceBean.isConnecting) {
                    LogUtils.Companion.logBlueTooth(getLocalClassName() + " 连接：" + schemeDeviceName + " address:" +
                            schemeMacAddress);
                    checkBtPermission();
                    mDeviceBean.isConnecting = true;

                }

                // The reset is posted unconditionally, so 15 s after each call isConnecting is
                // cleared and a stalled attempt can be retried.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDeviceBean.isConnecting = false;
                        hideLoadingDlg();
                    }
                }, 15 * 1000);

                CacheDataHelper.INSTANCE.setCurrentDeviceBean(mDeviceBean);

            }
        });
    }

    /**
     * Marks the device disconnected and, if the connecting dialog is visible, shows a failure in
     * guide mode 2. Code 1 uses the Bluetooth-error text; any other code uses the device-not-found
     * text.
     */
    @Override
    public void connectError(int code, Exception e) {
        LogUtils.Companion.logBlueTooth("connectError ：" + e.getMessage());
        mDeviceBean.isConnecting = false;
        mDeviceBean.isBtConnect = false;
        CacheDataHelper.INSTANCE.setCurrentDeviceBean(mDeviceBean);
        if (mConnectingDeviceDialog != null) {
            if (isConnectShowing) {
                String tips;
                if (code == 1) {
                    tips = getString(R.string.connect_fail_bt_error);
                } else {
                    tips = getString(R.string.connect_fail_no_device);
                }
                mConnectingDeviceDialog.showConnectFail(2, tips,
                        isConnectShowing, isFront);
            }

        }
        updateHomePageUi(false, STATE_BT_DISCONNECT);
    }


    /**
     * Connection flags are reset for any device, but the failure dialog and the disconnected page
     * state apply only when the failed device is the current address.
     */
    @Override
    public void connectFail(BluetoothDevice bluetoothDevice, String k) {
        LogUtils.Companion.logBlueTooth("connectFail:" + bluetoothDevice.getName());
        mDeviceBean.isConnecting = false;
        mDeviceBean.isBtConnect = false;
        CacheDataHelper.INSTANCE.setCurrentDeviceBean(mDeviceBean);
        if (bluetoothDevice.getAddress().equalsIgnoreCase(schemeMacAddress)) {
            if (mConnectingDeviceDialog != null) {
                int guideMode = isBondToServer(bluetoothDevice.getAddress()) ? 2 : 1;
                mConnectingDeviceDialog.showConnectFail(guideMode, getString(R.string.connect_fail_no_device),
                        isConnectShowing, isFront);
            }
            updateHomePageUi(false, STATE_BT_DISCONNECT);
        }
    }

    /**
     * Only STATE_CONNECTED is acted on, by closing the dialog and showing the connected page;
     * other states are just logged.
     */
    @Override
    public void connectState(int i) {
        LogUtils.Companion.logBlueTooth("当前连接状态：" + i);
        if (i == BluetoothProfile.STATE_CONNECTED) {
            mDeviceBean.isConnecting = false;
            hideDialog(mConnectingDeviceDialog);
            updateHomePageUi(true, STATE_CONNECTED);
        }
    }

    @Override
    public void connectSuccess(BluetoothDevice bluetoothDevice) {
        setSocketConnectSuccess(bluetoothDevice);
    }

    /**
     * Screen-off reconnect check. When a current device exists and isClassicBtConnected reports
     * its classic link up while the SPP link is down, it reconnects by address and checks again 15
     * s later. Otherwise it stops, so the loop ends once SPP is connected, the classic link drops
     * or the address is cleared.
     */
    private Runnable fixedRunnable = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(schemeMacAddress) && mDeviceBean != null) {
                LogUtils.Companion.logBlueTooth("息屏 Spp连接状态:" + mDeviceBean.isBtConnect);
                BluetoothDevice fixedDevice = mBluetoothAdapter.getRemoteDevice(schemeMacAddress);
                if (isClassicBtConnected(fixedDevice)) {
                    if (!mDeviceBean.isBtConnect) {
                        LogUtils.Companion.logBlueTooth("息屏 发起连接");
                        connectDeviceByMacAddress(schemeMacAddress);
                        fixedHandler.postDelayed(fixedRunnable, 15 * 1000);//发起连接后循环检测
                    }
                }
            }
        }
    };

    /**
     * Time of the last back-to-exit hint, used by exit.
     */
    private long mExitTime = 0;


    /**
     * Two calls within 1000 ms quit the app; the first shows a hint and records the time. Example:
     * a call at t = 5000 ms shows the hint. A call at 5600 (600 ms later) finishes the activity
     * and ends the process, while a call at 6200 instead (1200 ms later) shows the hint again and
     * restarts the window.
     */
    public void exit() {
        if ((System.currentTimeMillis() - mExitTime) > 1000) {
            ToastUtil.showToast(getString(R.string.exit_app_tips));
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * Replaces the stored app-view list with the watch's: each entry is saved with selected equal
     * to using == 1, and the home page is told about each selected id. The table is cleared and
     * getDeviceRingState requested before parsing, so an unparsable reply leaves the table empty
     * while the chain still continues; a timeout continues too.
     */
    public void getAppViewList() {
        btSppWrapper.getAppViews(new AppViewCallback() {
            @Override
            public void onAppViews(String s) {
                DbManager.getInstance().clearAppViewLists();
                getDeviceRingState();
                AppViewBean appViewBean = homePresenter.fromJson(s, AppViewBean.class);
                if (appViewBean == null) return;
                for (AppViewListBean appViewListBean : appViewBean.getList()) {
                    appViewListBean.setSelected(appViewListBean.getUsing() == 1);
                    if (appViewListBean.getSelected()) {
                        homeFragment.updateAppView(appViewListBean.getId());
                    }
                    DbManager.getInstance().saveAppViewList(appViewListBean);
                }
            }

            @Override
            public void onTimeOut(MsgBean msgBean) {
                getDeviceRingState();
            }
        });
    }

    /**
     * First watch query after the link is set up. A parsed reply is cached, triggers a firmware
     * check and a battery display, and then leads either to a server bind request, when the
     * watch's reported mac isn't in the bound list, or, for a bound watch, to the dial sync and
     * closing of the connecting dialog.
     */
    public void getBaseInfo() {
        btSppWrapper.getBasicInfo(new BasicInfoCallback() {
            @Override
            public void onBasicInfo(String s) {

                BasicInfo basicInfo = homePresenter.fromJson(s, BasicInfo.class);
                // An unparsable reply is taken as no reply.
                if (basicInfo == null) {
                    onTimeOut(null);
                    return;
                }
                CacheDataHelper.INSTANCE.setBasicInfo(basicInfo);

                mDeviceBean.setBiuDeviceInfo(basicInfo);
                CacheDataHelper.INSTANCE.setCurrentDeviceBean(mDeviceBean);

                versionPresenter.checkUpgrade(1, false, false);
                homeFragment.updateBatteryInfo(basicInfo.battery_main, false);

                //验证是否绑定，未绑定则请求绑定
                if (!isBondToServer(mDeviceBean.getDeviceBasicInfo().mac_addr)) {
                    homePresenter.bindDevice(CacheDataHelper.INSTANCE.getUserId(), basicInfo.dev_id,
                            basicInfo.dev_name);
                } else {
                    getMyDials();
                    hideDialog(mConnectingDeviceDialog);
                }
            }

            // Without basic info the dial sync still runs, but the page shows a disconnected state
            // and the dialog, if present, shows a failure.
            @Override
            public void onTimeOut(MsgBean msgBean) {
                LogUtils.Companion.logBlueTooth("基本信息超时");
                getMyDials();
                updateHomePageUi(false, getCurrentBtFalseState());

                if (mConnectingDeviceDialog != null) {
                    mConnectingDeviceDialog.showConnectFail(isBondToServer(schemeMacAddress) ? 2 : 1,
                            getString(R.string.connect_fail_no_device),
                            isConnectShowing, isFront);
                }
            }
        });
    }

    /**
     * Page state 5 marks a failed server fetch of bound devices.
     */
    @Override
    public void getBindDeviceError() {
        updateHomePageUi(false, STATE_BT_GET_DEVICES_ERR);
    }

    /**
     * Stops both refresh indicators. With no bound devices, the cached relation id and to-id are
     * cleared so they don't point at a binding that no longer exists.
     */
    @Override
    public void getBindDeviceFinish() {
        binding.refreshLayout.finishRefresh();
        binding.loadProgress.setVisibility(View.GONE);

        if (mBindDeviceBeans.isEmpty()) {
            CacheDataHelper.INSTANCE.setCurrentRelationId("");
            CacheDataHelper.INSTANCE.setCurrentToId("");
        }
    }

    /**
     * The reply comes back through this activity's presenter callbacks, such as onBindDeviceList.
     */
    public void getBindDeviceList(boolean init) {
        homePresenter.loadBindDevices(init);
    }

    /**
     * Fetches location and weather for the given language and pushes the weather to the watch when
     * the push-weather switch is on; a null weather result is dropped. byHand shows a loading
     * dialog for a fixed 500 ms, not tied to the request. With GPS off, the location-settings
     * prompt (type 4) is offered, subject to the one-shot latch, and the request still goes ahead.
     */
    public void getCloudWeather(boolean byHand, int lang) {

        if (byHand) {
            showLoadingDlg();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoadingDlg();
                }
            }, 500);
        }
        if (!mLocationWrapper.isGpsStatus()) {
            showPermissionDialog(4);
        }
        mLocationWrapper.requestWeather(lang, new LocationWrapper.OnGetWeatherCallback() {
            @Override
            public void onGetLocation(boolean success) {
                LogUtils.Companion.logBlueTooth("获取到位置：" + success);
                homeFragment.updateWeatherSwitch(mLocationWrapper.isGpsStatus());
            }

            @Override
            public void onGetWeather(WeatherBean weatherBean) {
                LogUtils.Companion.logBlueTooth("获取到天气：" + weatherBean);
                if (weatherBean == null) return;
                if (CacheDataHelper.INSTANCE.getPushWeatherOpen()) {
                    btSppWrapper.pushWeather(weatherBean);
                }
            }
        });
    }

    /**
     * Last watch query before the sport data. A reply updates every switch state on the home page.
     * Both the reply and the timeout fetch weather in the watch's language, read the battery and
     * ask the server for sport info, whose success starts the measurement chain.
     */
    public void getDeviceRingState() {
        btSppWrapper.getRingState(new RingStateCallback() {
            @Override
            public void onGetState(int ringState, int msgAlert, int callEvent, int sysEvent,
                                   int armScreen) {
                getCloudWeather(false, CacheDataHelper.INSTANCE.getBasicInfo().lang);

                getBatteryInfo();
                homeFragment.updateAllSwitchState(ringState, msgAlert, callEvent, sysEvent,
                        armScreen);
                uploadPresenter.getSportInfo();
            }

            @Override
            public void onTimeOut(MsgBean msgBean) {
                getCloudWeather(false, CacheDataHelper.INSTANCE.getBasicInfo().lang);
                getBatteryInfo();
                uploadPresenter.getSportInfo();
            }
        });
    }

    /**
     * -1 is passed as the no-data marker for steps and heart rate; the isFinishing check and the
     * catch keep a late callback from touching the fragments of a closing activity.
     */
    @Override
    public void getSportInfoError(int code, String msg) {
        hideLoadingDlg();
        try {
            if (!isFinishing()) {
                homeFragment.updateStepInfo(-1);
                homeFragment.updateRateData(-1, -1, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the sport settings and starts the measurement chain at steps.
     */
    @Override
    public void getSportInfoSuccess(SportInitInfo sportInitInfo) {
        hideLoadingDlg();
        CacheDataHelper.INSTANCE.setSportInitInfo(sportInitInfo);
        getStepCount(true);

    }

    /**
     * Called from getActionList on each of its paths.
     */
    public void getTimeSet() {
        btSppWrapper.getTimeSyncState(new TimeSetCallback() {
            @Override
            public void onTimeSet(boolean b) {
                // Sync on runs syncTime and then app views; sync off goes straight to app views, as
                // does the timeout below.
                mDeviceBean.isTimeSync = b;
                CacheDataHelper.INSTANCE.setCurrentDeviceBean(mDeviceBean);
                homeFragment.setSyncTimeOpen(mDeviceBean.isTimeSync);
                if (mDeviceBean.isTimeSync) {
                    syncTime();
                } else {
                    getAppViewList();
                }
            }

            @Override
            public void onTimeOut(MsgBean msgBean) {
                getAppViewList();
            }
        });
    }

    @Override
    public void getUsrInfo(UserInfoBean body) {
        myFragment.updateUserInfo();
    }

    public LocationWrapper getmLocationWrapper() {
        return mLocationWrapper;
    }

    /**
     * Scans the running services by class name. ActivityManager.getRunningServices is deprecated
     * and since O returns only the caller's own services, which still covers MyKeepLiveService.
     */
    public boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service :
                manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.getClassName().equals(serviceClass.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles results from the add-device scan (1) and the device manager (2); request 3 reloads
     * sport info and request 4 re-reads steps. For 1 and 2, the SPP state is marked disconnected
     * so btConnectAction opens a new link to the chosen address instead of adopting the old one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // isFront is set before anything else, so dialogs shown during this handling see the
        // activity as being in front.
        isFront = true;
        LogUtils.Companion.logBlueTooth("首页：" + "onActivityResult");
        if (requestCode == 1 && data != null) {
            data.getStringExtra("SCAN_RESULT");
            btSppWrapper.getSppState().isSppConnected = false;
            schemeMacAddress = data.getStringExtra("SCAN_MAC_ADDRESS");
            schemeDeviceName = data.getStringExtra("SCAN_NAME");

            // A scan result missing either the address or the name is rejected as an unsupported
            // device.
            if (TextUtils.isEmpty(schemeDeviceName) || TextUtils.isEmpty(schemeMacAddress)) {
                ToastUtil.showToast(getString(R.string.not_support_device));
                return;
            }

            // Clearing isConnecting lets connectDevice run the permission check for the new device
            // at once, without waiting out the previous attempt's 15 s.
            if (mDeviceBean != null)
                mDeviceBean.isConnecting = false;

            schemeMacAddress = StrKotlinUtil.INSTANCE.generateMac(schemeMacAddress);
            connectDeviceByMacAddress(schemeMacAddress);
        } else if (requestCode == 2 && data != null) {
            schemeMacAddress = data.getStringExtra("m").toUpperCase(Locale.ROOT);
            schemeDeviceName = data.getStringExtra("n");
            schemeMacAddress = StrKotlinUtil.INSTANCE.generateMac(schemeMacAddress);
            if (mDeviceBean != null)
                mDeviceBean.isConnecting = false;
            CacheDataHelper.INSTANCE.getCurrentDeviceBean().isBtConnect = false;
            btSppWrapper.getSppState().isSppConnected = false;
            connectDeviceByMacAddress(schemeMacAddress);
        } else if (requestCode == 3) {
            LogUtils.Companion.logBlueTooth("首页更新init info");
            uploadPresenter.getSportInfo();
        } else if (requestCode == 4) {
            getStepCount(true);
        }
    }

    /**
     * Replaces the bound set with the server list and reloads mDeviceBean from the cache; a
     * current address that isn't in the list is cleared. With autoConnect false the method returns
     * right after the page-state update, which skips the cache save and btDisableView at the end.
     * With autoConnect, a listed current address is connected to. With no current address and
     * exactly one bound device, that device becomes current and is connected; with several, none
     * is chosen.
     */
    @Override
    public void onBindDeviceList(List<BindDeviceBean> deviceBeans, boolean autoConnect) {
        // A null list skips this block, leaving only the cache save and btDisableView.
        if (deviceBeans != null) {
            mBindDeviceBeans.clear();
            mBindDeviceBeans.addAll(deviceBeans);
            mDeviceBean = CacheDataHelper.INSTANCE.getCurrentDeviceBean();
            //蓝牙状态未开启也要判断地址是否在绑定设备范围内
            BindDeviceBean test = null;
            // Example: the cached address belongs to watch A but the list holds only watch B. A's
            // address is cleared here; then, with autoConnect and one bound device, the branch
            // below takes B's address and name and connects.
            if (!TextUtils.isEmpty(schemeMacAddress)) {
                test = getDeviceFromBindList(schemeMacAddress);
                if (test == null) {
                    setSchemeAddressEmpty();
                }
            }
            if (!mDeviceBean.isBtConnect) {
                updateHomePageUi(false, getCurrentBtFalseState());
            }

            LogUtils.Companion.logBlueTooth("autoConnect:" + autoConnect);

            if (!autoConnect) return;
            if (!mBindDeviceBeans.isEmpty() && !TextUtils.isEmpty(schemeMacAddress)) {
                if (test != null) {
                    mDeviceBean.bindDeviceBean = test;
                    connectDeviceByMacAddress(schemeMacAddress);

                } else {
                    //自动连接首选的设备
                    if (mBindDeviceBeans.size() == 1) {
                        BindDeviceBean[] objects = mBindDeviceBeans.stream().toArray(BindDeviceBean[]::new);
                        schemeMacAddress = objects[0].getTo().getMacAddress();
                        schemeDeviceName = objects[0].getName();
                        mDeviceBean = CacheDataHelper.INSTANCE.getCurrentDeviceBean();
                        mDeviceBean.bindDeviceBean = objects[0];
                        connectDeviceByMacAddress(schemeMacAddress);
                    } else {
                        setSchemeAddressEmpty();
                    }
                }
            } else if (!mBindDeviceBeans.isEmpty()) {
                if (mBindDeviceBeans.size() == 1) {
                    //自动连接首选的设备
                    BindDeviceBean[] objects = mBindDeviceBeans.stream().toArray(BindDeviceBean[]::new);
                    schemeMacAddress = objects[0].getTo().getMacAddress();
                    schemeDeviceName = objects[0].getName();
                    mDeviceBean.bindDeviceBean = objects[0];
                    connectDeviceByMacAddress(schemeMacAddress);
                } else {
                    setSchemeAddressEmpty();
                }
            } else if (!TextUtils.isEmpty(schemeMacAddress)) {
                setSchemeAddressEmpty();
            }
        }
        CacheDataHelper.INSTANCE.setCurrentDeviceBean(mDeviceBean);

        btDisableView();
    }

    /**
     * Sets up the screen in the order later steps need. EventBus registration comes first so
     * events posted during setup reach onMessageEvent; then location, the reset of cached weather
     * time and coordinates, analytics, the binding, the cached device bean and the SPP manager.
     * The fragments and pager are created before any code that calls into them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_home_watch);

        mLocationWrapper = LocationWrapper.getInstance(this);
        if (PermissionX.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION) || PermissionX.isGranted(this,
                Manifest.permission.ACCESS_COARSE_LOCATION))
            mLocationWrapper.getLocation();
        CacheDataHelper.INSTANCE.setWeatherTime(0);
        CacheDataHelper.INSTANCE.setLatitude(0);
        CacheDataHelper.INSTANCE.setLongitude(0);
        initUMeng();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_watch);
        isFront = true;
        mDeviceBean = CacheDataHelper.INSTANCE.getCurrentDeviceBean();
        // The SPP manager is a shared instance from getInstance; init and start run each time this
        // activity is created.
        btSppWrapper.init(this);
        btSppWrapper.start();
        fragments = new ArrayList<>();
        homeFragment = new HomeFragment();
        dialFragment = new DialHomeFragment();
        myFragment = new MyFragment();
        fragments.add(homeFragment);
        fragments.add(dialFragment);
        fragments.add(myFragment);

        versionPresenter = new OtaPresenter(this);

        // An offscreen limit of 3 covers all three pages, so once created every fragment is kept
        // while callbacks call into it.
        binding.viewpager.setOffscreenPageLimit(3);
        CommonPageAdapter fragmentAdapter =
                new CommonPageAdapter(getSupportFragmentManager(), fragments);
        binding.viewpager.setAdapter(fragmentAdapter);
        // A web launch takes its device from launchFromWeb; otherwise the cached address becomes
        // current and the bound list is loaded with init true.
        if (CacheDataHelper.INSTANCE.getLaunchFromWeb()) {
            launchFromWeb();
        } else {
            schemeMacAddress = CacheDataHelper.INSTANCE.getCurrentDeviceAddress();
            schemeDeviceName = CacheDataHelper.INSTANCE.getCurrentDeviceName();
            if (!TextUtils.isEmpty(schemeMacAddress)) {
                mDeviceBean.setBluetoothDevice(mBluetoothAdapter.getRemoteDevice(schemeMacAddress));
                CacheDataHelper.INSTANCE.setCurrentDeviceBean(mDeviceBean);
            }
            getBindDeviceList(true);
        }

        binding.rgHome.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tab ids map to page indices 0, 1 and 2, in the order of fragments.
                switch (checkedId) {
                    case R.id.rbHealth:
                        binding.viewpager.setCurrentItem(0);
                        break;
                    case R.id.rbDial:
                        binding.viewpager.setCurrentItem(1);
                        break;
                    case R.id.rbMy:
                        binding.viewpager.setCurrentItem(2);
                        break;
                    default:
                        break;
                }

            }
        });
        binding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pull-to-refresh is allowed only while no watch is connected; case 2 below turns
                // it off again.
                mCurrent = position;
                binding.refreshLayout.setEnableRefresh(!btConnected);
                switch (position) {
                    case 0:
                        binding.rgHome.check(R.id.rbHealth);
                        binding.rbHealth.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                                R.mipmap.ic_navbar_home_active_30, 0, 0);
                        binding.rbDial.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                                R.mipmap.ic_navbar_store_30, 0, 0);
                        binding.rbMy.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                                R.mipmap.ic_navbar_me_30, 0, 0);
                        // Returning to the health tab re-reads steps, and the rest of the chain
                        // after them, when a watch is connected and the sport settings are fully
                        // loaded.
                        if (CacheDataHelper.INSTANCE.getCurrentDeviceBean().isBtConnect) {
                            if (CacheDataHelper.INSTANCE.getSportInitInfo().isAllInit()) {
                                getStepCount(true);
                            }
                        }
                        break;
                    case 1:
                        binding.rgHome.check(R.id.rbDial);
                        binding.rbHealth.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                                R.mipmap.ic_navbar_home_30, 0, 0);
                        binding.rbDial.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                                R.mipmap.ic_navbar_store_active_30, 0, 0);
                        binding.rbMy.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                                R.mipmap.ic_navbar_me_30, 0, 0);
                        // The dial tab reloads dial collections when connected and the cached dial
                        // map is empty, for example after a reset, loss or removal of the device
                        // cleared it.
                        if (mDeviceBean != null) {
                            if (mDeviceBean.isBtConnect) {
                                if (CacheDataHelper.INSTANCE.getMapDial().size() == 0)
                                    dialFragment.getDialCollections();
                            }
                        }
                        break;
                    case 2:
                        binding.rgHome.check(R.id.rbMy);
                        binding.refreshLayout.setEnableRefresh(false);
                        binding.rbHealth.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                                R.mipmap.ic_navbar_home_30, 0, 0);
                        binding.rbDial.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                                R.mipmap.ic_navbar_store_30, 0, 0);
                        binding.rbMy.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                                R.mipmap.ic_navbar_me_active_30, 0, 0);
                        // The profile tab checks for an app upgrade with a dialog allowed, unless
                        // the user already cancelled one; in that case it only repeats the last
                        // result after 200 ms.
                        if (!cancelUpdate) {
                            checkApkVersion(true, false);
                        } else {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    myFragment.hasNewVersion(hasVersionApk, appCloudVersion);
                                }
                            }, 200);
                        }
                        // With a user id the user data is fetched from the server; without one the
                        // fragment just refreshes.
                        if (!TextUtils.isEmpty(CacheDataHelper.INSTANCE.getUserId())) {
                            homePresenter.loadUserInfo();
                        } else {
                            myFragment.updateUserInfo();
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Pull-to-refresh reloads the bound list without auto-connect; the spinner stops after 5 s
        // at the latest, or earlier through getBindDeviceFinish.
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getBindDeviceList(false);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.refreshLayout.finishRefresh();
                    }
                }, 5 * 1000);
            }
        });
        homeFragment.updateNotifyState(isNotificationListenerEnabled(this));
        // A reset, loss or removal of the device empties the cached dial map, so the dial tab
        // loads it again.
        btSppWrapper.setDeviceStateListener(new BtDeviceStateListener() {
            @Override
            public void onReset() {
                CacheDataHelper.INSTANCE.getMapDial().clear();
            }

            @Override
            public void onDeviceLost(BluetoothDevice bluetoothDevice) {
                CacheDataHelper.INSTANCE.getMapDial().clear();
            }

            @Override
            public void onBondStateChanged(BluetoothDevice bluetoothDevice, int i) {

            }

            @Override
            public void onIdle() {

            }

            @Override
            public void onDeviceRemoved(BluetoothDevice bluetoothDevice) {
                CacheDataHelper.INSTANCE.getMapDial().clear();
            }
        });
    }

    /**
     * Unregisters from EventBus and closes the dialogs. The static connecting dialog is nulled so
     * the next activity instance builds one on its own context; the current address is cleared
     * only in memory, and the cached copy stays for the next onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.Companion.logBlueTooth(getLocalClassName() + " onDestroy");
        EventBus.getDefault().unregister(this);

        schemeMacAddress = "";
        schemeDeviceName = "";
        hideConfirmDialog();
        hideDialog(downloadDialog);
        hideDialog(mConnectingDeviceDialog);

        downloadDialog = null;
        mConnectingDeviceDialog = null;
    }

    /**
     * The first back press sends the user to the home screen and keeps this activity; key repeats
     * fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键回到桌面，不退出应用
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
            launcherIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launcherIntent.addCategory(Intent.CATEGORY_HOME);
            startActivity(launcherIntent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last notification forwarded to the watch, used with mNotificationMessageEvent to
     * drop repeats.
     */
    private long lastTime;
    private NotificationMessageEvent mNotificationMessageEvent;

    /**
     * Single EventBus entry point, on the main thread, dispatching by event type. Phone
     * notifications are filtered and forwarded to the watch, and Bluetooth connect, enable and
     * bond events drive reconnection and the connecting dialog. Device-list, user-info, screen and
     * app-view events refresh their part of the state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object message) {
        if (message instanceof NotificationMessageEvent) {
            NotificationMessageEvent event = (NotificationMessageEvent) message;

            String pacKageName = event.appPackage;
            CacheDataHelper cacheHelper = CacheDataHelper.INSTANCE;
            boolean msgAppNotifyOpen = cacheHelper.getMsgAppNotifyOpen();
            boolean thirdAppNotifyOpen = cacheHelper.getThirdAppNotifyOpen();

            boolean allow = false;

            boolean allowThird = false;

            // A package passes when the message-app switch is on and the package is in
            // AppConfig.MSG_APP_PACKAGES, or when the third-party switch is on and its first
            // stored app row has isOpen 1. Nothing is sent while the cache flags a transfer.
            if (msgAppNotifyOpen)
                allow = Arrays.asList(AppConfig.MSG_APP_PACKAGES).contains(pacKageName);

            if (thirdAppNotifyOpen) {
                List<AppInfoBean> appInfoBeans =
                        DbManager.getInstance().getAppInfosByPackageName(pacKageName);
                allowThird =
                        appInfoBeans != null && appInfoBeans.size() > 0 && appInfoBeans.get(0).getIsOpen() == 1;
            }

            if ((!allow && !allowThird) || cacheHelper.getTransferring()) return;

            // A notification equal to the last one sent is dropped for 1,000,000 ms (about 16.7
            // minutes) after it, while a different one goes out at once; lastTime moves only when
            // something is sent.
            long time = System.currentTimeMillis() - lastTime;

            boolean isSame = false;
            if (mNotificationMessageEvent != null) {
                isSame = mNotificationMessageEvent.equals(message);
            }

            //相同消息在间隔内不重复发送
            if (time < 1000000 && isSame) {
                return;
            }

            lastTime = System.currentTimeMillis();
            mNotificationMessageEvent = event;

            // Empty content is replaced with a generic new-message text before conversion to the
            // watch format, and the stored last event keeps the replacement.
            if (TextUtils.isEmpty(mNotificationMessageEvent.content)) {
                mNotificationMessageEvent.content = getString(R.string.have_new_msg);
            }
            LogUtils.Companion.logCommon("通知消息 " + "        id：" + mNotificationMessageEvent.id);
            LogUtils.Companion.logCommon("通知消息 " + "     title：" + mNotificationMessageEvent.title);
            LogUtils.Companion.logCommon("通知消息 " + "   content：" + mNotificationMessageEvent.content);
            LogUtils.Companion.logCommon("通知消息 " + "subcontent:" + mNotificationMessageEvent.subContent);
            LogUtils.Companion.logCommon("通知消息 " + "   package:" + mNotificationMessageEvent.appPackage);
            btSppWrapper.sendNotification(mNotificationMessageEvent.toNotificationBean(), new NotificationSendCallback() {
                @Override
                public void onTimeOut(MsgBean msgBean) {

                }

                @Override
                public void onSendResult(boolean b) {
                    LogUtils.Companion.logBlueTooth("消息发送成功");
                }
            });

            LogUtils.Companion.logCommon("通知消息同步打开：" + pacKageName);

        } else if (message instanceof BtConnectStateEvent) {
            BluetoothDevice bluetoothDevice = ((BtConnectStateEvent) message).getDevice();
            switch (((BtConnectStateEvent) message).getState()) {
                case BluetoothProfile.STATE_CONNECTED:
                    LogUtils.Companion.logBlueTooth(bluetoothDevice.getName() + " ACTION_ACL_CONNECTED bondstate:" +
                            bluetoothDevice.getBondState());
                    LogUtils.Companion.logBlueTooth(bluetoothDevice.getName() + " ACTION_ACL_CONNECTED schemeMacAddress:"
                            + schemeMacAddress);
                    // Handled only for the current device when it is already bonded:
                    // pull-to-refresh goes off, the transfer flag is cleared, the confirm dialog
                    // closes and the SPP link is set up again by address.
                    if (bluetoothDevice.getAddress().equalsIgnoreCase(schemeMacAddress)
                            && bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                        bluetoothDevice.createBond();
                        binding.refreshLayout.setEnableRefresh(false);
                        CacheDataHelper.INSTANCE.setTransferring(false);
                        hideConfirmDialog();
                        connectDeviceByMacAddress(bluetoothDevice.getAddress());
                    }
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                case BluetoothProfile.STATE_DISCONNECTING:
                    hideLoadingDlg();
                    // Loading dialogs close on the activity and on each page; every entry in
                    // fragments must be a BaseFragment for this cast.
                    for (Fragment fragment : fragments) {
                        ((BaseFragment) fragment).hideLoadingDlg();
                    }
                    LogUtils.Companion.logBlueTooth("断开设备：" + bluetoothDevice.getAddress() + " 当前设备：" + schemeMacAddress);
                    // The reset happens only when both address and name match the current device.
                    // A match clears the dial table and marks the bean disconnected before the UI
                    // update.
                    if (bluetoothDevice.getAddress().equalsIgnoreCase(schemeMacAddress) &&
                            bluetoothDevice.getName().equalsIgnoreCase(schemeDeviceName)) {
                        DbManager.getInstance().deleteAllDialItems();
                        mDeviceBean.isConnecting = false;
                        mDeviceBean.isBtConnect = false;
                        CacheDataHelper.INSTANCE.setTransferring(false);
                        mDeviceBean.setBluetoothDevice(bluetoothDevice);
                        CacheDataHelper.INSTANCE.setCurrentDeviceBean(mDeviceBean);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateHomePageUi(false, getCurrentBtFalseState());
                                if (mConnectingDeviceDialog != null) {
                                    if (isConnectShowing) {
                                        int guideMode = isBondToServer(bluetoothDevice.getAddress()) ? 2 : 1;
                                        mConnectingDeviceDialog.showConnectFail(guideMode, getString(R.string.connect_fail_no_device),
                                                isConnectShowing, isFront);
                                    }
                                }
                            }
                        });

                    }
                    break;
            }
        } else if (message instanceof BtEnableStateEvent) {
            mDeviceBean.isConnecting = false;
            // Bluetooth turned on reconnects to the current address if one is set. Turned off, it
            // clears the dial table and transfer state, allows pull-to-refresh and closes the
            // connecting dialog.
            if (((BtEnableStateEvent) message).isEnable()) {
                binding.refreshLayout.setEnableRefresh(false);
                if (!TextUtils.isEmpty(schemeMacAddress)) {
                    connectDeviceByMacAddress(schemeMacAddress);
                }
            } else {
                DbManager.getInstance().deleteAllDialItems();
                binding.refreshLayout.setEnableRefresh(true);
                mDeviceBean.isConnecting = false;
                mDeviceBean.isBtConnect = false;
                CacheDataHelper.INSTANCE.setTransferring(false);
                updateHomePageUi(false, getCurrentBtFalseState());
                if (mConnectingDeviceDialog != null && mConnectingDeviceDialog.isShowing())
                    mConnectingDeviceDialog.dismiss();
            }
            CacheDataHelper.INSTANCE.setCurrentDeviceBean(mDeviceBean);
        } else if (message instanceof BtBondStateEvent) {
            BluetoothDevice btBondDevice = ((BtBondStateEvent) message).getDevice();
            LogUtils.Companion.logBlueTooth("配对状态:" + btBondDevice.getAddress() + " state:" +
                    btBondDevice.getBondState());

            // Only bond changes of the current device matter, and only while a connecting dialog
            // exists. Bonded hides the pairing guide unless SPP is already connected; any other
            // bond state shows it.
            if (isTheAddDevice(btBondDevice) && mConnectingDeviceDialog != null) {
                if (btBondDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                    if (!btConnected) {
                        mConnectingDeviceDialog.hideGuideView(isFront);
                    }
                } else {
                    mConnectingDeviceDialog.showGuideView(isFront);
                }
            }

        } else if (message instanceof UpdateUserInfoEvent) {
            homePresenter.loadUserInfo();
        } else if (message instanceof DeviceListChangeEvent) {
            // If the changed device is the current one, it stops being current in memory and in
            // the cache; the bound list is reloaded in either case.
            if (((DeviceListChangeEvent) message).getBluetoothAddress().equalsIgnoreCase(schemeMacAddress)) {
                CacheDataHelper.INSTANCE.setCurrentDeviceName("");
                CacheDataHelper.INSTANCE.setCurrentDeviceAddress("");
                schemeMacAddress = "";
                schemeDeviceName = "";
                if (mDeviceBean != null) {
                    mDeviceBean.isBtConnect = false;
                    mDeviceBean.isConnecting = false;
                    CacheDataHelper.INSTANCE.setCurrentDeviceBean(mDeviceBean);
                }
            }
            getBindDeviceList(false);
        } else if (message instanceof ScreenEvent) {
            ScreenEvent screenEvent = (ScreenEvent) message;
            LogUtils.Companion.logBlueTooth("息屏 Screen：" + screenEvent.isScreenOn());
            // Screen-off starts the periodic reconnect check; screen-on does nothing here.
            if (!screenEvent.isScreenOn()) {
                setSchedule();
            }
        } else if (message instanceof AppViewEvent) {
            // Re-applies the stored app views: selected follows using == 1, and each selected id
            // is sent to the home page.
            List<AppViewListBean> appViewListBeans = DbManager.getInstance().getAppViewLists();
            for (AppViewListBean appViewListBean : appViewListBeans) {
                appViewListBean.setSelected(appViewListBean.getUsing() == 1);
                if (appViewListBean.getSelected()) {
                    homeFragment.updateAppView(appViewListBean.getId());
                }
                DbManager.getInstance().saveAppViewList(appViewListBean);
            }
        }
    }

    /**
     * isFront decides whether dialogs appear and whether the camera opens. It is cleared in
     * onPause and onStop and set in onResume, onRestart and onActivityResult.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.Companion.logBlueTooth(getLocalClassName() + " onPause");
        isFront = false;
    }

    /**
     * When this activity is on top, the cached device bean is reloaded and a pending web launch is
     * handled.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.Companion.logCommon("onRestart");
        LogUtils.Companion.logBlueTooth("顶部页面Activity onRestart:" + ActivityUtils.getTopActivity());
        if (ActivityUtils.getTopActivity() instanceof WatchHomeActivity) {
            isFront = true;
            mDeviceBean = CacheDataHelper.INSTANCE.getCurrentDeviceBean();
            launchFromWeb();
        }
    }

    /**
     * Re-applies the language. Then, only when this activity is on top, it refreshes the
     * Bluetooth-off page state or, for a connected watch, re-reads steps and offers the GPS
     * prompt. The notification indicator is on only when notification access is enabled and at
     * least one of the two forwarding switches is open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MultiLanguageUtils.reSetLanguage(this);
        if (ActivityUtils.getTopActivity() instanceof WatchHomeActivity) {
            isFront = true;
            LogUtils.Companion.logBlueTooth(
                    "顶部页面Activity:" + ActivityUtils.getTopActivity().getLocalClassName());
            if (!isBTEnable()) {
                updateHomePageUi(false, getCurrentBtFalseState());
            } else {
                if (CacheDataHelper.INSTANCE.getCurrentDeviceBean().isBtConnect) {
                    if (CacheDataHelper.INSTANCE.getSportInitInfo().isAllInit()) {
                        getStepCount(true);
                    }
                    if (!mLocationWrapper.isGpsStatus()) {
                        showPermissionDialog(4);
                    }
                }
            }

            try {
                homeFragment.updateNotifyState(isNotificationListenerEnabled(this) && (CacheDataHelper.INSTANCE.getMsgAppNotifyOpen() || CacheDataHelper.INSTANCE.getThirdAppNotifyOpen()));
                homePresenter.checkListenerRunning(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LogUtils.Companion.logBlueTooth("体育数据初始化:" + CacheDataHelper.INSTANCE.getSportInfoStr());

    }

    /**
     * The bundle is emptied and null is stored under the fragment-state key, so a recreated
     * activity gets no saved fragments back and onCreate builds fresh ones.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
        outState.putParcelable("android:support:fragments", null);
    }

    /**
     * Any version-check error clears the firmware-update indicator on the home page.
     */
    @Override
    public void onShowError(int way, int errCode, String errmessage, boolean userTriggered,
                            boolean checkMinor) {
        homeFragment.updateVersionInfo(false, null);
    }

    /**
     * Ignored while the activity is in the background. For a new version, updateType 1 (firmware)
     * goes to the home page, and updateType 2 (app) tells the profile page and shows the download
     * dialog, but only for a manual or UI-allowed check. With no new version, a manual check
     * toasts, the matching page is cleared and the one-time guide may follow.
     */
    @Override
    public void onShowUpgrade(BiuVersionInfo version, boolean showUi, boolean byHand) {
        if (!isFront) return;
        if (version.newVersion) {

            if (version.updateType == 1) {
                //升级固件
                homeFragment.updateVersionInfo(true, version);
            } else {
                if ((byHand || showUi) && version.updateType == 2) {
                    hasVersionApk = true;
                    appCloudVersion = version.firmware_version;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myFragment.hasNewVersion(hasVersionApk, appCloudVersion);
                        }
                    }, 200);
                    //升级app
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        // Only one upgrade dialog exists at a time; a showing one is dismissed
                        // before the new one is created.
                        downloadDialog.dismiss();
                        downloadDialog = null;
                    }
                    downloadDialog = new BiuOtaDialog(this, version,
                            new CallBack<Integer>() {
                                @Override
                                public void callBack(Integer integer) {
                                    // Dialog results: 0 sets cancelUpdate, 1 starts a download to
                                    // AppConfig.APK_DIR + "quarotix.apk", 2 installs the finished
                                    // file.
                                    switch (integer) {
                                        case 0://cancel
                                            cancelUpdate = true;
                                            break;
                                        case 1://downloadstart, url
                                            //下载apk存放的路径
                                            String filePath = AppConfig.APK_DIR + "quarotix.apk";
                                            downloadDialog.updateProcess(version.updateType, 1, 100);
                                            downloadApk(filePath, version);
                                            break;
                                        case 2://can install apk
                                            //安装apk
                                            File apk = new File(downloadApkPath);
                                            // The downloaded file is installed only if its package
                                            // name matches this app and its signatures equal the
                                            // installed ones; otherwise the dialog switches to its
                                            // failed state.
                                            if (!isSignedLikeThisApp(apk)) {
                                                showToast(getString(R.string.download_apk_fail));
                                                downloadDialog.updateFail();
                                                break;
                                            }
                                            ApkUtils.installAPk(WatchHomeActivity.this, apk);
                                            hideDialog(downloadDialog);
                                            break;

                                    }
                                }
                            });
                    downloadDialog.show();
                }
            }
        } else {
            if (byHand) {
                ToastUtil.showToast(getString(R.string.no_need_update));
            }
            if (version.updateType == 1)
                homeFragment.updateVersionInfo(false, version);
            else
                myFragment.hasNewVersion(false, appCloudVersion);
            showGuidePage();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isFront = false;
    }

    /**
     * Reads the archive's package info with signatures and compares it with the installed
     * package's using Arrays.equals, which needs the same signatures in the same order. A missing
     * archive, another package name, no signatures or any exception all give false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Retry path from the connecting dialog; it refreshes the bound set from the server first.
     * Then it reconnects to the current address or, with no address, connects to the only bound
     * device, opens the device manager when there are several, or starts adding a device when
     * there are none. Error 11010 clears the local bind data and starts adding a device; other
     * errors change nothing.
     */
    public void openOrConnected() {
        ServerApi.getBoundDevices(new ServerApi.ResponseCallback<List<BindDeviceBean>>() {
            @Override
            public void before() {

            }

            @Override
            public void success(List<BindDeviceBean> data) {
                //成功获取数据
                mBindDeviceBeans.clear();
                mBindDeviceBeans.addAll(data);
                if (!TextUtils.isEmpty(schemeMacAddress)) {
                    connectDeviceByMacAddress(schemeMacAddress);
                } else {
                    if (mBindDeviceBeans.size() == 1) {
                        BindDeviceBean[] objects =
                                mBindDeviceBeans.stream().toArray(BindDeviceBean[]::new);
                        schemeMacAddress =
                                StrKotlinUtil.INSTANCE.generateMac(objects[0].getTo().getMacAddress());
                        schemeDeviceName = objects[0].getName();
                        connectDeviceByMacAddress(schemeMacAddress);
                    } else if (mBindDeviceBeans.size() > 1) {
                        DeviceManagerActivity.launchActivity(WatchHomeActivity.this, 2);
                    } else {
                        toAddDevice();
                    }
                }
            }

            @Override
            public void error(int code, String msg) {
                if (code == 11010) {
                    ToastUtil.showToast(getString(R.string.bind_by_other_account));
                    mBindDeviceBeans.clear();
                    //绑定的设备被别人绑定了，需要删除表中的数据
                    DbManager.getInstance().deleteAllBindDevices();
                    toAddDevice();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * pushInitInfo shows a loading dialog that either this or pushInfoSuccess hides.
     */
    @Override
    public void pushInfoErr() {
        hideLoadingDlg();
    }

    /**
     * After a step-goal upload, sport info is fetched again with the loading dialog back on; that
     * ends in getSportInfoSuccess and a fresh step read.
     */
    @Override
    public void pushInfoSuccess(@NonNull String key) {
        hideLoadingDlg();
        if ("step_goal".equalsIgnoreCase(key)) {
            showLoadingDlg();
            uploadPresenter.getSportInfo();
        }

    }

    public void pushInitInfo(String key, Object data) {

        showLoadingDlg();
        uploadPresenter.uploadInitInfoByKey(key, data);
    }

    /**
     * Called once an upload of the queued readings finishes; clearing here stops those readings
     * from going out again with the next measurement.
     */
    @Override
    public void pushRecordDataFinish() {
        recordDataMap.clear();
    }

    /**
     * Sends a switch value to the watch. A result of 1 shows success and anything else shows
     * failure; a timeout shows nothing.
     */
    public void setDeviceSwitchState(byte key, byte state) {
        btSppWrapper.setSwitchState(key, state, new SetResultCallback() {
            @Override
            public void onSetResult(int result) {
                ToastUtil.showToast(result == 1 ? getString(R.string.set_success) : getString(R.string.set_fail));
            }

            @Override
            public void onTimeOut(MsgBean msgBean) {
            }
        });
    }

    /**
     * Changes the watch's time-sync setting. When the watch confirms it is on, the time is synced,
     * and syncTime then continues into app views, ring state and the sport data chain.
     */
    public void setTimeSet(int key) {
        btSppWrapper.setTimeSync((byte) key, new BoolCallback() {
            @Override
            public void onToggle(boolean open) {
                mDeviceBean.isTimeSync = open;
                CacheDataHelper.INSTANCE.setCurrentDeviceBean(mDeviceBean);
                if (mDeviceBean.isTimeSync) {
                    syncTime();
                }
            }

            @Override
            public void onTimeOut(MsgBean msgBean) {

            }
        });
    }

    /**
     * Shows the background-guide dialog only while the cached flag is set. The flag is cleared
     * before showing, so later calls return at once.
     */
    public void showGuidePage() {
        CacheDataHelper cacheHelper = CacheDataHelper.INSTANCE;
        if (!cacheHelper.getShowGuide()) return;
        if (mAppBackGuideDialog != null) {
            mAppBackGuideDialog.dismiss();
            mAppBackGuideDialog = null;
        }

        cacheHelper.setShowGuide(false);

        mAppBackGuideDialog = new AppBackGuideDialog(this);
        mAppBackGuideDialog.show();
    }

    private CameraBusDialog mCameraBusDialog;

    /**
     * perType picks the dialog content: 2 and 3 come from camera and storage denials, and 4 from
     * GPS being off. A dialog result of 4 opens the location settings; any other result repeats
     * the camera permission request.
     */
    public void showPermissionDialog(int perType) {
        if (!mShowGpsGuide) return;
        mShowGpsGuide = false;
        if (mCameraBusDialog != null) {
            mCameraBusDialog.dismiss();
            mCameraBusDialog = null;
        }
        mCameraBusDialog = new CameraBusDialog(this, perType, new CallBack<Integer>() {
            @Override
            public void callBack(Integer integer) {
                if (4 == integer) {
                    //定位
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                } else {
                    checkCameraPermission();
                }
            }
        });
        mCameraBusDialog.show();
    }

    /**
     * Replaces any open voice dialog; keeping it in the field lets watch switch changes reach it.
     */
    public void showVoiceSwitchDialog() {
        if (voiceTouchDialog != null) {
            voiceTouchDialog.dismiss();
            voiceTouchDialog = null;
        }
        voiceTouchDialog = new VoiceTouchDialog(this);
        voiceTouchDialog.show();
    }

    /**
     * Starts the keep-alive service if it isn't running, as a foreground service on O and above,
     * where the service then has to call startForeground promptly. It binds through the empty
     * connection in every case.
     */
    public void startKeepLiveService() {
        try {

            if (!isServiceRunning(this, MyKeepLiveService.class)) {
                LogUtils.Companion.logBlueTooth("主页启动Service");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(new Intent(this, MyKeepLiveService.class));
                } else {
                    startService(new Intent(this, MyKeepLiveService.class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindService(new Intent(this, MyKeepLiveService.class),
                keepLiveServiceConnection, BIND_AUTO_CREATE);

    }

    /**
     * Makes the watch ring and shows the type-2 searching dialog. onResponse does nothing; if the
     * watch doesn't answer, the dialog closes and a timeout notice appears.
     */
    public void startSearchDevice() {
        btSppWrapper.searchDevice(new SearchDeviceCallback() {
            @Override
            public void onTimeOut(MsgBean msgBean) {
                LogUtils.Companion.logBlueTooth("手表未回复");
                if (mSearchingDialog != null)
                    mSearchingDialog.dismiss();
                showConfirmDialog(getString(R.string.time_out_tips),
                        getString(R.string.confirm));
            }

            @Override
            public void onResponse() {
            }
        });
        showSearchingAnim(2, schemeDeviceName, getString(R.string.watch_ringing));
    }

    /**
     * Both outcomes continue the sync chain with getAppViewList.
     */
    public void syncTime() {
        btSppWrapper.syncTime(new EnableCallback() {
            @Override
            public void onEnabled(boolean enabled) {
                LogUtils.Companion.logBlueTooth("同步时间成功");
                getAppViewList();
            }

            @Override
            public void onTimeOut(MsgBean msgBean) {
                getAppViewList();
            }
        });
    }

    /**
     * Calls the one-argument checkBtPermission overload, not the no-argument one in this class.
     */
    public void toAddDevice() {
        checkBtPermission(this);
    }

    /**
     * btConnected changes on the calling thread at once, while the fragment updates run on the UI
     * thread. Pull-to-refresh is on only when disconnected and not on page 2: disconnected on page
     * 0 gives true, while connected, or any state on page 2, gives false. Exceptions from the
     * fragment calls are caught and printed.
     */
    public void updateHomePageUi(boolean isConnected, int state) {
        btConnected = isConnected;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.refreshLayout.setEnableRefresh(!isConnected && mCurrent != 2);
                try {
                    LogUtils.Companion.logBlueTooth("连接状态0：" + isConnected + ",state:" + state);
                    homeFragment.updatePageState(isConnected, state,
                            schemeDeviceName, schemeMacAddress);
                    dialFragment.updatePageState(isConnected, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Success registers the listeners and starts the sync chain through setDeviceListener. Failure
     * shows the connect failure, with guide mode 2 for a server-bound address and 1 otherwise, and
     * the disconnected page state.
     */
    @Override
    public void verifyResult(boolean success) {
        if (success) {
            setDeviceListener();
        } else {
            if (mConnectingDeviceDialog != null) {
                int guideMode =
                        isBondToServer(schemeMacAddress) ? 2 : 1;
                mConnectingDeviceDialog.showConnectFail(guideMode,
                        getString(R.string.connect_fail_no_device), isConnectShowing, isFront);
            }

            updateHomePageUi(false, STATE_BT_DISCONNECT);
        }
    }

    /**
     * Nothing happens when a version check starts or finishes; the results arrive through
     * onShowUpgrade and onShowError.
     */
    @Override
    public void onStartCheck(boolean userTriggered) {

    }

    @Override
    public void onCheckVersionFinish(boolean userTriggered) {

    }

    /**
     * A timeout reaching this callback is ignored; each watch request handles its own timeout in
     * its own callback.
     */
    @Override
    public void onTimeOut(MsgBean msgBean) {

    }
}
