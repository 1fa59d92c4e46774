package com.dornerex.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** Replacement for the watch SDK's BasicInfo (not served): the watch's basic info, read from its JSON. */
public class BasicInfo implements Parcelable {
    public String soft_ver;
    public String hard_ver;
    public String prod_mode;
    public String prod_date;
    public String dev_id;
    public String dev_name;
    public String mac_addr;
    public String chip_mode;
    public String screen;
    public String alipay;
    public String spo2;
    public String dial_ability;
    public String total_memory;
    public String remain_memory;
    public int battery_main;
    public int is_charging;
    public int lang;
    public int cw;
    public int ch;

    public BasicInfo() {
    }

    protected BasicInfo(Parcel in) {
        soft_ver = in.readString();
        hard_ver = in.readString();
        prod_mode = in.readString();
        prod_date = in.readString();
        dev_id = in.readString();
        dev_name = in.readString();
        mac_addr = in.readString();
        chip_mode = in.readString();
        screen = in.readString();
        alipay = in.readString();
        spo2 = in.readString();
        dial_ability = in.readString();
        total_memory = in.readString();
        remain_memory = in.readString();
        battery_main = in.readInt();
        is_charging = in.readInt();
        lang = in.readInt();
        cw = in.readInt();
        ch = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(soft_ver);
        dest.writeString(hard_ver);
        dest.writeString(prod_mode);
        dest.writeString(prod_date);
        dest.writeString(dev_id);
        dest.writeString(dev_name);
        dest.writeString(mac_addr);
        dest.writeString(chip_mode);
        dest.writeString(screen);
        dest.writeString(alipay);
        dest.writeString(spo2);
        dest.writeString(dial_ability);
        dest.writeString(total_memory);
        dest.writeString(remain_memory);
        dest.writeInt(battery_main);
        dest.writeInt(is_charging);
        dest.writeInt(lang);
        dest.writeInt(cw);
        dest.writeInt(ch);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BasicInfo> CREATOR = new Creator<BasicInfo>() {
        @Override
        public BasicInfo createFromParcel(Parcel in) {
            return new BasicInfo(in);
        }

        @Override
        public BasicInfo[] newArray(int size) {
            return new BasicInfo[size];
        }
    };
}
