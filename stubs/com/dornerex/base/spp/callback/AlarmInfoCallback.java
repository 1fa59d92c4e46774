package com.dornerex.base.spp.callback;

import com.dornerex.base.entity.AlarmBean;

/** Replacement for the watch SDK's AlarmInfoCallback (not served). */
public interface AlarmInfoCallback extends BaseCallback {
    void getAlarmBean(AlarmBean alarmBean);
}
