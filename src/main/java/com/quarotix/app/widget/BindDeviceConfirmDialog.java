/*
 * Bottom sheet asking the user to confirm binding a Bluetooth device, showing its name and
 * address. Close and cancel report 0 and dismiss; retry reports 1 and leaves the sheet open. The
 * owner may then call rejectFromDevice to show a refusal message along with the action row.
 */
package com.quarotix.app.widget;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quarotix.app.R;

public class BindDeviceConfirmDialog extends BaseDialog {
    private BluetoothDevice device;
    private CallBack<Integer> callBack;
    private Context mContext;

    /**
     * These views are assigned only in onCreate, so they stay null until the dialog has been
     * shown.
     */
    private TextView tv_bind_tip;
    private LinearLayout layoutAction;
    private TextView tv_cancel;
    private TextView tv_retry;


    public BindDeviceConfirmDialog(@NonNull Context context, @NonNull BluetoothDevice device, CallBack<Integer> callBack) {
        super(context);
        this.mContext = context;
        this.device = device;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.dialog_bind_device, null);
        setContentView(view);

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        setWindowParam(Gravity.BOTTOM, 1f, ANIM_TYPE_BOTTOM_ENTER);

        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvDeviceName = view.findViewById(R.id.tv_device_name);
        TextView tvAddress = view.findViewById(R.id.tv_address);

        tv_bind_tip = view.findViewById(R.id.tv_bind_tip);
        layoutAction = view.findViewById(R.id.layout_action);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_retry = view.findViewById(R.id.tv_retry);

        tvDeviceName.setText(device.getName());
        tvAddress.setText(device.getAddress());

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.callBack(0);
                dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.callBack(0);
                dismiss();
            }
        });

        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other buttons, this one does not dismiss, so the caller keeps the
                // sheet visible while retrying and can update it afterwards.
                callBack.callBack(1);
            }
        });


    }


    /**
     * Must run after onCreate, since it uses views found there. It reveals the cancel/retry row
     * and sets the tip to a message saying the device side refused binding, colored with the
     * color_FF0032 resource.
     */
    public void rejectFromDevice() {
        layoutAction.setVisibility(View.VISIBLE);
        tv_bind_tip.setText("设备端拒绝绑定");
        tv_bind_tip.setTextColor(mContext.getResources().getColor(R.color.color_FF0032));
    }


}
