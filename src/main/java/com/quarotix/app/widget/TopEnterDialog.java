/*
 * Shows a non-cancelable dialog inflated from dialog_top_enter that displays a text tip. The
 * caller supplies the text at construction, and onCreate places it once the view is inflated.
 */
package com.quarotix.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quarotix.app.R;

public class TopEnterDialog extends BaseDialog implements View.OnClickListener {

    private Context mContext;

    private String tip;

    public TopEnterDialog(@NonNull Context context, String content) {
        super(context);
        this.mContext = context;
        tip = content;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.dialog_top_enter, null);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParam(48, 1f, 1);
        TextView tv_tip = view.findViewById(R.id.tvTopTip);
        // A null or empty tip leaves the layout's own text in place.
        if (!TextUtils.isEmpty(tip)) {
            tv_tip.setText(tip);
        }

    }

    @Override
    public void onClick(View view) {
    }
}
