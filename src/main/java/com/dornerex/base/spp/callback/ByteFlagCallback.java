/*
 * Listener contract that receives a byte together with a boolean flag.
 */
package com.dornerex.base.spp.callback;

public interface ByteFlagCallback extends BaseCallback {
    void onStateChange(byte b, boolean z);
}
