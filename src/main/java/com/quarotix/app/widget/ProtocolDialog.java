/*
 * Shows a consent dialog whose tip text mixes plain strings with four tappable links, two to the
 * service terms and two to the privacy policy, each opening WebViewActivity with a URL. onCreate
 * inflates the layout, makes this class the click listener of both buttons, builds the styled text
 * with SpanUtils and centres the window. onClick closes the dialog and reports the choice through
 * OnVerifyClickListener: cancel calls onCancelListener and OK calls onDoneClickListener.
 */
package com.quarotix.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import common.utils.app.tools.AppUtils;

import com.blankj.utilcode.util.SpanUtils;
import com.quarotix.app.R;
import com.quarotix.app.ui.ProtocolActivity;
import com.quarotix.app.ui.WebViewActivity;

/**
 * 协议确认弹窗
 **/
public class ProtocolDialog extends BaseDialog implements View.OnClickListener {

    private TextView mBtnCancel;
    private TextView mBtnOk;
    /**
     * Used for inflating and string lookup; the link handlers cast it to ProtocolActivity, so a
     * link tap throws ClassCastException if the dialog was built with any other context.
     */
    private Context mContext;

    /**
     * May be null; onClick checks it before each call, so a null listener only dismisses.
     */
    private OnVerifyClickListener mOnActiveClickListener;

    public ProtocolDialog(@NonNull Context context, OnVerifyClickListener onActiveClickListener) {
        super(context);
        this.mContext = context;
        this.mOnActiveClickListener = onActiveClickListener;
    }

    private TextView mTvTip;
    private TextView tvTip2;

    @Override
    public void onClick(View v) {
        // When AppUtils.isFastClick() returns true, the click is dropped: the dialog stays open and no listener
        // method runs.
        if (AppUtils.isFastClick()) return;
        // Compares against the two stored buttons, so a click from any other view does nothing.
        if (v.equals(mBtnCancel)) {
            // Dismisses first and then notifies, so the listener always runs with the dialog
            // already closed.
            dismiss();
            if (null != this.mOnActiveClickListener) {
                this.mOnActiveClickListener.onCancelListener();
            }
        } else if (v.equals(mBtnOk)) {
            dismiss();
            if (null != this.mOnActiveClickListener) {
                this.mOnActiveClickListener.onDoneClickListener();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(mContext, R.layout.dialog_layout_protocol, null);
        setContentView(contentView);
        mBtnCancel = this.findViewById(R.id.btn_cancel);
        mBtnOk = this.findViewById(R.id.btn_ok);
        mTvTip = this.findViewById(R.id.tv_tip);
        tvTip2 = this.findViewById(R.id.tv_tip2);
        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        // With both flags off, back press and outside taps cannot close it; only the two buttons
        // can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Each colour and click call after an append styles only the segment just appended, so the
        // four link texts get the teal colour and a click span while the step strings between them
        // stay plain.
        SpanUtils mStringBuilder = SpanUtils.with(mTvTip)
                .append(mContext.getString(R.string.service_protocol))
                .setBackgroundColor(0).setForegroundColor(Color.parseColor("#FF00C7BF"))
                .setClickSpan(Color.parseColor("#FF00C7BF"), true, v -> {
                    WebViewActivity.launch((ProtocolActivity) mContext, mContext.getString(R.string.service_protocol), "https://terms-host.example/user-terms?theme_color=night&appName=com.quarotix.app", 2);
                })
                .append(mContext.getString(R.string.protocol_dialog_step_1))
                .append(mContext.getString(R.string.privacy_protocol))
                .setForegroundColor(Color.parseColor("#FF00C7BF")).setBackgroundColor(0)
                .setClickSpan(Color.parseColor("#FF00C7BF"), true, v -> {
                    WebViewActivity.launch((ProtocolActivity) mContext, mContext.getString(R.string.privacy_protocol), "https://terms-host.example/privacy-policy?theme_color=night&appName=com.quarotix.app", 1);
                })
                .append(mContext.getString(R.string.protocol_dialog_step_2))

                .append(mContext.getString(R.string.service_protocol))
                .setBackgroundColor(0).setForegroundColor(Color.parseColor("#FF00C7BF"))
                .setClickSpan(Color.parseColor("#FF00C7BF"), true, v -> {
                    WebViewActivity.launch((ProtocolActivity) mContext, mContext.getString(R.string.service_protocol), "https://terms-host.example/user-terms?theme_color=night&appName=com.quarotix.app", 2);
                })
                .append(mContext.getString(R.string.protocol_dialog_step_3))
                .append(mContext.getString(R.string.privacy_protocol))
                .setForegroundColor(Color.parseColor("#FF00C7BF")).setBackgroundColor(0)
                .setClickSpan(Color.parseColor("#FF00C7BF"), true, v -> {
                    WebViewActivity.launch((ProtocolActivity) mContext, mContext.getString(R.string.privacy_protocol), "https://terms-host.example/privacy-policy?theme_color=night&appName=com.quarotix.app", 1);
                });
        // create() builds the spannable and writes it into mTvTip, the view bound by
        // SpanUtils.with; without it the tip shows none of the links.
        mStringBuilder.create();
        setWindowParam(Gravity.CENTER, 0f, 0);
    }

    /**
     * Receives the button choice; exactly one of its methods fires per click that passes the
     * fast-click check.
     */
    public interface OnVerifyClickListener {
        /**
         * 取消监听
         */
        void onCancelListener();

        /**
         * 确定监听
         */
        void onDoneClickListener();
    }
}
