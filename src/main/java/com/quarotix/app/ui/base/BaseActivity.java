/*
 * Abstract base for the app's activities that bundles shared dialog helpers, classic Bluetooth
 * utilities and permission requests. onCreate fetches the Bluetooth adapter that the address,
 * enable and state helpers read, and registers a collection-code listener with the BtSppManager
 * singleton; that listener asks CollectionCodeUtils for data and sends the result back through the
 * same manager. The show methods post to the UI thread and, in most cases, dismiss the previous
 * dialog before building a new one, and onDestroy dismisses all four dialog fields. Runtime
 * permissions go through PermissionX, and several hidden platform members are reached by
 * reflection, with failures caught and printed or logged.
 */
package com.quarotix.app.ui.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import common.utils.app.tools.AppUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.dornerex.base.BtSppManager;
import com.dornerex.base.entity.MsgBean;
import com.dornerex.base.spp.callback.SetCollectionCodeListener;
import com.dornerex.base.spp.protocol.MsgParser;
import com.quarotix.app.APP;
import com.quarotix.app.R;
import com.quarotix.app.entity.DeviceBean;
import com.quarotix.app.entity.DeviceErrorBean;
import com.quarotix.app.ui.ali.ScreenUtils;
import com.quarotix.app.ui.device.CustomQRActivity;
import com.quarotix.app.util.CollectionCodeUtils;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.util.ToastUtil;
import com.quarotix.app.widget.CallBack;
import com.quarotix.app.widget.ConfirmDialog;
import com.quarotix.app.widget.LoadingDialog;
import com.quarotix.app.widget.TopEnterDialog;
import com.quarotix.app.widget.VerifyDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Subclasses get the lifecycle work in onCreate, onResume and onDestroy, so overrides must call
 * super to keep the adapter, the listener registration and the dialog cleanup.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Null until showLoadingDlg or updateLoadingText creates it; the no-title showLoadingDlg
     * stores a new dialog even when the activity is finishing, while the titled one leaves the
     * field null then.
     */
    private LoadingDialog loading_Dialog;//加载对话框
    /**
     * Shared by both confirm variants, so a dialog opened by one decides whether
     * showConfirmDialogWithCallback opens another.
     */
    protected ConfirmDialog mConfirmDialog;//确认对话框
    /**
     * Each call to showVerifyDialogWithCallback dismisses the dialog held here and replaces it
     * with a new one.
     */
    private VerifyDialog mVerifyDialog;//认证码对话框
    private TopEnterDialog mTopEnterDialog;//提示框
    /**
     * Bound to the main looper, so runnables posted through it run on the UI thread whichever
     * thread posts them.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected static int statusBarHeight;
    protected boolean isFront;

    /**
     * Reaches the private mActivityInfo field of Activity by reflection and sets its
     * screenOrientation to -1, the platform's unspecified orientation; any reflection failure
     * prints the stack trace and returns false, leaving the orientation untouched.
     */
    private boolean fixorientation() {
        try {
            Field f = Activity.class.getDeclaredField("mActivityInfo");
            f.setAccessible(true);
            ActivityInfo p = (ActivityInfo) f.get(this);
            p.screenOrientation = -1;
            f.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void setRequestedOrientation(int requestedorientation) {
        // On API 26 with a translucent or floating window the request is dropped, so the
        // orientation cleared in onCreate stays cleared; every other case goes to the platform
        // unchanged.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O
                && isTranslucentorFloating()) {
        } else {
            super.setRequestedOrientation(requestedorientation);
        }
    }

    /**
     * Reads the hidden Window styleable array by class name, obtains this theme's values for it,
     * and passes them to the hidden ActivityInfo.isTranslucentOrFloating; any failure leaves the
     * result false, which turns the API 26 orientation handling off.
     */
    private boolean isTranslucentorFloating() {
        boolean result = false;
        try {
            TypedArray styleArray = obtainStyledAttributes((int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null));
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            // The receiver is null because isTranslucentOrFloating is a static method; the boxed
            // Boolean result is unboxed here.
            result = (boolean) m.invoke(null, styleArray);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void finish() {
        // super.finish runs first and the transition is overridden after it; the left-to-right
        // slide mirrors the right-to-left one used by toActivity.
        super.finish();
        try {
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right); //Activity被销毁时的界面滑入滑出效果
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 隐藏对话框
     *
     * @param dialog
     */
    protected void hideDialog(final Dialog dialog) {
        // Posting lets any thread call this; on the UI thread runOnUiThread runs the body at once.
        // The dialog reference is captured at call time, so a dialog stored in a field later is
        // not affected, and a null or already hidden dialog is ignored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * onDestroy runs on the UI thread, so each hideDialog call below dismisses at once, before
     * super.onDestroy tears the activity down.
     */
    @Override
    protected void onDestroy() {
        // 隐藏全部对话框
        hideDialog(loading_Dialog);
        hideDialog(mConfirmDialog);
        hideDialog(mVerifyDialog);
        hideDialog(mTopEnterDialog);
        super.onDestroy();
    }

    protected boolean isActivityForeground(String activityName) {
        return AppUtils.isActivityForeground(this, activityName);
    }


    /**
     * 创建蓝牙设备
     *
     * @param bluetoothDevice 搜索出来的蓝牙设备
     */
    protected DeviceBean createBluetoothDeviceBean(@NonNull BluetoothDevice bluetoothDevice) {
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setBluetoothDevice(bluetoothDevice);
        return deviceBean;
    }

    /**
     * 创建蓝牙设备
     *
     * @param address 蓝牙设备地址
     */
    protected DeviceBean createBluetoothDeviceBean(@NonNull String address) {
        // The adapter comes from onCreate. getRemoteDevice throws for an address that is not a
        // valid MAC, and a null adapter on hardware without Bluetooth throws as well; both land in
        // the catch and the bean is returned without a device set.
        DeviceBean deviceBean = new DeviceBean();
        try {
            deviceBean.setBluetoothDevice(mBluetoothAdapter.getRemoteDevice(address));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceBean;
    }

    /**
     * 设备是否已配对
     *
     * @param device
     * @return true 已绑定 false 未绑定
     */
    protected boolean isDeviceBond(BluetoothDevice device) {
        // Only BOND_BONDED counts; a device still in BOND_BONDING reports false.
        return device.getBondState() == BluetoothDevice.BOND_BONDED;
    }


    /**
     * 取消配对,需要异常捕捉，防止系统改动机制,导致崩掉
     *
     * @param device
     */
    protected void removeBond(BluetoothDevice device) {
        // removeBond is a hidden BluetoothDevice method, so it is looked up by name with no
        // parameters and invoked reflectively; any failure, including the method not being found,
        // is only written to the Bluetooth log.
        try {
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            LogUtils.logBlueTooth("解配出错：" + e.getMessage());
        }
    }


    /**
     * 检测设备是否已在搜索列表中
     *
     * @param macAddress
     * @return
     */
    protected boolean isContainsInFindList(String macAddress, List<DeviceBean> mDeviceList) {
        // The list must not be null; an empty one returns false without iterating.
        if (mDeviceList.size() == 0) {//列表为空
            return false;
        }
        // Linear scan that stops at the first bean whose device address matches; matching ignores
        // case, so lower- and upper-case forms of one address are the same device.
        for (DeviceBean deviceBean : mDeviceList) {//循环遍历搜索列表
            if (isSameWithFindDevice(macAddress, deviceBean)) //地址相同
                return true;
        }
        return false;
    }

    /**
     * 是否和搜索到的设备相同
     *
     * @param macAddress
     * @param mDeviceBean
     * @return
     */
    protected boolean isSameWithFindDevice(@NonNull String macAddress, @NonNull DeviceBean mDeviceBean) {
        // The @NonNull annotations are not enforced at run time, so an empty address, a null bean
        // or a bean with no Bluetooth device each return false rather than throwing.
        boolean isSame = false;


        // 空值检测
        if (TextUtils.isEmpty(macAddress)
                || mDeviceBean == null
                || mDeviceBean.getBluetoothDevice() == null) {
            return false;
        }

        // equalsIgnoreCase is used because the platform reports device addresses in upper case
        // while callers may pass lower case.
        if (macAddress.equalsIgnoreCase(mDeviceBean.getBluetoothDevice()
                .getAddress()
        )) {
            isSame = true;
        }
        return isSame;
    }

    /**
     * 是否和绑定设备相同
     *
     * @param macAddress
     * @param mDeviceBean
     * @return
     */
    protected boolean isSameWithBindDevice(@NonNull String macAddress, @NonNull DeviceBean mDeviceBean) {
        // Compares against the bound record's target MAC instead of the scanned device, so a bean
        // only matches once its bindDeviceBean and getTo() are both set.
        boolean isSame = false;


        // 空值检测
        if (TextUtils.isEmpty(macAddress)
                || mDeviceBean == null
                || mDeviceBean.bindDeviceBean == null
                || mDeviceBean.bindDeviceBean.getTo() == null) {
            return false;
        }

        // equalsIgnoreCase returns false for a null stored MAC, so that case needs no separate
        // check.
        if (macAddress.equalsIgnoreCase(mDeviceBean.bindDeviceBean
                .getTo()
                .getMacAddress()
        )) {
            isSame = true;
        }
        return isSame;
    }

    /**
     * 蓝牙是否开启
     *
     * @return
     */
    protected boolean isBTEnable() {
        // A null adapter, as on hardware without Bluetooth, and a disabled one both give false.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            return true;
        }
        return false;
    }


    /**
     * 判断经典蓝牙设备是否已连接
     *
     * @param device device to check connection
     * @return true： 已连接 false： 未连接
     */
    protected boolean isClassicBtConnected(BluetoothDevice device) {
        boolean bRet = false;
        Method isConnectedMethod = null;

        try {
            // isConnected is a hidden method, fetched with getDeclaredMethod and made accessible;
            // any exception, including a null device making the invoke throw, returns false, so
            // false means either not connected or unknown.
            isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
            isConnectedMethod.setAccessible(true);
            bRet = (Boolean) isConnectedMethod.invoke(device, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;

        }
        return bRet;

    }


    /**
     * 通过反射设置蓝牙可被发现的超时时间
     *
     * @param btClass
     * @param adapter
     */
    public void setDiscoveryTimeOut(Class btClass, BluetoothAdapter adapter, int second) {
        try {
            // The method is looked up on the class passed in, so btClass has to be a class that
            // declares or inherits setDiscoverableTimeout; second is passed through unchanged and
            // any failure is only printed.
            btClass.getMethod("setDiscoverableTimeout", int.class).invoke(adapter, second);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Assigned in onCreate from BluetoothManager and null on hardware without Bluetooth;
     * isBTEnable and createBluetoothDeviceBean(String) both cope with null.
     */
    protected BluetoothAdapter mBluetoothAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        // All activities share one manager, so when the user comes back to this activity after
        // another one registered its own listener, this call makes this activity's listener the
        // registered one again.
        BtSppManager.getInstance().setCollectionCodeListener(mCollectionCodeListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before super.onCreate, because on API 26 Activity.onCreate checks the recorded
        // orientation of a translucent or floating activity; clearing it first keeps that check
        // from seeing a fixed orientation.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O && isTranslucentorFloating()) {//Only fix this bug on 8.0
            fixorientation();
        }
        super.onCreate(savedInstanceState);
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // Every subclass gets dark status-bar icons through ImmersionBar without further setup.
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        // 获取码
        mActivity = this;
        // Every activity registers this listener in onCreate and again in onResume, and the
        // listener captures this activity as mActivity. mActivity must be assigned first because
        // the callback uses it.
        mCollectionCodeListener = new SetCollectionCodeListener() {
            @Override
            public void setCollectionCode(@NonNull String vendorCode, String macAddress) {
                // A vendor code and MAC address from the manager go to CollectionCodeUtils with
                // this activity as context; on success the expiry and URL string go back through
                // the same manager, on failure a toast shows code and message joined by a colon,
                // e.g. 500 and "timeout" give "500:timeout".
                CollectionCodeUtils.INSTANCE.getRasData(
                        mActivity,
                        vendorCode,
                        macAddress,
                        new CollectionCodeUtils.GetCollectionCodeListener() {
                            @Override
                            public void onFail(int code, @NonNull String msg) {
                                ToastUtil.showToast(code + ":" + msg);
                            }

                            @Override
                            public void onSuccess(int expire, @NonNull String urlStr) {
                                BtSppManager.getInstance().sendCollectionCode(expire, urlStr);
                            }
                        }
                );
            }

            @Override
            public void onTimeOut(MsgBean msgBean) {

            }
        };
        BtSppManager.getInstance().setCollectionCodeListener(mCollectionCodeListener);
    }


    /**
     * Holds the same object as this, so the nested anonymous listener classes can pass the
     * activity on.
     */
    private Activity mActivity;
    private SetCollectionCodeListener mCollectionCodeListener;

    public void enableBluetooth() {
        // Reads the adapter set in onCreate and asks the platform to switch Bluetooth on directly,
        // without opening a system prompt.
        mBluetoothAdapter.enable();
    }

    /**
     * 带回调的认证码对话框
     *
     * @param title
     * @param listener
     */
    public void showVerifyDialogWithCallback(final String title, final String hintStr, final String tips, final VerifyDialog.OnVerifyClickListener listener) {
        // All of this runs on the UI thread, so the old verify dialog is dismissed at once; the
        // new one is stored even when the activity is finishing, but show is skipped then, and
        // exceptions from show are printed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideDialog(mVerifyDialog);
                mVerifyDialog = new VerifyDialog(BaseActivity.this, title, hintStr, tips, listener);

                if (isFinishing()) {
                    return;
                }

                try {
                    mVerifyDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as the four-argument variant, passing an empty hint string.
     */
    public void showVerifyDialogWithCallback(final String title, final String tips, final VerifyDialog.OnVerifyClickListener listener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideDialog(mVerifyDialog);
                mVerifyDialog = new VerifyDialog(BaseActivity.this, title, "", tips, listener);

                if (isFinishing()) {
                    return;
                }

                try {
                    mVerifyDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void hideTopEnterDialog() {
        hideDialog(mTopEnterDialog);
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // The platform dimen is looked up by name; an id of 0 means it was not found and 0 is
        // returned.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
            // The pixel size goes through ScreenUtils.px2dp, so callers receive the height in that
            // unit rather than raw pixels.
            result = ScreenUtils.px2dp(this, result);
        }
        return result;
    }

    /**
     * 显示顶部进入dialog
     */
    public void showTopEnterDialog(String lambdaTag) {
        // Replaces any top-enter dialog with a new one built from lambdaTag and shows it straight
        // away on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideDialog(mTopEnterDialog);
                mTopEnterDialog = new TopEnterDialog(BaseActivity.this, lambdaTag);
                mTopEnterDialog.show();
            }
        });
    }


    /**
     * 显示确认对话框
     *
     * @param title   标题
     * @param message 消息
     */
    public void showConfirmDialog(final String title, final String message) {
        // Always replaces the current confirm dialog, including one opened with a callback, in
        // contrast to showConfirmDialogWithCallback, which keeps a dialog that is showing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //关闭窗口
                hideDialog(mConfirmDialog);

                mConfirmDialog = new ConfirmDialog(BaseActivity.this, title, message);

                if (isFinishing()) {
                    return;
                }

                try {
                    mConfirmDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示确认取消对话框
     *
     * @param titleStr   标题
     * @param messageStr 消息
     */
    public void showConfirmDialogWithCallback(final String titleStr, final String messageStr, final CallBack callBack) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A confirm dialog already on screen from either variant wins: this request and
                // its callBack are dropped, so that callback never fires.
                if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
                    return;
                }

                mConfirmDialog = new ConfirmDialog(BaseActivity.this, titleStr, messageStr, callBack);
                try {
                    mConfirmDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void hideConfirmDialog() {
        hideDialog(mConfirmDialog);
    }

    /**
     * 显示loading框
     */
    public void showLoadingDlg() {
        // 显示窗口
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Already on the UI thread, so the old dialog is dismissed directly instead of
                // through hideDialog.
                if (loading_Dialog != null) {
                    loading_Dialog.dismiss();
                    loading_Dialog = null;
                }
                loading_Dialog = new LoadingDialog(BaseActivity.this);

                if (isFinishing()) {
                    return;
                }

                try {
                    loading_Dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更新 loading框文字
     *
     * @param s
     */
    public void updateLoadingText(final String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reuses the current loading dialog or creates one, showing it either way, so a
                // progress update that arrives after hideLoadingDlg brings the dialog back; the
                // text is written to the Bluetooth log before it is set on the dialog.
                if (loading_Dialog != null) {
                    loading_Dialog.show();
                } else {
                    loading_Dialog = new LoadingDialog(BaseActivity.this);
                    loading_Dialog.show();
                }

                LogUtils.logBlueTooth("配置同步进度:" + s);
                loading_Dialog.updateMsgText(s);
            }
        });
    }


    /**
     * 隐藏loading框
     */
    public void hideLoadingDlg() {
        // 隐藏窗口
        hideDialog(loading_Dialog);
    }

    /**
     * 显示loading框
     *
     * @param title
     */
    public void showLoadingDlg(final String title) {
        // 显示窗口
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading_Dialog != null) {
                    loading_Dialog.dismiss();
                    loading_Dialog = null;
                }

                // This overload checks isFinishing before building the dialog, so on a finishing
                // activity the field is left null instead of holding a dialog that was never
                // shown.
                if (isFinishing()) {
                    return;
                }

                loading_Dialog = new LoadingDialog(BaseActivity.this, title);

                try {
                    loading_Dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * toast 通用
     *
     * @param message
     */
    protected void showToast(final String message) {
        // Posted to the UI thread so background callbacks can call it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * 统计处理
     *
     * @param mParamsMap
     * @param event_id
     */

    protected void statisticEvents(Map<String, Object> mParamsMap, String event_id) {
        // The event id and parameter map go to the analytics agent with this activity as context.
        MobclickAgent.onEventObject(this, event_id, mParamsMap);
    }

    /**
     * 页面跳转
     *
     * @param mContext   发起页面
     * @param toActivity 即将进入页面
     */
    protected void toActivity(Context mContext, Class<?> toActivity) {
        // mContext only builds the intent; this activity starts it, and the right-to-left slide is
        // the mirror of the one used in finish.
        Intent mIntent = new Intent(mContext, toActivity);
        startActivity(mIntent);
        //Activity被创建时的界面滑入滑出效果
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 打开手机蓝牙配置页面
     */
    protected void toPhoneSetting() {
        // 打开手机蓝牙配置页面
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        // The settings screen is started for a result under request code 112, which a subclass can
        // match in onActivityResult.
        startActivityForResult(intent, 112);
    }

    /**
     * 打开二维码扫描器 统一处理
     */
    protected void startScanQRCode(Context context) {

        // Returns without opening anything when AppUtils.isFastClick reports true.
        if (AppUtils.isFastClick()) {
            return;
        }

        // 跳转
        ActivityOptionsCompat mActivityOptionsCompat = ActivityOptionsCompat.makeCustomAnimation(
                this,
                R.anim.in_from_right,
                R.anim.out_to_left
        );

        // The scanner is started for a result under request code 1, with the custom slide carried
        // in the options bundle rather than through overridePendingTransition.
        Intent mIntent = new Intent(context, CustomQRActivity.class);
        ActivityCompat.startActivityForResult(
                this,
                mIntent,
                1,
                mActivityOptionsCompat.toBundle()
        );
    }

    // 解析设备返回的错误信息
    protected void showErrorMsg(byte[] bytes) {
        // The payload is treated as JSON and parsed by Gson into a DeviceErrorBean only when the
        // parser returns a message whose payload is not empty; a null message or an empty payload
        // ends early.
        MsgBean msgBean = MsgParser.parse(bytes);
        if (msgBean == null || TextUtils.isEmpty(msgBean.payloadJson)) {
            boolean initialized = APP.initialized;
            return;
        }
        String errorStr = msgBean.payloadJson;
        DeviceErrorBean mDeviceErrorBean = GsonUtils.fromJson(errorStr, DeviceErrorBean.class);
        boolean initialized = APP.initialized;
    }


    /**
     * Requests camera plus the Bluetooth set for this API level, the same entries as mBTPermsR or
     * mBTPermsRBelow, and opens the QR scanner only when every permission is granted; otherwise a
     * failure toast is shown.
     */
    public void checkBtPermission(Context mContext) {

        List<String> mPerms = new ArrayList<>();
        // 相机
        mPerms.add(Manifest.permission.CAMERA);
        // 蓝牙
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            mPerms.add(Manifest.permission.ACCESS_FINE_LOCATION);
            mPerms.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            mPerms.add(Manifest.permission.BLUETOOTH_ADMIN);
            mPerms.add(Manifest.permission.BLUETOOTH_SCAN);
            mPerms.add(Manifest.permission.BLUETOOTH_CONNECT);
        } else {
            mPerms.add(Manifest.permission.ACCESS_FINE_LOCATION);
            mPerms.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            mPerms.add(Manifest.permission.BLUETOOTH_ADMIN);
        }


        // PermissionX shows a rationale dialog for permissions the user denied, and a dialog
        // leading to the app settings for those it can no longer request; both dialogs take their
        // text from string resources.
        PermissionX.init(this)
                .permissions(mPerms)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList) {
                        String message = getString(R.string.app_need_permission);
                        scope.showRequestReasonDialog(deniedList, message, getString(R.string.allow), getString(R.string.reject));
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, getString(R.string.app_permision_allow), getString(R.string.allow), getString(R.string.reject));
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            startScanQRCode(mContext);
                        } else {
                            ToastUtil.showToast(getString(R.string.permission_fail));
                        }
                    }
                });
    }


    public void checkNotificationPermission(Context mContext) {
        // If the app has no enabled notification listener, the system listener-settings screen is
        // opened from mContext; nothing here checks the state again when the user returns.
        boolean isOpen = isNotificationListenerEnabled(mContext);
        if (!isOpen) {
            LogUtils.logCommon("通知权限检查 未开启");
            mContext.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        }
    }


    /**
     * Bluetooth permission set for API 30 and below, matching the else branch of
     * checkBtPermission.
     */
    protected static final String[] mBTPermsRBelow = {
            Manifest.permission.ACCESS_FINE_LOCATION,

            Manifest.permission.ACCESS_COARSE_LOCATION,

            Manifest.permission.BLUETOOTH_ADMIN,


    };
    /**
     * Set for API 31 and above, adding the runtime scan and connect permissions.
     */
    protected static final String[] mBTPermsR = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT

    };
    protected static final String[] mContactPerms = {
            Manifest.permission.READ_CONTACTS
    };


    /**
     * Same PermissionX flow as checkBtPermission for a caller-supplied list; permissionCallback
     * must not be null and receives the result first, after which a failure toast follows whenever
     * anything is denied.
     */
    public void checkPermission(List<String> mPerms, final PermissionCallback permissionCallback) {
        PermissionX.init(this)
                .permissions(mPerms)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList) {
                        String message = getString(R.string.app_need_permission);
                        scope.showRequestReasonDialog(deniedList, message, getString(R.string.allow), getString(R.string.reject));
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, getString(R.string.app_permision_allow), getString(R.string.allow), getString(R.string.reject));
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        permissionCallback.onResult(allGranted, grantedList, deniedList);
                        if (!allGranted) {
                            ToastUtil.showToast(getString(R.string.permission_fail));
                        }
                    }
                });
    }

    /**
     * 检查通知监听权限是否开启
     */
    public boolean isNotificationListenerEnabled(Context context) {
        String packageName = context.getPackageName();
        // The secure setting holds flattened component names joined by colons, e.g.
        // "p.q/.Svc:x.y/x.y.L"; for package x.y the second entry matches.
        final String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                // Entries that fail to unflatten are skipped, and any component of this package
                // counts, so a null or empty setting or no matching entry gives false.
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(packageName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
