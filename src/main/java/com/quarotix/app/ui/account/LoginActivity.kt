/*
 * Runs a two-page login screen. Page 0 signs in with an account and password, and page 1 signs in
 * with a phone number and SMS code. LoginPagerAdapter inflates both pages, keeps references to
 * their inputs and buttons, and reports user actions through LoginActionListener. The activity
 * implements that listener by forwarding to LoginPresenter or SmsPresenter, and their callbacks
 * show or hide the loading dialog, turn error codes into toasts, or open WatchHomeActivity. A
 * page-change listener keeps the adapter's loginType in step with the visible page, and a
 * 60-second CountDownTimer created in init throttles repeat SMS requests.
 */
package com.quarotix.app.ui.account

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import common.utils.app.tools.AppUtils
import app.api.ResultHandler

import com.blankj.utilcode.util.SpanUtils
import com.quarotix.app.APP
import com.quarotix.app.R
import com.quarotix.app.CacheDataHelper
import com.quarotix.app.api.ServerApi
import com.quarotix.app.databinding.ActivityLoginBinding
import com.quarotix.app.presenter.LoginPresenter
import com.quarotix.app.presenter.SmsPresenter
import com.quarotix.app.ui.WatchHomeActivity
import com.quarotix.app.ui.WebViewActivity
import com.quarotix.app.ui.ali.login.OneKeyLoginActivity
import com.quarotix.app.ui.base.BaseActivity
import com.quarotix.app.util.isPhoneValid
import com.quarotix.app.util.toActivity
import com.quarotix.app.util.LogUtils
import com.quarotix.app.util.StrKotlinUtil
import com.quarotix.app.util.ToastUtil

import java.util.Locale

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.UIUtil

/**
 * Both presenters receive this activity at field initialization, before onCreate, so their
 * callbacks land in before, error, onFinish and success below.
 */
class LoginActivity : BaseActivity(), ILoginView, View.OnClickListener {

    private lateinit var binding: ActivityLoginBinding

    /**
     * Assigned in init. setCachedAccount and every listener reach the pages through it, so none of
     * them may run before init.
     */
    lateinit var logViewPagerAdapter: LoginPagerAdapter
    private var mCommonNavigator: CommonNavigator? = null
    private var mNavigatorAdapter: net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter? = null
    private lateinit var indicatorNames: Array<String>
    private val presenter: LoginPresenter = LoginPresenter(this)
    private val smsPresenter: SmsPresenter = SmsPresenter(this)

    /**
     * Read from the "fail" intent extra. When true, init opens the pager on page 1, the SMS page,
     * instead of page 0.
     */
    private var oneKeyLoginFail = false

    /**
     * True while page 0 is shown. onPageSelected rewrites it and pushes it into the adapter, so
     * validation and the button state use the fields of the visible page.
     */
    private var loginWithAccount = true

    // A cached phone number takes precedence over a cached e-mail address.
    private fun setCachedAccount() {
        // Both values go through setAccount into etAccount, and the phone is written last so it
        // overwrites the e-mail. If page 0 is not inflated yet, setAccount's safe calls make this
        // a no-op.
        val userEmail = CacheDataHelper.getUserEmail()
        if (!TextUtils.isEmpty(userEmail)) {
            logViewPagerAdapter.setAccount(userEmail!!)
        }
        val phone = CacheDataHelper.getPhone()
        if (!TextUtils.isEmpty(phone)) {
            logViewPagerAdapter.setAccount(phone!!)
        }
    }

    override fun before() {
        showLoadingDlg()
    }

    /**
     * Handles presenter errors. The no-internet constant and the codes 2099, 1000 and 1003 each
     * pick their own string resource, and every other code falls back to request_error. The method
     * always returns true.
     */
    override fun error(code: Int, msg: String): Boolean {
        when (code) {
            ResultHandler.ERROR_CODE_NO_INTERNET -> {
                ToastUtil.showToast(getString(R.string.no_internet))
            }

            2099 -> {
                ToastUtil.showToast(getString(R.string.bad_sms_code))

            }

            1000 -> {
                ToastUtil.showToast(getString(R.string.account_error))

            }

            1003 -> {
                ToastUtil.showToast(getString(R.string.login_error_401))

            }

            else -> {
                ToastUtil.showToast(getString(R.string.request_error))
            }
        }
        return true
    }

