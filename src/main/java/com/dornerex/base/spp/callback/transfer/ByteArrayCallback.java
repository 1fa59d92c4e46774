/*
 * Listener contract receiving a byte array payload through a single method.
 */
package com.dornerex.base.spp.callback.transfer;

import com.dornerex.base.spp.callback.BaseCallback;

public interface ByteArrayCallback extends BaseCallback {
    void onData(byte[] data);
}
