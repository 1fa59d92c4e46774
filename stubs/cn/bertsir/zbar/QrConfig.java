// Replacement for zBarLibary 1.4.2 (not served): the scan screen's settings, made by its Builder.
package cn.bertsir.zbar;

import android.content.pm.ActivityInfo;
import android.graphics.Color;

/**
 * A plain settings holder. create() returns the Builder's own instance, so setter calls made after
 * it still change that config. setDingPath writes a static value that every QrConfig shares.
 */
public class QrConfig {
    public static final int TYPE_QRCODE = 1;
    public static final int TYPE_BARCODE = 2;
    public static final int TYPE_ALL = 3;

    private static int ding_path;

    private int CORNER_COLOR = Color.parseColor("#ff5f00");
    private int LINE_COLOR = Color.parseColor("#ff5f00");
    private int TITLE_BACKGROUND_COLOR = Color.parseColor("#ff5f00");
    private int TITLE_TEXT_COLOR = Color.WHITE;
    private int SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private boolean show_title = true, show_light = true, show_album = true, show_des = true, show_zoom;
    private boolean need_crop, play_sound = true, only_center, auto_zoom, finger_zoom, double_engine;
    private boolean loop_scan, auto_light, show_vibrator;
    private String title_text = "", des_text = "", open_album_text = "";
    private int line_speed = 3000, line_style = 1, scan_type = TYPE_QRCODE, scan_view_type = 1;
    private int custombarcodeformat = -1, loop_wait_time;
    /** Framework icons: the library's own drawables are not part of this build. */
    private int backImgRes = android.R.drawable.ic_menu_revert;
    private int lightImageRes = android.R.drawable.ic_menu_view;
    private int ablumImageRes = android.R.drawable.ic_menu_gallery;

    public static int getDing_path() {
        return ding_path;
    }

    public int getCORNER_COLOR() {
        return CORNER_COLOR;
    }

    public int getLINE_COLOR() {
        return LINE_COLOR;
    }

    public int getTITLE_BACKGROUND_COLOR() {
        return TITLE_BACKGROUND_COLOR;
    }

    public int getTITLE_TEXT_COLOR() {
        return TITLE_TEXT_COLOR;
    }

    public int getSCREEN_ORIENTATION() {
        return SCREEN_ORIENTATION;
    }

    public boolean isShow_title() {
        return show_title;
    }

    public boolean isShow_light() {
        return show_light;
    }

    public boolean isShow_album() {
        return show_album;
    }

    public boolean isShow_des() {
        return show_des;
    }

    public boolean isShow_zoom() {
        return show_zoom;
    }

    public boolean isNeed_crop() {
        return need_crop;
    }

    public boolean isPlay_sound() {
        return play_sound;
    }

    public boolean isOnly_center() {
        return only_center;
    }

    public boolean isAuto_zoom() {
        return auto_zoom;
    }

    public boolean isFinger_zoom() {
        return finger_zoom;
    }

    public boolean isDouble_engine() {
        return double_engine;
    }

    public boolean isLoop_scan() {
        return loop_scan;
    }

    public boolean isAuto_light() {
        return auto_light;
    }

    public boolean isShow_vibrator() {
        return show_vibrator;
    }

    public String getTitle_text() {
        return title_text;
    }

    public String getDes_text() {
        return des_text;
    }

    public String getOpen_album_text() {
        return open_album_text;
    }

    public int getLine_speed() {
        return line_speed;
    }

    public int getLine_style() {
        return line_style;
    }

    public int getScan_type() {
        return scan_type;
    }

    public int getScan_view_type() {
        return scan_view_type;
    }

    public int getCustombarcodeformat() {
        return custombarcodeformat;
    }

    public int getLoop_wait_time() {
        return loop_wait_time;
    }

    public int getBackImgRes() {
        return backImgRes;
    }

    public int getLightImageRes() {
        return lightImageRes;
    }

    public int getAblumImageRes() {
        return ablumImageRes;
    }

    public static class Builder {
        private final QrConfig watcher = new QrConfig();

        public Builder setDesText(String text) {
            watcher.des_text = text;
            return this;
        }

        public Builder setShowDes(boolean show) {
            watcher.show_des = show;
            return this;
        }

        public Builder setShowLight(boolean show) {
            watcher.show_light = show;
            return this;
        }

        public Builder setShowTitle(boolean show) {
            watcher.show_title = show;
            return this;
        }

        public Builder setShowAlbum(boolean show) {
            watcher.show_album = show;
            return this;
        }

        public Builder setNeedCrop(boolean crop) {
            watcher.need_crop = crop;
            return this;
        }

        public Builder setCornerColor(int color) {
            watcher.CORNER_COLOR = color;
            return this;
        }

        public Builder setLineColor(int color) {
            watcher.LINE_COLOR = color;
            return this;
        }

        public Builder setLineSpeed(int speed) {
            watcher.line_speed = speed;
            return this;
        }

        public Builder setScanType(int type) {
            watcher.scan_type = type;
            return this;
        }

        public Builder setScanViewType(int type) {
            watcher.scan_view_type = type;
            return this;
        }

        public Builder setCustombarcodeformat(int format) {
            watcher.custombarcodeformat = format;
            return this;
        }

        public Builder setPlaySound(boolean play) {
            watcher.play_sound = play;
            return this;
        }

        /** The raw resource played on a scan. */
        public Builder setDingPath(int path) {
            ding_path = path;
            return this;
        }

        public Builder setIsOnlyCenter(boolean onlyCenter) {
            watcher.only_center = onlyCenter;
            return this;
        }

        public Builder setTitleText(String text) {
            watcher.title_text = text;
            return this;
        }

        public Builder setTitleBackgroudColor(int color) {
            watcher.TITLE_BACKGROUND_COLOR = color;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            watcher.TITLE_TEXT_COLOR = color;
            return this;
        }

        public Builder setShowZoom(boolean show) {
            watcher.show_zoom = show;
            return this;
        }

        public Builder setAutoZoom(boolean auto) {
            watcher.auto_zoom = auto;
            return this;
        }

        public Builder setFingerZoom(boolean zoom) {
            watcher.finger_zoom = zoom;
            return this;
        }

        public Builder setDoubleEngine(boolean doubleEngine) {
            watcher.double_engine = doubleEngine;
            return this;
        }

        /** 1 portrait, 2 landscape, 3 by the sensor. */
        public Builder setScreenOrientation(int orientation) {
            watcher.SCREEN_ORIENTATION = orientation;
            return this;
        }

        public Builder setOpenAlbumText(String text) {
            watcher.open_album_text = text;
            return this;
        }

        public Builder setLooperScan(boolean loop) {
            watcher.loop_scan = loop;
            return this;
        }

        public Builder setLooperWaitTime(int time) {
            watcher.loop_wait_time = time;
            return this;
        }

        public Builder setScanLineStyle(int style) {
            watcher.line_style = style;
            return this;
        }

        public Builder setAutoLight(boolean auto) {
            watcher.auto_light = auto;
            return this;
        }

        public Builder setShowVibrator(boolean vibrate) {
            watcher.show_vibrator = vibrate;
            return this;
        }

        public QrConfig create() {
            return watcher;
        }
    }
}
