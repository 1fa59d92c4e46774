/*
 * PIN entry used both to set a new password and to verify the current one. A custom keypad feeds
 * digits to PayEditText, and when that reports a complete entry, msgSetType (chosen through
 * setPwdTip) picks the path. Type 1 asks twice and sends the password only when both entries
 * match; type 2 sends the entry for verification at once. The device's verify answer comes back
 * through verifyPwd, which on success turns this same screen into type 1 so the user can enter the
 * new password.
 */
package com.quarotix.app.ui.password;

import android.view.View;

import com.quarotix.app.R;
import com.quarotix.app.databinding.FragmentPwdSetBinding;
import com.quarotix.app.ui.base.BaseFragment;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.util.ToastUtil;
import com.quarotix.app.widget.CustomPwdInputDialog;
import com.quarotix.app.widget.KeyboardView;
import com.quarotix.app.widget.PayEditText;

public class PwdSetFragment extends BaseFragment<FragmentPwdSetBinding> implements View.OnClickListener {

    private PasswordActivity mActivity;
    private CustomPwdInputDialog customPwdInputDialog;
    /**
     * First entry of a new password, kept until the second entry is compared with it.
     */
    private String pwd;
    private boolean isNewSet;
    /**
     * 1 waits for the first entry, 2 for the confirmation; setPwdTip resets it to 1.
     */
    private int step = 1;
    /**
     * 1 for set, 2 for verify; left at 0 before setPwdTip runs, which takes the verify path.
     */
    private int msgSetType;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pwd_set;
    }

    @Override
    public void initData() {

    }

    public void clearInput() {
        binding.payEditText.cleaText();
    }

    @Override
    public void initView(View view) {
        mActivity = (PasswordActivity) getActivity();
        customPwdInputDialog = new CustomPwdInputDialog(getActivity());
        binding.ivPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customPwdInputDialog.show();
            }
        });
        binding.keyboardView.setOnPositionClickListener(new KeyboardView.OnPositionClickListener() {
            @Override
            public void positionClick(int position) {
                // The keypad reports -1 for delete; any other position is appended as its decimal
                // text.
                if (position == -1) {
                    binding.payEditText.remove();
                } else {
                    binding.payEditText.addValue(String.valueOf(position));
                }
            }
        });

        binding.payEditText.setOnInputFinishedListener(new PayEditText.OnInputFinishedListener() {
            @Override
            public void onInputFinished(String password) {
                LogUtils.logCommon("输入完毕");
                if (msgSetType == 1) {
                    if (step == 1) {
                        pwd = password;
                        step = 2;
                        binding.tvPwdTip.setText(R.string.input_pwd_again);
                        binding.payEditText.cleaText();
                    } else if (step == 2) {
                        // On a match the step resets and the switch screen returns with the modify
                        // row shown before the set command goes out; the stored flag changes only
                        // if the device accepts. On a mismatch step stays 2, so the next entry is
                        // compared with the same first one.
                        if (pwd.equals(password)) {
                            step = 1;
                            binding.payEditText.cleaText();
                            mActivity.showOpenPwdFragment(true);
                            LogUtils.logCommon("新设置密码本地验证通过");
                            mActivity.sendSetPwdMsg(password, 1);
                        } else {
                            ToastUtil.showToast(getString(R.string.diff_pwd));
                            binding.payEditText.setInputErrorBg();
                        }
                    }
                } else {
                    // No local check here; the screen waits for the device's answer through
                    // verifyPwd.
                    mActivity.sendSetPwdMsg(password, 2);
                }

            }
        });
    }

    /**
     * Resetting step drops any half-finished two-entry set when the screen is reused.
     */
    public void setPwdTip(String tip, int type, boolean isNewSet) {
        binding.tvPwdTip.setText(tip);
        this.msgSetType = type;
        this.isNewSet = isNewSet;
        this.step = 1;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * On a pass the input clears and the screen switches to set mode. On a fail it stays in verify
     * mode, so the next entry is sent again as a verification.
     */
    public void verifyPwd(boolean pass) {
        if (pass) {
            binding.payEditText.cleaText();
            setPwdTip(getString(R.string.set_pwd), 1, false);
            this.step = 1;
        } else {
            ToastUtil.showToast(getString(R.string.pwd_error_retry));
            binding.payEditText.setInputErrorBg();
        }
    }
}
