// Replacement for zBarLibary 1.4.2 (not served): the back camera's preview (android.hardware.Camera);
// its frames are decoded with ZXing and each code found goes to the ScanCallback.
package cn.bertsir.zbar;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.Qr.Symbol;
import cn.bertsir.zbar.utils.QRUtils;

/**
 * Frames are decoded only with ZXing here, unlike the library's preview, which scans with the
 * native ZBar reader. Symbol.doubleEngine, is_auto_zoom and scanFormat are not read. Only
 * is_only_scan_center, scanType, looperScan and looperWaitTime shape a scan.
 */
public class CameraPreview extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "CameraPreview";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService decoder;
    private Camera camera;
    private ScanCallback scanCallback;
    private SurfaceHolder surface;
    private boolean previewing;
    private boolean decoding;
    private long pausedUntil;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScanCallback(ScanCallback callback) {
        this.scanCallback = callback;
    }

    /** Opens the camera; the preview runs once the surface exists. False without a camera. */
    public boolean start() {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                Log.e(TAG, "camera not available", e);
            }
            if (camera == null) {
                return false;
            }
            decoder = Executors.newSingleThreadExecutor();
            decoding = false;
            pausedUntil = 0;
        }
        if (surface != null && !previewing) {
            startPreview();
        }
        return true;
    }

    private void startPreview() {
        try {
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surface);
            camera.setPreviewCallback(this);
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            Log.e(TAG, "preview failed", e);
        }
    }

    public void stop() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            decoder.shutdownNow();
        }
        previewing = false;
    }

    public boolean isPreviewStart() {
        return previewing;
    }

    public void setFlash(boolean open) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(open ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /** Toggles the torch. */
    public void setFlash() {
        if (camera != null) {
            setFlash(!Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode()));
        }
    }

    /** zoom from 0 (none) to 1 (the camera's most). */
    public void setZoom(float zoom) {
        if (camera != null && camera.getParameters().isZoomSupported()) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setZoom((int) (parameters.getMaxZoom() * Math.max(0f, Math.min(zoom, 1f))));
            camera.setParameters(parameters);
        }
    }

    /** One zoom step in or out. */
    public void handleZoom(boolean isZoomIn) {
        if (camera != null && camera.getParameters().isZoomSupported()) {
            Camera.Parameters parameters = camera.getParameters();
            int zoom = parameters.getZoom() + (isZoomIn ? 1 : -1);
            parameters.setZoom(Math.max(0, Math.min(zoom, parameters.getMaxZoom())));
            camera.setParameters(parameters);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        if (camera != null && !previewing) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
    }

    /** Decodes one frame at a time, off the main thread; the result comes back on it. */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (decoding || SystemClock.uptimeMillis() < pausedUntil || this.camera == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width, height = size.height;
        decoding = true;
        decoder.execute(() -> {
            Result result = null;
            try {
                int side = Symbol.is_only_scan_center ? Math.min(width, height) * 2 / 3 : 0;
                PlanarYUVLuminanceSource source = side > 0
                        ? new PlanarYUVLuminanceSource(data, width, height, (width - side) / 2, (height - side) / 2, side, side, false)
                        : new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                result = QRUtils.getInstance().decode(source, Symbol.scanType, false);
            } catch (RuntimeException e) {
                Log.w(TAG, "frame not decoded", e);
            }
            final Result found = result;
            mainHandler.post(() -> deliver(found));
        });
    }

    private void deliver(Result found) {
        if (found == null || this.camera == null) {
            decoding = false;
            return;
        }
        ScanResult scanResult = new ScanResult();
        scanResult.setContent(found.getText());
        scanResult.setType(QRUtils.typeOf(found));
        // a looping scan waits before the next code; otherwise this was the last one
        decoding = !Symbol.looperScan;
        pausedUntil = SystemClock.uptimeMillis() + Symbol.looperWaitTime;
        if (scanCallback != null) {
            scanCallback.onScanResult(scanResult);
        }
    }
}
