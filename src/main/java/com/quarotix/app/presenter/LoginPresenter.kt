/*
 * Signs a user in with a password or an SMS code, then fetches the current user's profile before
 * reporting success to the view. Both login methods forward before, error and onFinish to the
 * view. On success they call getUserInfo, so the view's success comes from the second request
 * while its progress callbacks come from the first. A failure in either request reaches
 * view.error.
 */
package com.quarotix.app.presenter

import com.quarotix.app.entity.AuthBean
import com.quarotix.app.entity.UserInfoBean
import com.quarotix.app.api.ServerApi
import com.quarotix.app.ui.account.ILoginView
import com.quarotix.app.ui.base.BasePresenter

class LoginPresenter(view: ILoginView) : BasePresenter<ILoginView>(view) {

    fun loginWithAccount(email: String, password: String) {
        ServerApi.loginWithPassword(email, password, object : ServerApi.ResponseCallback<AuthBean> {
            override fun success(t: AuthBean) {
                // The AuthBean is not read; login counts as done only when the profile request
                // succeeds.
                getUserInfo()
            }

            override fun before() {
                view.before()
            }

            override fun error(code: Int, msg: String) {
                view.error(code, msg)
            }

            override fun onFinish() {
                view.onFinish()
            }
        })
    }

    fun loginWithSms(phone: String, code: String) {
        ServerApi.loginWithSms(phone, code, object : ServerApi.ResponseCallback<AuthBean> {
            override fun success(t: AuthBean) {
                getUserInfo()
            }

            override fun error(code: Int, msg: String) {
                view.error(code, msg)
            }

            override fun before() {
                view.before()
            }

            override fun onFinish() {
                view.onFinish()
            }
        })
    }

    /**
     * Only success and errors are forwarded here. Before and onFinish from this request never reach
     * the view.
     */
    fun getUserInfo() {
        ServerApi.getCurrentUser(object : ServerApi.ResponseCallback<UserInfoBean> {
            override fun success(bean: UserInfoBean?) {
                // The bean is ignored, so even a null profile is reported as success.
                view.success()
            }

            override fun error(code: Int, msg: String) {
                view.error(code, msg)
            }

            override fun before() {
            }

            override fun onFinish() {
            }
        })
    }

}
