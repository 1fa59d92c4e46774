/*
 * Runs a guide screen that loops a video and starts a device scan on the next tap. startScan hands
 * a fresh QrConfig to the QrManager singleton and receives the outcome in an OnScanResultCallback.
 * A result is accepted only when "n" is non-empty and "m" is exactly MAC_LEN characters; the phone
 * then vibrates and the SCAN_* extras are set as the result, otherwise a not-supported toast
 * appears.
 */
package com.quarotix.app.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.quarotix.app.R;
import com.quarotix.app.databinding.ActivityScanQrBinding;
import com.quarotix.app.ui.WatchHomeActivity;
import com.quarotix.app.ui.base.BaseActivity;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.util.ToastUtil;
import com.quarotix.app.util.UrlParse;

import java.util.Map;

/**
 * Shows the same guide video as CustomQRActivity. Every tap on the next layout starts a new scan
 * through QrManager with freshly built options.
 */
public class ScanQrActivity extends BaseActivity {
    private static final String QR_PATH = "https://qr.example";
    /**
     * Exact length required of the "m" parameter; a value of 11 or 13 characters is rejected as an
     * unsupported device.
     */
    private static final int MAC_LEN = 12;

    private ActivityScanQrBinding binding;

    /**
     * Uses startActivity rather than startActivityForResult and plays the same slide-in transition
     * as CustomQRActivity.launchActivity.
     */
    public static void launchActivity(@NonNull Activity context) {
        Intent intent = new Intent(context, ScanQrActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * The options match those in CustomQRActivity.onCreate except that auto zoom is on and the
     * album chooser title is set.
     */
    private void startScan() {
        // 扫码配置
        QrConfig options = new QrConfig.Builder()
                .setDesText("扫描设备")
                .setShowDes(false)
                .setShowLight(true)
                .setShowTitle(false)
                .setShowAlbum(false)
                .setNeedCrop(false)
                .setCornerColor(Color.parseColor("#FFFFFF"))
                .setLineColor(Color.parseColor("#e631436c"))
                .setLineSpeed(2000)
                .setScanType(1)
                .setScanViewType(1)
                .setCustombarcodeformat(57)
                .setPlaySound(true)
                .setDingPath(R.raw.qrcode)
                .setIsOnlyCenter(false)
                .setTitleText("")
                .setTitleBackgroudColor(Color.parseColor("#FFFFFF"))
                .setTitleTextColor(-1)
                .setShowZoom(false)
                .setAutoZoom(true)
                .setFingerZoom(false)
                .setDoubleEngine(true)
                .setScreenOrientation(1)
                .setOpenAlbumText("选择要识别的图片")
                .setLooperScan(false)
                .setLooperWaitTime(5000)
                .setScanLineStyle(1)
                .setAutoLight(false)
                .setShowVibrator(true)
                .create();

        // init stores the options and startScan registers this callback in the QrManager
        // singleton, the same instance from which CustomQRActivity reads getResultCallback when it
        // decodes an image.
        QrManager.getInstance().init(options).startScan(this, new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(ScanResult result) {
                LogUtils.logBlueTooth("扫码内容：" + result);
                String scanResult = result.getContent();
                UrlParse.getUrlHostAndPath(scanResult);

                Map<String, String> verMap = UrlParse.getUrlParams(scanResult);
                String macAddress = verMap.get("m");
                String name = verMap.get("n");
                // The isEmpty checks come first, so length() is never called on a missing "m".
                if (!TextUtils.isEmpty(macAddress) && !TextUtils.isEmpty(name) && macAddress.length() == MAC_LEN) {
                    vibrate();
                    Intent intent = new Intent(ScanQrActivity.this, WatchHomeActivity.class);
                    intent.putExtra("SCAN_RESULT", scanResult);
                    intent.putExtra("SCAN_MAC_ADDRESS", macAddress);
                    intent.putExtra("SCAN_NAME", name);
                    // The intent names WatchHomeActivity but serves only as result data; it is not
                    // started here, and this activity does not finish.
                    setResult(RESULT_OK, intent);
                    return;
                }
                //不支持的设备
                ToastUtil.showToast(ScanQrActivity.this.getString(R.string.not_support_device));
            }
        });
    }

    /**
     * A single 200 ms vibration; the service lookup is repeated on each call.
     */
    private void vibrate() {
        //Get an instance of the Vibrator service
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        //Vibrate for 200 ms
        vibrator.vibrate(200);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr);
        // Every view used below comes from the binding returned here.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scan_qr);

        String path = "android.resource://" + getPackageName() + "/" + R.raw.guide_video;
        LogUtils.logBlueTooth("文件路径：" + path);
        binding.videoView.setVideoURI(Uri.parse(path));
        binding.videoView.start();

        binding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });

        binding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback restarts once the player is prepared, and looping keeps the guide
                // repeating.
                binding.videoView.start();
                mp.setLooping(true);
            }
        });

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.layoutNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds new options and registers a new callback, replacing what
                // QrManager held before.
                startScan();
            }
        });
    }
}
