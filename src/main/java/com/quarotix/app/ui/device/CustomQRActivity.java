/*
 * Runs a device QR scan screen that opens on a looping guide video; a tap on the next layout hides
 * the guide, shows the scan layout and applies the scan settings. onCreate builds scanOptions
 * once, and initViews and applyScanSettings copy it into the views and into static Symbol fields
 * that the scanner reads. A result arrives either from the live CameraPreview through
 * scanCallback, or from a picked (optionally cropped) image that scanImage decodes. Both paths end
 * in handleResult, which puts the text and its "m" and "n" URL parameters into the activity
 * result. onResume and onPause start and stop the preview and the light listener as a pair.
 */
package com.quarotix.app.ui.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import cn.bertsir.zbar.CameraPreview;
import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.Qr.Symbol;
import com.quarotix.app.util.UrlParse;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;
import cn.bertsir.zbar.ScanCallback;
import cn.bertsir.zbar.utils.GetPathFromUri;
import cn.bertsir.zbar.utils.QRUtils;
import cn.bertsir.zbar.view.ScanView;
import cn.bertsir.zbar.view.VerticalSeekBar;

import com.soundcloud.android.crop.Crop;
import com.quarotix.app.R;
import com.quarotix.app.util.LogUtils;

import java.io.File;
import java.util.Map;

/**
 * Implements View.OnClickListener for its own buttons and SensorEventListener for the ambient
 * light readings that can switch on the flash.
 */
public class CustomQRActivity extends Activity implements View.OnClickListener, SensorEventListener {

    private static final String TAG = "QRActivity";
    private ImageView backButton;
    private ImageView leftButton;
    private ImageView flashButton;
    private ImageView albumButton;
    /**
     * launchActivity also uses this value as the request code for opening this screen, so the
     * caller's onActivityResult sees requestCode 1 together with the SCAN_* extras or RESULT_BACK.
     */
    static final int REQUEST_PICK_IMAGE = 0x01;
    static final int REQUEST_OPEN_DOCUMENT = 0x02;
    /**
     * Built in onCreate and read by pickImage, initViews, applyScanSettings, onActivityResult,
     * scanCallback and onTouchEvent, so none of these may run before onCreate has assigned it.
     */
    private QrConfig scanOptions;
    private CameraPreview cameraPreview;
    private VerticalSeekBar zoomSeekBar;
    private SensorManager sensorManager;
    private Sensor lightSensor;
    /**
     * 智能感应光线临界值
     */
    public final float lightThreshold = 10.0f;
    private SoundPool soundPool;
    private TextView titleView, descriptionView, hintView;
    private ScanView scanView;
    private FrameLayout titleLayout, scanViewLayout;
    private LinearLayout guideLayout;
    private Uri cropUri;
    /**
     * Absolute path of the crop output file on external storage; startCrop turns it into cropUri,
     * and each successful decode in scanImage passes it to deleteTempFile.
     */
    private String cropPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "cropQr.jpg";

    private AlertDialog loadingDialog;

    private VideoView videoView;


