package com.quarotix.app.util

import android.app.Activity

/**
 * Stand-in for the payment provider's collection-code service (a billing service, which is not
 * rebuilt here). The watch asks for the payment collection code of its vendor and MAC address;
 * this stand-in answers that no code is bound, unless a test has bound one with [bind].
 */
object CollectionCodeUtils {
    const val NOT_BOUND = 404

    interface GetCollectionCodeListener {
        fun onFail(code: Int, msg: String)
        fun onSuccess(expire: Int, urlStr: String)
    }

    private val boundCodes = HashMap<String, Pair<Int, String>>()

    /**
     * Only a test calls this: binds the code url, valid for expire seconds, to vendorCode + mac.
     */
    fun bind(vendorCode: String, mac: String, expire: Int, url: String) {
        boundCodes["$vendorCode/$mac"] = Pair(expire, url)
    }

    /**
     * Answers on the UI thread: onSuccess with the bound code, else onFail(NOT_BOUND).
     */
    fun getRasData(activity: Activity, vendorCode: String, mac: String?, listener: GetCollectionCodeListener) {
        val code = boundCodes["$vendorCode/$mac"]
        activity.runOnUiThread {
            if (code == null) listener.onFail(NOT_BOUND, "collection code not bound")
            else listener.onSuccess(code.first, code.second)
        }
    }
}
