package com.dornerex.base.spp.callback;

import com.dornerex.base.entity.DeviceDialItem;
import java.util.List;

/** Replacement for the watch SDK's DeviceDialListCallback (not served). */
public interface DeviceDialListCallback extends BaseCallback {
    void onDeviceDialList(List<DeviceDialItem> list);
}
