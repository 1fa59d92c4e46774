package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's ProtocolStateCallback (not served): 1 when the watch is ready to record. */
public abstract class ProtocolStateCallback implements BaseCallback {
    public abstract void onState(int state);
}
