/*
 * Runs device firmware and app updates. A version check through the presenter, or version info
 * passed in the launching intent, opens a progress dialog. For an app update the package is
 * downloaded and the APK installed. For a firmware update the package is downloaded, its MD5 is
 * checked, and the file is streamed to the device through the shared Bluetooth SPP manager, which
 * reports back through the TransferCallback methods. A hidden local path instead sends an .up or
 * .upex file picked from storage after a permission request. For remote firmware the dialog's bar
 * runs 0–50 while downloading and 50–100 while transferring, and the cached transferring flag is
 * raised when work starts and cleared on every end, cancel or failure path.
 */
package com.quarotix.app.ui;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obsez.android.lib.filechooser.ChooserDialog;


import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NumberUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.shenju.utils.MD5Utils;
import com.dornerex.base.BtSppManager;
import com.dornerex.base.entity.BasicInfo;
import com.dornerex.base.entity.MsgBean;
import com.dornerex.base.events.BtConnectStateEvent;
import com.dornerex.base.events.BtEnableStateEvent;
import com.dornerex.base.spp.callback.CancelCallback;
import com.dornerex.base.spp.callback.TransferCallback;
import com.dornerex.lib_http.service.DownloadService;
import com.quarotix.app.APP;
import com.quarotix.app.AppConfig;
import com.quarotix.app.R;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.api.ServerApi;
import com.quarotix.app.databinding.ActivityOtaBinding;
import com.quarotix.app.entity.BiuVersionInfo;
import com.quarotix.app.presenter.OtaView;
import com.quarotix.app.presenter.OtaPresenter;
import com.quarotix.app.ui.base.BaseTitleActivity;
import com.quarotix.app.util.ApkUtils;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.util.ToastUtil;
import com.quarotix.app.util.UriUtil;
import com.quarotix.app.widget.BiuOtaDialog;
import com.quarotix.app.widget.CallBack;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One object serves as the click listener for the version rows, the view the presenter reports to,
 * and the transfer callback handed to sendOtaFile in startOta.
 */
public class OtaActivity extends BaseTitleActivity<ActivityOtaBinding> implements View.OnClickListener, OtaView, TransferCallback {

    /**
     * Created in init; its results come back through onShowUpgrade, onShowError and
     * onCheckVersionFinish.
     */
    private OtaPresenter mPresenter;
    /**
     * Latest version info, from the intent in init or from onShowUpgrade. Its updateType picks the
     * progress mode and its firmware_version goes into result reports; it can stay null when only
     * a local file has been sent.
     */
    private BiuVersionInfo mVersionInfo;
    /**
     * showOtaDialog dismisses any showing instance before creating a new one, so at most one is on
     * screen.
     */
    private BiuOtaDialog otaDialog;
    private BasicInfo mBasicInfo;
    /**
     * Set by onClick. It decides whether transfer progress is shown as loading text or in the
     * dialog, whether dialog option 3 reopens the file chooser or rechecks the server, and whether
     * success statistics are sent.
     */
    private boolean isLocalUpdate = false;
    /**
     * Reset to false when a transfer starts, set to true on each progress callback, and reset to
     * false on finish or failure.
     */
    private boolean isSending;
    private BtSppManager btSppWrapper = BtSppManager.getInstance();

