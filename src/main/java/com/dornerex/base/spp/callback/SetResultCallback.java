/*
 * Listener contract reporting an integer result value through one method.
 */
package com.dornerex.base.spp.callback;

public interface SetResultCallback extends BaseCallback {
    void onSetResult(int i);
}
