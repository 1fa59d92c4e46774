/*
 * Drives a registration screen with two modes: an email account with password, or a phone number
 * with an SMS code and password. Text watchers and the protocol check box recompute whether the
 * submit button is enabled. The submit handler checks the passwords and the protocol, then calls
 * RegisterPresenter, which reports back through registerSuccess. Code requests go through
 * SmsPresenter with this activity as the ServerApi callback, so before/onFinish drive the loading
 * dialog and success starts a 60-second resend countdown. A "phone" extra starts the screen in SMS
 * mode and requests a code at once.
 */
package com.quarotix.app.ui.account

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import cn.hutool.core.util.StrUtil

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.shenju.utils.StringUtils
import com.quarotix.app.CacheDataHelper
import com.quarotix.app.R
import com.quarotix.app.api.ServerApi
import com.quarotix.app.db.DbManager
import com.quarotix.app.databinding.ActivityRegisterBinding
import com.quarotix.app.presenter.RegisterPresenter
import com.quarotix.app.presenter.SmsPresenter
import com.quarotix.app.ui.WatchHomeActivity
import com.quarotix.app.ui.WebViewActivity
import com.quarotix.app.ui.base.BaseTitleActivity
import com.quarotix.app.util.isEmailValid
import com.quarotix.app.util.isPhoneValid
import com.quarotix.app.util.ToastUtil

