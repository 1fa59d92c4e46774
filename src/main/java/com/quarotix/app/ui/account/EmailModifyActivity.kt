/*
 * E-mail change screen: it shows the cached address and checks the typed one locally before
 * sending it through ServerApi.updateUserField. The loading dialog opens in before and closes in
 * onFinish. A success toasts, posts UpdateUserInfoEvent and finishes. A positive error code toasts
 * a failure.
 */
package com.quarotix.app.ui.account

import com.quarotix.app.CacheDataHelper
import com.quarotix.app.R
import com.quarotix.app.api.ServerApi
import com.quarotix.app.databinding.ActivityEmailModifyBinding
import com.quarotix.app.entity.UserInfoBean
import com.quarotix.app.events.UpdateUserInfoEvent
import com.quarotix.app.ui.base.BaseTitleActivity
import com.quarotix.app.util.ToastUtil
import com.quarotix.app.util.isEmailValid
import org.greenrobot.eventbus.EventBus

/**
 * Changes the account's e-mail through ServerApi.updateUserField("email"), which also caches the
 * new address; EmailActivity shows it again when this screen closes.
 */
class EmailModifyActivity : BaseTitleActivity<ActivityEmailModifyBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_email_modify
    }

    override fun init() {
        setTitle(getString(R.string.email))
        // The current address comes from the local cache, not from the server.
        binding.tvCurrentEmail.text = CacheDataHelper.getUserEmail()
        binding.tvSubmit.setOnClickListener {
            // Trimming first means surrounding spaces do not make a valid address fail
            // isEmailValid.
            val email = binding.etNewEmail.text.toString().trim()
            if (!email.isEmailValid()) {
                ToastUtil.showToast(getString(R.string.input_correct_email))
                return@setOnClickListener
            }
            // Only the "email" field is sent. The loading dialog shown in before is hidden in
            // onFinish.
            ServerApi.updateUserField("email", email, object : ServerApi.ResponseCallback<UserInfoBean?> {
                override fun success(result: UserInfoBean?) {
                    ToastUtil.showToast(getString(R.string.set_success))
                    // Other screens listening for UpdateUserInfoEvent reload the user info after
                    // the change.
                    EventBus.getDefault().post(UpdateUserInfoEvent())
                    finish()
                }

                override fun onFinish() {
                    hideLoadingDlg()
                }

                // A code of 0 or below produces no toast here; for example 500 shows set_fail,
                // while 0 shows nothing.
                override fun error(code: Int, message: String?) {
                    // -2 and -3 get their toast from ServerApi.handleAuthError.
                    if (code > 0) ToastUtil.showToast(getString(R.string.set_fail))
                }
                override fun before() {
                    showLoadingDlg()
                }
            })
        }
    }
}
