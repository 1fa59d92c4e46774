/*
 * Reuses BtSppManager's ask() and main handler, so the dial queries answer or time out the same
 * way the manager's do. sendCameraFrame builds a little-endian payload of an 8-byte frameId, then
 * one type byte, then the frame data.
 */
package com.dornerex.base;

import com.dornerex.base.entity.CameraFrameInfo;
import com.dornerex.base.spp.callback.BaseProtocolListener;
import com.dornerex.base.spp.callback.CancelTransferCallback;
import com.dornerex.base.spp.callback.DeleteDialCallback;
import com.dornerex.base.spp.callback.DeviceDialListCallback;
import com.dornerex.base.spp.callback.DialStatusCallback;
import com.dornerex.base.spp.protocol.CmdBuilder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Replacement for the watch SDK's BtSppWrapper (not served): the dial and camera calls over BtSppManager's link. */
public class BtSppWrapper {
    private static final BtSppWrapper INSTANCE = new BtSppWrapper();
    private final BtSppManager manager = BtSppManager.getInstance();
    private final StandInWatch watch = StandInWatch.get();

    public static BtSppWrapper getInstance() {
        return INSTANCE;
    }

    /** onDeleteResult(id, true, 0) when removed, (id, false, 1) when no such dial is installed. */
    public void deleteDial(String id, DeleteDialCallback callback) {
        manager.ask(BtSppManager.DIAL_REMOVE, callback, () -> {
            boolean removed = watch.removeDial(id);
            callback.onDeleteResult(id, removed, removed ? 0 : 1);
        });
    }

    public void getDeviceDialList(DeviceDialListCallback callback) {
        manager.ask(BtSppManager.DIAL_LIST, callback, () -> callback.onDeviceDialList(watch.dialList()));
    }

    public void getDialStatus(String id, DialStatusCallback callback) {
        manager.ask(BtSppManager.DIAL_STATUS, callback, () -> callback.onDialStatus(watch.dialStatusJson(id)));
    }

    public void cancelTransfer(CancelTransferCallback callback) {
        manager.cancelTransfer(callback);
    }

    /** Sends one frame [frameId][frameType][data]; the listeners time out while no link is up. */
    public void sendCameraFrame(CameraFrameInfo frame) {
        byte[] payload = ByteBuffer.allocate(9 + frame.frameData.length).order(ByteOrder.LITTLE_ENDIAN)
                .putLong(frame.frameId).put(frame.frameType).put(frame.frameData).array();
        byte[] cmd = CmdBuilder.frame(CmdBuilder.HEAD_REQUEST, (short) BtSppManager.CAMERA_FRAME, false, payload);
        manager.main.post(() -> {
            if (watch.device != null) watch.receive(cmd);
            else for (BaseProtocolListener l : manager.protocolListeners) l.onTimeOut(BtSppManager.timeout(BtSppManager.CAMERA_FRAME));
        });
    }

    public void addListener(BaseProtocolListener listener) {
        manager.protocolListeners.add(listener);
    }
}
