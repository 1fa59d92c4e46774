/*
 * Bottom dialog that lets the user pick one of two gender values and passes the choice to the
 * CallBack given at construction. The choice lives in the gender field: 1 for the iv_male image
 * and 0 for iv_female, starting at 1. Both click handlers and setGender update that field together
 * with the two images and the two check marks. The submit button reports the field and then
 * dismisses, while homePage switches the submit label and hides the close icon.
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

public class PickerGenderDialog extends BaseDialog {

    private Context mContext;
    private ImageView iv_female_check;
    private ImageView iv_male_check;
    private ImageView iv_female;
    private ImageView iv_male;

    /**
     * Value sent on submit; stays 1 until a click or setGender changes it.
     */
    private int gender = 1;
    private CallBack callBack;
    /**
     * When true, the button reads as a next step and the close icon is hidden, so submit is the
     * only way out.
     */
    private boolean homePage;

    public PickerGenderDialog(@NonNull Context context,boolean homePage,CallBack callBack) {
        super(context);
        this.mContext = context;
        this.callBack = callBack;
        this.homePage = homePage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.pickerview_gender_options,null);
        setContentView(view);
        // Back presses and outside taps do not dismiss, so the dialog closes only through submit
        // or the close icon.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParam(Gravity.BOTTOM,1.0f, 2);

        ImageView ivFinish = view.findViewById(R.id.iv_finish);
        iv_male = view.findViewById(R.id.iv_male);
        iv_female = view.findViewById(R.id.iv_female);
        iv_female_check = view.findViewById(R.id.iv_female_check);
        iv_male_check = view.findViewById(R.id.iv_male_check);
        TextView tvSubmit = view.findViewById(R.id.tvSubmit);
        tvSubmit.setText(homePage ? R.string.next_step : R.string.finish);
        // INVISIBLE keeps the icon's space in the layout, but the icon gets no clicks, so in
        // homePage mode submit is the only exit.
        ivFinish.setVisibility(homePage ? View.INVISIBLE : View.VISIBLE);
        iv_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = 1;
                iv_male.setImageResource(R.mipmap.ic_settings_sex_male_active_80);
                iv_female.setImageResource(R.mipmap.ic_settings_sex_female_80);
                iv_female_check.setVisibility(View.GONE);
                iv_male_check.setVisibility(View.VISIBLE);
            }
        });

        iv_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = 0;
                iv_male.setImageResource(R.mipmap.ic_settings_sex_male_80);
                iv_female.setImageResource(R.mipmap.ic_settings_sex_female_active_80);
                iv_female_check.setVisibility(View.VISIBLE);
                iv_male_check.setVisibility(View.GONE);
            }
        });


        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports before dismissing, passing whatever value the last click or setGender
                // stored.
                callBack.callBack(gender);
                dismiss();
            }
        });

        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * The views are looked up in onCreate, so this must be called after the dialog has been shown,
     * because before that they are null. Any value other than 1 shows the 0 state but is stored
     * and later reported as given: 2 shows the iv_female selection and submits 2.
     */
    public void setGender(int gender) {
        this.gender = gender;
        if(gender == 1){
            iv_male.setImageResource(R.mipmap.ic_settings_sex_male_active_80);
            iv_female.setImageResource(R.mipmap.ic_settings_sex_female_80);
            iv_female_check.setVisibility(View.GONE);
            iv_male_check.setVisibility(View.VISIBLE);
        }else{
            iv_male.setImageResource(R.mipmap.ic_settings_sex_male_80);
            iv_female.setImageResource(R.mipmap.ic_settings_sex_female_active_80);
            iv_female_check.setVisibility(View.VISIBLE);
            iv_male_check.setVisibility(View.GONE);
        }
    }
}