    /**
     * Picks the intent by system: on MIUI an ACTION_PICK against the external image store;
     * elsewhere ACTION_GET_CONTENT below KitKat or ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE
     * from KitKat on. All three use REQUEST_PICK_IMAGE, so onActivityResult handles them the same
     * way. The chooser title comes from getOpen_album_text, which onCreate sets to "".
     */
    private void pickImage() {
        if (QRUtils.getInstance().isMIUI()) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(Intent.createChooser(intent, scanOptions.getOpen_album_text()), REQUEST_PICK_IMAGE);
        } else {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            } else {
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
            }
            startActivityForResult(Intent.createChooser(intent, scanOptions.getOpen_album_text()), REQUEST_PICK_IMAGE);
        }
    }

    /**
     * Called only from the next-layout click, so orientation and scanner settings take effect once
     * the guide is dismissed. Orientation values 1, 2 and 3 select portrait, landscape and sensor,
     * and any other value falls back to portrait; onCreate passes 1, so the result is portrait.
     */
    private void applyScanSettings() {
        //设置屏幕方向
        switch (scanOptions.getSCREEN_ORIENTATION()) {
            case 1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 2:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 3:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
        //控件参数
        Symbol.scanType = scanOptions.getScan_type();
        Symbol.scanFormat = scanOptions.getCustombarcodeformat();
        Symbol.is_only_scan_center = scanOptions.isOnly_center();
        Symbol.is_auto_zoom = scanOptions.isAuto_zoom();
        Symbol.doubleEngine = scanOptions.isDouble_engine();
        Symbol.looperScan = scanOptions.isLoop_scan();
        Symbol.looperWaitTime = scanOptions.getLoop_wait_time();
        Symbol.screenWidth = QRUtils.getInstance().getScreenWidth(this);
        Symbol.screenHeight = QRUtils.getInstance().getScreenHeight(this);
        // isAuto_light is false in onCreate, so sensorManager stays null and onPause, onResume and
        // onSensorChanged are not reached through the sensor.
        if (scanOptions.isAuto_light()) {
            initSensor();
        }
    }

    private void initViews() {
        cameraPreview = findViewById(R.id.cp);
        //声音
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundPool.load(this, QrConfig.getDing_path(), 1);
        scanViewLayout = findViewById(R.id.layout_scan_view);
        guideLayout = findViewById(R.id.layout_guide);

        scanView = findViewById(R.id.sv);
        scanView.setType(scanOptions.getScan_view_type());
        leftButton = findViewById(R.id.ivLeft);
        leftButton.setOnClickListener(this);

        //返回按钮
        backButton = findViewById(R.id.mo_scanner_back);
        backButton.setOnClickListener(this);
        backButton.setImageResource(scanOptions.getBackImgRes());
        //闪光灯
        flashButton = findViewById(R.id.iv_flash);
        flashButton.setOnClickListener(this);
        flashButton.setImageResource(scanOptions.getLightImageRes());
        //图片
        albumButton = findViewById(R.id.iv_album);
        albumButton.setOnClickListener(this);
        albumButton.setImageResource(scanOptions.getAblumImageRes());
        //标题
        titleView = findViewById(R.id.tv_title);
        titleLayout = findViewById(R.id.fl_title);
        //描述
        descriptionView = findViewById(R.id.tv_des);
        //缩放
        zoomSeekBar = findViewById(R.id.vsb_zoom);
        // Visibility for each control follows its own show flag from scanOptions; the onCreate
        // settings leave the flash button as the only one shown here.
        albumButton.setVisibility(scanOptions.isShow_light() ? View.VISIBLE : View.GONE);
        titleLayout.setVisibility(scanOptions.isShow_title() ? View.VISIBLE : View.GONE);
        flashButton.setVisibility(scanOptions.isShow_light() ? View.VISIBLE : View.GONE);
        albumButton.setVisibility(scanOptions.isShow_album() ? View.VISIBLE : View.GONE);
        descriptionView.setVisibility(scanOptions.isShow_des() ? View.VISIBLE : View.GONE);
        zoomSeekBar.setVisibility(scanOptions.isShow_zoom() ? View.VISIBLE : View.GONE);
        descriptionView.setText(scanOptions.getDes_text());
        titleView.setText(scanOptions.getTitle_text());
        titleLayout.setBackgroundColor(scanOptions.getTITLE_BACKGROUND_COLOR());
        titleView.setTextColor(scanOptions.getTITLE_TEXT_COLOR());
        scanView.setCornerColor(scanOptions.getCORNER_COLOR());
        scanView.setLineSpeed(scanOptions.getLine_speed());
        scanView.setLineColor(scanOptions.getLINE_COLOR());
        scanView.setScanLineStyle(scanOptions.getLine_style());
        // Tinting runs only from Jelly Bean on, matching the @RequiresApi on tintSeekBar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tintSeekBar(zoomSeekBar, scanOptions.getCORNER_COLOR());
        }


        zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is divided by 100, so a progress of 50 becomes a zoom value of 0.5f.
                cameraPreview.setZoom(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Builds an android.resource URI for the raw video resource ID in this package.
        String path = "android.resource://" + getPackageName() + "/" + R.raw.guide_video;
        videoView = findViewById(R.id.video_view);
        ImageView closeImageView = findViewById(R.id.ivClose);

        LogUtils.logBlueTooth("文件路径：" + path);
        videoView.setVideoURI(Uri.parse(path));
        videoView.start();

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });

        // start() is repeated once the player is prepared, and looping is set there as well, so
        // the guide repeats from the first play onward.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                mp.setLooping(true);
            }
        });

        // Finishes without setResult, so the caller receives the default RESULT_CANCELED.
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        FrameLayout nextLayout = findViewById(R.id.layout_next);

        // Only swaps layouts, stops the video and applies settings; the scan callback and camera
        // start are handled in onResume.
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanViewLayout.setVisibility(View.VISIBLE);
                guideLayout.setVisibility(View.GONE);

                videoView.pause();
                videoView.setVisibility(View.GONE);

                applyScanSettings();
            }
        });
    }

    /**
     * Starts this screen for a result and sets the slide-in transition on the calling activity.
     */
    public static void launchActivity(@NonNull Activity context) {
        Intent intent = new Intent(context, CustomQRActivity.class);
        context.startActivityForResult(intent, REQUEST_PICK_IMAGE);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Set by both the back and left buttons so a caller can tell a deliberate exit apart from
     * RESULT_OK or RESULT_CANCELED.
     */
    public static final int RESULT_BACK = 401;

    /**
     * Resolves the URI to a file path on the UI thread, shows the loading dialog, then decodes on
     * a new thread. The first non-empty decode wins: decodeQRcode and decodeQRcodeByZxing give
     * type 1, and decodeBarcode gives type 2. When all three return empty, a toast is shown and
     * the activity stays open.
     */
    private void scanImage(Uri uri) {
        final String path = GetPathFromUri.getPath(this, uri);

        // The hint view from the new dialog is kept in a field; dismissLoading closes the dialog
        // on each exit path below.
        hintView = showLoadingDialog();
        hintView.setText("请稍后...");

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An unresolved URI ends the attempt before any decoding, with a toast posted
                    // to the UI thread.
                    if (TextUtils.isEmpty(path)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "获取图片失败！", Toast.LENGTH_SHORT).show();
                                dismissLoading();
                            }
                        });
                        return;
                    }

                    // 依次尝试不同的识别方式，直到得到结果
                    final String text = QRUtils.getInstance().decodeQRcode(path);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Only decodeQRcode runs on the worker thread; the decodeQRcodeByZxing
                            // and decodeBarcode fallbacks below run on the UI thread inside this
                            // Runnable.
                            ScanResult result = new ScanResult();
                            if (!TextUtils.isEmpty(text)) {
                                dismissLoading();
                                result.setContent(text);
                                result.setType(1);
                                // The result first goes to the callback registered in the
                                // QrManager singleton, and handleResult then sets this activity's
                                // own result.
                                QrManager.getInstance().getResultCallback().onScanSuccess(result);
                                // Each success passes cropPath to QRUtils before the result is
                                // handled.
                                QRUtils.getInstance().deleteTempFile(cropPath);
                                handleResult(result);
                                return;
                            }
                            String smallText = QRUtils.getInstance().decodeQRcodeByZxing(path);
                            if (!TextUtils.isEmpty(smallText)) {
                                dismissLoading();
                                result.setContent(smallText);
                                result.setType(1);
                                QrManager.getInstance().getResultCallback().onScanSuccess(result);
                                QRUtils.getInstance().deleteTempFile(cropPath);
                                handleResult(result);
                                return;
                            }
                            try {
                                String scanText = QRUtils.getInstance().decodeBarcode(path);
                                if (!TextUtils.isEmpty(scanText)) {
                                    dismissLoading();
                                    result.setContent(scanText);
                                    // Type 2 marks a result that came from the barcode decoder
                                    // rather than the QR decoders.
                                    result.setType(2);
                                    QrManager.getInstance().getResultCallback().onScanSuccess(result);
                                    QRUtils.getInstance().deleteTempFile(cropPath);
                                    handleResult(result);
                                    return;
                                } else {

                                    // All three decoders returned empty text; the dialog closes
                                    // and the user can pick another image.
                                    Toast.makeText(getApplicationContext(), "识别失败！", Toast.LENGTH_SHORT).show();
                                    dismissLoading();
                                }
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "识别异常！", Toast.LENGTH_SHORT).show();
                                dismissLoading();
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (Exception e) {
                    // This catch covers only exceptions thrown on the worker thread, such as from
                    // decodeQRcode; the posted Runnable runs later on the UI thread and has its
                    // own try for decodeBarcode.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "识别异常！", Toast.LENGTH_SHORT).show();
                            dismissLoading();
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Parses the scanned text as a URL and copies the raw text plus the "m" and "n" parameters
     * into the result intent. The result is set even when a parameter is missing, but the activity
     * finishes here only when both are non-empty; otherwise it stays open unless the caller
     * finishes it, and a later back tap replaces the result with RESULT_BACK.
     */
    private void handleResult(ScanResult result) {
        String scanResult = result.getContent();
        UrlParse.getUrlHostAndPath(scanResult);
        Map<String, String> verMap = UrlParse.getUrlParams(scanResult);
        // A missing key yields null, which TextUtils.isEmpty below treats as empty.
        String macAddress = verMap.get("m");
        String name = verMap.get("n");

        Intent intent = new Intent();
        intent.putExtra("SCAN_RESULT", scanResult);
        intent.putExtra("SCAN_MAC_ADDRESS", macAddress);
        intent.putExtra("SCAN_NAME", name);
        setResult(RESULT_OK, intent);
        if (!TextUtils.isEmpty(macAddress) && !TextUtils.isEmpty(name)) {
            finish();
        }
    }

    /**
     * Closes the dialog last created by showLoadingDialog; the field is not cleared, so repeated
     * calls reach the same dialog, and any exception is only printed.
     */
    public void dismissLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the picked image to a square crop that writes to cropUri; its result reaches
     * onActivityResult under case 6709, which decodes cropUri. This runs only when isNeed_crop is
     * true, and onCreate sets it false.
     */
    public void startCrop(Uri uri) {
        cropUri = Uri.parse("file:///" + cropPath);

        Crop.of(uri, cropUri).asSquare().start(this);
    }

    /**
     * Leaves lightSensor unset when no sensor manager is returned; onResume registers the listener
     * only after this has assigned sensorManager.
     */
    public void initSensor() {
        //获取传感器管理服务
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            //光线传感器
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled picker or crop leaves the screen unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    if (scanOptions.isNeed_crop()) {
                        startCrop(data.getData());
                    } else {
                        scanImage(data.getData());
                    }
                    break;
                // 裁剪完成
                case 6709:
                    // cropUri is assigned in startCrop, so this case depends on startCrop having
                    // run earlier in this instance.
                    scanImage(cropUri);
                    break;
                default:
                    break;
            }
        }
        // super runs for every request code and result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The flash button toggles through the no-argument setFlash(); the back and left buttons
        // both end the screen with RESULT_BACK.
        if (v.getId() == R.id.iv_album) {
            pickImage();
        } else if (v.getId() == R.id.iv_flash) {
            if (cameraPreview != null) {
                cameraPreview.setFlash();
            }
        } else if (v.getId() == R.id.mo_scanner_back) {
            setResult(RESULT_BACK);
            finish();
        } else if (v.getId() == R.id.ivLeft) {
            setResult(RESULT_BACK);
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * scanOptions is built before setContentView and initViews because initViews reads it at once.
     * With these settings, looping scan is off, so scanCallback finishes after the first camera
     * result. The album, crop and auto-light features are off as well.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the status bar is made translucent so the layout can draw beneath
            // it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // 扫码配置
        scanOptions = new QrConfig.Builder()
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
                .setAutoZoom(false)
                .setFingerZoom(false)
                .setDoubleEngine(true)
                .setScreenOrientation(1)
                .setOpenAlbumText("")
                .setLooperScan(false)
                .setLooperWaitTime(5000)
                .setScanLineStyle(1)
                .setAutoLight(false)
                .setShowVibrator(true)
                .create()
                ;

        // The layout must be set before initViews, whose findViewById calls read from it.
        setContentView(R.layout.activity_custom_qr);

        initViews();
    }


    @Override
    protected void onDestroy() {
        // soundPool is created in initViews, called from onCreate, so the release below has an
        // object to act on.
        super.onDestroy();
        // The flash is turned off before the preview is shut down with stop().
        if (cameraPreview != null) {
            cameraPreview.setFlash(false);
            cameraPreview.stop();
        }
        if (videoView != null) {
            videoView.pause();
            videoView.setVisibility(View.GONE);
        }

        soundPool.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume: the preview is shut down with stop() here and started again with
        // start() there. The light listener is dropped here and re-registered there.
        if (cameraPreview != null) {
            cameraPreview.stop();
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(this, lightSensor);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (cameraPreview != null) {
            // The callback is attached again on every resume, before the preview starts with start().
            cameraPreview.setScanCallback(scanCallback);
            cameraPreview.start();
        }

        if (sensorManager != null) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

    }

    /**
     * Handles camera results: plays sound ID 1 at full volume on both channels with priority 0, no
     * loop and normal rate, vibrates, and turns off the flash before handleResult. With looping
     * scan off, it finishes even when "m" or "n" is missing, so the caller then gets RESULT_OK
     * with null extras.
     */
    private ScanCallback scanCallback = new ScanCallback() {

        @Override
        public void onScanResult(ScanResult result) {
            if (scanOptions.isPlay_sound()) {
                soundPool.play(1, 1, 1, 0, 0, 1);
            }
            if (scanOptions.isShow_vibrator()) {
                QRUtils.getInstance().getVibrator(getApplicationContext());
            }
            if (cameraPreview != null) {
                cameraPreview.setFlash(false);
            }

            handleResult(result);

            if (!Symbol.looperScan) {
                finish();
            }
        }
    };

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For a TYPE_LIGHT sensor, values[0] holds the ambient light level that is compared with
        // lightThreshold.
        float sensorVal = event.values[0];
        // Below 10 lux the flash is turned on once. The listener is then removed and both fields
        // are nulled, so onPause and onResume skip the sensor from then on. If isPreviewStart() is false,
        // listening continues.
        if (sensorVal < lightThreshold) {
            if (cameraPreview.isPreviewStart()) {
                cameraPreview.setFlash(true);
                sensorManager.unregisterListener(this, lightSensor);
                lightSensor = null;
                sensorManager = null;
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Last measured spacing between two fingers; it starts at 1, and each second-finger down
     * resets it.
     */
    private float touchDistance = 1;

    /**
     * Pinch zoom applies only when isFinger_zoom is true, and onCreate sets it false. ACTION_MASK
     * removes the pointer index so ACTION_POINTER_DOWN matches for any extra finger. The event
     * always reaches super as well.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scanOptions.isFinger_zoom()) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    touchDistance = QRUtils.getInstance().getFingerSpacing(event);

                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() == 2) {
                        float distance = QRUtils.getInstance().getFingerSpacing(event);
                        // Each move is compared with the previous spacing. Spreading calls
                        // handleZoom(true), pinching calls handleZoom(false), and an unchanged
                        // spacing does nothing.
                        if (distance > touchDistance) {
                            cameraPreview.handleZoom(true);
                        } else if (distance < touchDistance) {
                            cameraPreview.handleZoom(false);
                        }
                        touchDistance = distance;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * SRC_ATOP recolors both the thumb and the progress track with the given color; on an
     * exception the seek bar keeps its default look and the error is only printed.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void tintSeekBar(SeekBar seekBar, int color) {
        try {
            seekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            seekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a dialog that the user cannot cancel, shows it, stores it in loadingDialog in place
     * of any earlier one, and returns its hint TextView for the caller to fill in. The progress
     * tint is applied only from M on, the level at which Context.getColorStateList(int) exists.
     */
    public TextView showLoadingDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        builder.setCancelable(false);

        View view = View.inflate(this, R.layout.dialog_loading, null);
        builder.setView(view);

        ProgressBar progressBar = view.findViewById(R.id.pb_loading);
        TextView tv = view.findViewById(R.id.tv_hint);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            progressBar.setIndeterminateTintList(getColorStateList(R.color.dialog_pro_color));
        }
        loadingDialog = builder.create();
        loadingDialog.show();
        return tv;
    }
}
