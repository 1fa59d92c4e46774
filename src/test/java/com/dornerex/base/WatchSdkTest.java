package com.dornerex.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;

import com.dornerex.base.entity.BasicInfo;
import com.dornerex.base.entity.DeviceDialItem;
import com.dornerex.base.entity.MsgBean;
import com.dornerex.base.spp.callback.BasicInfoCallback;
import com.dornerex.base.spp.callback.ConnectCallback;
import com.dornerex.base.spp.callback.DeviceDialCallback;
import com.dornerex.base.spp.callback.SppCallback;
import com.dornerex.base.spp.callback.TransferCallback;
import com.dornerex.base.spp.client.BtClient;
import com.dornerex.base.spp.protocol.BtProtocol;
import com.dornerex.lib_http.service.DownloadHelper;
import com.dornerex.lib_http.service.DownloadService;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The watch jobs through the SDK as the app calls it, against the stand-in watch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchSdkTest {
    private final BtSppManager manager = BtSppManager.getInstance();
    private final List<String> seen = new ArrayList<>();
    private File dir;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        manager.init(app);
        StandInWatch.get().files.clear();
        StandInWatch.get().dials.clear();
        dir = Files.createTempDirectory("watch").toFile();
        File readings = new File(dir, "readings.json");
        Files.write(readings.toPath(), ("{\"basic_info\": {\"dev_name\": \"W1\", \"soft_ver\": \"2.1.90\", "
                + "\"total_memory\": \"1\"}, \"battery\": 77, \"steps\": 4200}").getBytes());
        System.setProperty(StandInWatch.READINGS_PROPERTY, readings.getPath());
    }

    /** The files these tests send stay off the watch that later classes link. */
    @After
    public void forgetFiles() {
        StandInWatch.get().dials.clear();
        StandInWatch.get().files.clear();
    }

    @Test
    public void connectVerifiesAnswersFromReadingsAndReceivesAFile() throws Exception {
        connect();
        assertTrue(seen.toString(), seen.contains("success 00:11:22:33:44:55") && seen.contains("verified true"));

        BasicInfo info = basicInfo();
        assertEquals(77, info.battery_main);
        assertEquals("W1", info.dev_name);
        assertEquals("00:11:22:33:44:55", info.mac_addr);
        assertEquals("1.00", info.remain_memory);

        File dial = new File(dir, "Face01.dial");
        Files.write(dial.toPath(), new byte[10000]);
        manager.sendDialFile(dial, new Recorder());
        assertTrue("answered inside the call", seen.isEmpty());
        idle();
        assertEquals(Arrays.asList("Face01.dial 33.33", "Face01.dial 66.67", "Face01.dial 100.00", "finished 3/3"), seen);
        assertEquals("0.99", basicInfo().remain_memory);

        List<DeviceDialItem> dials = new ArrayList<>();
        manager.getDialList(new DeviceDialCallback() {
            public void onDeviceDialList(List<DeviceDialItem> list) {
                dials.addAll(list);
            }

            public void onTimeOut(MsgBean msgBean) {
            }
        });
        idle();
        DeviceDialItem last = dials.get(dials.size() - 1);
        assertEquals("face01", last.getId());
        assertEquals(1, last.getUsing());
    }

    @Test
    public void keptFileCopiesBackInFramesAsFileTransferReadsThem() throws Exception {
        connect();
        byte[] content = new byte[5000];
        for (int i = 0; i < content.length; i++) content[i] = (byte) i;
        File dial = new File(dir, "copy.dial");
        Files.write(dial.toPath(), content);
        manager.sendDialFile(dial, new Recorder());
        idle();

        List<byte[]> frames = new ArrayList<>();
        BtClient client = BtClient.create(new BtClient.Listener() {
            public void onError(byte[] errorMsg) {
                seen.add("error");
            }

            public void onStateChanged(int state, Object data) {
                if (state == 2) frames.add((byte[]) data);
            }

            public void onDeviceEvent(BluetoothDevice device, String action) {
            }
        });
        client.write(BtProtocol.buildSyncRequestMsg((byte) 1));
        idle();
        MsgBean sync = BtProtocol.parseMsg(frames.get(0));
        assertEquals(-1, sync.head);
        assertEquals("0180", sync.cmdIdStr);
        ByteBuffer bb = le(frames.get(0));
        assertEquals(1, bb.get(16));
        int count = bb.getInt(17);

        client.write(BtProtocol.buildFileIndexMsg((byte) (count - 1)));
        idle();
        bb = le(frames.get(1));
        assertEquals(5000, bb.getInt(16));
        int cell = bb.getInt(20);
        assertEquals("copy.dial", new String(frames.get(1), 24, frames.get(1).length - 24));

        ByteBuffer copy = ByteBuffer.allocate(5000);
        client.write(BtProtocol.buildPackageMsg((byte) 0, cell));
        client.write(BtProtocol.buildPackageMsg((byte) 1, 1));
        idle();
        for (byte[] frame : frames.subList(2, 4)) {
            assertEquals("0380", BtProtocol.parseMsg(frame).cmdIdStr);
            copy.put(frame, 24, le(frame).getInt(20));
        }
        assertArrayEquals(content, copy.array());
        assertTrue(seen.toString(), !seen.contains("error"));
    }

    @Test
    public void withoutALinkQueriesTimeOutAndTransfersFail() throws Exception {
        connect();
        StandInWatch.get().loseDevice();
        idle();
        manager.getStep(new SppCallback() {
            public void onGetResult(int steps) {
                seen.add("steps " + steps);
            }

            public void onTimeOut(MsgBean msgBean) {
                seen.add("timeout " + msgBean.cmdIdStr);
            }
        });
        manager.sendOtaFile(new File(dir, "readings.json"), new Recorder());
        seen.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Arrays.asList("failed 0", "timeout 0E00"), seen);
    }

    @Test
    public void downloadWritesTheFileWithProgressAndReportsFailure() throws Exception {
        byte[] body = new byte[50000];
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/up.bin", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://localhost:" + server.getAddress().getPort();
            File target = new File(dir, "down/up.bin");
            download(base + "/up.bin", target);
            assertEquals("complete " + target.getPath(), seen.get(seen.size() - 1));
            assertTrue(seen.toString(), seen.contains("100"));
            assertEquals(body.length, target.length());
            seen.clear();
            download(base + "/missing", new File(dir, "missing"));
            assertEquals(Arrays.asList("failed HTTP 404"), seen);
        } finally {
            server.stop(0);
        }
    }

    private void download(String url, File target) throws InterruptedException {
        DownloadHelper.download(RuntimeEnvironment.getApplication(), url, target.getPath(), new DownloadService.DownloadCallback() {
            public void onProgress(int progress) {
                seen.add(String.valueOf(progress));
            }

            public void onFailed(String msg) {
                seen.add("failed " + msg);
            }

            public void onComplete(String path) {
                seen.add("complete " + path);
            }
        });
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (!seen.isEmpty() && !seen.get(seen.size() - 1).matches("\\d+")) return;
        }
    }

    private void connect() {
        StandInWatch.get().loseDevice(); // a connect keeps a link that is up
        manager.connect("W1", "00:11:22:33:44:55", new ConnectCallback() {
            public void connectSuccess(BluetoothDevice device) {
                seen.add("success " + device.getAddress());
            }

            public void connectFail(BluetoothDevice device, String msg) {
                seen.add("fail " + msg);
            }

            public void connectError(int code, Exception e) {
                seen.add("error " + code);
            }

            public void connectState(int state) {
            }

            public void verifyResult(boolean success) {
                seen.add("verified " + success);
            }

            public void onTimeOut(MsgBean msgBean) {
            }
        });
        idle();
    }

    private BasicInfo basicInfo() {
        String[] json = new String[1];
        manager.getBasicInfo(new BasicInfoCallback() {
            public void onBasicInfo(String s) {
                json[0] = s;
            }

            public void onTimeOut(MsgBean msgBean) {
            }
        });
        idle();
        seen.clear();
        return new Gson().fromJson(json[0], BasicInfo.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ByteBuffer le(byte[] frame) {
        return ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);
    }

    private class Recorder implements TransferCallback {
        public void transferAllFinish(int finished, int total) {
            seen.add("finished " + finished + "/" + total);
        }

        public void transferFail(int code, String msg) {
            seen.add("failed " + code);
        }

        public void transferProcess(String name, int finished, int total, float percent) {
            seen.add(name + String.format(java.util.Locale.ROOT, " %.2f", percent));
        }

        public void transferStepFinish(int step, File file) {
        }
    }
}
