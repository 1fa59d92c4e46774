/*
 * Carries one Bluetooth device's state between Android components as a Parcelable: five boolean
 * flags, two strings, and the BasicInfo, BindDeviceBean and BluetoothDevice objects. writeToParcel
 * writes these in one fixed order, and both the Parcel constructor (reached through CREATOR) and
 * readFromParcel read them back in that same order, so any added or reordered field must change
 * all three together. Most state sits in public fields; only bluetoothDevice is private behind its
 * getter and setter.
 */
package com.quarotix.app.entity;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.dornerex.base.entity.BasicInfo;

public class DeviceBean implements Parcelable {
    /**
     * Each flag crosses a parcel as one byte, 1 for true and 0 for false, and is read back as true
     * for any non-zero byte.
     */
    public boolean isPwdOpen;
    public boolean isTimeSync;
    public boolean isBtConnect = false;
    public boolean isConnecting;
    public boolean isVerified;
    /**
     * Both start as empty strings, but setVersion or a parcel that held null can leave them null.
     */
    public String version = "";
    public String productTypeName = "";
    public BasicInfo basicInfo;
    public BindDeviceBean bindDeviceBean;
    private BluetoothDevice bluetoothDevice;

    public DeviceBean() {

    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public BasicInfo getDeviceBasicInfo() {
        return basicInfo;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Refills this existing object from a parcel, reading the same sequence as the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel source) {
        isPwdOpen = source.readByte() != 0;
        isTimeSync = source.readByte() != 0;
        isBtConnect = source.readByte() != 0;
        isConnecting = source.readByte() != 0;
        isVerified = source.readByte() != 0;
        version = source.readString();
        productTypeName = source.readString();
        basicInfo = source.readParcelable(BasicInfo.class.getClassLoader());
        bindDeviceBean = source.readParcelable(BindDeviceBean.class.getClassLoader());
        bluetoothDevice = source.readParcelable(BluetoothDevice.class.getClassLoader());
    }

    /**
     * Writes the same public basicInfo field that getDeviceBasicInfo returns.
     */
    public void setBiuDeviceInfo(BasicInfo deviceBasicInfo) {
        this.basicInfo = deviceBasicInfo;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * bindDeviceBean is left out of this text.
     */
    @Override
    public String toString() {
        return "DeviceBean{" +
                ", isPwdOpen=" + isPwdOpen +
                ", isTimeSync=" + isTimeSync +
                ", isBtConnect=" + isBtConnect +
                ", isConnecting=" + isConnecting +
                ", isVerified=" + isVerified +
                ", version='" + version + '\'' +
                ", productTypeName='" + productTypeName + '\'' +
                ", basicInfo=" + basicInfo +
                ", bluetoothDevice=" + bluetoothDevice +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five flag bytes, then the two strings, then the three parcelables; a null object is
        // written as a null marker and read back as null.
        dest.writeByte(isPwdOpen ? (byte) 1 : (byte) 0);
        dest.writeByte(isTimeSync ? (byte) 1 : (byte) 0);
        dest.writeByte(isBtConnect ? (byte) 1 : (byte) 0);
        dest.writeByte(isConnecting ? (byte) 1 : (byte) 0);
        dest.writeByte(isVerified ? (byte) 1 : (byte) 0);
        dest.writeString(version);
        dest.writeString(productTypeName);
        dest.writeParcelable(basicInfo, flags);
        dest.writeParcelable(bindDeviceBean, flags);
        dest.writeParcelable(bluetoothDevice, flags);
    }

    /**
     * Leaves every other field at its initial value: flags false, strings empty, other objects
     * null.
     */
    public DeviceBean(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    protected DeviceBean(Parcel in) {
        this.isPwdOpen = in.readByte() != 0;
        this.isTimeSync = in.readByte() != 0;
        this.isBtConnect = in.readByte() != 0;
        this.isConnecting = in.readByte() != 0;
        this.isVerified = in.readByte() != 0;
        this.version = in.readString();
        this.productTypeName = in.readString();
        this.basicInfo = in.readParcelable(BasicInfo.class.getClassLoader());
        this.bindDeviceBean = in.readParcelable(BindDeviceBean.class.getClassLoader());
        this.bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances; createFromParcel
     * delegates to the Parcel constructor and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<DeviceBean> CREATOR = new Parcelable.Creator<DeviceBean>() {
        @Override
        public DeviceBean createFromParcel(Parcel source) {
            return new DeviceBean(source);
        }

        @Override
        public DeviceBean[] newArray(int size) {
            return new DeviceBean[size];
        }
    };

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
