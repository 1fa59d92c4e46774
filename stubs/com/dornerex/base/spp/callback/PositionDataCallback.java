package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's PositionDataCallback (not served): one page of wrist-position data as JSON. */
public abstract class PositionDataCallback implements BaseCallback {
    public abstract void onDataList(String json);
}
