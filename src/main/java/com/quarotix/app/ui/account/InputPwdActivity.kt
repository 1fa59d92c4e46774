/*
 * Resets the password of a phone or e-mail account. The screen is prefilled with the account
 * passed by the launching intent, can ask the server for a verification code, and then submits the
 * new password together with that code. One TextWatcher, registered on all four inputs, keeps the
 * submit button's state in step with them, and both click handlers re-check the inputs before
 * calling ServerApi. A single CountDownTimer is created in init and started at once; it is
 * restarted after each successful code request and cancelled in onDestroy. After a successful
 * reset the login screen opens, and 800 ms later this screen and ForgetPwdActivity are finished.
 */
package com.quarotix.app.ui.account

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import cn.hutool.core.text.CharSequenceUtil

import com.blankj.utilcode.util.KeyboardUtils
import com.shenju.utils.StringUtils
import com.quarotix.app.CacheDataHelper
import com.quarotix.app.R
import com.quarotix.app.api.ServerApi
import com.quarotix.app.api.ServerApi.ResponseCallback
import com.quarotix.app.databinding.ActivityInputPwdBinding
import com.quarotix.app.ui.base.BaseTitleActivity
import com.quarotix.app.util.ToastUtil
import com.quarotix.app.util.isEmailValid
import com.quarotix.app.util.isPhoneValid

/**
 * Resets the password of a phone or e-mail account using a verification code.
 */
class InputPwdActivity : BaseTitleActivity<ActivityInputPwdBinding>(), TextWatcher {
    private var account: String? = null
    private var countDownTimer: CountDownTimer? = null

    /**
     * True only when all four fields are non-empty; the text is not trimmed here, so a field
     * holding only spaces counts as filled.
     */
    private val isBtnEnable: Boolean
        get() = !(TextUtils.isEmpty(binding!!.etAccount.text) || TextUtils.isEmpty(binding!!.etPassword.text)
                || TextUtils.isEmpty(binding!!.etPasswordConfirm.text)) && !TextUtils.isEmpty(binding!!.etCode.text)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * Runs after an edit in any of the four fields, because the same watcher is attached to each;
     * enabled shows white text, disabled shows black.
     */
    override fun afterTextChanged(s: Editable?) {
        binding!!.tvLogin.isEnabled = isBtnEnable
        binding!!.tvLogin.setTextColor(if (binding!!.tvLogin.isEnabled) Color.WHITE else Color.BLACK)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_input_pwd
    }

