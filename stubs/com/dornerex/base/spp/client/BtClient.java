package com.dornerex.base.spp.client;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.dornerex.base.StandInWatch;
import com.dornerex.base.spp.protocol.BtProtocol;
import com.dornerex.base.spp.protocol.CmdBuilder;

/**
 * Replacement for the watch SDK's BtClient (not served): writes raw frames on the watch link and
 * hands back the watch's frames. States: 0 no link, 1 link up (data: the BluetoothDevice),
 * 2 a frame from the watch (byte[]), 3 a request that timed out (the request, head 0x0E).
 * Error frames (head 0xEF, a JSON payload) go to onError.
 */
public class BtClient {
    private static final long TIMEOUT_MS = 3000;
    private final Listener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface Listener {
        void onError(byte[] errorMsg);

        void onStateChanged(int state, Object data);

        void onDeviceEvent(BluetoothDevice device, String action);
    }

    private BtClient(Listener listener) {
        this.listener = listener;
    }

    public static BtClient create(Listener listener) {
        BtClient client = new BtClient(listener);
        client.main.post(() -> {
            BluetoothDevice device = StandInWatch.get().linkedDevice();
            listener.onStateChanged(device == null ? 0 : 1, device);
        });
        return client;
    }

    public void write(byte[] frame) {
        StandInWatch watch = StandInWatch.get();
        if (watch.linkedDevice() == null) {
            byte[] timeout = frame.clone();
            timeout[0] = CmdBuilder.HEAD_TIMEOUT;
            main.postDelayed(() -> listener.onStateChanged(3, timeout), TIMEOUT_MS);
            return;
        }
        main.post(() -> {
            for (byte[] answer : watch.receive(frame)) {
                if (answer[0] == CmdBuilder.HEAD_ERROR) listener.onError(answer);
                else listener.onStateChanged(2, answer);
            }
        });
    }

    /** Ends the watch's side of a file copy, so the next one starts afresh. */
    public void resetConnection() {
        main.post(() -> StandInWatch.get().receive(BtProtocol.buildFinishTransferMsg()));
    }
}
