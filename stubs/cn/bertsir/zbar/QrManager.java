// Replacement for zBarLibary 1.4.2 (not served): starts the scan screen with a QrConfig and hands
// its result to the caller's OnScanResultCallback.
package cn.bertsir.zbar;

import android.app.Activity;
import android.content.Intent;

import cn.bertsir.zbar.Qr.ScanResult;

/**
 * The config and callback are kept on this one shared instance, and options never set get the
 * Builder's defaults.
 */
public class QrManager {

    private static final QrManager INSTANCE = new QrManager();
    private QrConfig options;
    private OnScanResultCallback resultCallback;

    public interface OnScanResultCallback {
        void onScanSuccess(ScanResult result);
    }

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public QrManager init(QrConfig options) {
        this.options = options;
        return this;
    }

    public QrConfig getOptions() {
        return options;
    }

    public OnScanResultCallback getResultCallback() {
        return resultCallback;
    }

    public void startScan(Activity activity, OnScanResultCallback callback) {
        if (options == null) {
            options = new QrConfig.Builder().create();
        }
        resultCallback = callback;
        activity.startActivity(new Intent(activity, QRActivity.class));
    }
}
