/*
 * Listener contract that receives a list of DeviceDialItem entries at once.
 */
package com.dornerex.base.spp.callback;

import com.dornerex.base.entity.DeviceDialItem;

import java.util.List;

public interface DeviceDialCallback extends BaseCallback {
    void onDeviceDialList(List<DeviceDialItem> list);
}