class RegisterActivity : BaseTitleActivity<ActivityRegisterBinding>(), IRegisterView,
        View.OnClickListener, TextWatcher, ServerApi.ResponseCallback<String> {

    /**
     * Both presenters hold this activity as their view, so their results come back to the
     * IRegisterView and ResponseCallback methods below.
     */
    private val presenter = RegisterPresenter(this)

    private val smsPresenter = SmsPresenter(this)

    /**
     * Created in init and started only from success; cancelled in onDestroy so its ticks stop
     * touching the binding after the screen is gone.
     */
    private var countDownTimer: CountDownTimer? = null

    //点击协议链接时置为 true，避免同时切换勾选状态
    private var isClickProtocol = false


    //true 为邮箱账号注册，false 为手机号验证码注册
    private var loginWithAccount: Boolean = true

    /**
     * Read from the intent in init; a non-empty value switches the screen to SMS mode.
     */
    private var phone: String? = null

    override fun getLayoutId(): Int = R.layout.activity_register

    /**
     * Clears both password fields and the code whenever the mode flips, so text typed for one mode
     * is not sent by the other. The icon and link text name the mode the user can switch to, not
     * the current one.
     */
    private fun exchangeUi() {
        if (loginWithAccount) {
            binding.etAccount.visibility = View.VISIBLE
            binding.groupPhoneVerify.visibility = View.GONE
            binding.etPassword.setText("")
            binding.etPasswordConfirm.setText("")
            binding.etCode.setText("")
            binding.ivLoginPhone.setImageResource(R.mipmap.ic_reg_type_phone_32)
            binding.tvRegisterWithVerifyCode.text = getString(R.string.register_with_verify_code)
            KeyboardUtils.showSoftInput(binding.etAccount)
        } else {
            binding.etPassword.setText("")
            binding.etPasswordConfirm.setText("")
            binding.etCode.setText("")
            binding.etAccount.visibility = View.GONE
            binding.groupPhoneVerify.visibility = View.VISIBLE
            binding.ivLoginPhone.setImageResource(R.mipmap.ic_reg_type_email_32)
            binding.tvRegisterWithVerifyCode.text = getString(R.string.register_with_account)
            KeyboardUtils.showSoftInput(binding.etCode)
        }
    }

    /**
     * In email mode the account, password and confirmation must be non-blank; SMS mode also needs
     * the phone and the code. Example: in SMS mode with phone, password and confirmation filled
     * but an empty code, this returns false. The protocol box is not part of this check; submit
     * tests it separately.
     */
    private fun isBtnEnable()
            = (if (loginWithAccount) {
        binding.etAccount.text.toString().trim().isNotEmpty()
    } else {
        binding.etPhone.text.toString().trim().isNotEmpty()
    } && binding.etPassword.text.toString().trim().isNotEmpty() && binding.etPasswordConfirm.text.toString().trim()
            .isNotEmpty() && (loginWithAccount || binding.etCode.text.toString().trim().isNotEmpty()))

    /**
     * Clears the cached token before any registration call is made.
     */
    override fun init(){
        CacheDataHelper.setToken("")
        setTitle(getString(R.string.register))
        phone = intent.getStringExtra("phone")
        //隐私协议
        SpanUtils.with(binding.checkProtocol)
                .append(getString(R.string.read_agree)).append(" ${getString(R.string.service_protocol)} ")
                .setBackgroundColor(0)
                .setForegroundColor(Color.parseColor("#0011FF"))
                .setClickSpan(Color.parseColor("#0011FF"), true) {
                    // A tap on a link span also reaches the check box's own click listener;
                    // raising this flag for 500 ms makes that listener ignore the same tap, so
                    // opening a document does not toggle agreement.
                    isClickProtocol = true
                    WebViewActivity.launch(this@RegisterActivity, getString(R.string.service_protocol), "https://legal.example/user-terms?theme_color=night&appName=com.example.app", 2)
                    mHandler.postDelayed({
                        isClickProtocol = false
                    }, 500)
                }
                .append(getString(R.string.and))
                .append(" ${getString(R.string.privacy_protocol)} ").setForegroundColor(Color.parseColor("#0011FF")).setBackgroundColor(0)
                .setClickSpan(Color.parseColor("#0011FF"), true) {
                    isClickProtocol = true
                    WebViewActivity.launch(this@RegisterActivity, getString(R.string.privacy_protocol), "https://legal.example/privacy-policy?theme_color=night&appName=com.example.app", 1)
                    mHandler.postDelayed({
                        isClickProtocol = false
                    }, 500)
                }
                .create()
        // isSelected serves as the agreement state, and it starts unchecked on every launch.
        binding.checkProtocol.isSelected = false

        binding.checkProtocol.setOnClickListener {
            if (isClickProtocol) return@setOnClickListener
            binding.checkProtocol.isSelected = !binding.checkProtocol.isSelected
            if (binding.checkProtocol.isSelected) {
                binding.checkProtocol.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_check_on_18, 0, 0, 0)
            } else {
                binding.checkProtocol.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_check_off_18, 0, 0, 0)
            }
            // Toggling agreement recomputes the button state but, unlike afterTextChanged, leaves
            // its text colour as it was.
            binding.tvLogin.isEnabled = isBtnEnable()
        }

        binding.etAccount.addTextChangedListener(this)
        binding.etPhone.addTextChangedListener(this)
        binding.etCode.addTextChangedListener(this)
        binding.etPassword.addTextChangedListener(this)
        binding.etPasswordConfirm.addTextChangedListener(this)

        // Runs its checks in order and stops at the first failure with a toast: passwords match,
        // password rules, agreement, then the mode-specific account or phone checks.
        binding.tvLogin.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            val pwd = binding.etPassword.text.toString().trim()
            if (pwd != binding.etPasswordConfirm.text.toString().trim()) {
                ToastUtil.showToast(getString(R.string.pwd_not_same))
                return@setOnClickListener
            }
            // Length must be 6 to 16, and the password must be neither all digits nor rejected by
            // StringUtils.isPureChar. Example: "12345678" fails as numeric, and "ab1" fails as too
            // short.
            if (pwd.length < 6 || pwd.length > 16 || StrUtil.isNumeric(pwd) || StringUtils.isPureChar(pwd)) {
                ToastUtil.showToast(getString(R.string.pwd_error_tips))
                return@setOnClickListener
            }
            if(!binding.checkProtocol.isSelected) {
                ToastUtil.showToast(getString(R.string.protocol_tip))
                return@setOnClickListener
            }
            if (loginWithAccount) {
                // Requires a literal "@" as well as the isEmailValid check before calling the
                // presenter with the trimmed account and the package name.
                if (binding.etAccount.text.toString().contains("@")
                        && binding.etAccount.text.toString().trim().isEmailValid()) {
                    val account = binding.etAccount.text.toString().trim()
                    val packName = packageName
                    presenter.register(account, pwd.trim(), packName)
                } else {
                    ToastUtil.showToast(getString(R.string.input_correct_email))
                }
            } else {
                // Tests the untrimmed code text, so a code made only of spaces passes here; the
                // trimmed value is what gets sent.
                if (TextUtils.isEmpty(binding.etCode.text.toString())) {
                    ToastUtil.showToast(getString(R.string.sms_code_empty))
                    return@setOnClickListener
                }
                if (binding.etPhone.text.toString().trim().isPhoneValid()) {
                    val phoneNo = binding.etPhone.text.toString().trim()
                    val verify = binding.etCode.text.toString().trim()
                    val packName = packageName
                    presenter.registerWithSms(phoneNo, verify, pwd, packName)
                } else {
                    ToastUtil.showToast(getString(R.string.input_correct_phone))
                }
            }
        }
        binding.tvCancel.setOnClickListener(this)

        // Counts down 60000 ms in 1000 ms steps; the button stays disabled while ticking and is
        // re-enabled only in onFinish.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onFinish() {
                binding.tvGetVerifyCode.isEnabled = true
                binding.tvGetVerifyCode.text = getString(R.string.get_again)
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the fraction, so 45300 ms left shows as "45s".
                binding.tvGetVerifyCode.text = "${millisUntilFinished / 1000}s"
                binding.tvGetVerifyCode.isEnabled = false
            }
        }
        binding.ivLoginPhone.setOnClickListener(this)
        binding.tvRegisterWithVerifyCode.setOnClickListener(this)
        binding.tvGetVerifyCode.setOnClickListener(this)
        // Coming in with a phone number, the screen switches to SMS mode, fills the number and
        // requests a code straight away; success then starts the countdown.
        if (!TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getString(R.string.phone_not_register_to))
            loginWithAccount = false
            binding.etPhone.setText(phone)
            exchangeUi()
            smsPresenter.getSmsCode(phone!!, "REGISTER", this)
        } else {
            binding.etAccount.requestFocus()
        }
    }

    override fun onClick(view: View) {
        when (view) {
            // The icon and the text link both flip the mode, and exchangeUi resets the fields for
            // the new one.
            binding.ivLoginPhone, binding.tvRegisterWithVerifyCode -> {
                loginWithAccount = !loginWithAccount
                exchangeUi()
            }
            binding.tvGetVerifyCode -> {
                KeyboardUtils.hideSoftInput(this)
                val phoneNo = binding.etPhone.text.toString().trim()
                // Rejects a blank or invalid number before any network request, so the countdown
                // never starts for bad input.
                if (TextUtils.isEmpty(phoneNo) ||
                        !phoneNo.isPhoneValid()) {
                    ToastUtil.showToast(getString(R.string.input_correct_phone))
                    return
                }
                smsPresenter.getSmsCode(phoneNo, "REGISTER", this)
            }
            binding.tvCancel -> finish()
        }
    }

    /**
     * Called by ServerApi around the code request, so the loading dialog spans the call.
     */
    override fun before() {
        showLoadingDlg()
    }

    /**
     * This is the request-finished callback, separate from the countdown timer's own onFinish.
     */
    override fun onFinish() {
        hideLoadingDlg()
    }

    /**
     * The result text is ignored; any success only starts the resend countdown.
     */
    override fun success(result: String?) {
        countDownTimer!!.start()
    }

    /**
     * Maps known server codes to localized messages; any code not listed here shows no toast.
     */
    override fun error(code: Int, msg: String) {
        when (code) {
            2002 -> ToastUtil.showToast(getString(R.string.account_registered))
            1000 -> ToastUtil.showToast(getString(R.string.input_correct_email))
            1003 -> ToastUtil.showToast(getString(R.string.login_error_401))
            2099 -> ToastUtil.showToast(getString(R.string.bad_sms_code))
            2097 -> ToastUtil.showToast(getString(R.string.too_much_sms))
            2098 -> ToastUtil.showToast(getString(R.string.sms_fail))
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Every edit in any of the five watched fields refreshes the enabled state and sets white text
     * when enabled, black when disabled.
     */
    @SuppressLint("ResourceAsColor")
    override fun afterTextChanged(s: Editable?) {
        binding.tvLogin.isEnabled = isBtnEnable()
        binding.tvLogin.setTextColor(if (binding.tvLogin.isEnabled) Color.WHITE else Color.BLACK)
    }

    /**
     * Runs on every resume, including the return from the protocol web page, wiping tokens, bound
     * devices, the current device and cached sport info, and resetting both notification switches
     * to on.
     */
    override fun onResume() {
        super.onResume()
        CacheDataHelper.setToken("")
        CacheDataHelper.setRefreshToken("")
        // Removes stored device bindings from the database, so no device from an earlier account
        // survives registration.
        DbManager.getInstance().deleteAllBindDevices()
        CacheDataHelper.setCurrentDeviceBean(null)
        CacheDataHelper.setCurrentDeviceAddress("")
        CacheDataHelper.setCurrentDeviceName("")
        CacheDataHelper.setMsgAppNotifyOpen(true)
        CacheDataHelper.setThirdAppNotifyOpen(true)
        CacheDataHelper.setSportInitInfo(null)
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Opens the home screen, closes this screen without an animation and also closes
     * LoginActivity, so going back does not return to login or register.
     */
    override fun registerSuccess() {
        toActivity(this@RegisterActivity, WatchHomeActivity::class.java)
        finish()
        overridePendingTransition(0, 0)
        ActivityUtils.finishActivity(LoginActivity::class.java)
    }

    companion object {
        @JvmStatic
        fun launchActivity(activity: Activity, phone: String) {
            val intent = Intent(activity, RegisterActivity::class.java)
            intent.putExtra("phone", phone)
            activity.startActivity(intent)
            // The slide animation runs on the calling activity and must follow startActivity to
            // apply to this transition.
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }
}
