/*
 * Declares a listener callback that extends BaseProtocolListener and receives a vendor code string
 * and a MAC address.
 */
package com.dornerex.base.spp.callback

interface SetCollectionCodeListener: BaseProtocolListener {
    fun setCollectionCode(vendorCodeStr:String, macAddress:String)
}
