// Replacement for zBarLibary 1.4.2 (not served): the library's scan screen, a camera preview under a
// scan frame; each code found goes to QrManager's callback, and the screen closes unless it loops.
package cn.bertsir.zbar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import cn.bertsir.zbar.Qr.Symbol;
import cn.bertsir.zbar.view.ScanView;

public class QRActivity extends Activity {

    private CameraPreview cameraPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QrConfig options = QrManager.getInstance().getOptions();
        Symbol.scanType = options.getScan_type();
        Symbol.is_only_scan_center = options.isOnly_center();
        Symbol.looperScan = options.isLoop_scan();
        Symbol.looperWaitTime = options.getLoop_wait_time();
        FrameLayout root = new FrameLayout(this);
        cameraPreview = new CameraPreview(this);
        ScanView scanView = new ScanView(this);
        scanView.setType(options.getScan_view_type());
        scanView.setCornerColor(options.getCORNER_COLOR());
        scanView.setLineColor(options.getLINE_COLOR());
        scanView.setLineSpeed(options.getLine_speed());
        // Only the preview and the scan frame go on screen, unlike the library's scan screen,
        // which builds its title bar, light, album and zoom controls from the config.
        root.addView(cameraPreview);
        root.addView(scanView);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraPreview.setScanCallback(result -> {
            if (QrManager.getInstance().getResultCallback() != null) {
                QrManager.getInstance().getResultCallback().onScanSuccess(result);
            }
            if (!Symbol.looperScan) {
                finish();
            }
        });
        cameraPreview.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraPreview.stop();
    }
}
