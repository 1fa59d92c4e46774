package com.quarotix.app.ui

import com.dornerex.base.entity.MsgBean
import com.dornerex.base.spp.callback.BaseProtocolListener
import com.quarotix.app.util.LogUtils

/** MainActivity's listener on the camera frames it sends: logs a frame the watch did not answer. */
class ProtocolListener : BaseProtocolListener {
    override fun onTimeOut(msgBean: MsgBean) {
        LogUtils.logBlueTooth("camera frame timeout: " + msgBean.cmdIdStr)
    }
}
