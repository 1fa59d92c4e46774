/*
 * A popup anchored under a view with two entries, rename and delete. A tap maps the tapped view to
 * CLICK_RENAME or CLICK_DELETE, passes that code to the listener and then dismisses. show makes
 * the window focusable just before it appears, and dismiss clears focusability again.
 */
package com.quarotix.app.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarotix.app.util.UIUtil;

import com.quarotix.app.R;

/**
 * @description 弹窗管理设备
 */
public class EditDevicePopupWindow extends PopupWindow implements View.OnClickListener {
    private static String TAG = EditDevicePopupWindow.class.getSimpleName();
    /**
     * The codes passed to OnClickLister.onClicked, one for each entry.
     */
    public static final int CLICK_RENAME = 100;
    public static final int CLICK_DELETE = 101;
    private Context mContext;
    private final View contentView;

    private TextView tvReNameDevice, tvDeleteDevice;
    private OnClickLister mOnClickLister;

    public EditDevicePopupWindow(Context context, OnClickLister onClickLister) {
        super(context);
        mContext = context;
        mOnClickLister = onClickLister;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 得到布局layout   inflate---->  布局填充器
        contentView = inflater.inflate(R.layout.popup_device_action_layout, null);
        setContentView(contentView);

        initView();
    }

    private void initView() {
        // 设置宽
        this.setWidth(UIUtil.dip2px(mContext, 200));
        // 设置高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置为可以在外部点击消失的
        this.setOutsideTouchable(true);
        // 透明背景
        this.setBackgroundDrawable(new ColorDrawable(0));

        tvReNameDevice = contentView.findViewById(R.id.tvReNameDevice);
        tvDeleteDevice = contentView.findViewById(R.id.tvDeleteDevice);
        tvReNameDevice.setOnClickListener(this);
        tvDeleteDevice.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setFocusable(false);
    }

    /**
     * 弹窗点击
     */
    @Override
    public void onClick(View view) {
        // Stays -1 for any view other than the two entries, and the listener is still called with
        // it.
        int controlTag = -1;
        switch (view.getId()) {
            case R.id.tvReNameDevice:
                controlTag = CLICK_RENAME;
                break;
            case R.id.tvDeleteDevice:
                controlTag = CLICK_DELETE;
                break;
        }
        // The listener runs before the popup closes.
        mOnClickLister.onClicked(controlTag);
        this.dismiss();
    }

    public void show(View view) {
        // Focusable is set before showing because it takes effect only when the window is shown;
        // the drop-down is shifted 10 dp to the right of the anchor.
        setFocusable(true);
        super.showAsDropDown(view, UIUtil.dip2px(mContext, 10), 0, 5);
    }

    public interface OnClickLister {
        void onClicked(int clickType);
    }
}
