/*
 * Two-step phone change. Get-code validates the number and asks SmsPresenter for a "BIND" SMS
 * code. Submit checks that a code was typed and sends the user id, phone and code to
 * ServerApi.bindPhone. A success stores the number in CacheDataHelper, posts UpdateUserInfoEvent
 * and finishes. Server error codes pick between two failure toasts.
 */
package com.quarotix.app.ui.account

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.quarotix.app.CacheDataHelper
import com.quarotix.app.R
import com.quarotix.app.api.ServerApi
import com.quarotix.app.databinding.ActivityModifyPhoneBinding
import com.quarotix.app.entity.UserInfoBean
import com.quarotix.app.events.UpdateUserInfoEvent
import com.quarotix.app.presenter.SmsPresenter
import com.quarotix.app.ui.base.BaseTitleActivity
import com.quarotix.app.util.ToastUtil
import com.quarotix.app.util.isPhoneValid
import org.greenrobot.eventbus.EventBus

/**
 * Binds a new phone number to the account: an SMS code to the number, then ServerApi.bindPhone
 * with the code.
 */
class ModifyPhoneActivity : BaseTitleActivity<ActivityModifyPhoneBinding>() {
    /**
     * The presenter is built with null and serves only getSmsCode calls.
     */
    private val smsPresenter = SmsPresenter(null)

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_phone
    }

    override fun init() {
        // The field is prefilled with the cached number, so an unchanged number can be sent as is.
        binding.etPhone.setText(CacheDataHelper.getPhone())
        binding.tvGetVerifyCode.setOnClickListener {
            // The number is read here and again at submit. If it is edited after the code request,
            // the edited number is what bindPhone receives.
            val phone = binding.etPhone.text.toString().trim()
            if (!phone.isPhoneValid()) {
                ToastUtil.showToast(getString(R.string.input_correct_phone))
                return@setOnClickListener
            }
            // "BIND" is the purpose sent with the code request. The four callbacks only toast; no
            // loading dialog is used for this step.
            smsPresenter.getSmsCode(phone, "BIND", object : ServerApi.ResponseCallback<String> {
                override fun success(result: String?) {
                    // sms_code_tips is formatted with the number the code went to.
                    ToastUtil.showToast(String.format(getString(R.string.sms_code_tips), phone))
                }

                override fun error(code: Int, message: String?) {
                    ToastUtil.showToast(getString(R.string.sms_fail))
                }

                override fun before() {}
                override fun onFinish() {}
            })
        }
        binding.tvLogin.setOnClickListener {
            val phone = binding.etPhone.text.toString().trim()
            val code = binding.etCode.text.toString().trim()
            // Only an empty code is rejected. The phone is not revalidated at this step.
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast(getString(R.string.sms_code_empty))
                return@setOnClickListener
            }
            // The user id comes from the cache. The loading dialog opened in before is closed in
            // onFinish.
            ServerApi.bindPhone(CacheDataHelper.getUserId(), phone, code, object : ServerApi.ResponseCallback<UserInfoBean?> {
                override fun success(result: UserInfoBean?) {
                    // The cache is updated only after the server accepts, so getPhone returns the
                    // new number from then on.
                    CacheDataHelper.setPhone(phone)
                    ToastUtil.showToast(getString(R.string.set_success))
                    EventBus.getDefault().post(UpdateUserInfoEvent())
                    finish()
                }

                override fun onFinish() {
                    hideLoadingDlg()
                }

                // 2099 shows bad_sms_code and any other positive code shows set_fail. For example,
                // 2099 tells the user the code was wrong, while 400 gives the general failure; 0
                // and below show nothing.
                override fun error(code: Int, message: String?) {
                    // -2 and -3 get their toast from ServerApi.handleAuthError.
                    if (code > 0) ToastUtil.showToast(getString(if (code == 2099) R.string.bad_sms_code else R.string.set_fail))
                }
                override fun before() {
                    showLoadingDlg()
                }
            })
        }
    }

    companion object {
        /**
         * Opens the screen with no extras; it reads its starting number from the cache.
         */
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, ModifyPhoneActivity::class.java))
        }
    }
}
