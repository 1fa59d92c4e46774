package com.quarotix.app.widget;

import android.content.Context;

import com.quarotix.app.R;

/**
 * Explains why the watch's camera or weather can't work: type 2 the camera permission, 3 the
 * storage permission, 4 location being off. Its button hands the type back to the callback.
 */
public class CameraBusDialog extends VerifyDialog {

    public CameraBusDialog(Context context, int perType, CallBack<Integer> callBack) {
        super(context, context.getString(perType == 4 ? R.string.no_gps_tips : R.string.app_need_permission), "",
                context.getString(perType == 4 ? R.string.confirm : R.string.repermission),
                new OnVerifyClickListener() {
                    @Override
                    public void onDoneClickListener() {
                        callBack.callBack(perType);
                    }

                    @Override
                    public void onCancelListener() {
                    }
                });
    }
}
