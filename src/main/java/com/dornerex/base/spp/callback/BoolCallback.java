/*
 * Listener contract reporting a single boolean open or closed state.
 */
package com.dornerex.base.spp.callback;

public interface BoolCallback extends BaseCallback {
    void onToggle(boolean open);
}
