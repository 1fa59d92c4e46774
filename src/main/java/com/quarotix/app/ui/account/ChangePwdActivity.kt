/*
 * Screen for changing the account password. Three fields enable the submit button only when all of
 * them are non-empty after trimming. Submit checks the input locally and then calls
 * ServerApi.changePassword. The checks run in order: all digits or isPureChar, new password
 * shorter than 6, confirmation mismatch, new password outside 6 to 16, old password outside 6 to
 * 16. Because of that order, a short mismatched password such as "ab1" shows pwd_error_tips rather
 * than pwd_not_same. On success it clears cached data except the account, opens LoginActivity and
 * closes both itself and WatchHomeActivity.
 */
package com.quarotix.app.ui.account

import android.text.Editable
import android.text.TextWatcher
import cn.hutool.core.text.CharSequenceUtil
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.shenju.utils.StringUtils
import com.quarotix.app.CacheDataHelper
import com.quarotix.app.R
import com.quarotix.app.api.ServerApi
import com.quarotix.app.databinding.ActivityChangePwdBinding
import com.quarotix.app.ui.WatchHomeActivity
import com.quarotix.app.ui.base.BaseTitleActivity
import com.quarotix.app.util.ToastUtil

class ChangePwdActivity : BaseTitleActivity<ActivityChangePwdBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_change_pwd
    }

    override fun init() {
        setTitle(getString(R.string.modify_pwd))
        // All three watchers run the same check, so editing any field updates the button.
        binding.etOldPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding.tvSubmit.isEnabled = isBtnEnable
            }
        })
        KeyboardUtils.showSoftInput(binding.etOldPwd)
        binding.etNewpwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding.tvSubmit.isEnabled = isBtnEnable
            }
        })
        binding.etConfirmNewpwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding.tvSubmit.isEnabled = isBtnEnable
            }
        })
        binding.tvSubmit.setOnClickListener {
            KeyboardUtils.hideSoftInput(this@ChangePwdActivity)
            val newPwd = binding.etNewpwd.text.toString().trim()
            val oldPwd = binding.etOldPwd.text.toString().trim()
            // "123456" fails here because it is all digits, while "abc123" passes this check.
            if (CharSequenceUtil.isNumeric(newPwd) || StringUtils.isPureChar(newPwd)) {
                ToastUtil.showToast(getString(R.string.pwd_error_tips))
                return@setOnClickListener
            }
            if (newPwd.length < 6) {
                ToastUtil.showToast(getString(R.string.pwd_error_tips))
                return@setOnClickListener
            }
            //3.密码至少6-16位
            //5.两次输入密码一致
            if (newPwd != binding.etConfirmNewpwd.text.toString().trim()) {
                ToastUtil.showToast(getString(R.string.pwd_not_same))
                return@setOnClickListener
            } else if (newPwd.length < 6 || newPwd.length > 16) {
                ToastUtil.showToast(getString(R.string.pwd_error_tips))
                return@setOnClickListener
            } else if (oldPwd.length < 6 || oldPwd.length > 16) {
                ToastUtil.showToast(getString(R.string.pwd_error_tips))
                return@setOnClickListener
            }
            // Sends the old password re-read and trimmed, which gives the same value as oldPwd.
            ServerApi.changePassword(binding.etOldPwd.text.toString().trim(),
                newPwd,
                object : ServerApi.ResponseCallback<String?> {
                    override fun success(result: String?) {
                        hideLoadingDlg()
                        //密码修改成功后，需要重新登录。
                        ToastUtil.showToast(getString(R.string.pwd_change_success))
                        // Clears cached data before opening the login screen, leaving only the
                        // account.
                        CacheDataHelper.clearDataWithOutAccount()
                        toActivity(this@ChangePwdActivity,
                            LoginActivity::class.java)
                        finish()
                        // Passing 0, 0 turns off the transition animation for this finish.
                        overridePendingTransition(0, 0)
                        // Also closes the home screen, so going back from login does not return
                        // into the signed-in app.
                        ActivityUtils.finishActivity(WatchHomeActivity::class.java)
                    }

                    override fun onFinish() {
                        hideLoadingDlg()
                    }

                    override fun error(code: Int, message: String?) {
                        hideLoadingDlg()
                        // Only error code 1010 shows a message (the wrong old password text);
                        // other codes show nothing.
                        if (code == 1010) ToastUtil.showToast(getString(R.string.old_pwd_error))
                    }

                    override fun before() {
                        showLoadingDlg()
                    }
                })
        }
    }

    /**
     * True only when all three fields are non-empty after trimming; the length and content rules
     * are checked on submit.
     */
    private val isBtnEnable: Boolean
        private get() = binding.etOldPwd.text.toString().trim().isNotEmpty() && binding.etNewpwd.text.toString()
            .trim()
            .isNotEmpty() && binding.etConfirmNewpwd.text.toString().trim().isNotEmpty()
}
