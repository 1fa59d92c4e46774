package com.quarotix.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.quarotix.app.R;

/**
 * One-button notice: the title is the message, msg the button's text (empty keeps the layout's).
 * The button dismisses it and then calls the callback, if any.
 */
public class ConfirmDialog extends VerifyDialog {

    public ConfirmDialog(Context context, String title, String msg) {
        this(context, title, msg, null);
    }

    public ConfirmDialog(Context context, String title, String msg, CallBack callBack) {
        super(context, title, "", msg, new OnVerifyClickListener() {
            @Override
            public void onDoneClickListener() {
                if (callBack != null) {
                    callBack.callBack(1);
                }
            }

            @Override
            public void onCancelListener() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_cancel).setVisibility(View.GONE);
    }
}
