/*
 * Presents a modal confirm/cancel dialog with a main tip, an optional second tip and an optional
 * custom label for the confirm button. onCreate inflates the layout, fills in text only where a
 * value was given, and routes both buttons to onClick. onClick dismisses the dialog before
 * notifying the OnVerifyClickListener. The listener can be passed to the constructor or replaced
 * later through setOnActiveClickListener. With a null listener, both buttons just dismiss.
 */
package com.quarotix.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import common.utils.app.tools.AppUtils;

import com.quarotix.app.R;

public class VerifyDialog extends BaseDialog implements View.OnClickListener {
    private Context mContext;
    private TextView mBtnOk;
    private TextView mBtnCancel;
    private TextView mTvTip;
    private TextView tvTip2;
    private OnVerifyClickListener mOnActiveClickListener;
    private final String mTip;
    private final String mTip2;
    private final String btntext;


    public VerifyDialog(@NonNull Context context, String tip,String tip2,String btntext, OnVerifyClickListener listener) {
        super(context);
        this.mContext = context;
        mTip = tip;
        mTip2 = tip2;
        this.btntext = btntext;
        mOnActiveClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // ignore repeated clicks in quick succession
        if (AppUtils.isFastClick()) {
            return;
        }
        // Both branches request dismissal first and then call the listener, so listener code runs
        // after the dialog has been told to close.
        if (view.equals(mBtnCancel)) {
            dismiss();
            if (mOnActiveClickListener != null) {
                mOnActiveClickListener.onCancelListener();
            }
        } else if (view.equals(mBtnOk)) {
            dismiss();
            if (mOnActiveClickListener != null) {
                mOnActiveClickListener.onDoneClickListener();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(mContext, R.layout.dialog_layout_verify, null));
        mBtnCancel = findViewById(R.id.btn_cancel);
        mBtnOk = findViewById(R.id.btn_ok);
        mTvTip = findViewById(R.id.tv_tip);
        tvTip2 = findViewById(R.id.tv_tip2);
        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        // Back presses and outside taps cannot close it, so one of the two buttons must be used.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // A null or empty tip or button text keeps whatever the layout defines.
        if (!TextUtils.isEmpty(mTip)){
            mTvTip.setText(mTip);
        }

        if (!TextUtils.isEmpty(btntext)){
            mBtnOk.setText(btntext);
        }

        // The second tip line is removed from layout when absent, so it takes no space, and it is
        // shown again whenever text is given.
        if (!TextUtils.isEmpty(mTip2)){
            tvTip2.setText(mTip2);
            tvTip2.setVisibility(View.VISIBLE);
        }else {
            tvTip2.setVisibility(View.GONE);
        }

        setWindowParam(Gravity.CENTER, 0f, 0);

    }

    public void setOnActiveClickListener(@NonNull OnVerifyClickListener onActiveClickListener) {
        mOnActiveClickListener = onActiveClickListener;
    }

    public interface OnVerifyClickListener{
        void onDoneClickListener();
        void onCancelListener();
    }
}
