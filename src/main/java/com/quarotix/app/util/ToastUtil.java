/*
 * Shows a short toast at the top of the screen with the custom toast_layout view, posted through
 * APP, and skips toasts requested too soon after the previous one.
 */
package com.quarotix.app.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quarotix.app.APP;
import com.quarotix.app.R;

public class ToastUtil {
    private static long lastClickTime;
    public static void showToast(String msg) {
        if(TextUtils.isEmpty(msg))
            return;
        APP.post(new Runnable() {
            @Override
            public void run() {
                View toastView = LayoutInflater.from(APP.getInstance()).inflate(R.layout.toast_layout, null );
                TextView message = toastView.findViewById(R.id.message);
                message.setText(msg);
                Toast toast = Toast.makeText(APP.getInstance(), msg, Toast.LENGTH_SHORT);
                toast.setView(toastView);
                toast.setGravity(Gravity.TOP,0,0);
                // A toast shows only when more than 1000 ms have passed since the previous
                // request. The time is updated even when a toast is skipped, so requests every 500
                // ms show only the first.
                if(System.currentTimeMillis() - lastClickTime >1000){
                    toast.show();
                }
                lastClickTime = System.currentTimeMillis();
            }
        });
    }
}
