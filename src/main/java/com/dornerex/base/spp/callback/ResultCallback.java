/*
 * Listener contract reporting a boolean outcome through one method call.
 */
package com.dornerex.base.spp.callback;

public interface ResultCallback extends BaseCallback {
    void onResult(boolean result);
}
