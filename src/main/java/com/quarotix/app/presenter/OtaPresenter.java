/*
 * Presenter that talks to the ota release server through ApiClient.postOta. checkUpgrade asks for
 * the latest release of the watch firmware (otaType 1) or, for any other type, of the app. It
 * reports start, the upgrade found or the error, and finish to an OtaView. reportUpgradeResult
 * posts the outcome of an upgrade. Both build the query string by concatenation, choosing app id
 * and secret by type, and send the details as a params map. The device model is padded with '-' to
 * six characters.
 */
package com.quarotix.app.presenter;

import android.os.Build;
import android.text.TextUtils;

import app.api.ApiClient;
import app.api.ResultHandler;

import com.blankj.utilcode.util.DeviceUtils;
import com.dornerex.base.entity.BasicInfo;
import com.quarotix.app.APP;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.entity.BiuVersionInfo;
import com.quarotix.app.ui.base.BasePresenter;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.util.ToastUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class OtaPresenter extends BasePresenter<OtaView> {
    /**
     * Each id and secret constant carries its own trailing ampersand, so the query pieces appended
     * after it start as separate parameters.
     */
    private static final String WATCH_APP_ID = "YOUR_WATCH_APP_ID&";
    private static final String WATCH_APP_SECRET = "YOUR_WATCH_APP_SECRET&";

    private static final String DEFAULT_APP_ID = "YOUR_DEFAULT_APP_ID&";
    private static final String DEFAULT_APP_SECRET = "YOUR_DEFAULT_APP_SECRET&";
    private static final String DEFAULT_FIRMWARE_ID = "META_WATCH_APP_RELEASE&";



    public OtaPresenter(OtaView view) {super(view);}

    /**
     * onStartCheck is called first, and every exit path, including the early returns, ends with
     * onCheckVersionFinish. retry and showDialog are passed through to the view unchanged.
     */
    public void checkUpgrade(int otaType, boolean retry, boolean showDialog) {
        view.onStartCheck(showDialog);
        Map<String, Object> params = new HashMap<>();
        params.put("model", Build.MANUFACTURER + " " + Build.MODEL);//（品牌+机型：三星 S8）；
        params.put("os", Build.VERSION.RELEASE);//（安卓版本：10、iOS版本：16.2.2）；
        params.put("brand", Build.BRAND);//（品牌：三星）；
        params.put("imei_id", DeviceUtils.getUniqueDeviceId());

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("/api/v1/release/last?");
        String appId = "app_id=";
        appId += otaType == 1 ? WATCH_APP_ID : DEFAULT_APP_ID;
        stringBuilder.append(appId);
        String appSwcret = "app_secret=";
        appSwcret += otaType == 1 ? WATCH_APP_SECRET : DEFAULT_APP_SECRET;
        stringBuilder.append(appSwcret);
        String firmwareVersion = "firmware_version=";
        // For watch firmware the current version is the device's soft_ver; otherwise it is the
        // app's own versionName.
        firmwareVersion += otaType == 1 ? CacheDataHelper.INSTANCE.getBasicInfo().soft_ver : APP.getInstance().versionName;
        stringBuilder.append(firmwareVersion);
        if (otaType == 1) {
            BasicInfo basicInfo = CacheDataHelper.INSTANCE.getCurrentDeviceBean().getDeviceBasicInfo();
            // Missing device info or model is reported as error code -1 with an empty message, and
            // no request is sent.
            if (basicInfo == null) {
                view.onShowError(otaType, -1, "", false, showDialog);
                view.onCheckVersionFinish(showDialog);
                return;
            }
            params.put("deviceId", basicInfo.dev_id);
            String prod_mode = CacheDataHelper.INSTANCE.getCurrentDeviceBean().getDeviceBasicInfo().prod_mode;
            if (TextUtils.isEmpty(prod_mode)) {
                view.onShowError(otaType, -1, "", false, showDialog);
                view.onCheckVersionFinish(showDialog);
                return;
            } else if (prod_mode.length() < 6) {
                // pad the model to at least 6 characters
                StringBuilder sb = new StringBuilder();
                sb.append(prod_mode);
                for (int i = 0; i < 6 - prod_mode.length(); i++) sb.append("-");
                prod_mode = sb.toString();
            }
            LogUtils.logCommon("prodMode:" + prod_mode);
            String deviceId = "&firmware_id=";
            // Locale.ROOT keeps the upper-casing independent of the phone's default locale; for
            // example, "ab12--" becomes "AB12--".
            deviceId += otaType == 1 ? prod_mode.toUpperCase(Locale.ROOT) : DEFAULT_FIRMWARE_ID;
            stringBuilder.append(deviceId);
        } else {
            String deviceId = "&firmware_id=";
            deviceId += DEFAULT_FIRMWARE_ID;
            stringBuilder.append(deviceId);
        }

        String url = stringBuilder.toString();
        ApiClient.postOta(url, params, BiuVersionInfo.class, new ResultHandler<BiuVersionInfo>(APP.getInstance()) {
            @Override
            public void onBeforeRequest() {

            }

            @Override
            public void onSuccess(BiuVersionInfo biuVersionInfo) {
                // The update type is stamped on the result so the view knows whether it concerns
                // the watch or the app. A null result gives the view only the finish callback.
                if (biuVersionInfo != null) {
                    biuVersionInfo.updateType = otaType;
                    view.onShowUpgrade(biuVersionInfo, retry, showDialog);
                }
            }

            @Override
            public boolean onError(int code, String msg) {
                // The view gets onShowError for every code. Toasts appear only for no-internet and
                // timeout, and code 1004 is only logged.
                view.onShowError(otaType, code, msg, retry, showDialog);
                switch (code) {
                    case ResultHandler.ERROR_CODE_NO_INTERNET:
                        ToastUtil.showToast(APP.getInstance().getString(R.string.no_internet));
                        //网络不可用
                        break;
                    case ResultHandler.ERROR_CODE_TIME_OUT:
                        ToastUtil.showToast(APP.getInstance().getString(R.string.internet_time_out));
                        break;
                    case 1004:
                        LogUtils.logBle("访问被拒绝");
                        //没有权限访问这个接口
                        break;
                    default:
                        break;

                }
                return true;
            }

            @Override
            public void onFinish() {
                view.onCheckVersionFinish(showDialog);
            }


        });
    }


    /**
     * Fire-and-forget: success is only logged and errors are ignored. basicInfo and its prod_mode
     * must be non-null, because the model length is read directly. user_account is the cached
     * phone, or the email when the phone is empty.
     */
    public void reportUpgradeResult(int type, int code, String errMag, String status, String newVersion, BasicInfo basicInfo) {
        Map<String, String> customerParams = new HashMap<>();
        String mode = basicInfo.prod_mode;
        if (mode.length() < 6) {
            StringBuilder sb = new StringBuilder();
            sb.append(basicInfo.prod_mode);
            for (int i = 0; i < 6 - basicInfo.prod_mode.length(); i++) sb.append("-");
            mode = sb.toString();
        }
        customerParams.put("device_model", mode);
        customerParams.put("device_id", basicInfo.dev_id);
        customerParams.put("app_package_id", APP.processName);
        customerParams.put("curr_version", basicInfo.soft_ver);
        customerParams.put("new_version", newVersion);
        customerParams.put("user_account", TextUtils.isEmpty(CacheDataHelper.INSTANCE.getPhone()) ? CacheDataHelper.INSTANCE.getUserEmail() : CacheDataHelper.INSTANCE.getPhone());


        Map<String, Object> params = new HashMap<>();
        params.put("customer_params", customerParams);
        params.put("error_code", code);
        params.put("error_msg", errMag);
        params.put("status", status);

        // firmware_id uses prod_mode upper-cased without the dash padding applied to device_model.
        params.put("firmware_id", type == 1 ? basicInfo.prod_mode.toUpperCase(Locale.ROOT) : DEFAULT_FIRMWARE_ID);
        params.put("firmware_version", newVersion);
        StringBuilder stringBuilder = new StringBuilder();
        // The URL carries only app_id and app_secret; all report details travel in params.
        stringBuilder.append("/api/v1/release/report?");
        String param = "";
        param += "app_id=";
        param += type == 1 ? WATCH_APP_ID : DEFAULT_APP_ID;
        stringBuilder.append(param);
        param = "";
        param += "app_secret=";
        param += type == 1 ? WATCH_APP_SECRET : DEFAULT_APP_SECRET;
        stringBuilder.append(param);
        String url = stringBuilder.toString();
        ApiClient.postOta(url, params, String.class, new ResultHandler<String>(APP.getInstance()) {


            @Override
            public void onBeforeRequest() {

            }

            @Override
            public void onSuccess(String s) {
                LogUtils.logBlueTooth("ota report success!");
            }

            @Override
            public boolean onError(int code, String msg) {
                return false;
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
