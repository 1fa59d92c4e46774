// Replacement for zBarLibary 1.4.2 (not served): told what the camera scan found.
package cn.bertsir.zbar;

import cn.bertsir.zbar.Qr.ScanResult;

public interface ScanCallback {
    void onScanResult(ScanResult result);
}
