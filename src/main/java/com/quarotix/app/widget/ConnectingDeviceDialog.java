/*
 * Shows a bottom dialog for adding or connecting a named device. It has a connecting state, a
 * failure state with retry and cancel actions, and a pairing-guide overlay whose image is chosen
 * by the device language. The owner switches states with showConnecting and showConnectFail, and
 * toggles the overlay with showGuideView and hideGuideView. In each of these, isFront decides
 * whether the call also brings the dialog on screen. Close reports 0 and dismisses, retry reports
 * 3 and stays open, and cancel dismisses without any callback. Views are bound in onCreate, so
 * these methods rely on the dialog having been created first.
 */
package com.quarotix.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quarotix.app.R;

import java.util.Locale;

public class ConnectingDeviceDialog extends BaseDialog{

    private Context mContext;

    private RelativeLayout layout_connect;
    private LinearLayout layoutAction;
    private ImageView ivClose;
    private TextView tvConnectingTip;
    private TextView tvConnectName;
    private String deviceName;
    private CallBack<Integer> callBack;
    //1.add device 2.connect device
    private int type;
    private TextView tvTitle;
    private ImageView ivAddWatch;
    private TextView tvCancel;
    private TextView tvRetry;
    private RelativeLayout layoutGuide;
    private ImageView ivCloseGuide;
    private FrameLayout layoutNext;
    private ImageView ivPairGuide;

    public ConnectingDeviceDialog(@NonNull Context context, @NonNull String deviceName, int type, CallBack<Integer> callBack) {
        super(context,true);
        this.mContext = context;
        this.deviceName = deviceName;
        this.callBack = callBack;
        this.type = type;

    }

    /**
     * When isFront is true, the dialog is shown first. The guide overlay is then replaced by the
     * connection panel.
     */
    public void hideGuideView(boolean isFront){
        if (isFront)
            show();
        layoutGuide.setVisibility(View.GONE);
        layout_connect.setVisibility(View.VISIBLE);
    }

    /**
     * The reverse of hideGuideView: it hides the connection panel and shows the guide overlay.
     */
    public void showGuideView(boolean isFront){
        if (isFront)
            show();
        layout_connect.setVisibility(View.GONE);
        layoutGuide.setVisibility(View.VISIBLE);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.dialog_connecting_device, null);
        setContentView(view);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParam(Gravity.BOTTOM, 1.0f, 2);

        layout_connect= view.findViewById(R.id.layout_connect);
        layoutAction= view.findViewById(R.id.layout_action);
        ivClose = view.findViewById(R.id.iv_close);
        tvConnectingTip = view.findViewById(R.id.tv_connecting_tip);
        tvConnectName = view.findViewById(R.id.tv_connecting_name);
        tvTitle = view.findViewById(R.id.tv_title);
        ivAddWatch = view.findViewById(R.id.iv_add_watch);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvRetry = view.findViewById(R.id.tv_retry);
        layoutGuide = view.findViewById(R.id.layout_guide);
        ivCloseGuide = view.findViewById(R.id.iv_close_guide);
        layoutNext = view.findViewById(R.id.layout_next);
        ivPairGuide = view.findViewById(R.id.iv_pair_guide);
        // Java's Locale reports Indonesian with the legacy code "in", which is why that case
        // selects the _id image. Any language not listed falls back to the zh image.
        String lang = Locale.getDefault().getLanguage();
        switch (lang){
            case "de":
                ivPairGuide.setImageResource(R.mipmap.ic_guide_watch_1_de);
                break;

            case "en":
                ivPairGuide.setImageResource(R.mipmap.ic_guide_watch_1_en);
                break;

            case "es":
                ivPairGuide.setImageResource(R.mipmap.ic_guide_watch_1_es);
                break;

            case "fr":
                ivPairGuide.setImageResource(R.mipmap.ic_guide_watch_1_fr);
                break;

            case "in":
                ivPairGuide.setImageResource(R.mipmap.ic_guide_watch_1_id);
                break;

            case "it":
                ivPairGuide.setImageResource(R.mipmap.ic_guide_watch_1_it);
                break;

            case "ja":
                ivPairGuide.setImageResource(R.mipmap.ic_guide_watch_1_ja);
                break;

            case "ko":
                ivPairGuide.setImageResource(R.mipmap.ic_guide_watch_1_ko);
                break;

            case "pt":
                ivPairGuide.setImageResource(R.mipmap.ic_guide_watch_1_pt);
                break;

            case "ru":
                ivPairGuide.setImageResource(R.mipmap.ic_guide_watch_1_ru);
                break;

            case "vi":
                ivPairGuide.setImageResource(R.mipmap.ic_guide_watch_1_vi);
                break;

            default:
                ivPairGuide.setImageResource(R.mipmap.ic_guide_watch_1_zh);
                break;
        }

