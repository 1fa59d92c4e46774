/*
 * Listener contract receiving one int; unlike its siblings, it skips BaseCallback.
 */
package com.dornerex.base.spp.callback.transfer;

public interface IndexCallback {
    void onIndex(int i);
}
