/*
 * Shows a searching dialog with an animated image chosen by type, optional tip texts and a custom
 * button label. The constructors only store values; onCreate applies them over the layout defaults
 * and wires the button, which hands the displayed tip text to the callback and then closes the
 * dialog.
 */
package com.quarotix.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.quarotix.app.R;

/**
 * 搜索弹窗
 **/
public class SearchingDialog extends BaseDialog {
    public static final int SEARCH_WATCH = 2;
    public static final int SEARCH_PHONE = 1;
    private CallBack<String> mCallBack;
    private Context mContext;
    private String mBtnName;
    private String mTip1;
    private String mTip2;
    /**
     * Compared only against SEARCH_PHONE; any other value, SEARCH_WATCH or 0 alike, selects the
     * watch animation.
     */
    private int mType;

    public SearchingDialog(@NonNull Context context, int type, String tip, String btnName, CallBack<String> callBack) {
        super(context);
        mContext = context;
        mType = type;
        mTip1 = tip;
        mBtnName = btnName;
        mCallBack = callBack;
    }

    /**
     * Adds a second tip; the other constructor leaves mTip2 null, so tvTip2 keeps the visibility
     * and text the layout gives it.
     */
    public SearchingDialog(@NonNull Context context, int type, String tip1, String tip2, String btnName, CallBack<String> callBack) {
        super(context);
        mContext = context;
        mType = type;
        mTip1 = tip1;
        mTip2 = tip2;
        mBtnName = btnName;
        mCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(mContext, R.layout.dialog_searching, null);
        setContentView(contentView);
        ImageView ivSearchingAnim = this.findViewById(R.id.iv_searching_anim);
        TextView btnOk = this.findViewById(R.id.btn_ok);
        TextView mTvTip = this.findViewById(R.id.tv_tip);
        TextView tvTip2 = this.findViewById(R.id.tv_tip2);
        int resId = mType == SEARCH_PHONE ? R.drawable.search_phone_450 : R.drawable.search_watch_450;
        Glide.with(ivSearchingAnim).load(resId).placeholder(R.color.transparent).into(ivSearchingAnim);
        // With back press and outside taps disabled, the button is the only way to close the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParam(Gravity.CENTER, 0f, 0);

        // Null or empty strings keep the layout's text; for example, passing "" as btnName leaves
        // the default button label.
        if (!TextUtils.isEmpty(mTip1)) mTvTip.setText(mTip1);
        if (!TextUtils.isEmpty(mBtnName)) btnOk.setText(mBtnName);
        if (!TextUtils.isEmpty(mTip2)) {
            tvTip2.setVisibility(View.VISIBLE);
            tvTip2.setText(mTip2);
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the text currently shown, which is mTip1 or the layout default, and calls
                // back before dismiss().
                if (mCallBack != null) mCallBack.callBack(mTvTip.getText().toString());
                dismiss();
            }
        });
    }
}
