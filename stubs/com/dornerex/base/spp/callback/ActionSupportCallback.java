package com.dornerex.base.spp.callback;

import com.dornerex.base.entity.ActionSupportBean;

/** Replacement for the watch SDK's ActionSupportCallback (not served). */
public interface ActionSupportCallback extends BaseCallback {
    void onActionSupport(ActionSupportBean actionSupportBean);
}
