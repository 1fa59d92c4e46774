/*
 * Carries a product's six descriptive strings as a Parcelable so it can be passed between Android
 * components or nested inside ToDevice. writeToParcel writes the strings in declaration order, and
 * both the Parcel constructor used by CREATOR and readFromParcel read them in that same order; any
 * new field must be added to all three at the same position.
 */
package com.quarotix.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Product implements Parcelable {
    public String chipModel;
    public String customerName;
    public String id;
    public String productModel;
    public String productName;
    public String solutionName;

    /**
     * Leaves all six strings null.
     */
    public Product() {
    }

    public String getChipModel() {
        return chipModel;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getId() {
        return id;
    }

    public String getProductModel() {
        return productModel;
    }

    public String getProductName() {
        return productName;
    }

    public String getSolutionName() {
        return solutionName;
    }

    /**
     * Overwrites this instance's fields from a parcel; a string written as null reads back as
     * null.
     */
    public void readFromParcel(Parcel source) {
        chipModel = source.readString();
        customerName = source.readString();
        id = source.readString();
        productModel = source.readString();
        productName = source.readString();
        solutionName = source.readString();
    }

    public void setChipModel(String chipModel) {
        this.chipModel = chipModel;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSolutionName(String solutionName) {
        this.solutionName = solutionName;
    }

    @Override
    public String toString() {
        return "Product{" +
                "chipModel='" + chipModel + '\'' +
                ", customerName='" + customerName + '\'' +
                ", id='" + id + '\'' +
                ", productModel='" + productModel + '\'' +
                ", productName='" + productName + '\'' +
                ", solutionName='" + solutionName + '\'' +
                '}';
    }

    /**
     * Six writeString calls in a fixed order; swapping two would swap their values on read, since
     * the strings carry no names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chipModel);
        dest.writeString(this.customerName);
        dest.writeString(this.id);
        dest.writeString(this.productModel);
        dest.writeString(this.productName);
        dest.writeString(this.solutionName);
    }

    protected Product(Parcel in) {
        this.chipModel = in.readString();
        this.customerName = in.readString();
        this.id = in.readString();
        this.productModel = in.readString();
        this.productName = in.readString();
        this.solutionName = in.readString();
    }

    /**
     * Android requires this public static field named CREATOR to unparcel the type; ToDevice
     * reaches it through readParcelable.
     */
    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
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
