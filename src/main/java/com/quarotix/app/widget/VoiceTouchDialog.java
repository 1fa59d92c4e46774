/*
 * A dialog of device toggles (ring, message shake, crown shake and system shake-back) that reads
 * and writes their states through the shared BtSppManager instance. onCreate registers a
 * StateCallback whose reports refresh all four switches, and onStop removes it again, so the
 * callback is active only while the dialog is shown. Tapping a row flips its switch and sends the
 * new state to the device through setDeviceSwitchState, which toasts the outcome. The close and
 * confirm buttons both only dismiss. Changes are sent at the moment each row is tapped, not on
 * confirm.
 */
package com.quarotix.app.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dornerex.base.BtSppManager;
import com.dornerex.base.entity.MsgBean;
import com.dornerex.base.spp.callback.SetResultCallback;
import com.dornerex.base.spp.callback.StateCallback;
import com.quarotix.app.R;
import com.quarotix.app.util.ToastUtil;

public class VoiceTouchDialog extends BaseDialog implements View.OnClickListener {


    /**
     * Obtained from the singleton at construction, so this dialog shares the manager with any
     * other getInstance caller. Every read and write below goes through it.
     */
    private BtSppManager btSppWrapper = BtSppManager.getInstance();
    private Switch switchDeviceRing;
    private Switch switchMsgShake;
    private Switch switchDeviceCrownShake;
    private Switch switchSystemShakeBack;
    private ConstraintLayout layoutDeviceRing;
    private ConstraintLayout layoutMsgShake;
    private ConstraintLayout layoutDeviceCrownShake;
    private ConstraintLayout layoutSystemShakeBack;
    private Activity mActivity;
    private ImageView iv_close;
    private TextView tvSure;
    /**
     * Kept so onStop can unregister exactly the instance added in onCreate.
     */
    private StateCallback stateCallback;

    public VoiceTouchDialog(@NonNull Activity context) {
        super(context);
        this.mActivity = context;
    }

    @Override
    public void onClick(View view) {
        // switch types: 0 ring, 1 message shake, 2 crown shake, 3 system shake back; value 1 on, 0 off
        if (view.equals(layoutDeviceRing)) {
            // The switch is flipped first and then read back, so the value sent is the new state.
            // For example, an unchecked ring switch becomes checked and sends type 0, state 1.
            // Nothing here flips the switch back if the write fails; only a later state report
            // overwrites it.
            switchDeviceRing.setChecked(!switchDeviceRing.isChecked());
            if (switchDeviceRing.isChecked()) {
                setDeviceSwitchState((byte) 0, (byte) 1);
            } else {
                setDeviceSwitchState((byte) 0, (byte) 0);
            }

        } else if (view.equals(layoutMsgShake)) {
            switchMsgShake.setChecked(!switchMsgShake.isChecked());
            if (switchMsgShake.isChecked()) {
                setDeviceSwitchState((byte) 1, (byte) 1);
            } else {
                setDeviceSwitchState((byte) 1, (byte) 0);
            }

        } else if (view.equals(layoutDeviceCrownShake)) {
            switchDeviceCrownShake.setChecked(!switchDeviceCrownShake.isChecked());
            if (switchDeviceCrownShake.isChecked()) {
                setDeviceSwitchState((byte) 2, (byte) 1);
            } else {
                setDeviceSwitchState((byte) 2, (byte) 0);
            }

        } else if (view.equals(layoutSystemShakeBack)) {
            switchSystemShakeBack.setChecked(!switchSystemShakeBack.isChecked());
            if (switchSystemShakeBack.isChecked()) {
                setDeviceSwitchState((byte) 3, (byte) 1);
            } else {
                setDeviceSwitchState((byte) 3, (byte) 0);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mActivity, R.layout.dialog_voice_touch_set, null);
        setContentView(view);

        iv_close = view.findViewById(R.id.iv_close);
        tvSure = view.findViewById(R.id.tvSure);
        layoutDeviceRing = view.findViewById(R.id.layout_device_ring);
        layoutMsgShake = view.findViewById(R.id.layout_msg_shake);
        layoutDeviceCrownShake = view.findViewById(R.id.layout_device_crown_shake);
        layoutSystemShakeBack = view.findViewById(R.id.layout_system_shake_back);

        layoutDeviceRing.setOnClickListener(this);
        layoutMsgShake.setOnClickListener(this);
        layoutDeviceCrownShake.setOnClickListener(this);
        layoutSystemShakeBack.setOnClickListener(this);

        switchDeviceRing = view.findViewById(R.id.switch_device_ring);
        switchMsgShake = view.findViewById(R.id.switch_msg_shake);
        switchDeviceCrownShake = view.findViewById(R.id.switch_device_crown_shake);
        switchSystemShakeBack = view.findViewById(R.id.switch_system_shake_back);

        // Back presses and outside taps do not close the dialog. Only the close icon and the
        // confirm button dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParam(80, 1f, 2);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The assignment keeps this exact instance so onStop can remove it. Each report overwrites
        // all four switches with the device's values.
        btSppWrapper.addStateCallback(stateCallback = new StateCallback() {
            @Override
            public void onGetState(int deviceRIcon, int msgShake, int crownRing, int shakeBack, int listenScreen) {
                updateAllSwitchState(deviceRIcon, msgShake, crownRing, shakeBack, listenScreen);
            }

            // A timed-out state request is ignored, leaving the switches as they are.
            @Override
            public void onTimeOut(MsgBean msgBean) {

            }
        });
    }

    /**
     * Called on dismiss. WatchHomeActivity.showVoiceSwitchDialog builds a new dialog for each
     * show, so the callback is not added again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        btSppWrapper.removeStateCallback(stateCallback);
    }

    public void setDeviceSwitchState(byte type, byte state) {
        // The device answers with result 1 for success, and any other value is shown as a failure.
        // A timeout produces no toast at all.
        btSppWrapper.setDeviceSwitch(type, state, new SetResultCallback() {
            @Override
            public void onSetResult(int result) {
                if (result == 1) {
                    ToastUtil.showToast(mActivity.getString(R.string.set_success));
                } else {
                    ToastUtil.showToast(mActivity.getString(R.string.set_fail));
                }

            }

            @Override
            public void onTimeOut(MsgBean msgBean) {

            }
        });
    }

    /**
     * A value of 1 means on and anything else means off. listenScreen is accepted, but no switch
     * in this dialog reflects it.
     */
    public void updateAllSwitchState(int deviceRIcon, int msgShake, int crownRing, int shakeBack, int listenScreen) {
        switchDeviceRing.setChecked(deviceRIcon == 1);
        switchMsgShake.setChecked(msgShake == 1);
        switchDeviceCrownShake.setChecked(crownRing == 1);
        switchSystemShakeBack.setChecked(shakeBack == 1);
    }

    /**
     * Applies one setting by its type code, using the same codes that onClick sends. Unknown types
     * are ignored, and any value other than 1 unchecks the switch.
     */
    public void updateSwitchState(int type, int value) {
        switch (type) {
            case 0:
                switchDeviceRing.setChecked(value == 1);
                break;
            case 1:
                switchMsgShake.setChecked(value == 1);
                break;
            case 2:
                switchDeviceCrownShake.setChecked(value == 1);
                break;
            case 3:
                switchSystemShakeBack.setChecked(value == 1);
                break;

        }
    }
}
