/*
 * Bound-device record that can travel in a Parcel between components. writeToParcel writes the
 * fields in a fixed order, and the protected constructor reads them back in that same order.
 * CREATOR wraps that constructor for the framework. equals and hashCode use only id, so copies of
 * the same relation with different mac or connected values count as equal in sets and lists.
 */
package com.quarotix.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A watch bound to the account: the server's relation (id, fromId = user, toId = device, name,
 * to = the device record) plus mac, deviceId, mode and connected, which the app fills in. A
 * database row keyed by id; equal when the relation ids are equal.
 */
public class BindDeviceBean implements Parcelable {
    public String id;
    public String fromId;
    public String toId;
    public String name;
    public ToDevice to;
    public String mac;
    public String deviceId;
    public String mode;
    public boolean connected;

    public BindDeviceBean() {
    }

    public BindDeviceBean(String id, String fromId, String toId, String name, String mac, String deviceId, String mode, boolean connected) {
        this.id = id;
        this.fromId = fromId;
        this.toId = toId;
        this.name = name;
        this.mac = mac;
        this.deviceId = deviceId;
        this.mode = mode;
        this.connected = connected;
    }

    public String getId() {
        return id;
    }

    public String getToId() {
        return toId;
    }

    public String getName() {
        return name;
    }

    public ToDevice getTo() {
        return to;
    }

    @Override
    public boolean equals(Object o) {
        // Only id is compared. Two beans whose ids are both null are also equal, because
        // Objects.equals(null, null) is true.
        return this == o || o instanceof BindDeviceBean && Objects.equals(id, ((BindDeviceBean) o).id);
    }

    @Override
    public int hashCode() {
        // Derived from id alone, matching equals, so equal beans hash alike.
        return Objects.hashCode(id);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is seven strings, then the connected byte, then the ToDevice. Any new field
        // must go in at the same position here and in the Parcel constructor.
        dest.writeString(id);
        dest.writeString(fromId);
        dest.writeString(toId);
        dest.writeString(name);
        dest.writeString(mac);
        dest.writeString(deviceId);
        dest.writeString(mode);
        // connected is written as 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte(connected ? (byte) 1 : (byte) 0);
        // to is written last so the constructor can read it after the eight values passed to
        // this(...).
        dest.writeParcelable(to, flags);
    }

    protected BindDeviceBean(Parcel in) {
        // Java evaluates arguments left to right, so these reads follow the write order: id,
        // fromId, toId, name, mac, deviceId, mode, connected.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readByte() != 0);
        // ToDevice's class loader is passed so the nested Parcelable can be recreated.
        to = in.readParcelable(ToDevice.class.getClassLoader());
    }

    public static final Parcelable.Creator<BindDeviceBean> CREATOR = new Parcelable.Creator<BindDeviceBean>() {
        @Override
        public BindDeviceBean createFromParcel(Parcel source) {
            return new BindDeviceBean(source);
        }

        @Override
        public BindDeviceBean[] newArray(int size) {
            return new BindDeviceBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0: the parcel carries no file descriptors.
        return 0;
    }
}
