package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's BaseProtocolListener (not served): a listener for what the watch pushes. */
public interface BaseProtocolListener extends BaseCallback {
}
