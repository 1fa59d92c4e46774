/*
 * Exchanges sport setup data and workout records with the server and reports results to an
 * UploadCallback view. getSportInfo fetches the initial info only when a relation id is cached,
 * hands it to the view and caches it as a JSON string. uploadInitInfo and uploadInitInfoByKey push
 * settings back, as a whole object or one key at a time. uploadRecordData sends the record map
 * and, from onFinish rather than success, notifies the view and trims the stored upload records.
 */
package com.quarotix.app.presenter

import android.text.TextUtils
import com.dornerex.base.entity.SportInitInfo
import com.quarotix.app.CacheDataHelper
import com.quarotix.app.db.DbManager
import com.quarotix.app.api.ServerApi
import com.quarotix.app.ui.base.BasePresenter
import com.quarotix.app.util.GsonUtils
import com.quarotix.app.util.LogUtils

class UploadPresenter(view: UploadCallback) : BasePresenter<UploadCallback>(view) {

    fun getSportInfo() {
        // With no relation id no request is sent; the view gets code 0 and a null message, the
        // same signal as an empty response.
        if (TextUtils.isEmpty(CacheDataHelper.getCurrentRelationId())) {
            view.getSportInfoError(0, null)
            return
        }
        ServerApi.getSportInitInfo(object : ServerApi.ResponseCallback<SportInitInfo> {
            override fun success(info: SportInitInfo?) {
                if (info != null) {
                    view.getSportInfoSuccess(info)
                    val infoStr = GsonUtils.beanToString(info)
                    CacheDataHelper.setSportInfoStr(infoStr)
                } else {
                    view.getSportInfoError(0, null)
                }
            }

            override fun onFinish() {
            }

            override fun error(code: Int, msg: String) {
                view.getSportInfoError(code, msg)
            }

            override fun before() {
            }
        })
    }


    fun uploadInitInfo(initInfo: SportInitInfo) {
        ServerApi.uploadSportInit(initInfo, object : ServerApi.ResponseCallback<String> {
            override fun success(s: String) {
                // Only success leaves a trace, a Bluetooth log line; the other callbacks do
                // nothing.
                LogUtils.logBlueTooth("初始化信息同步成功")
            }

            override fun error(code: Int, msg: String) {

            }

            override fun before() {

            }

            override fun onFinish() {

            }
        })
    }

    fun uploadInitInfoByKey(key: String, value: Any) {
        ServerApi.uploadAttribute(key, value, object : ServerApi.ResponseCallback<String?> {
            override fun success(s: String?) {
                // The key is passed back so the view knows which attribute was stored; the error
                // path carries no key.
                view.pushInfoSuccess(key)
            }

            override fun error(code: Int, s: String?) {
                view.pushInfoErr()
            }

            override fun before() {
            }

            override fun onFinish() {
            }
        })
    }

    /**
     * 上传运动记录
     */
    fun uploadRecordData(dataMap: Map<String?, Map<Long?, Any?>?>) {
        try {
            // An empty map returns before any request, so the view is not notified and nothing is
            // trimmed.
            if (dataMap.isEmpty()) return
            ServerApi.uploadRelationTs(dataMap, object : ServerApi.ResponseCallback<String?> {
                override fun success(s: String?) {

                }

                override fun error(code: Int, msg: String) {

                }

                override fun before() {
                }

                override fun onFinish() {
                    view.pushRecordDataFinish()
                    DbManager.getInstance().trimUploadRecords()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
