package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's DeleteDialCallback (not served). */
public interface DeleteDialCallback extends BaseCallback {
    void onDeleteResult(String id, boolean success, int errorCode);
}
