/*
 * Demo screen that connects to one Bluetooth SPP device and offers buttons for querying it. init
 * reads the device name and MAC from the intent extras "n" and "m", normalizes the MAC, and starts
 * the connection through the BtSppManager instance. Connection results go to the status text
 * views, and a successful connection is saved into CacheDataHelper. A button press runs one query
 * whose answer is only logged, opens the music screen, or opens a file chooser whose chosen file
 * is checked and then sent as an OTA update. onResume notifies the manager every time the screen
 * comes back to the foreground.
 */
package com.quarotix.app.ui;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.obsez.android.lib.filechooser.ChooserDialog;
import com.blankj.utilcode.util.FileIOUtils;

import com.blankj.utilcode.util.FileUtils;
import com.shenju.utils.BtUtils;
import com.dornerex.base.BtSppManager;
import com.dornerex.base.entity.DeviceDialItem;
import com.dornerex.base.entity.MsgBean;
import com.dornerex.base.spp.callback.ConnectCallback;
import com.dornerex.base.spp.callback.AppViewsCallback;
import com.dornerex.base.spp.callback.BasicInfoCallback;
import com.dornerex.base.spp.callback.BatteryCallback;
import com.dornerex.base.spp.callback.TransferCallback;
import com.dornerex.base.spp.callback.DeviceDialCallback;
import com.quarotix.app.R;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.databinding.ActivitySdkDemoHomeBinding;
import com.quarotix.app.ui.base.BaseTitleActivity;
import com.quarotix.app.ui.music.MusicManageActivity;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.util.StrKotlinUtil;

import java.io.File;
import java.util.List;

public class SdkDemoHomeActivity extends BaseTitleActivity<ActivitySdkDemoHomeBinding> implements View.OnClickListener {

    /**
     * Every call in this screen goes through this one field: connect, the four queries and the OTA
     * transfer. They all use whatever connection the manager holds.
     */
    private BtSppManager btSppWrapper = BtSppManager.getInstance();
    @Override
    public int getLayoutId() {
        return R.layout.activity_sdk_demo_home;
    }

    private String name;
    private String address;

    @Override
    public void init() {
        // The extras are not checked for null. A missing "n" shows as "null" in the device label
        // until connectSuccess replaces it with the name the device reports.
        this.name = getIntent().getStringExtra("n");
        this.address = getIntent().getStringExtra("m");
        // The normalized MAC overwrites the raw extra, so the label and the connect call both use
        // the normalized form.
        this.address = StrKotlinUtil.INSTANCE.generateMac(address);
        binding.btnBaseInfo.setOnClickListener(this);
        binding.btnAppViews.setOnClickListener(this);
        binding.btnBattery.setOnClickListener(this);
        binding.btnDialList.setOnClickListener(this);
        binding.btnMusic.setOnClickListener(this);
        binding.btnOta.setOnClickListener(this);
        // This label first shows the intent values. connectSuccess rewrites it with the values the
        // connected device reports.
        binding.tvConnectDevice.setText("当前设备：" + name + " MAC：" + address);
        binding.tvConnectState.setText("正在连接...");
        btSppWrapper.connect(name, address, new ConnectCallback() {
            @Override
            public void connectError(int errorCode, Exception e) {
                binding.tvConnectState.setText("连接出错：" + e.getMessage());
            }

            @Override
            public void connectState(int state) {

            }

            @SuppressLint("MissingPermission")
            @Override
            public void connectSuccess(BluetoothDevice device) {
                binding.tvConnectDevice.setText("当前设备：" + device.getName() + " MAC：" + device.getAddress());
                binding.tvConnectState.setText("连接成功");
                // 保存当前连接的mac和name
                CacheDataHelper.INSTANCE.setCurrentDeviceAddress(device.getAddress());
                CacheDataHelper.INSTANCE.setCurrentDeviceName(device.getName());
            }

            @Override
            public void connectFail(BluetoothDevice device, String msg) {
                binding.tvConnectState.setText("连接失败：" + msg);
            }

            @Override
            public void onTimeOut(MsgBean msgBean) {

            }

            @Override
            public void verifyResult(boolean result) {

            }
        });
    }

