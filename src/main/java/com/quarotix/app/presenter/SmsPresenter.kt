package com.quarotix.app.presenter

import com.quarotix.app.http.HttpUtils
import com.quarotix.app.ui.base.BasePresenter
import com.quarotix.app.ui.base.BaseView

class SmsPresenter(view: BaseView?) : BasePresenter<BaseView>(view) {
    /**
     * The caller's callback is handed straight to HttpUtils, and the view is not notified here.
     */
    fun getSmsCode(phone: String, action: String, callBack: HttpUtils.HttpCallBack<String>) {
        HttpUtils.sendSmsCode(phone, action, callBack)
    }
}
