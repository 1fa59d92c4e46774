package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's CancelTransferCallback (not served). */
public interface CancelTransferCallback extends BaseCallback {
    void onCancelResult(boolean success);
}
