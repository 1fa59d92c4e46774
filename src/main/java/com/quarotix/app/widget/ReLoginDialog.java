/*
 * Shows a re-login notice with a single OK button that cannot be dismissed any other way; tapping
 * OK closes the dialog and then, if a callback was given, passes it the fixed value 0.
 */
package com.quarotix.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quarotix.app.R;

/**
 * 重新登录提示
 **/
public class ReLoginDialog extends BaseDialog implements View.OnClickListener {

    private TextView mBtnOk;
    /**
     * Optional; when null, OK only dismisses.
     */
    private CallBack<Integer> mCallBack;
    private Context mContext;
    private TextView mTvTip;

    public ReLoginDialog(@NonNull Context context, CallBack<Integer> callBack) {
        super(context);
        mContext = context;
        mCallBack = callBack;
    }


    @Override
    public void onClick(View view) {
        if (view.equals(mBtnOk)) {
            dismiss();
            if (mCallBack != null) mCallBack.callBack(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(mContext, R.layout.dialog_relogin, null);
        setContentView(contentView);
        mBtnOk = findViewById(R.id.btn_ok);
        mTvTip = findViewById(R.id.tv_tip);
        // With back press and outside taps disabled, OK is the only way to close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParam(Gravity.CENTER, 0f, 0);
        mBtnOk.setOnClickListener(this);
    }
}
