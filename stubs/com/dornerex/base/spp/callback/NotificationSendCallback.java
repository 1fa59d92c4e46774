package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's NotificationSendCallback (not served). */
public interface NotificationSendCallback extends BaseCallback {
    void onSendResult(boolean success);
}
