package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's CancelCallback (not served). */
public interface CancelCallback extends BaseCallback {
    void onCancelResult(boolean success);
}
