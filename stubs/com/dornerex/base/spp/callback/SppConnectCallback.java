package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's SppConnectCallback (not served): the connect callback under its other name. */
public interface SppConnectCallback extends ConnectCallback {
}
