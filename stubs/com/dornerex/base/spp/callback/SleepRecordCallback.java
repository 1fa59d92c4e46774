package com.dornerex.base.spp.callback;

import com.dornerex.base.entity.SleepRecordBean;
import java.util.List;

/** Replacement for the watch SDK's SleepRecordCallback (not served). */
public interface SleepRecordCallback extends BaseCallback {
    void getSleepRecord(List<SleepRecordBean> list);
}
