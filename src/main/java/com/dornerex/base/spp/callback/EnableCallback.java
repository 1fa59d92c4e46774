/*
 * Listener contract notified with a single boolean enabled state value.
 */
package com.dornerex.base.spp.callback;

public interface EnableCallback extends BaseCallback {
    void onEnabled(boolean enabled);
}
