package com.quarotix.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.quarotix.app.R;

/**
 * Progress spinner with an optional line of text (dialog_loading), shown while a request or a
 * transfer runs.
 */
public class LoadingDialog extends BaseDialog {
    private final Context mContext;
    private String mMsg;
    private TextView tvHint;

    public LoadingDialog(Context context) {
        this(context, null);
    }

    public LoadingDialog(Context context, String msg) {
        super(context);
        mContext = context;
        mMsg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(mContext, R.layout.dialog_loading, null));
        tvHint = findViewById(R.id.tv_hint);
        setCanceledOnTouchOutside(false);
        updateMsgText(mMsg);
        setWindowParam(Gravity.CENTER, 0.5f, 0);
    }

    /** Shows msg under the spinner; an empty msg hides the line. */
    public void updateMsgText(String msg) {
        mMsg = msg;
        if (tvHint != null) {
            tvHint.setText(msg);
            tvHint.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        }
    }
}
