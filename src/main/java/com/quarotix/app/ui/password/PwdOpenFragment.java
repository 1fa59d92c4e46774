/*
 * Shows whether the device password is on and, only while it is, a row for changing it. Turning
 * the switch on opens PIN entry for a new password through PasswordActivity. Turning it off hides
 * the modify row and sends a close command (type 3) with an empty password. The activity calls
 * showModifyPwd when it returns here, to align the switch with the stored state.
 */
package com.quarotix.app.ui.password;

import android.view.View;
import android.widget.CompoundButton;

import com.shenju.utils.BtUtils;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.databinding.FragmentPwdOpenBinding;
import com.quarotix.app.entity.DeviceBean;
import com.quarotix.app.ui.base.BaseFragment;
import com.quarotix.app.util.LogUtils;

public class PwdOpenFragment extends BaseFragment<FragmentPwdOpenBinding> implements View.OnClickListener {

    private PasswordActivity mActivity;
    private DeviceBean mDeviceBran;
    private int type = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pwd_open;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        mActivity = (PasswordActivity) getActivity();
        binding.layoutOpenPwd.setOnClickListener(this);
        binding.layoutModifyPwd.setOnClickListener(this);
        // The state is read once, from the cached current device, when the view is built.
        mDeviceBran = CacheDataHelper.INSTANCE.getCurrentDeviceBean();
        binding.switchPwd.setChecked(mDeviceBran.isPwdOpen);
        binding.layoutModifyPwd.setVisibility(mDeviceBran.isPwdOpen ? View.VISIBLE : View.GONE);
        // Attached after the first setChecked, so showing the stored state sends nothing; any
        // later change of the checked value, including one from showModifyPwd, does run it.
        binding.switchPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mActivity.showSetPwdFragment(true);
                } else {
                    binding.layoutModifyPwd.setVisibility(View.GONE);
                    mActivity.sendSetPwdMsg("", 3);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == binding.layoutOpenPwd.getId()) {
            // Toggling from the row goes through the same change listener as tapping the switch.
            binding.switchPwd.toggle();
        } else if (v.getId() == binding.layoutModifyPwd.getId()) {
            mActivity.showSetPwdFragment(false);
        }
    }

    /**
     * The hex text has two characters per byte: head is byte 0 and type is bytes 2 and 3. Input
     * shorter than four bytes makes substring throw.
     */
    public void parseBtMsg(byte[] values) {
        String msg = BtUtils.bytesToHexString(values);
        String head = msg.substring(0, 2);
        String type = msg.substring(4, 8);

        LogUtils.logCommon("device消息：" + msg);


        // message types are recognised but not acted on
        switch (type) {
            case "0A80":
                break;
            case "0B80":
                break;

        }

    }

    /**
     * A change of the checked value here also runs the switch listener.
     */
    public void showModifyPwd(boolean isOpen) {
        binding.layoutModifyPwd.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        binding.switchPwd.setChecked(isOpen);
    }
}