    /**
     * The file handed to sendOtaFile: either the downloaded and MD5-checked firmware or a locally
     * picked file that passed the size and extension checks.
     */
    private File otaFile;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ota;
    }

    /**
     * Never reset, so the sixth tap and every later one keep the local update row visible.
     */
    private int clickCount = 0;

    @Override
    public void init() {
        // Stops the screen sleeping during a long transfer; the flag is cleared again in
        // onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Puts the SPP manager into OTA mode before any file is sent; the matching cancelOta
        // happens in sendEndOta.
        btSppWrapper.prepareOta();
        // Needed for onMessageEvent; unregistered in onDestroy and when the user confirms the
        // disconnect prompt.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        setTitle(getString(R.string.soft_update));
        binding.layoutFirmVersion.setOnClickListener(this);
        binding.layoutAppVersion.setOnClickListener(this);
        binding.layoutFirmVersionLocal.setOnClickListener(this);
        mPresenter = new OtaPresenter(this);
        mBasicInfo = CacheDataHelper.INSTANCE.getBasicInfo();
        // Hidden until the title-tap sequence below reveals it.
        binding.layoutFirmVersionLocal.setVisibility(View.GONE);
        // Tapping the title more than five times reveals the local firmware update entry
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
                if (clickCount > 5) {
                    binding.layoutFirmVersionLocal.setVisibility(View.VISIBLE);
                }
            }
        });
        // Uses the version info passed in by launchActivity. If it reports a new version, the
        // dialog opens and the download starts at once; otherwise only the badge is hidden. A
        // missing extra, or an exception while reading it, falls back to asking the server.
        try {
            BiuVersionInfo mBiuVersionInfo = (BiuVersionInfo) getIntent().getSerializableExtra("versionInfo");
            if (mBiuVersionInfo != null) {
                mVersionInfo = mBiuVersionInfo;
                binding.tvNewFirm.setVisibility(mBiuVersionInfo.newVersion ? View.VISIBLE : View.GONE);
                if (mBiuVersionInfo.newVersion) {
                    showOtaDialog(mBiuVersionInfo);
                    startOtoProcess(mBiuVersionInfo);
                }
            } else {
                getVersionInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
            getVersionInfo();
        }
    }

    /**
     * Stores the info under the "versionInfo" key that init reads back, then plays a slide-in
     * transition.
     */
    public static void launchActivity(@NonNull Activity activity, BiuVersionInfo mBiuVersionInfo) {
        Intent intent = new Intent(activity, OtaActivity.class);
        intent.putExtra("versionInfo", mBiuVersionInfo);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Skips the check entirely when no basic device info is cached. Otherwise it shows the app
     * version and runs a check that is neither shown as an error nor marked as started by hand.
     */
    public void getVersionInfo() {
        if (CacheDataHelper.INSTANCE.getBasicInfo() != null) {
            binding.tvAppVersion.setText(APP.getInstance().versionName);
            requestVersion(false, false);
        }
    }

    /**
     * The loading dialog shown here is hidden again in onCheckVersionFinish or onShowError.
     */
    private void requestVersion(boolean showError, boolean isHand) {
        showLoadingDlg();
        mPresenter.checkUpgrade(1, showError, isHand);
    }

    /**
     * The dialog reports the user's choice as an integer. 0 clears the transferring flag and ends
     * OTA on the device. 1 starts the download. 2 clears the flag and closes the screen. 3
     * retries, either by reopening the chooser for a local update or by rechecking the server with
     * errors shown.
     */
    private void showOtaDialog(BiuVersionInfo mBiuVersionInfo) {
        if (otaDialog != null && otaDialog.isShowing()) {
            otaDialog.dismiss();
            otaDialog = null;
        }

        otaDialog = new BiuOtaDialog(OtaActivity.this, mBiuVersionInfo, new CallBack<Integer>() {
            @Override
            public void callBack(Integer type) {
                switch (type) {
                    case 0:
                        CacheDataHelper.INSTANCE.setTransferring(false);
                        sendEndOta();
                        break;
                    case 1:
                        startOtoProcess(mBiuVersionInfo);
                        break;
                    case 2:
                        CacheDataHelper.INSTANCE.setTransferring(false);
                        finish();
                        break;
                    case 3:
                        if (isLocalUpdate) {
                            checkReadFilePermission();
                        } else {
                            requestVersion(true, false);
                        }
                        break;
                }
            }
        });
        otaDialog.show();
    }

    /**
     * Both cancel callbacks are empty, so the cancel result and any timeout are ignored. Called on
     * destroy, on chooser cancel, on dialog option 0 and when no update is needed.
     */
    private void sendEndOta() {
        CacheDataHelper.INSTANCE.setTransferring(false);
        btSppWrapper.cancelOta(new CancelCallback() {
            @Override
            public void onCancelResult(boolean b) {
            }

            @Override
            public void onTimeOut(MsgBean messageBean) {
            }
        });
    }

    /**
     * Needs otaDialog to exist already, since the progress update at the end uses it; init and
     * dialog option 1 both satisfy this. File name example: a link ending in /fw/a.up?x=1 gives
     * "/a.up", keeping the slash, because the cut starts at the last '/' and stops before '?'.
     * Without a '?' the whole tail is kept.
     */
    private void startOtoProcess(BiuVersionInfo mBiuVersionInfo) {
        String url = mBiuVersionInfo.link;
        int queryIndex = url.indexOf("?");
        String fileName = url.substring(url.lastIndexOf("/"), queryIndex < 0 ? url.length() : queryIndex);
        String writePath = AppConfig.DOWNLOAD_DIR + fileName;
        CacheDataHelper.INSTANCE.setTransferring(true);
        downloadOtaUp(writePath, mBiuVersionInfo);
        otaDialog.updateProcess(mBiuVersionInfo.updateType, 1, 100);
    }

    private void downloadOtaUp(String writePath, BiuVersionInfo mBiuVersionInfo) {
        // Progress callbacks are moved to the UI thread before touching the dialog.
        com.dornerex.lib_http.service.DownloadHelper.download(this, mBiuVersionInfo.link, writePath, new DownloadService.DownloadListener() {
            @Override
            public void onProgress(int progress) {
                runOnUiThread(() -> {
                    updateDownloadProgress(mBiuVersionInfo, progress);
                });
            }

            @Override
            public void onSuccess(String filePath) {
                // Firmware downloads (updateType 1) are verified by comparing the file's MD5 hex
                // digest, ignoring case, with the expected value; a mismatch aborts through
                // transferFail before anything is sent to the device.
                if (mBiuVersionInfo.updateType == 1) {
                    // Fw
                    otaFile = new File(filePath);
                    String md5 = MD5Utils.getFileMD5ToHexString(otaFile);
                    if (!md5.equalsIgnoreCase(mBiuVersionInfo.md5)) {
                        ToastUtil.showToast(getString(R.string.download_ota_fail));
                        transferFail();
                        return;
                    }
                    CacheDataHelper.INSTANCE.setTransferring(true);
                    startOta();
                } else {
                    // App
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            otaDialog.updateProcess(mBiuVersionInfo.updateType, 3, 100);
                        }
                    });
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            otaDialog.dismiss();
                            ApkUtils.installAPk(OtaActivity.this, new File(filePath));
                        }
                    }, 1500);
                }
            }

            @Override
            public void onFail(String msg) {
                // A failed download clears the loading dialog and transferring flag and puts the
                // dialog into its fail state.
                hideLoadingDlg();
                CacheDataHelper.INSTANCE.setTransferring(false);
                transferFail();
            }
        });
    }

    /**
     * A firmware download only fills the first half of the bar, so a download at 80% shows as 40,
     * while an app download uses the full range.
     */
    private void updateDownloadProgress(BiuVersionInfo mBiuVersionInfo, int progress) {
        if (mBiuVersionInfo.updateType == 1) {
            // Fw
            otaDialog.updateProcess(mBiuVersionInfo.updateType, 2, progress / 2);
            return;
        }
        // App
        otaDialog.updateProcess(mBiuVersionInfo.updateType, 2, progress);
    }

    /**
     * Lists only files ending in up or upex. Cancel ends OTA on the device, and back moves up one
     * folder instead of closing the chooser.
     */
    private void showFileChooserDialog() {
        ChooserDialog chooser = new ChooserDialog((Context) OtaActivity.this, R.style.FileChooserStyle);
        chooser.withResources(R.string.choose_file, R.string.title_choose, R.string.dialog_cancel).disableTitle(false).enableOptions(false).titleFollowsDir(false).cancelOnTouchOutside(false).displayPath(true).enableDpad(true);
        chooser.withFilter(false, false, "up", "upex");
        chooser.withNegativeButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendEndOta();
            }
        });
        chooser.withChosenListener((path, pathFile) -> {
            // Picking a directory does nothing; only a regular file goes on to validation.
            if (!pathFile.isFile()) {
                return;
            }
            startLocalUpdate(pathFile);
        });

        chooser.withOnBackPressedListener(dialog -> chooser.goBack());
        chooser.show();
    }

    /**
     * Rejects a missing file, a file under 100 bytes, or one whose extension is neither up nor
     * upex. A file with no extension at all is accepted, because an empty type skips the check:
     * "fw.bin" is rejected while "fw" passes.
     */
    private void startLocalUpdate(File pathFile) {
        if (pathFile != null && pathFile.exists()) {
            //文件错误
            if (pathFile.length() < 100) {
                showToast(getString(R.string.error_up_file));
                return;
            }
            String type = FileUtils.getFileExtension(pathFile);//获取文件类型，判断文件是否合法
            try {
                if (!TextUtils.isEmpty(type) && !type.equals("up") && !type.equals("upex")) {
                    showToast(getString(R.string.error_up_file));
                    return;
                }
                otaFile = pathFile;
                CacheDataHelper.INSTANCE.setTransferring(true);
                startOta();
            } catch (Exception e) {
                e.printStackTrace();
                showToast(getString(R.string.error_up_file));
                CacheDataHelper.INSTANCE.setTransferring(false);
            }
        } else {
            showToast(getString(R.string.error_up_file));
        }
    }

    /**
     * Clears isSending before streaming and registers this activity as the receiver of progress,
     * finish and failure callbacks.
     */
    private void startOta() {
        isSending = false;
        btSppWrapper.sendOtaFile(otaFile, this);
    }

    @Override
    public void onClick(View v) {
        if (binding.layoutAppVersion == v) {

        } else if (binding.layoutFirmVersion == v) {
            // The server row always switches back to remote mode and runs a check that shows
            // errors.
            isLocalUpdate = false;
            requestVersion(true, false);
        } else if (binding.layoutFirmVersionLocal == v) {
            isLocalUpdate = true;
            checkReadFilePermission();
        }
    }

    public void checkReadFilePermission() {
        // From Android 11 (API R) the all-files access permission is requested instead of plain
        // read access. The chooser opens only when every requested permission is granted;
        // otherwise a toast is shown.
        String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissions = new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"};
        }
        PermissionX.init(this).permissions(permissions)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList) {
                        scope.showRequestReasonDialog(deniedList, getString(R.string.app_need_permission), getString(R.string.allow), getString(R.string.reject));
                    }
                }).onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, getString(R.string.app_permision_allow), getString(R.string.allow), getString(R.string.reject));
                    }
                }).request(new RequestCallback() {
                    @Override
                    public void onResult(boolean isAllPermissionAccept, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (isAllPermissionAccept) {
                            showFileChooserDialog();
                        } else {
                            ToastUtil.showToast(getString(R.string.permission_fail));
                        }
                    }
                });
    }

    /**
     * A result without data ends OTA on the device. When Bluetooth is off, this returns after
     * offering to enable it, for any request code. For request code 100 the URI is resolved to a
     * path and checked like startLocalUpdate. The file is only stored in otaFile; no transfer is
     * started from here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logBlueTooth(getLocalClassName() + " onActivityResult");
        if (data == null || data.getData() == null) {
            ToastUtil.showToast("No file found!");
            sendEndOta();
            return;
        }
        if (!isBTEnable()) {
            showConfirmDialogWithCallback(getString(R.string.device_closed), "", new CallBack() {
                @Override
                public void callBack(Object obje) {
                    enableBluetooth();
                }
            });
            return;
        }
        if (requestCode == 100) {
            String realPath = UriUtil.getFileAbsolutePath(APP.getInstance(), data.getData());
            LogUtils.logBlueTooth("3.本地升级 文件真实路径：" + realPath);
            File file = new File(realPath);
            if (!file.exists()) {
                showToast(getString(R.string.error_up_file));
                return;
            }

            //文件错误
            if (file.length() < 100) {
                showToast(getString(R.string.error_up_file));
                return;
            }
            String type = FileUtils.getFileExtension(file);
            try {
                if (TextUtils.isEmpty(type)) {

                } else if (type.equals("up")) {

                } else if (type.equals("upex")) {

                } else {
                    //文件错误
                    showToast(getString(R.string.error_up_file));
                    return;
                }
                otaFile = file;
            } catch (Exception e) {
                e.printStackTrace();
                showToast(getString(R.string.error_up_file));
                CacheDataHelper.INSTANCE.setTransferring(false);
            }
        }
    }

    /**
     * Unregisters first so no bus event reaches a closing screen. It then dismisses the dialog,
     * cancels any OTA still running on the device and lets the screen sleep again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        hideDialog(otaDialog);
        sendEndOta();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Delivered on the main thread. Connection states 0 and 3 act only when they concern the
     * current device, matched by address against the cached one; a null device or another address
     * is ignored. State 2 only hides an open confirm dialog. Bluetooth being switched off is
     * handled like a disconnect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {
        if (object instanceof BtConnectStateEvent) {
            BtConnectStateEvent mBtConnectStateEvent = (BtConnectStateEvent) object;
            switch (mBtConnectStateEvent.getState()) {
                case 0:
                case 3:
                    BluetoothDevice bluetoothDevice = mBtConnectStateEvent.getDevice();
                    if (bluetoothDevice == null || !bluetoothDevice.getAddress().equals(CacheDataHelper.INSTANCE.getCurrentDeviceAddress())) {
                        return;
                    }
                    hideDialog(otaDialog);
                    showDisableView();
                    break;
                case 2:
                    hideConfirmDialog();
                    break;
            }
        } else if (object instanceof BtEnableStateEvent) {
            BtEnableStateEvent btEnableStateEvent = (BtEnableStateEvent) object;
            if (!btEnableStateEvent.isEnable()) {
                hideDialog(otaDialog);
                showDisableView();
            }
        }
    }

    /**
     * Clears the transferring flag and marks the cached device as disconnected before prompting;
     * confirming unregisters from the bus and closes the screen.
     */
    private void showDisableView() {
        CacheDataHelper.INSTANCE.setTransferring(false);
        CacheDataHelper.INSTANCE.getCurrentDeviceBean().isBtConnect = false;
        showConfirmDialogWithCallback(getString(R.string.disconnect_tips), getString(R.string.submit), new CallBack() {
            @Override
            public void callBack(Object o) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(OtaActivity.this);
                finish();
            }
        });
    }

    @Override
    public void onStartCheck(boolean isHand) {

    }

    @Override
    public void onCheckVersionFinish(boolean isHand) {
        // The loading dialog from requestVersion is closed here once a check completes.
        hideLoadingDlg();
    }

    @Override
    public void onShowUpgrade(BiuVersionInfo info, boolean isCheck, boolean isHand) {
        mVersionInfo = info;
        if (!isCheck) {
            if (info.updateType == 2) {
                binding.tvNewApp.setVisibility(info.newVersion ? View.VISIBLE : View.GONE);
            } else {
                binding.tvFirmVersion.setText(info.firmware_version);
                binding.tvNewFirm.setVisibility(info.newVersion ? View.VISIBLE : View.GONE);
            }
            return;
        }
        if (info.updateType == 1) {
            binding.tvFirmVersion.setText(info.firmware_version);
        }
        if (!info.newVersion) {
            CacheDataHelper.INSTANCE.setTransferring(false);
            ToastUtil.showToast(getString(R.string.no_need_update));
            sendEndOta();
            return;
        }
        showOtaDialog(info);
    }

    @Override
    public void onShowError(int updateType, int status, String msg, boolean isCheck, boolean isHand) {
        hideLoadingDlg();
        if (isCheck) {
            ToastUtil.showToast(getString(R.string.request_error));
        }
    }

    @Override
    public void transferStepFinish(int packageIndex, File file) {

    }

    @Override
    public void transferProcess(String fileName, int finishPackages, int totalPackages, float ratio) {
        isSending = true;
        if (isLocalUpdate) {
            updateLoadingText("升级进度:" + NumberUtils.format(ratio, 2) + "%");
        } else {
            updateOtaProcess((int) ratio / 2);
        }
    }

    @Override
    public void transferAllFinish(int finishPackages, int totalPackages) {
        isSending = false;
        if (finishPackages == totalPackages) {
            // 固件升级成功
            ToastUtil.showToast(getString(R.string.ota_success));
            CacheDataHelper.INSTANCE.getCurrentDeviceBean().isBtConnect = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    OtaActivity.this.finish();
                }
            }, 1000);
            if (!isLocalUpdate) {
                Map<String, Object> mapEvent = new HashMap<>();
                mapEvent.put("upgrade_firm_version_success", mVersionInfo.firmware_version);
                statisticEvents(mapEvent, "upgrade_firm_version_success");
            }
            if (mVersionInfo != null) {
                mPresenter.reportUpgradeResult(1, 0, "", "successed", mVersionInfo.firmware_version, mBasicInfo);
                ServerApi.reportFirmware(CacheDataHelper.INSTANCE.getCurrentToId(), mVersionInfo.firmware_version);
            }
            return;
        }

        // 固件升级失败
        ToastUtil.showToast(getString(R.string.upgrade_fail));
        CacheDataHelper.INSTANCE.setTransferring(false);
        if (mVersionInfo != null) {
            mPresenter.reportUpgradeResult(1, 1, "not finish all packages", "failed", mVersionInfo.firmware_version, mBasicInfo);
        }
    }

    @Override
    public void transferFail(int errorCode, String errorDesc) {
        hideLoadingDlg();
        if ("device busy".equals(errorDesc)) {
            showNotAllowReason(2, errorCode, errorDesc);
            if (otaDialog != null && otaDialog.isShowing()) {
                otaDialog.dismiss();
            }
        } else {
            transferFail();
        }
        isSending = false;
        LogUtils.logBlueTooth("升级失败原因：" + errorCode + errorDesc);
        if (mVersionInfo != null) {
            mPresenter.reportUpgradeResult(1, errorCode, errorDesc, "failed", mVersionInfo.firmware_version, mBasicInfo);
        }
    }

    /**
     * Does nothing without a dialog or version info, for example in a local update. Example: a
     * transfer at 50% arrives as 25 and shows as 75. The stage argument becomes 3 only when the
     * sum reaches exactly 100.
     */
    public void updateOtaProcess(int process) {
        if (otaDialog == null || mVersionInfo == null) {
            return;
        }
        // The firmware transfer fills the second half of the dialog's progress
        process = process + 50;
        otaDialog.updateProcess(mVersionInfo.updateType, process == 100 ? 3 : 2, process);
    }

    /**
     * Posts to the UI thread because it is also reached from download callbacks. The fail state is
     * applied only if the dialog is still showing.
     */
    private void transferFail() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingDlg();
                    CacheDataHelper.INSTANCE.setTransferring(false);
                    if (otaDialog != null && otaDialog.isShowing()) {
                        LogUtils.logBlueTooth("走这里了——1");
                        otaDialog.updateFail();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
