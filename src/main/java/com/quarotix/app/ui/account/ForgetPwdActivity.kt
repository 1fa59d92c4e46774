/*
 * Starts a password reset for a phone number or email typed by the user, optionally prefilled from
 * the "account" extra. The Next button is enabled only while the account field is non-empty. On
 * tap, a phone-valid account goes to ServerApi.sendResetSms and an email-valid one to
 * ServerApi.sendResetEmail. On success the account is cached and InputPwdActivity opens with it. A
 * 60-second CountDownTimer drives the verify-code label and is cancelled in onDestroy.
 */
package com.quarotix.app.ui.account

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.blankj.utilcode.util.KeyboardUtils
import com.quarotix.app.CacheDataHelper
import com.quarotix.app.R
import com.quarotix.app.api.ServerApi
import com.quarotix.app.databinding.ActivityForgetPwdBinding
import com.quarotix.app.ui.base.BaseTitleActivity
import com.quarotix.app.util.ToastUtil
import com.quarotix.app.util.isEmailValid
import com.quarotix.app.util.isPhoneValid

class ForgetPwdActivity : BaseTitleActivity<ActivityForgetPwdBinding>() {

    /**
     * Holds the "account" extra read in init; null when the caller passed none, and then the field
     * starts empty.
     */
    var account: String? = null

    var countDownTimer: CountDownTimer? = null

    /**
     * Looks only at the account field, so an empty code field never disables Next.
     */
    private fun isBtnEnable() = !TextUtils.isEmpty(binding.etAccount.text)

    override fun init() {
        title = getString(R.string.forget_password)
        account = intent.getStringExtra("account")
        if (account != null) {
            binding.etAccount.setText(account)
            // Moves the cursor after the prefilled text, e.g. "abc" puts it at index 3.
            binding.etAccount.setSelection(account!!.length)
        }
        KeyboardUtils.showSoftInput(binding.etAccount)
        countDownTimer =
            object : CountDownTimer((60 * 1000).toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.tvGetVerifyCode.text = (millisUntilFinished / 1000).toString() + "s"
                    binding.tvGetVerifyCode.isEnabled = false
                    binding.tvNext.setTextColor(if (binding.tvNext.isEnabled) Color.WHITE else Color.BLACK)
                }

                override fun onFinish() {
                    binding.tvGetVerifyCode.isEnabled = true
                    binding.tvNext.setTextColor(if (binding.tvNext.isEnabled) Color.WHITE else Color.BLACK)
                    binding.tvGetVerifyCode.text = getString(R.string.get_again)
                }
            }
        // Recomputes Next's enabled state and colour after each edit, white when enabled and black
        // when not.
        binding.etAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                binding.tvNext.isEnabled = isBtnEnable()
                binding.tvNext.setTextColor(if (binding.tvNext.isEnabled) Color.WHITE else Color.BLACK)
            }
        })
        // The code field triggers the same check, but the result still depends only on the account
        // text.
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                binding.tvNext.isEnabled = isBtnEnable()
                binding.tvNext.setTextColor(if (binding.tvNext.isEnabled) Color.WHITE else Color.BLACK)
            }
        })
        // Sets the initial state so a prefilled account enables Next before any typing.
        binding.tvNext.isEnabled = isBtnEnable()
        binding.tvNext.setTextColor(if (binding.tvNext.isEnabled) Color.WHITE else Color.BLACK)
        binding.tvGetVerifyCode.setOnClickListener {


        }

        // Hides the keyboard first, then checks in order: empty, phone, email. An account matching
        // neither format sends no request.
        binding.tvNext.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            if (TextUtils.isEmpty(binding.etAccount.text.toString())) {
                ToastUtil.showToast(getString(R.string.account_info_empty_tips))
            } else if (binding.etAccount.text.toString().isPhoneValid()) {
                ServerApi.sendResetSms(binding.etAccount.text.toString().trim(),
                    object : ServerApi.ResponseCallback<String> {
                        // Caches the trimmed phone before leaving, then hands the same trimmed
                        // value to InputPwdActivity.
                        override fun success(result: String?) {
                            CacheDataHelper.setPhone(binding.etAccount.text.toString().trim())
                            hideLoadingDlg()
                            InputPwdActivity.launchActivity(this@ForgetPwdActivity, binding.etAccount.text.toString().trim())
                        }

                        override fun error(code: Int, message: String?) {
                            // Only 2001, 2097 and 2098 produce a toast; any other code shows
                            // nothing beyond the dialog being hidden.
                            when (code) {
                                2001 -> ToastUtil.showToast(getString(R.string.phone_not_register))
                                2097 -> ToastUtil.showToast(
                                    getString(
                                        R.string.too_much_sms
                                    )
                                )
                                2098 -> ToastUtil.showToast(getString(R.string.sms_fail))
                            }
                        }

                        // The loading dialog is shown before the request and hidden again in
                        // onFinish.
                        override fun before() {
                            showLoadingDlg()
                        }

                        override fun onFinish() {
                            hideLoadingDlg()
                        }
                    })
            } else if (binding.etAccount.text.toString().trim().isEmailValid()) {
                // Same flow as the SMS branch, but the address is stored with setUserEmail.
                ServerApi.sendResetEmail(binding.etAccount.text.toString().trim(),
                    object : ServerApi.ResponseCallback<String> {
                        override fun success(result: String?) {
                            CacheDataHelper.setUserEmail(binding.etAccount.text.toString().trim())
                            hideLoadingDlg()
                            InputPwdActivity.launchActivity(this@ForgetPwdActivity, binding.etAccount.text.toString().trim())
                        }

                        override fun error(code: Int, message: String?) {

                        }

                        override fun before() {
                            showLoadingDlg()
                        }

                        override fun onFinish() {
                            hideLoadingDlg()
                        }
                    })
            }
        }

    }

    /**
     * Cancels the timer so pending ticks stop writing to this activity's views after it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        countDownTimer = null
    }

    companion object {
        @JvmStatic
        fun launchActivity(
            activity: Activity,
            account: String
        ) {
            val intent = Intent(activity, ForgetPwdActivity::class.java)
            intent.putExtra("account", account)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_forget_pwd
    }
}
