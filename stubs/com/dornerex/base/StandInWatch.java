package com.dornerex.base;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.dornerex.base.entity.ActionSupportBean;
import com.dornerex.base.entity.AlarmBean;
import com.dornerex.base.entity.BasicInfo;
import com.dornerex.base.entity.ContactBean;
import com.dornerex.base.entity.DeviceDialItem;
import com.dornerex.base.entity.NotificationMessageBean;
import com.dornerex.base.entity.SleepRecordBean;
import com.dornerex.base.entity.WeatherBean;
import com.dornerex.base.spp.callback.OnDataCallback;
import com.dornerex.base.spp.callback.SppContactCallback;
import com.dornerex.base.spp.callback.StateCallback;
import com.dornerex.base.spp.callback.TransferCallback;
import com.dornerex.base.spp.protocol.BtProtocol;
import com.dornerex.base.spp.protocol.CmdBuilder;
import com.dornerex.base.spp.protocol.MsgPacket;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.shenju.uparser.DialFile;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the watch (a device that isn't here): what BtSppManager talks to. It keeps what the
 * app sets (alarm, contacts, switches, sleep schedule, time sync, app view, bind result, weather,
 * notifications, collection code, dials) and the files it receives, and answers later queries from
 * them. Its readings come from the JSON file named by the system property
 * "dornerex.watch.readings" (format in README), read anew at each connect; none when unset.
 * A run raises the watch's own events with findPhone, callCamera, requestWeather, changeSwitch,
 * ring, requestCollectionCode, addContact, deleteContact and loseDevice.
 */
public class StandInWatch {
    public static final String READINGS_PROPERTY = "dornerex.watch.readings";
    static final int OTA = 0, THUMB = 1, DIAL = 2, FILE = 3;
    static final int PACKET_SIZE = 4096;
    private static final StandInWatch INSTANCE = new StandInWatch();
    private final Gson gson = new Gson();
    private final Handler main = new Handler(Looper.getMainLooper());

    Readings readings = new Readings();
    BluetoothDevice device;
    private String name;
    final int[] switches = new int[5];
    final int[] sleepSet = {0, 22, 0, 7, 0};
    boolean timeSync = true;
    long clockOffset;
    int appView = 1;
    AlarmBean alarm = new AlarmBean();
    final List<ContactBean> contacts = new ArrayList<>();
    final List<DeviceDialItem> dials = new ArrayList<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    public final List<NotificationMessageBean> notifications = new ArrayList<>();
    WeatherBean weather;
    int bindResult = -1;
    int collectionExpire;
    String collectionUrl;
    String password;
    boolean ringing;
    boolean cameraOpen;
    byte cameraAnswer;
    long cameraFrames;
    private Transfer transfer;
    private String syncName;
    private int syncPacketLength = PACKET_SIZE;

    /** The readings file: every part may be left out. */
    static class Readings {
        BasicInfo basic_info = new BasicInfo();
        int battery;
        int charging;
        int steps;
        Rate heart_rate = new Rate();
        int blood_oxygen;
        float blood_sugar;
        Pressure blood_pressure = new Pressure();
        List<SleepRecordBean> sleep_records = new ArrayList<>();
        JsonArray position = new JsonArray();
        String vendor_code = "";

        static class Rate {
            int avg, max, min;
        }

        static class Pressure {
            int low, high;
        }
    }

    private static class Transfer {
        int kind;
        File file;
        byte[] data;
        TransferCallback callback;
        int sent;
        int total;
    }

    public static StandInWatch get() {
        return INSTANCE;
    }

    // ---- events the watch raises (a run calls these while the link is up)

    /** The wearer looks for the phone (start) or has found it. */
    public void findPhone(boolean start) {
        raise(() -> {
            if (m().findPhoneListener == null) return;
            if (start) m().findPhoneListener.onStartFind();
            else m().findPhoneListener.onStopFind();
        });
    }

    /** The watch opens (1) or closes (0) the phone's camera; the app answers with CmdBuilder.createCmd(41, …). */
    public void callCamera(int open) {
        raise(() -> {
            cameraOpen = open == 1;
            if (m().callCameraListener != null) m().callCameraListener.onCallCamera((byte) open);
        });
    }

    /** The watch asks for the weather, in its language code. */
    public void requestWeather(int lang) {
        raise(() -> {
            if (m().weatherRequestListener != null) m().weatherRequestListener.onRequestWeather((byte) lang);
        });
    }

    /** The wearer changes switch type (0-4) on the watch. */
    public void changeSwitch(int type, int value) {
        raise(() -> {
            if (type < 0 || type >= switches.length) return;
            switches[type] = value;
            if (m().switchStateListener != null) m().switchStateListener.onSwitchChanged(type, value);
            pushSwitches();
        });
    }

    /** The watch makes the phone ring (start) or stop. */
    public void ring(boolean start) {
        raise(() -> {
            if (m().ringCallback == null) return;
            if (start) m().ringCallback.onRingStart();
            else m().ringCallback.onRingStop();
        });
    }

    /** The watch asks for a collection code, with the vendor code of its readings and its address. */
    public void requestCollectionCode() {
        raise(() -> {
            if (m().collectionCodeListener != null) {
                m().collectionCodeListener.setCollectionCode(readings.vendor_code, device.getAddress());
            }
        });
    }

    /** The wearer adds a contact on the watch. */
    public void addContact(String name, String number) {
        raise(() -> {
            ContactBean contact = new ContactBean(name, number);
            contacts.add(contact);
            if (m().contactCallback != null) m().contactCallback.onDeviceAddContact(contact);
        });
    }

    /** The wearer deletes the contact with this number on the watch. */
    public void deleteContact(String number) {
        raise(() -> {
            for (ContactBean contact : new ArrayList<>(contacts)) {
                if (!contact.getNumber().equals(number)) continue;
                contacts.remove(contact);
                if (m().contactCallback != null) m().contactCallback.onDeviceDelContact(contact);
            }
        });
    }

    /** The watch goes out of reach: the link drops. */
    public void loseDevice() {
        raise(() -> {
            if (m().deviceStateListener != null) m().deviceStateListener.onDeviceLost(device);
            m().dropLink();
        });
    }

    private void raise(Runnable event) {
        main.post(() -> {
            if (device != null) event.run();
        });
    }

    private static BtSppManager m() {
        return BtSppManager.getInstance();
    }

    // ---- the link

    /** Accepts the link unless the readings give the watch another address; the refusal otherwise. */
    String link(String name, BluetoothDevice device) {
        readings = loadReadings();
        String mac = readings.basic_info.mac_addr;
        if (mac != null && !mac.equalsIgnoreCase(device.getAddress())) return "device not found";
        this.name = name;
        this.device = device;
        return null;
    }

    /** A file the watch keeps, by name; null when it has none. */
    public byte[] keptFile(String name) {
        return files.get(name);
    }

    /** The collection code url the app last sent; null before. */
    public String collectionUrl() {
        return collectionUrl;
    }

    public BluetoothDevice linkedDevice() {
        return device;
    }

    void unlink() {
        device = null;
        ringing = false;
        cameraOpen = false;
        syncName = null;
        if (transfer != null) fail(0, "device disconnected");
    }

    private Readings loadReadings() {
        String path = System.getProperty(READINGS_PROPERTY);
        if (path == null || !new File(path).isFile()) return new Readings();
        try (Reader reader = new FileReader(path)) {
            Readings loaded = gson.fromJson(reader, Readings.class);
            return loaded == null ? new Readings() : loaded;
        } catch (IOException e) {
            return new Readings();
        }
    }

    // ---- answers

    String basicInfoJson() {
        BasicInfo info = gson.fromJson(gson.toJson(readings.basic_info), BasicInfo.class);
        info.battery_main = readings.battery;
        info.is_charging = readings.charging;
        if (info.mac_addr == null) info.mac_addr = device.getAddress();
        if (info.dev_name == null) info.dev_name = name;
        if (info.total_memory != null) {
            info.remain_memory = String.format(java.util.Locale.ROOT, "%.2f", freeBytes() / 1048576.0);
        }
        return gson.toJson(info);
    }

    /** Free memory in bytes: the total of the readings (MB) less the files kept; unbounded without a total. */
    private double freeBytes() {
        if (readings.basic_info.total_memory == null) return Double.MAX_VALUE;
        double free = Double.parseDouble(readings.basic_info.total_memory) * 1048576.0;
        for (byte[] data : files.values()) free -= data.length;
        return free;
    }

    String batteryJson() {
        JsonObject battery = new JsonObject();
        battery.addProperty("battery_main", readings.battery);
        battery.addProperty("is_charging", readings.charging);
        return battery.toString();
    }

    /** The stand-in does every job: each flag 1. */
    ActionSupportBean actionSupport() {
        ActionSupportBean bean = new ActionSupportBean();
        try {
            for (Field field : ActionSupportBean.class.getFields()) {
                if (field.getName().endsWith("SupportState")) field.setInt(bean, 1);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return bean;
    }

    String appViewsJson() {
        JsonArray list = new JsonArray();
        for (int id = 1; id <= 3; id++) {
            JsonObject view = new JsonObject();
            view.addProperty("id", id);
            view.addProperty("using", id == appView ? 1 : 0);
            list.add(view);
        }
        JsonObject views = new JsonObject();
        views.add("list", list);
        return views.toString();
    }

    boolean setAppView(int id) {
        if (id < 1 || id > 3) return false;
        appView = id;
        return true;
    }

    boolean setSwitch(int type, int value) {
        if (type < 0 || type >= switches.length || (value != 0 && value != 1)) return false;
        switches[type] = value;
        pushSwitches();
        return true;
    }

    private void pushSwitches() {
        for (StateCallback callback : new ArrayList<>(m().stateCallbacks)) {
            callback.onGetState(switches[0], switches[1], switches[2], switches[3], switches[4]);
        }
    }

    /** type 1 sets the password, 2 compares it, 3 clears it. */
    boolean password(int type, String value) {
        if (type == 2) return value.equals(password);
        if (type != 1 && type != 3) return false;
        password = type == 1 ? value : null;
        return true;
    }

    boolean setSleepSet(int open, int startHour, int startMinute, int endHour, int endMinute) {
        if (startHour < 0 || startHour > 23 || endHour < 0 || endHour > 23
                || startMinute < 0 || startMinute > 59 || endMinute < 0 || endMinute > 59) return false;
        sleepSet[0] = open;
        sleepSet[1] = startHour;
        sleepSet[2] = startMinute;
        sleepSet[3] = endHour;
        sleepSet[4] = endMinute;
        return true;
    }

    AlarmBean copy(AlarmBean alarm) {
        return gson.fromJson(gson.toJson(alarm), AlarmBean.class);
    }

    void setCollectionCode(int expire, String url) {
        collectionExpire = expire;
        collectionUrl = url;
    }

    /** operation 1 lists, 2 adds (refused for a number already there), 3 deletes by number. */
    void contact(int operation, ContactBean contact, SppContactCallback callback) {
        int index = -1;
        for (int i = 0; contact != null && i < contacts.size(); i++) {
            if (contacts.get(i).getNumber().equals(contact.getNumber())) index = i;
        }
        switch (operation) {
            case 1:
                callback.onGetContactList(new ArrayList<>(contacts));
                break;
            case 2:
                if (index >= 0) {
                    callback.onAppAddContactFail(contact);
                } else {
                    contacts.add(contact);
                    callback.onAppAddContactSuccess(contact);
                }
                break;
            case 3:
                if (index < 0) {
                    callback.onAppDeleteContactFail(contact);
                } else {
                    contacts.remove(index);
                    callback.onAppDeleteContactSuccess(contact);
                }
                break;
            default:
                callback.onGetContactListFail(operation);
        }
    }

    List<DeviceDialItem> dialList() {
        List<DeviceDialItem> list = new ArrayList<>();
        for (DeviceDialItem dial : dials) list.add(new DeviceDialItem(dial.getId(), dial.getUsing()));
        return list;
    }

    /** The status of a dial as JSON: 1 shown, 2 installed, 0 not installed. */
    String dialStatusJson(String id) {
        JsonObject status = new JsonObject();
        status.addProperty("id", id);
        status.addProperty("status", 0);
        for (DeviceDialItem dial : dials) {
            if (dial.getId().equalsIgnoreCase(id)) status.addProperty("status", dial.getUsing() == 1 ? 1 : 2);
        }
        return status.toString();
    }

    boolean removeDial(String id) {
        for (int i = 0; i < dials.size(); i++) {
            DeviceDialItem dial = dials.get(i);
            if (!dial.getId().equalsIgnoreCase(id)) continue;
            dials.remove(i);
            files.remove(dial.getId() + ".dial");
            if (dial.getUsing() == 1 && !dials.isEmpty()) {
                dials.set(0, new DeviceDialItem(dials.get(0).getId(), 1));
            }
            return true;
        }
        return false;
    }

    /** The recorded wrist positions, all on the asked page: {"s":1,"t":count,"p":page,"l":[{"x","y","z"}…]}. */
    String positionJson(int page) {
        JsonObject data = new JsonObject();
        data.addProperty("s", 1);
        data.addProperty("t", readings.position.size());
        data.addProperty("p", page);
        data.add("l", readings.position);
        return data.toString();
    }

    // ---- receiving files, packet by packet

    void receiveFile(int kind, File file, TransferCallback callback) {
        if (device == null) {
            callback.transferFail(0, "device disconnected");
            return;
        }
        if (transfer != null) {
            callback.transferFail(1, "device busy");
            return;
        }
        byte[] data;
        try {
            data = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            callback.transferFail(0, String.valueOf(e.getMessage()));
            return;
        }
        if (data.length > freeBytes()) {
            callback.transferFail(2, "no space");
            return;
        }
        Transfer t = new Transfer();
        t.kind = kind;
        t.file = file;
        t.data = data;
        t.callback = callback;
        t.total = Math.max(1, (data.length + PACKET_SIZE - 1) / PACKET_SIZE);
        transfer = t;
        main.post(() -> nextPacket(t));
    }

    private void nextPacket(Transfer t) {
        if (transfer != t) return;
        t.sent++;
        t.callback.transferProcess(t.file.getName(), t.sent, t.total, t.sent * 100f / t.total);
        if (t.sent < t.total) {
            main.post(() -> nextPacket(t));
            return;
        }
        transfer = null;
        keep(t);
        t.callback.transferStepFinish(1, t.file);
        t.callback.transferAllFinish(t.sent, t.total);
        for (OnDataCallback callback : new ArrayList<>(m().dataCallbacks)) callback.onData(basicInfoJson());
    }

    /**
     * Keeps the file; a dial file is installed and shown. Its id is the name of its face resource
     * (DialFile's format), else the file name less extension.
     */
    private void keep(Transfer t) {
        String fileName = t.file.getName();
        if (t.kind != DIAL) {
            files.put(fileName, t.data);
            return;
        }
        int dot = fileName.lastIndexOf('.');
        String id = dialName(t.data);
        if (id == null) id = dot > 0 ? fileName.substring(0, dot) : fileName;
        id = id.toLowerCase(java.util.Locale.ROOT);
        removeDial(id);
        for (int i = 0; i < dials.size(); i++) dials.set(i, new DeviceDialItem(dials.get(i).getId(), 0));
        dials.add(new DeviceDialItem(id, 1));
        files.put(id + ".dial", t.data);
    }

    /** The name of a dial file's face resource; null when the data is not a dial file. */
    private static String dialName(byte[] data) {
        ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if (data.length < 8 || in.getInt() != ByteBuffer.wrap(DialFile.MAGIC).order(ByteOrder.LITTLE_ENDIAN).getInt()) return null;
        for (int i = in.getInt(); i > 0 && in.remaining() >= DialFile.INFO_SIZE; i--) {
            int type = in.getInt(), length = in.getInt();
            byte[] name = new byte[DialFile.INFO_SIZE - 8];
            in.get(name);
            if (type == DialFile.TYPE_FACE) return new String(name, StandardCharsets.US_ASCII).trim();
            if (length < 0 || length > in.remaining()) return null;
            in.position(in.position() + length);
        }
        return null;
    }

    /** Stops a running transfer (only an OTA one when ota); false when there was none. */
    boolean cancelTransfer(boolean ota) {
        if (transfer == null || (ota && transfer.kind != OTA)) return false;
        fail(404, "canceled");
        return true;
    }

    private void fail(int code, String msg) {
        TransferCallback callback = transfer.callback;
        transfer = null;
        callback.transferFail(code, msg);
    }

    // ---- frames: the link check, the camera answer, copying kept files to the phone (BtProtocol)

    /** A frame from the phone; the watch's answering frames. */
    public List<byte[]> receive(byte[] frame) {
        List<byte[]> out = new ArrayList<>();
        MsgPacket packet = MsgPacket.parse(frame);
        if (packet == null || device == null) return out;
        ByteBuffer in = ByteBuffer.wrap(packet.payload).order(ByteOrder.LITTLE_ENDIAN);
        List<String> names = new ArrayList<>(files.keySet());
        switch (packet.cmdId) {
            case BtSppManager.VERIFY:
                out.add(reply(packet.cmdId, packet.payload));
                break;
            case BtSppManager.CAMERA:
                cameraAnswer = packet.payload[0];
                break;
            case BtSppManager.CAMERA_FRAME:
                cameraFrames++;
                break;
            case BtProtocol.SYNC_REQUEST:
                out.add(reply(packet.cmdId, le(5).put((byte) 1).putInt(files.size()).array()));
                break;
            case BtProtocol.FILE_INDEX:
                int index = packet.payload[0];
                if (index < 0 || index >= names.size()) {
                    out.add(error(packet.cmdId, 1, "no file " + index));
                    break;
                }
                syncName = names.get(index);
                byte[] fileName = syncName.getBytes(StandardCharsets.UTF_8);
                out.add(reply(packet.cmdId, le(8 + fileName.length).putInt(files.get(syncName).length)
                        .putInt(PACKET_SIZE).put(fileName).array()));
                break;
            case BtProtocol.PACKAGE:
                byte flag = in.get();
                int value = in.getInt();
                if (flag == 0) {
                    syncPacketLength = value > 0 ? value : PACKET_SIZE;
                    value = 0;
                }
                byte[] data = syncName == null ? null : files.get(syncName);
                int from = value * syncPacketLength;
                if (data == null || value < 0 || from >= Math.max(1, data.length)) {
                    out.add(error(packet.cmdId, 2, "no packet " + value));
                    break;
                }
                int length = Math.min(syncPacketLength, data.length - from);
                out.add(reply(packet.cmdId, le(8 + length).putInt(value).putInt(length).put(data, from, length).array()));
                break;
            case BtProtocol.ACK:
                if (packet.payload.length == 0) syncName = null;
                else out.add(reply(packet.cmdId, new byte[]{1}));
                break;
            case BtProtocol.FINISH:
                syncName = null;
                break;
            default:
                out.add(error(packet.cmdId, 3, "unknown command"));
        }
        return out;
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static byte[] reply(short cmd, byte[] payload) {
        return CmdBuilder.frame(CmdBuilder.HEAD_REPLY, cmd, true, payload);
    }

    private static byte[] error(short cmd, int code, String msg) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("msg", msg);
        return CmdBuilder.frame(CmdBuilder.HEAD_ERROR, cmd, true, error.toString().getBytes(StandardCharsets.UTF_8));
    }
}