        // Next and the guide's close icon only hide the overlay. They do not change layout_connect
        // and do not notify callBack.
        layoutNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutGuide.setVisibility(View.GONE);
            }
        });

        ivCloseGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutGuide.setVisibility(View.GONE);
            }
        });
        tvConnectName.setText(deviceName);
        // type 1 uses the add-device wording; any other value uses the connect wording.
        if (type==1){
            tvConnectingTip.setText(String.format(mContext.getString(R.string.adding_device), deviceName));
            tvTitle.setText(mContext.getString(R.string.add_device));
        }else {
            tvTitle.setText(mContext.getString(R.string.connecting_device));
            tvConnectingTip.setText(String.format(mContext.getString(R.string.connecting_device_tip), deviceName));
        }
        // Unlike ivClose, cancel dismisses without telling the owner.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //dialog消失
                ConnectingDeviceDialog.this.dismiss();
            }
        });
        // The dialog stays open after a retry tap, so the owner can switch it back with
        // showConnecting.
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回3，重新连接设备
                callBack.callBack(3);
            }
        });
        // Close is the only control that both reports cancellation and dismisses the dialog.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回0，取消连接设备
                callBack.callBack(0);
                ConnectingDeviceDialog.this.dismiss();
            }
        });
    }
    /**
     * Switches the dialog back to the connecting state. It updates the stored name, shows the
     * connecting icon, and hides the action row. The name view is set INVISIBLE rather than GONE,
     * so it keeps its space in the layout. The title and tip follow the same type rule as
     * onCreate.
     */
    public void showConnecting(int type,String deviceName,boolean isShowing,boolean isFront){
        hideGuideView(isFront);
        if (isFront)
            show();

        this.deviceName = deviceName;
        tvConnectName.setText(deviceName);
        ivAddWatch.setImageResource(R.mipmap.ic_device_connecting);
        layoutAction.setVisibility(View.GONE);
        tvConnectingTip.setVisibility(View.VISIBLE);
        tvConnectName.setVisibility(View.INVISIBLE);
        if (type==1){
            tvConnectingTip.setText(String.format(mContext.getString(R.string.adding_device), deviceName));
            tvTitle.setText(mContext.getString(R.string.add_device));
        }else {
            tvTitle.setText(R.string.connecting_device);
            tvConnectingTip.setText(String.format(mContext.getString(R.string.connecting_device_tip), deviceName));
        }

    }

    /**
     * Shows the failure state. The dialog is opened only when it is not already showing and
     * isFront is true. For both types, msg replaces the tip text and only the title differs. Any
     * exception is caught and printed, so a throw part-way through leaves the views only partly
     * updated.
     */
    public void showConnectFail(int type,String msg,boolean isShowing,boolean isFront){
        try {
            if (!isShowing&&isFront){
                show();
            }
            hideGuideView(isFront);
            layoutAction.setVisibility(View.VISIBLE);
            tvConnectName.setVisibility(View.VISIBLE);
            tvConnectingTip.setVisibility(View.VISIBLE);
            ivAddWatch.setImageResource(R.mipmap.ic_device_connect_fail);
            if (type==1){
                tvTitle.setText(R.string.add_device_fail);

                tvConnectingTip.setText(msg);
            }else {
                tvTitle.setText(R.string.connect_fail);
                tvConnectingTip.setText(msg);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
