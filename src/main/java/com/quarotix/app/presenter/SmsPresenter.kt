package com.quarotix.app.presenter

import com.quarotix.app.api.ServerApi
import com.quarotix.app.ui.base.BasePresenter
import com.quarotix.app.ui.base.BaseView

class SmsPresenter(view: BaseView?) : BasePresenter<BaseView>(view) {
    /**
     * The caller's callback is handed straight to ServerApi, and the view is not notified here.
     */
    fun getSmsCode(phone: String, action: String, callBack: ServerApi.ResponseCallback<String>) {
        ServerApi.sendSmsCode(phone, action, callBack)
    }
}
