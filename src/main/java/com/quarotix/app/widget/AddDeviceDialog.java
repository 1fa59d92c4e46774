/*
 * Shows a device-connection guide image as a bottom sheet, with the image chosen once in onCreate
 * from the cached language setting. Tapping either button reports 0 through the callback and then
 * closes the sheet.
 */
package com.quarotix.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.util.MultiLanguageUtils;

import java.util.Locale;

public class AddDeviceDialog extends BaseDialog {

    private Context mContext;
    private CallBack<Integer> callBack;


    public AddDeviceDialog(@NonNull Context context, CallBack<Integer> callBack) {
        super(context);
        this.mContext = context;
        this.callBack = callBack;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.dialog_add_device_tip, null);
        setContentView(view);

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        // A width rate of 1f makes the sheet span the full screen width, anchored to the bottom
        // with the slide-in animation.
        setWindowParam(Gravity.BOTTOM,1f, ANIM_TYPE_BOTTOM_ENTER);


        ImageView ivClose = view.findViewById(R.id.iv_close);
        ImageView ivBindWatch = view.findViewById(R.id.iv_bind_watch);
        TextView tvToSetting = view.findViewById(R.id.tv_to_setting);

        // A stored value of "00" defers to the app locale. Only a "zh" locale language or a stored
        // "zh" selects the Chinese image; every other value selects the English one.
        String language = CacheDataHelper.INSTANCE.getLanguage2();
        if (language.equals("00")) {
            Locale locale = MultiLanguageUtils.getAppLocale(mContext);
            if (locale.getLanguage().equals("zh")) {
                ivBindWatch.setImageResource(R.mipmap.img_device_connect_guide_zh);
            } else {
                ivBindWatch.setImageResource(R.mipmap.img_device_connect_guide_en);
            }
        } else if (language.equals("zh")) {
            ivBindWatch.setImageResource(R.mipmap.img_device_connect_guide_zh);
        } else {
            ivBindWatch.setImageResource(R.mipmap.img_device_connect_guide_en);
        }


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close and setting buttons both report 0, and the dialog dismisses only after
                // the callback returns.
                callBack.callBack(0);
                dismiss();
            }
        });

        tvToSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.callBack(0);
                dismiss();
            }
        });


    }

}