    /**
     * Must run after binding is assigned, because it attaches the adapter, the page listener and
     * the navigator to the bound views.
     */
    fun init() {
        CacheDataHelper.setToken("")
        // The title order matches the adapter's page indexes: index 0 inflates the account layout
        // and index 1 the phone layout.
        indicatorNames = arrayOf(getString(R.string.login_with_pwd), getString(R.string.login_with_verify))
        logViewPagerAdapter = LoginPagerAdapter(this, indicatorNames, object : LoginActionListener {
            override fun loginWithPhone(phone: String, code: String) {
                presenter.loginWithSms(phone, code)
            }

            override fun onGetVerifyCode(phone: String) {
                // Re-reads the trimmed number from the adapter's etPhone and validates it again
                // before any request is made.
                val phone = logViewPagerAdapter.getPhone()
                LogUtils.logBlueTooth("手机号：$phone")
                if (TextUtils.isEmpty(phone) || !phone.isPhoneValid()) {
                    ToastUtil.showToast(getString(R.string.input_correct_phone))
                    return
                }
                // Requests a code with the "LOGIN" argument. The loading dialog is shown in before
                // and hidden in onFinish, whatever the outcome.
                smsPresenter.getSmsCode(
                    phone,
                    "LOGIN",
                    object : ServerApi.ResponseCallback<String> {
                        override fun before() {
                            showLoadingDlg()
                        }

                        override fun error(code: Int, error: String?) {
                            // Code 2001 opens RegisterActivity with the current phone. 2097 and
                            // 2098 show their own toasts, and any other code shows nothing here.
                            when (code) {
                                2001 -> {
                                    RegisterActivity.launchActivity(this@LoginActivity, logViewPagerAdapter.getPhone())
                                }

                                2097 -> {
                                    ToastUtil.showToast(getString(R.string.too_much_sms))
                                }

                                2098 -> {
                                    ToastUtil.showToast(getString(R.string.sms_fail))
                                }

                                else -> {

                                }
                            }
                        }

                        override fun success(t: String?) {
                            val string = getString(R.string.sms_code_tips)
                            // sms_code_tips is used as a format string, with the phone as its only
                            // argument.
                            val format = String.format(string, phone)
                            ToastUtil.showToast(format)
                            // These lines depend on page 1 having been inflated and on
                            // countDownTimer having been set by init. The request is only
                            // triggered from page 1's button, so both conditions are in place.
                            logViewPagerAdapter.etCode!!.visibility = View.VISIBLE
                            logViewPagerAdapter.lineCode!!.visibility = View.VISIBLE
                            countDownTimer!!.start()
                        }

                        override fun onFinish() {
                            hideLoadingDlg()
                        }

                    }
                )
            }

            override fun loginWithAccount(account: String, pwd: String) {
                presenter.loginWithAccount(account, pwd)
            }

        })
        binding.viewpager.adapter = logViewPagerAdapter
        // With two titles the adapter has two pages, and a limit of 2 keeps both alive. The view
        // fields that instantiateItem assigns therefore keep pointing at live views while the user
        // swipes.
        binding.viewpager.offscreenPageLimit = 2

        // Seeds the adapter with the initial true value. If the pager later opens on page 1,
        // onPageSelected corrects it, because that listener is registered before currentItem is
        // set.
        logViewPagerAdapter.setLoginType(loginWithAccount)
        mCommonNavigator = CommonNavigator(this)
        mNavigatorAdapter = object : net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return indicatorNames.size
            }