    override fun init() {
        setTitle(getString(R.string.input_pwd_2))
        val stringExtra = intent.getStringExtra("account")
        account = stringExtra
        // A missing extra leaves the field empty; putting the selection at the text length places
        // the cursor at the end. The text is set before the watchers are added, so this does not
        // run afterTextChanged.
        if (stringExtra != null) {
            binding!!.etAccount.setText(stringExtra)
            binding!!.etAccount.setSelection(stringExtra.length)
        }
        binding!!.etAccount.requestFocus()
        KeyboardUtils.showSoftInput()
        binding!!.etAccount.addTextChangedListener(this)
        binding!!.etPassword.addTextChangedListener(this)
        binding!!.etPasswordConfirm.addTextChangedListener(this)
        binding!!.etCode.addTextChangedListener(this)
        binding!!.tvCancel.setOnClickListener { finish() }
        // The emptiness check uses the raw text, but validation uses the trimmed text; if the
        // trimmed value is neither a valid phone number nor a valid e-mail, no request is sent.
        binding!!.tvGetVerifyCode.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            if (TextUtils.isEmpty(binding!!.etAccount.text.toString())) {
                ToastUtil.showToast(getString(R.string.account_info_empty_tips))
                return@setOnClickListener
            }
            if (binding!!.etAccount.text.toString().trim().isPhoneValid()) {
                ServerApi.sendResetSms(binding!!.etAccount.text.toString().trim(), object : ResponseCallback<String?> {
                    override fun success(t: String?) {
                        // On success the account is cached as a phone number and the sixty-second
                        // lockout is restarted.
                        CacheDataHelper.setPhone(binding!!.etAccount.text.toString().trim())
                        hideLoadingDlg()
                        countDownTimer!!.start()
                    }

                    override fun error(code: Int, msg: String?) {
                        // Only codes 2097 and 2098 show a message; any other error code shows
                        // nothing.
                        when (code) {
                            2097 -> ToastUtil.showToast(getString(R.string.too_much_sms))
                            2098 -> ToastUtil.showToast(getString(R.string.sms_fail))
                        }
                    }

                    override fun onFinish() {
                        hideLoadingDlg()
                    }

                    override fun before() {
                        showLoadingDlg()
                    }
                })
            } else if (binding!!.etAccount.text.toString().trim().isEmailValid()) {
                ServerApi.sendResetEmail(binding!!.etAccount.text.toString().trim(), object : ResponseCallback<String?> {
                    override fun success(t: String?) {
                        // The e-mail path caches the address instead, and its error callback shows
                        // no message for any code.
                        CacheDataHelper.setUserEmail(binding!!.etAccount.text.toString().trim())
                        hideLoadingDlg()
                        countDownTimer!!.start()
                    }

                    override fun error(code: Int, msg: String?) {}
                    override fun onFinish() {
                        hideLoadingDlg()
                    }

                    override fun before() {
                        showLoadingDlg()
                    }
                })
            }
        }
        binding!!.tvLogin.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            // The checks run in order, and the first one that fails shows its toast and stops the
            // click: account, code, password, confirmation match, then length and content.
            if (TextUtils.isEmpty(binding!!.etAccount.text.toString())) {
                ToastUtil.showToast(getString(R.string.account_info_empty_tips))
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(binding!!.etCode.text.toString())) {
                ToastUtil.showToast(getString(R.string.sms_code_empty))
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(binding!!.etPassword.text.toString())) {
                ToastUtil.showToast(getString(R.string.set_pwd))
                return@setOnClickListener
            }
            val pwd = binding!!.etPassword.text.toString().trim()
            // The comparison uses trimmed values, so "abc123 " and "abc123" count as the same
            // password.
            if (pwd != binding!!.etPasswordConfirm.text.toString().trim()) {
                ToastUtil.showToast(getString(R.string.pwd_not_same))
                return@setOnClickListener
            }
            // The trimmed length must be 6 to 16. For example, "12345" fails on length, and
            // "123456" passes length but is rejected because hutool's isNumeric sees only digits.
            if (pwd.length >= 6 && pwd.length <= 16) {
                if (CharSequenceUtil.isNumeric(pwd) || StringUtils.isPureChar(pwd)) {
                    ToastUtil.showToast(getString(R.string.pwd_error_tips))
                    return@setOnClickListener
                }
            } else {
                ToastUtil.showToast(getString(R.string.pwd_error_tips))
                return@setOnClickListener
            }
            // Phone validity alone picks the endpoint; any account that is not a valid phone
            // number is sent to the e-mail reset without an e-mail check.
            if (binding!!.etAccount.text.toString().trim().isPhoneValid()) {
                ServerApi.resetPasswordByPhone(binding!!.etAccount.text.toString().trim(),
                    pwd, binding!!.etCode.text.toString().trim(), object : ResponseCallback<String?> {
                        override fun success(t: String?) {
                            // LoginActivity is started first, and finishing this screen and
                            // ForgetPwdActivity is posted to mHandler for 800 ms later.
                            mHandler.postDelayed({
                                com.blankj.utilcode.util.ActivityUtils.finishActivity(ForgetPwdActivity::class.java)
                                finish()
                            }, 800)
                            this@InputPwdActivity.toActivity(this@InputPwdActivity, LoginActivity::class.java)
                        }

                        override fun error(code: Int, msg: String?) {
                            when (code) {
                                1010 -> ToastUtil.showToast(getString(R.string.modify_pwd_not_mactch))
                                2050 -> ToastUtil.showToast(getString(R.string.reset_pwd_token_err))
                                2099 -> ToastUtil.showToast(getString(R.string.bad_sms_code))
                            }
                        }

                        override fun onFinish() {
                            hideLoadingDlg()
                        }

                        override fun before() {
                            showLoadingDlg()
                        }
                    })
            } else {
                ServerApi.resetPasswordByEmail(binding!!.etAccount.text.toString().trim(),
                    pwd, binding!!.etCode.text.toString().trim(), object : ResponseCallback<String?> {
                        override fun success(t: String?) {
                            mHandler.postDelayed({
                                com.blankj.utilcode.util.ActivityUtils.finishActivity(ForgetPwdActivity::class.java)
                                finish()
                                // Only the e-mail path turns off the closing animation with zero
                                // transition resources.
                                overridePendingTransition(0, 0)
                            }, 800)
                            this@InputPwdActivity.toActivity(this@InputPwdActivity, LoginActivity::class.java)
                        }

                        override fun error(code: Int, msg: String?) {
                            // Unlike the phone path, any unlisted code here shows the
                            // e-mail-not-found message.
                            when (code) {
                                1010 -> ToastUtil.showToast(getString(R.string.modify_pwd_not_mactch))
                                2050 -> ToastUtil.showToast(getString(R.string.reset_pwd_token_err))
                                2099 -> ToastUtil.showToast(getString(R.string.bad_sms_code))
                                else -> ToastUtil.showToast(getString(R.string.email_not_exit))
                            }
                        }

                        override fun onFinish() {
                            hideLoadingDlg()
                        }

                        override fun before() {
                            showLoadingDlg()
                        }
                    })
            }
        }
        // Sixty seconds in one-second ticks; the label shows whole seconds left, so 42500 ms
        // remaining reads "42s", and the button stays disabled until onFinish.
        countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding!!.tvGetVerifyCode.text = (millisUntilFinished / 1000).toString() + "s"
                binding!!.tvGetVerifyCode.isEnabled = false
            }

            override fun onFinish() {
                binding!!.tvGetVerifyCode.isEnabled = true
                binding!!.tvGetVerifyCode.text = getString(R.string.get_again)
            }
        }
        // Started right away, so the code button is disabled for the first minute after the screen
        // opens.
        countDownTimer!!.start()
    }

    /**
     * Cancelling stops pending ticks from writing to the views after destruction; clearing the
     * field makes a second cleanup a no-op.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    companion object {
        @JvmStatic
        fun launchActivity(activity: Activity, account: String) {
            val intent = Intent(activity, InputPwdActivity::class.java)
            intent.putExtra("account", account)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }
}
