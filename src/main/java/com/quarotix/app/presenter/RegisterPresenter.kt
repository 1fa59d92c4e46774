/*
 * Registers an account by email, or by phone and SMS code, then logs in with the same account and
 * password, and reports registerSuccess only when that login succeeds. The before step of each
 * registration clears the cached value of the other account kind: the phone for email and the
 * email for phone. Errors from registration and from the follow-up login both go to view.error.
 * Both requests forward before and onFinish, so one successful registration can show the view two
 * such pairs.
 */
package com.quarotix.app.presenter

import com.quarotix.app.CacheDataHelper
import com.quarotix.app.entity.AuthBean
import com.quarotix.app.entity.UserInfoBean
import com.quarotix.app.api.ServerApi
import com.quarotix.app.ui.account.IRegisterView
import com.quarotix.app.ui.base.BasePresenter

/**
 * 注册presenter
 * @see ServerApi.registerByEmail
 * @see ServerApi.registerBySms
 */
class RegisterPresenter(view: IRegisterView?) : BasePresenter<IRegisterView>(view) {

    /**
     * 使用邮箱注册
     * @param email 邮箱地址，也是用户登录时的userId
     * @param password 密码
     * @param regApp 应用渠道
     */
    fun register(email: String, password: String, regApp: String) {
        val username: String = email.substring(0,email.indexOf("@"))
        ServerApi.registerByEmail(
            email,
            password,
            username,
            regApp,
            object : ServerApi.ResponseCallback<UserInfoBean> {
                override fun success(bean: UserInfoBean) {
                    // Registration alone does not tell the view of success; it chains into the
                    // password login.
                    loginWithEmail(email, password)
                }

                override fun before() {
                    //清除上次输入的手机号
                    CacheDataHelper.setPhone("")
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

    /**
     * 使用手机号注册
     * @param phone String
     * @param code 短信验证码
     * @param password 密码
     * @param regApp 应用渠道
     */
    fun registerWithSms(phone: String, code: String, password: String, regApp: String) {
        //手机号后6位用作显示名
        val phoneSuffix = if (phone.length > 6) {
            // An 11-digit number such as "12345678901" gives "678901"; six digits or fewer are
            // used whole.
            phone.substring(phone.length - 6)
        } else {
            phone
        }
        ServerApi.registerBySms(
            phone,
            code,
            password,
            phoneSuffix,
            regApp,
            object : ServerApi.ResponseCallback<UserInfoBean> {
                override fun before() {
                    //清除上次输入的邮箱
                    CacheDataHelper.setUserEmail("")
                    view.before()
                }

                override fun success(bean: UserInfoBean) {
                    // The phone number is the login account here, so loginWithEmail serves both
                    // registration paths.
                    loginWithEmail(phone, password)
                }

                override fun error(code: Int, msg: String) {
                    view.error(code, msg)
                }

                override fun onFinish() {
                    view.onFinish()
                }

            })
    }

    /**
     * 登录
     * @param account 邮箱或手机号
     * @param password 密码
     */
    fun loginWithEmail(account: String, password: String) {
        ServerApi.loginWithPassword(account, password, object : ServerApi.ResponseCallback<AuthBean> {

            override fun success(t: AuthBean) {
                // The token is not read; this is the only place registerSuccess is sent.
                view.registerSuccess()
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

}
