/*
 * Bottom-anchored dialog that offers taking a photo or picking a picture; a tap stores the choice
 * code, passes it to the callback, then closes the dialog.
 */
package com.quarotix.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quarotix.app.R;

public class ModifyHeadDialog extends BaseDialog {


    private Context mContext;

    /**
     * Codes passed to the callback: 1 for the photo icon, 2 for the picture icon.
     */
    public static final int CHOOSE_TYPE_TAKE_PHOTO = 1;
    public static final int CHOOSE_TYPE_PICTURE = 2;

    private CallBack callBack;
    /**
     * Last choice made; stays 0 until an icon is tapped.
     */
    private int choose_type;

    public ModifyHeadDialog(@NonNull Context context, CallBack callBack) {
        super(context);
        this.mContext = context;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.dialog_camera_options, null);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setWindowParam(Gravity.BOTTOM, 1f, 2);

        ImageView ivPhoto = view.findViewById(R.id.iv_photo);
        ImageView ivPicture = view.findViewById(R.id.iv_picture);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        ivPhoto.setOnClickListener((v) -> {
            choose_type = CHOOSE_TYPE_TAKE_PHOTO;
            // The callback receives 1 before dismiss runs.
            callBack.callBack(choose_type);
            dismiss();
        });

        ivPicture.setOnClickListener((v) -> {
            choose_type = CHOOSE_TYPE_PICTURE;
            callBack.callBack(choose_type);
            dismiss();
        });

        // Cancel only closes the dialog, with no callback, as do back presses and outside touches,
        // which are enabled above.
        tvCancel.setOnClickListener((v) -> {
            dismiss();
        });
    }
}
