/*
 * Presenter that calls ServerApi for the signed-in user, device binding and the account's
 * bound-device list, and passes each result to a BindView. Results are also cached: user email and
 * phone go to CacheDataHelper, and bound devices to the local database through DbManager. A
 * successful bindDevice reloads the list. If loadBindDevices fails with code 1008, it calls
 * reLoginThenLoad, which refreshes the token and calls loadBindDevices again. The shared retried
 * flag allows one such refresh until a load succeeds or returns 11010. The presenter can also
 * restart the notification listener service by toggling its component.
 */
package com.quarotix.app.presenter;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import app.api.ResultHandler;

import com.blankj.utilcode.util.GsonUtils;
import com.quarotix.app.APP;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.api.ServerApi;
import com.quarotix.app.db.DbManager;
import com.quarotix.app.entity.BindDeviceBean;
import com.quarotix.app.entity.ToDevice;
import com.quarotix.app.entity.UserInfoBean;
import com.quarotix.app.service.MyNotificationListenerService;
import com.quarotix.app.ui.base.BasePresenter;
import com.quarotix.app.util.LogUtils;

import java.time.Instant;
import java.time.OffsetDateTime;

import java.util.ArrayList;
import java.util.List;

public class BindPresenter extends BasePresenter<BindView> {
    public BindPresenter(BindView view) {
        super(view);
    }

    /**
     * On success, stores email and phone in CacheDataHelper before handing the bean to the view.
     * Errors are swallowed, so a failed request produces no view callback.
     */
    public void loadUserInfo() {
        ServerApi.getCurrentUser(new ServerApi.ResponseCallback<UserInfoBean>() {
            @Override
            public void before() {

            }

            @Override
            public void success(UserInfoBean userInfoBean) {
                CacheDataHelper.INSTANCE.setUserEmail(userInfoBean.getEmail());
                CacheDataHelper.INSTANCE.setPhone(userInfoBean.getPhone());
                view.getUsrInfo(userInfoBean);
            }

            @Override
            public void error(int errorCode, String error) {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * A successful bind notifies the view and then reloads the bound list with updateUsrName
     * false. A failure passes only the error code to the view.
     */
    public void bindDevice(String fromId, String toId, String name) {
        ServerApi.bindDevice(fromId, toId, name, new ServerApi.ResponseCallback<BindDeviceBean>() {
            @Override
            public void success(BindDeviceBean bindDeviceBean) {
                view.bindSuccess(bindDeviceBean);
                loadBindDevices(false);
            }

            @Override
            public void error(int errorCode, String error) {
                view.bindFail(errorCode);
            }

            @Override
            public void before() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Guards the single token refresh. It is set true before refreshing, and reset to false when a
     * list load succeeds or returns 11010. It belongs to this presenter instance and is shared by
     * every load made through it.
     */
    private boolean retried = false;

    /**
     * Refreshes the token and, on success, reruns loadBindDevices with the same flag. If the
     * refresh fails, onError only returns false, and this method notifies the view of nothing.
     */
    private void reLoginThenLoad(boolean updateUsrName) {
        ServerApi.refreshToken(new ResultHandler<Object>(APP.getInstance()) {
            @Override
            public void onSuccess(Object data) {
                loadBindDevices(updateUsrName);
            }

            @Override
            public boolean onError(int code, String msg) {
                return false;
            }

            @Override
            public void onBeforeRequest() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The server's list replaces the whole local cache: every stored binding is deleted before the
     * new ones are saved.
     */
    public void loadBindDevices(boolean updateUsrName) {
        LogUtils.logBlueTooth("获取绑定列表");
        ServerApi.getBoundDevices(new ServerApi.ResponseCallback<List<BindDeviceBean>>() {
            @Override
            public void before() {

            }

            @Override
            public void success(List<BindDeviceBean> bindDeviceBeans) {
                //获取账户下设备列表成功以后清空数据库缓存
                DbManager.getInstance().deleteAllBindDevices();
                retried = false;
                // Each bean copies fields from its nested to device into its own flat fields
                // before it is saved, so database rows can be read without the nested object. For
                // example, a mac of "aa:bb" is stored as "AA:BB".
                for (BindDeviceBean bean : bindDeviceBeans) {
                    bean.mac = bean.to.mac.toUpperCase();
                    ToDevice to = bean.to;
                    bean.deviceId = to.id;
                    bean.mode = to.mode;
                    DbManager.getInstance().saveBindDevice(bean);
                }
                view.onBindDeviceList(bindDeviceBeans, updateUsrName);
            }

            @Override
            public void error(int errorCode, String error) {
                // Code 11010 is handled as an account with no bound devices: the cache is cleared
                // and the view receives an empty list instead of an error.
                if (errorCode == 11010) {
                    DbManager.getInstance().deleteAllBindDevices();
                    retried = false;
                    view.onBindDeviceList(new ArrayList<>(), updateUsrName);

                } else if (errorCode == 1008) {
                    // refresh the token once, then load again
                    if (!retried) {
                        // The flag is set before refreshing, so a second 1008 after the retry goes
                        // to getBindDeviceError instead of refreshing again in a loop.
                        retried = true;
                        reLoginThenLoad(updateUsrName);
                    } else {
                        view.getBindDeviceError();
                    }

                } else {
                    view.getBindDeviceError();
                }
            }

            @Override
            public void onFinish() {
                // Forwarded whenever ServerApi signals finish. A retry through reLoginThenLoad
                // starts a new load, which brings its own finish callback.
                view.getBindDeviceFinish();
            }

        });
    }


    /**
     * Searches the running services for the listener component, counting it only if its pid is
     * this process. Passing Integer.MAX_VALUE asks for an uncapped list. The component is toggled
     * only when no match is found.
     */
    public void checkListenerRunning(Context context) {
        ComponentName notificationListenerComponentName = new ComponentName(context, MyNotificationListenerService.class);
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isRunning = false;
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        if (runningServices != null) {
            for (ActivityManager.RunningServiceInfo service : runningServices) {
                if (service.service.equals(notificationListenerComponentName) && service.pid == android.os.Process.myPid()) {
                    isRunning = true;
                }
            }
        }

        if (isRunning) {
            return;
        }
        toggleListenerService(context);
    }


    /**
     * Disabling and then enabling makes a real state change even when the component is already
     * enabled. DONT_KILL_APP keeps the app process alive across both calls.
     */
    private void toggleListenerService(Context ctx) {
        ComponentName componentName = new ComponentName(ctx, MyNotificationListenerService.class);
        PackageManager pm = ctx.getPackageManager();

        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Expects an ISO-8601 date-time with an offset and returns epoch milliseconds. Input without
     * an offset makes OffsetDateTime.parse throw DateTimeParseException, which is not caught here.
     */
    private long parsePublishTime(String strTime) {
        Instant instant = OffsetDateTime.parse(strTime).toInstant();
        long longTime = instant.toEpochMilli();
        LogUtils.logBlueTooth("发布时间戳：" + longTime);
        return longTime;
    }

    /**
     * Returns null on any parse exception and also clears CacheDataHelper's transferring flag, so
     * callers must null-check the result.
     */
    public <T> T fromJson(String json, @NonNull final Class<T> type) {
        try {
            return GsonUtils.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            CacheDataHelper.INSTANCE.setTransferring(false);
        }
        return null;
    }
}
