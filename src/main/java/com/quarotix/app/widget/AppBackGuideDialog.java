/*
 * Centered prompt whose cancel button only closes it. Its setting button opens a fixed guidance
 * page in WebViewActivity and then closes.
 */
package com.quarotix.app.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quarotix.app.R;
import com.quarotix.app.ui.WebViewActivity;

public class AppBackGuideDialog extends BaseDialog {
    private Context mContext;

    public AppBackGuideDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.dialog_app_back_run, null);
        setContentView(view);

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        // A width rate of 0f makes BaseDialog use 85% of the screen width, with no enter
        // animation.
        setWindowParam(Gravity.CENTER, 0f, ANIM_TYPE_NONE);

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvToSetting = view.findViewById(R.id.tv_tosetting);

        tvCancel.setOnClickListener(v -> {
            dismiss();
        });

        tvToSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context from the constructor is cast to Activity here, so the dialog must be
                // built with an Activity context or this tap throws a ClassCastException.
                WebViewActivity.launch((Activity) mContext, "", "https://guide.example/operational-guidance?theme_color=night&appName=com.example.app", 4);
                dismiss();
            }
        });
    }
}
