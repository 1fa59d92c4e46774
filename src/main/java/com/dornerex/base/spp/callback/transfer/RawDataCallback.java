/*
 * Listener contract receiving raw byte array data through one method.
 */
package com.dornerex.base.spp.callback.transfer;

import com.dornerex.base.spp.callback.BaseCallback;

public interface RawDataCallback extends BaseCallback {
    void onRawData(byte[] data);
}
