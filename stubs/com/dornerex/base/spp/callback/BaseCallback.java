package com.dornerex.base.spp.callback;

import com.dornerex.base.entity.MsgBean;

/** Replacement for the watch SDK's BaseCallback (not served): the watch gave no answer in time. */
public interface BaseCallback {
    void onTimeOut(MsgBean msgBean);
}
