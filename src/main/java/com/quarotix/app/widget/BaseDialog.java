/*
 * Base for the app's dialogs: subclasses inflate their layout in onCreate, then call
 * setWindowParam or setWindowParamFull to size, place and animate the window. The two methods
 * differ only in height, wrap content versus match parent.
 */
package com.quarotix.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.quarotix.app.util.UIUtil;

import com.quarotix.app.R;

/**
 * 自定义Dialog弹框基类
 */
public abstract class BaseDialog extends AppCompatDialog {
    /**
     * Fraction of the screen width used whenever a caller passes a width rate of 0.
     */
    private static final float SCREEN_RATE = 0.85f;
    public static final int ANIM_TYPE_NONE = 0;
    public static final int ANIM_TYPE_TOP_ENTER = 1;
    public static final int ANIM_TYPE_BOTTOM_ENTER = 2;


    public BaseDialog(Context context) {
        super(context, R.style.CustomDialogTrans);

    }

    /**
     * The flag is not read; choosing this overload is what selects the full-screen theme instead
     * of the transparent custom style.
     */
    public BaseDialog(Context context, boolean isFullScreen) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void setWindowParam(int gravity, float widthRate, int animType) {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = UIUtil.getScreenWidth();
        // A rate of exactly 0 falls back to 85%, so on a 1080-pixel-wide screen 0f gives 918 and
        // 1f gives 1080. Any other rate is multiplied directly and truncated.
        lp.width = widthRate == 0f ? (int) (width * SCREEN_RATE) : (int) (width * widthRate);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = gravity;
        // ANIM_TYPE_NONE and any unrecognized type leave the window's animations unchanged.
        switch (animType) {
            case ANIM_TYPE_NONE:
                break;
            case ANIM_TYPE_TOP_ENTER:
                dialogWindow.setWindowAnimations(R.style.dialog_animation_top_enter);
                break;
            case ANIM_TYPE_BOTTOM_ENTER:
                dialogWindow.setWindowAnimations(R.style.dialog_animation_bottom_enter);
                break;
        }
        // The edited params take effect only once they are written back here.
        dialogWindow.setAttributes(lp);
    }

    protected void setWindowParamFull(int gravity, float widthRate, int animType) {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = UIUtil.getScreenWidth();
        lp.width = widthRate == 0f ? (int) (width * SCREEN_RATE) : (int) (width * widthRate);
        // The height fills the parent; everything else matches setWindowParam.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = gravity;
        switch (animType) {
            case ANIM_TYPE_NONE:
                break;
            case ANIM_TYPE_TOP_ENTER:
                dialogWindow.setWindowAnimations(R.style.dialog_animation_top_enter);
                break;
            case ANIM_TYPE_BOTTOM_ENTER:
                dialogWindow.setWindowAnimations(R.style.dialog_animation_bottom_enter);
                break;
        }
        dialogWindow.setAttributes(lp);
    }
}
