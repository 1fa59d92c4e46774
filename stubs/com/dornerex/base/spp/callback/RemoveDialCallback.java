package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's RemoveDialCallback (not served). */
public interface RemoveDialCallback extends BaseCallback {
    void onRemoveResult(String id, boolean success, int reason);
}
