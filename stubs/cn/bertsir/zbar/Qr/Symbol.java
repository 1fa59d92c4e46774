// Replacement for zBarLibary 1.4.2 (not served): the process-wide settings of the camera scan.
package cn.bertsir.zbar.Qr;

public class Symbol {
    /** QrConfig.TYPE_QRCODE, TYPE_BARCODE or TYPE_ALL. */
    public static int scanType = 1;
    public static int scanFormat;
    public static boolean is_only_scan_center;
    public static boolean is_auto_zoom;
    public static boolean doubleEngine;
    public static boolean looperScan;
    public static int looperWaitTime;
    public static int screenWidth;
    public static int screenHeight;
}