    @Override
    public void onClick(View v) {
       // The clicked view is compared against each bound button in turn. A view that matches none
       // of them does nothing.
       if(v.equals(binding.btnBaseInfo)){
           // Query results are only written to the Bluetooth log and not shown on screen. Timeouts
           // are not handled.
           btSppWrapper.getBasicInfo(new BasicInfoCallback() {
               @Override
               public void onBasicInfo(String basicinfo) {
                   LogUtils.logBlueTooth("基本信息：" + basicinfo);
               }

               @Override
               public void onTimeOut(MsgBean msgBean) {

               }
           });
       }else if(v.equals(binding.btnBattery)){
           btSppWrapper.getBatteryInfo(new BatteryCallback() {
               @Override
               public void onBatteryInfo(String power) {
                   LogUtils.logBlueTooth("电量：" + power);
               }

               @Override
               public void onTimeOut(MsgBean msgBean) {

               }
           });

       }else if(v.equals(binding.btnAppViews)){
           btSppWrapper.getAppViews(new AppViewsCallback() {
               @Override
               public void onAppViews(String appViews) {
                   LogUtils.logBlueTooth("appViewsJson：" + appViews);
               }

               @Override
               public void onTimeOut(MsgBean msgBean) {
               }
           });
       }else if(v.equals(binding.btnDialList)){
           btSppWrapper.getDialList(new DeviceDialCallback() {
               @Override
               public void onDeviceDialList(List<DeviceDialItem> dialItemList) {
                   // Only the number of dials is logged, so an empty list logs 0.
                   LogUtils.logBlueTooth("表盘数量：" + dialItemList.size());
               }

               @Override
               public void onTimeOut(MsgBean msgBean) {

               }
           });
       }else if(v.equals(binding.btnMusic)){
           MusicManageActivity.launchActivity(this);
       }else if(v.equals(binding.btnOta)){
           showFileChooserDialog();
       }
    }

    /**
     * Builds a chooser limited to "up" files. The chosen-file listener runs the checks and starts
     * the transfer, so nothing is sent until the user picks a file that passes every check.
     */
    private void showFileChooserDialog() {
        ChooserDialog dialog = new ChooserDialog(this, R.style.FileChooserStyle);
        dialog.withResources(R.string.choose_file, R.string.title_choose, R.string.dialog_cancel)
                .disableTitle(false)
                .enableOptions(false)
                .titleFollowsDir(false)
                .cancelOnTouchOutside(false)
                .displayPath(true)
                .enableDpad(true);
        // 只显示后缀为 up 的文件
        dialog.withFilter(false, false, "up");
        dialog.withNegativeButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // The checks run in order and stop at the first failure. A path that is not a regular file
        // returns silently. Otherwise a missing file, a file that is too small, a wrong extension
        // or a wrong header each give the same error toast.
        dialog.withChosenListener((path, file) -> {
            if (!file.isFile()) {
                return;
            }
            if (!file.exists()){
                showToast(getString(R.string.error_up_file));
                return;
            }
            // Files under 100 bytes are rejected. This also guarantees at least 6 bytes for the
            // header copy below, so the arraycopy cannot run past the array.
            if (file.length() < 100) {
                showToast(getString(R.string.error_up_file));
                return;
            }
            String fileName = FileUtils.getFileExtension(file);
            try {
                // An extension that exists but is not exactly "up" is rejected, and the match is
                // case-sensitive, so "UP" fails. A file with no extension passes this step and is
                // judged by its header alone.
                if (!TextUtils.isEmpty(fileName) && !fileName.equals("up")) {
                    showToast(getString(R.string.error_up_file));
                    return;
                }
                // The whole file is read into memory only to check its first six bytes.
                // sendOtaFile is given the File itself, not these bytes.
                byte[] otaInfo = FileIOUtils.readFile2BytesByStream(file);
                byte[] preInfo = new byte[6];
                System.arraycopy(otaInfo, 0, preInfo, 0, preInfo.length);
                // 文件头需为 CONFIG
                String tag = BtUtils.hexStringToString(BtUtils.bytesToHexString(preInfo));
                if(!tag.equalsIgnoreCase("CONFIG")){
                    showToast(getString(R.string.error_up_file));
                    return;
                }
                // Progress, completion and failure are each logged and also written to tvProcess,
                // so the text always shows the latest transfer event. Step completions are
                // ignored.
                btSppWrapper.sendOtaFile(file, new TransferCallback() {
                    @Override
                    public void transferAllFinish(int finishCount, int totalCount) {
                        LogUtils.logBlueTooth("传输完成 finishCount：" + finishCount + " totalCount：" + totalCount);
                        binding.tvProcess.setText("传输完成 finishCount：" + finishCount + " totalCount：" + totalCount);
                    }

                    @Override
                    public void transferFail(int finishCount, String msg) {
                        LogUtils.logBlueTooth("传输失败：" + finishCount + " msg：" + msg);
                        binding.tvProcess.setText("传输失败：" + finishCount + " msg：" + msg);
                    }

                    @Override
                    public void transferStepFinish(int finishCount, File file) {

                    }

                    @Override
                    public void transferProcess(String transferName, int finishCount, int totalCount, float process) {
                        LogUtils.logBlueTooth("name:" + transferName + " finishCount:" + finishCount + " totalCount:" + totalCount + " 升级进度-->:" + process);
                        binding.tvProcess.setText("name:" + transferName + " finishCount:" + finishCount + " totalCount:" + totalCount + " 升级进度-->:" + process);
                    }
                });
            } catch (Exception exception) {
                exception.printStackTrace();
                showToast(getString(R.string.error_up_file));
                CacheDataHelper.INSTANCE.setTransferring(false);
            }

        });
        // Back presses inside the chooser are routed to the dialog's goBack instead of the default
        // handling.
        dialog.withOnBackPressedListener(fileChooserDialog ->
                dialog.goBack());
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        btSppWrapper.onAppResume();
    }
}