            override fun getIndicator(context: Context?): net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = 2
                // The indicator line is a fixed 46 dp, converted to pixels for this context.
                val dp = UIUtil.dip2px(context, 46.0)
                indicator.lineWidth = dp.toFloat()
                indicator.setColors(Color.parseColor("#0011FF"))
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = Color.BLACK
                simplePagerTitleView.setSelectedColor(Color.parseColor("#0011FF"))
                simplePagerTitleView.text = indicatorNames[index]
                simplePagerTitleView.textSize = 18f
                // Tapping a title only moves the pager. The indicator follows through the
                // ViewPagerHelper binding below.
                simplePagerTitleView.setOnClickListener {
                    binding.viewpager.currentItem = index
                }
                return simplePagerTitleView
            }

        }

        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Page 0 means account login and any other page means SMS login. The cached
                // account is then written back into etAccount.
                loginWithAccount = position == 0
                logViewPagerAdapter.setLoginType(loginWithAccount)
                setCachedAccount()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        mCommonNavigator!!.adapter = mNavigatorAdapter
        binding.magicIndicator.navigator = mCommonNavigator
        // Forwards the pager's scroll and selection events to the magic indicator, so the line and
        // title colours track swipes.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewpager)
        // Setting this after the listener is attached means starting on page 1 also runs
        // onPageSelected and flips loginWithAccount to false.
        binding.viewpager.currentItem = if (oneKeyLoginFail) 1 else 0
        CacheDataHelper.setRememberPwd(true)
        // Counts down 60000 ms in 1000 ms ticks. onTick shows whole seconds by integer division,
        // so 59400 ms displays "59s", and keeps the button disabled. onFinish re-enables it with
        // the get_again text.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onFinish() {
                logViewPagerAdapter.tvGetVerifyCode!!.isEnabled = true
                logViewPagerAdapter.tvGetVerifyCode!!.text = getString(R.string.get_again)
            }

            override fun onTick(ms: Long) {
                logViewPagerAdapter.tvGetVerifyCode!!.text = "${ms / 1000}s"
                logViewPagerAdapter.tvGetVerifyCode!!.isEnabled = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        // Read before init, because init chooses the starting page from this flag.
        oneKeyLoginFail = intent.getBooleanExtra("fail", false)
        init()
    }

    override fun onFinish() {
        hideLoadingDlg()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, then prefills etAccount again from the cached e-mail or phone.
        CacheDataHelper.clearDataWithOutAccount()
        setCachedAccount()
    }

    override fun onDestroy() {
        // Cancels the timer so its ticks do not touch the pager's views after the activity is
        // gone.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Also acts as the TextWatcher for all four inputs, so any edit re-evaluates the login button
     * of the active page.
     */
    class LoginPagerAdapter(
        private val mContext: Context, private val strings: Array<String>?,
        private val onActionListener: LoginActionListener
    ) : PagerAdapter(), TextWatcher {

        /**
         * These stay null until instantiateItem inflates the matching page, which is why every
         * accessor below uses safe calls.
         */
        var etAccount: EditText? = null
        var etPassword: EditText? = null
        var etPhone: EditText? = null
        var etCode: EditText? = null
        var tvLoginAccount: TextView? = null
        var tvLoginPhone: TextView? = null
        var tvRegister: TextView? = null
        var tvForgetPwd: TextView? = null
        var tvGetVerifyCode: TextView? = null
        var lineCode: View? = null
        /**
         * Shared setup for both pages: shortcut visibility, version text, the agreement text, its
         * checkbox and the login button's click handler.
         */
        private fun setCommonView(
            tvLogin: TextView, tvVersion: TextView, tvLoginWithCurrPhone: TextView,
            checkProtocol: TextView
        ) {

            val currentLocaleLanguageStr: String = Locale.getDefault().language
            // The shortcut to OneKeyLoginActivity is shown only when the default locale's language
            // is "zh".
            if (currentLocaleLanguageStr == "zh") {
                tvLoginWithCurrPhone.visibility = View.VISIBLE
            } else {
                tvLoginWithCurrPhone.visibility = View.GONE
            }

            tvVersion.text = APP.getInstance().versionName
            // Builds the agreement sentence with two clickable spans, each opening WebViewActivity
            // with its own title and page. mContext is cast to LoginActivity, so the adapter must
            // be built with the activity as its context, as init does.
            SpanUtils.with(checkProtocol)
                .append(mContext.getString(R.string.read_agree))
                .append(" " + mContext.getString(R.string.service_protocol) + " ")
                .setBackgroundColor(0).setForegroundColor(Color.parseColor("#0011FF"))
                .setClickSpan(Color.parseColor("#0011FF"), true) {
                    WebViewActivity.launch(
                        mContext as LoginActivity,
                        mContext.getString(R.string.service_protocol),
                        "https://portal.example/user-terms?theme_color=night&appName=com.quarotix.app", 2
                    )

                }
                .append(mContext.getString(R.string.and))
                .append(" " + mContext.getString(R.string.privacy_protocol) + " ")
                .setForegroundColor(Color.parseColor("#0011FF"))
                .setBackgroundColor(0)
                .setClickSpan(Color.parseColor("#0011FF"), true) {
                    WebViewActivity.launch(
                        mContext as LoginActivity,
                        mContext.getString(R.string.privacy_protocol),
                        "https://portal.example/privacy-policy?theme_color=night&appName=com.quarotix.app", 1
                    )

                }
                .create()
            // isFastClick drops rapid repeat taps. Otherwise the check state is toggled, persisted
            // with setReadProtocol, redrawn, and the login button re-evaluated.
            checkProtocol.setOnClickListener {
                if (AppUtils.isFastClick()) {
                    return@setOnClickListener
                }
                checkProtocol.isSelected = !checkProtocol.isSelected
                CacheDataHelper.setReadProtocol(checkProtocol.isSelected)
                setProtocolSelectState(checkProtocol)
                tvLogin.isEnabled = isBtnEnable()
            }

            tvLoginWithCurrPhone.setOnClickListener {

                val intent = Intent(mContext, OneKeyLoginActivity::class.java)
                mContext.startActivity(intent)
            }
            // Login is refused until the protocol is checked. In account mode the input is cached
            // with setPhone when isPhoneValid accepts it and with setUserEmail otherwise. In SMS
            // mode the phone is always cached before logging in.
            tvLogin.setOnClickListener {
                if (!checkProtocol.isSelected) {
                    ToastUtil.showToast(mContext.getString(R.string.protocol_tip))
                    return@setOnClickListener
                }
                if (loginType) {
                    val accountStr = getAccount()
                    val password = getPassword()
                    if (accountStr.isPhoneValid()) {
                        CacheDataHelper.setPhone(accountStr)
                    } else {
                        CacheDataHelper.setUserEmail(accountStr)
                    }

                    onActionListener.loginWithAccount(accountStr, password)
                } else {
                    val phone = getPhone()
                    val code = getCode()
                    CacheDataHelper.setPhone(phone)
                    onActionListener.loginWithPhone(phone, code)
                }
            }
            // Restores the saved check state when the page is inflated, so a user who agreed
            // earlier does not need to tick it again.
            checkProtocol.isSelected = CacheDataHelper.getReadProtocol()
            setProtocolSelectState(checkProtocol)
            tvLogin.isEnabled = isBtnEnable()

        }

        private fun setProtocolSelectState(view: TextView) {
            if (view.isSelected) {
                view.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_check_on_18, 0, 0, 0)
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_check_off_18, 0, 0, 0)
            }
        }

        /**
         * True for the account page. The owning activity sets it through setLoginType.
         */
        private var loginType = false

        /**
         * Pages are inflated without a parent and then added to the container. The returned view
         * is also the page key, which is what isViewFromObject compares.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view: View
            if (position == 0) {
                view = LayoutInflater.from(mContext).inflate(R.layout.login_email_layout, null)
                tvRegister = view.findViewById(R.id.tv_register)
                tvLoginAccount = view.findViewById(R.id.tv_login)
                tvForgetPwd = view.findViewById(R.id.tv_forget_pwd)
                val tvVersion = view.findViewById<TextView>(R.id.tv_version)
                val tvLoginCurrPhone = view.findViewById<TextView>(R.id.tv_login_with_curr_phone)
                etAccount = view.findViewById(R.id.et_account)
                etPassword = view.findViewById(R.id.et_password)
                val checkProtocol = view.findViewById<TextView>(R.id.check_protocol)

                tvRegister!!.setOnClickListener {
                    (mContext as LoginActivity).toActivity(RegisterActivity::class.java)
                }
                // Passes the trimmed account text to ForgetPwdActivity, then clears the stored
                // token.
                tvForgetPwd!!.setOnClickListener {
                    ForgetPwdActivity.launchActivity(
                        mContext as LoginActivity,
                        etAccount!!.text.toString().trim()
                    )
                    CacheDataHelper.clearToken()
                }

                etAccount!!.requestFocus()
                etAccount!!.addTextChangedListener(this)
                etPassword!!.addTextChangedListener(this)
                // Same precedence as setCachedAccount: a cached phone is written last and replaces
                // a cached e-mail.
                val userEmail = CacheDataHelper.getUserEmail()
                if (!TextUtils.isEmpty(userEmail)) {
                    this.etAccount!!.setText(userEmail)
                }
                val phone = CacheDataHelper.getPhone()
                if (!TextUtils.isEmpty(phone)) {
                    this.etAccount!!.setText(phone)
                }
                setCommonView(tvLoginAccount!!, tvVersion, tvLoginCurrPhone, checkProtocol)

            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.login_phone_layout, null)
                tvGetVerifyCode = view.findViewById<TextView?>(R.id.tv_get_verify_code)
                val tvVersion = view.findViewById<TextView>(R.id.tv_version)
                etPhone = view.findViewById<EditText?>(R.id.et_phone)
                etCode = view.findViewById<EditText?>(R.id.et_code)
                lineCode = view.findViewById<View>(R.id.line_code)
                tvLoginPhone = view.findViewById(R.id.tv_login)
                val tvLoginCurrPhone = view.findViewById<TextView>(R.id.tv_login_with_curr_phone)
                val checkProtocol = view.findViewById<TextView>(R.id.check_protocol)

                etPhone!!.requestFocus()
                etPhone!!.addTextChangedListener(this)
                etCode!!.addTextChangedListener(this)
                // Validates locally and shows the same toast as onGetVerifyCode, which checks the
                // number again before requesting.
                tvGetVerifyCode!!.setOnClickListener {
                    val phone = etPhone!!.text.toString().trim()
                    if (TextUtils.isEmpty(phone) || !phone.isPhoneValid()) {
                        ToastUtil.showToast(mContext.getString(R.string.input_correct_phone))
                        return@setOnClickListener
                    }
                    onActionListener.onGetVerifyCode(phone)
                }
                setCommonView(tvLoginPhone!!, tvVersion, tvLoginCurrPhone, checkProtocol)
            }
            container.addView(view)
            return view
        }

        /**
         * Both fields of the active mode must be non-empty after trimming. For example, account
         * "a@b" with password "   " trims to an empty password, so the button stays disabled.
         */
        private fun isBtnEnable() = if (loginType) {
            StrKotlinUtil.isNotNullOrEmpty(getAccount()) && StrKotlinUtil.isNotNullOrEmpty(getPassword())
        } else {
            StrKotlinUtil.isNotNullOrEmpty(getPhone()) && StrKotlinUtil.isNotNullOrEmpty(getCode())
        }

        /**
         * All four inputs share this watcher, but only the button of the mode chosen by loginType
         * is updated. It turns white text when enabled and black when disabled.
         */
        override fun afterTextChanged(s: Editable?) {
            if (loginType) {
                tvLoginAccount?.isEnabled = isBtnEnable()
                tvLoginAccount?.setTextColor(if (tvLoginAccount?.isEnabled == true) Color.WHITE else Color.BLACK)
            } else {
                tvLoginPhone?.isEnabled = isBtnEnable()
                tvLoginPhone?.setTextColor(if (tvLoginPhone?.isEnabled == true) Color.WHITE else Color.BLACK)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        fun setLoginType(loginType: Boolean) {
            this.loginType = loginType
        }

        fun getAccount(): String {
            return etAccount?.text.toString().trim()
        }

        fun getPassword(): String {
            return etPassword?.text.toString().trim()
        }

        fun getCode(): String {
            return etCode?.text.toString().trim()
        }

        fun getPhone(): String {
            return etPhone?.text.toString().trim()
        }

        /**
         * Moves the cursor to the end of the new text, so further typing appends to it.
         */
        fun setAccount(account: String) {
            etAccount?.setText(account)
            etAccount?.setSelection(account.length)
        }

        fun setPhone(phone: String) {
            etPhone?.setText(phone)
            etPhone?.setSelection(phone.length)
        }

        /**
         * The count follows the titles array, and a null array gives 0 pages.
         */
        override fun getCount(): Int {
            return strings?.size ?: 0
        }


        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return strings!![position]
        }

        /**
         * Undoes the addView from instantiateItem. The item is the page view itself.
         */
        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }
    }

    /**
     * Implemented in LoginActivity.init. The adapter calls these after its own checks on the
     * protocol and the inputs.
     */
    interface LoginActionListener {
        fun loginWithPhone(phone: String, code: String)
        fun onGetVerifyCode(phone: String)
        fun loginWithAccount(account: String, pwd: String)
    }

    /**
     * Called by LoginPresenter on a successful login. It closes this screen and opens
     * WatchHomeActivity.
     */
    override fun success() {
        finish()
        toActivity(WatchHomeActivity::class.java)
    }

    override fun onClick(view: View) {

    }

    /**
     * Null until init creates it. onDestroy cancels it with a safe call, and the SMS success
     * callback starts it.
     */
    var countDownTimer: CountDownTimer? = null

}
