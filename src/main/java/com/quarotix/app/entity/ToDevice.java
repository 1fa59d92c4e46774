/*
 * Parcelable device record that pairs a device's ids, MAC, mode, name, firmware, status and two
 * nullable timestamps with a nested Product. writeToParcel writes two boxed Long values, six
 * strings, the Product and two more strings in that order; the Parcel constructor behind CREATOR
 * and readFromParcel read the same sequence, so a field change must be made in all three places at
 * once. Every field is public, and the getters and setters only read and write those fields.
 */
package com.quarotix.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ToDevice  implements Parcelable {
    /**
     * Boxed Long so an absent timestamp stays null, which is why these go through writeValue and
     * readValue instead of writeLong.
     */
    public Long activatedAt;
    public Long createdAt;
    public String customerId;
    public String firmware;
    public String id;
    public String mac;
    public String mode;
    public String name;
    public Product product;
    public String productId;
    public String status;

    /**
     * Leaves every field null.
     */
    public ToDevice() {
    }

    public Long getActivatedAt() {
        return activatedAt;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getFirmware() {
        return firmware;
    }

    public String getId() {
        return id;
    }

    /**
     * Reads the field mac; its setter is setMac, not setMacAddress.
     */
    public String getMacAddress() {
        return mac;
    }

    public String getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public Product getProduct() {
        return product;
    }

    public String getProductId() {
        return productId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Refills this instance in the parcel's order; readValue returns Object, so each timestamp is
     * cast back to Long, and a null written by writeValue comes back as null.
     */
    public void readFromParcel(Parcel source) {
        activatedAt = (Long) source.readValue(Long.class.getClassLoader());
        createdAt = (Long) source.readValue(Long.class.getClassLoader());
        customerId = source.readString();
        firmware = source.readString();
        id = source.readString();
        mac = source.readString();
        mode = source.readString();
        name = source.readString();
        product = source.readParcelable(Product.class.getClassLoader());
        productId = source.readString();
        status = source.readString();
    }

    public void setActivatedAt(Long activatedAt) {
        this.activatedAt = activatedAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMac(String macAddress) {
        this.mac = macAddress;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    @Override
    public String toString() {
        return "ToDevice{" +
                "activatedAt=" + activatedAt +
                ", createdAt=" + createdAt +
                ", customerId='" + customerId + '\'' +
                ", firmware='" + firmware + '\'' +
                ", id='" + id + '\'' +
                ", mac='" + mac + '\'' +
                ", mode='" + mode + '\'' +
                ", name='" + name + '\'' +
                ", product=" + product +
                ", productId='" + productId + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before the value, which lets a null Long survive the round
        // trip.
        dest.writeValue(this.activatedAt);
        dest.writeValue(this.createdAt);
        dest.writeString(this.customerId);
        dest.writeString(this.firmware);
        dest.writeString(this.id);
        dest.writeString(this.mac);
        dest.writeString(this.mode);
        dest.writeString(this.name);
        // The nested Product is written with its class name and rebuilt on read through
        // Product.CREATOR using Product's class loader.
        dest.writeParcelable(this.product, flags);
        dest.writeString(this.productId);
        dest.writeString(this.status);
    }

    protected ToDevice(Parcel in) {
        this.activatedAt = (Long) in.readValue(Long.class.getClassLoader());
        this.createdAt = (Long) in.readValue(Long.class.getClassLoader());
        this.customerId = in.readString();
        this.firmware = in.readString();
        this.id = in.readString();
        this.mac = in.readString();
        this.mode = in.readString();
        this.name = in.readString();
        this.product = in.readParcelable(Product.class.getClassLoader());
        this.productId = in.readString();
        this.status = in.readString();
    }

    /**
     * Public static CREATOR field that Android calls to rebuild a ToDevice; newArray returns an
     * array of nulls.
     */
    public static final Parcelable.Creator<ToDevice> CREATOR = new Parcelable.Creator<ToDevice>() {
        @Override
        public ToDevice createFromParcel(Parcel source) {
            return new ToDevice(source);
        }

        @Override
        public ToDevice[] newArray(int size) {
            return new ToDevice[size];
        }
    };

    /**
     * 0 means no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
