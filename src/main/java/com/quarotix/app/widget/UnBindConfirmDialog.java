/*
 * Asks the user to confirm unbinding a device, naming the device in the message and offering a
 * checkbox to also reset it. The checkbox state is mirrored into deviceReset, and the unbind
 * button passes that flag to the caller's callback. The cancel button only dismisses.
 */
package com.quarotix.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quarotix.app.R;
import com.quarotix.app.entity.BindDeviceBean;

public class UnBindConfirmDialog extends BaseDialog {


    private Context mContext;
    private BindDeviceBean bindDeviceBean;
    private CallBack callBack;
    /**
     * Starts false, so unbinding without touching the checkbox reports no reset.
     */
    private boolean deviceReset;


    public UnBindConfirmDialog(@NonNull Context context, BindDeviceBean bindDeviceBean, CallBack<Boolean> callBack) {
        super(context);
        this.mContext = context;
        this.callBack = callBack;
        this.bindDeviceBean = bindDeviceBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.dialog_unbind_device, null);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setWindowParam(80, 1f, 2);

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_unbind_count = view.findViewById(R.id.tv_unbind_count);
        TextView tv_unbind = view.findViewById(R.id.tv_unbind);

        CheckBox checkBox = view.findViewById(R.id.check_reset_device);


        // The unbind_confirm string is a format pattern whose placeholder receives the bound
        // device's name.
        tv_unbind_count.setText(String.format(mContext.getString(R.string.unbind_confirm), bindDeviceBean.name));

        tv_cancel.setOnClickListener(v -> {
            dismiss();
        });

        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> deviceReset = isChecked);

        tv_unbind.setOnClickListener(v -> {
            // This click does not dismiss the dialog itself.
            callBack.callBack(deviceReset);
        });

    }


}
