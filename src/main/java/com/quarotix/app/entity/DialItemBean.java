/*
 * Describes one dial entry, mixing values the long constructor fills (ids, texts, version, status,
 * download and fileSize counts, created and updated times, picture, the installed, using, show,
 * offCarriage and onLine flags, and sort) with nested parts (productType, additional info, image,
 * descriptions, variants, category) that only setters or direct field writes fill. Every field is
 * public, so the getters and setters are a second way to reach the same fields rather than a
 * guard. Several fields have two accessors spelled differently that share one field. DialBean
 * keeps a list of these in its data field.
 */
package com.quarotix.app.entity;

import java.util.List;

public class DialItemBean {

    /**
     * Nullable Long kept apart from the String id; the full constructor takes both, and the no-arg
     * constructor leaves it null.
     */
    public Long _id;
    public boolean installed;
    public boolean using;
    public boolean show;
    public boolean onLine;
    public int sort;

    /**
     * String id, separate from _id, reached through getId and setId.
     */
    public String id;
    public long createdAt;
    public String detail;
    public String version;
    public String status;
    public int download;
    public int fileSize;
    public long updatedAt;
    public String picture;
    public String cName;
    public String cDesc;
    public boolean offCarriage;

    /**
     * Parameter order differs from field order, for example offCarriage comes before onLine, so
     * callers must follow this signature rather than the field list. The six nested fields are not
     * parameters and stay null.
     */
    public DialItemBean(Long _id, String id, long createdAt, String cName, String cDesc, String detail, String version, String status, int download, int fileSize, long updatedAt, String picture, boolean installed, boolean using, boolean show, boolean offCarriage, boolean onLine, int sort) {
        this._id = _id;
        this.id = id;
        this.createdAt = createdAt;
        this.cName = cName;
        this.cDesc = cDesc;
        this.detail = detail;
        this.version = version;
        this.status = status;
        this.download = download;
        this.fileSize = fileSize;
        this.updatedAt = updatedAt;
        this.picture = picture;
        this.installed = installed;
        this.using = using;
        this.show = show;
        this.offCarriage=offCarriage;
        this.onLine=onLine;
        this.sort = sort;

    }

    public DialAdditionalInfoBean getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * getCDesc and getcDesc both read cDesc, and setCDesc and setcDesc both write it, so either
     * spelling sees a change made through the other; the same holds for the cName pair.
     */
    public String getCDesc() {
        return cDesc;
    }

    public String getCName() {
        return cName;
    }

    public DialCategoryBean getCategory() {
        return category;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public List<DialDescriptionsBeanX> getDescriptions() {
        return descriptions;
    }

    public String getDetail() {
        return detail;
    }

    public int getDownload() {
        return download;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getId() {
        return id;
    }

    public DialImageBean getImage() {
        return image;
    }

    /**
     * getInstalled and isInstalled return the same field, as do getOffCarriage and isOffCarriage.
     */
    public boolean getInstalled() {
        return installed;
    }

    public boolean getOffCarriage() {
        return offCarriage;
    }

    public boolean getOnCarriage() {
        return offCarriage;
    }

    public boolean getOnLine() {
        return onLine;
    }

    public String getPicture() {
        return picture;
    }

    public String getProductType() {
        return productType;
    }

    public boolean getShow() {
        return show;
    }

    public int getSort() {
        return sort;
    }

    public String getStatus() {
        return status;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public boolean getUsing() {
        return using;
    }

    public List<DialVariantsBean> getVariants() {
        return variants;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Returns the boxed _id, which may be null.
     */
    public Long get_id() {
        return _id;
    }

    public String getcDesc() {
        return cDesc;
    }

    public String getcName() {
        return cName;
    }

    public boolean isInstalled() {
        return installed;
    }

    public boolean isOffCarriage() {
        return offCarriage;
    }

    public void setAdditionalInfo(DialAdditionalInfoBean additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setCDesc(String cDesc) {
        this.cDesc = cDesc;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public void setCategory(DialCategoryBean category) {
        this.category = category;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescriptions(List<DialDescriptionsBeanX> descriptions) {
        this.descriptions = descriptions;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(DialImageBean image) {
        this.image = image;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public void setOffCarriage(boolean offCarriage) {
        this.offCarriage = offCarriage;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUsing(boolean using) {
        this.using = using;
    }

    public void setVariants(List<DialVariantsBean> variants) {
        this.variants = variants;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public void setcDesc(String cDesc) {
        this.cDesc = cDesc;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    /**
     * These fields are declared after the methods but are instance fields like those above; they
     * match the shape of DialBean.DataBean.
     */
    public String productType;
    public DialAdditionalInfoBean additionalInfo;
    public DialImageBean image;
    public List<DialDescriptionsBeanX> descriptions;
    public List<DialVariantsBean> variants;
    public DialCategoryBean category;

    /**
     * All fields take Java defaults: null references, false flags and 0 numbers.
     */
    public DialItemBean() {
    }

    @Override
    public String toString() {
        // The offCarriage value is printed under the label underCarriage, and onLine, cName,
        // cDesc, productType and the nested beans are not printed.
        return "DialItemBean{" +
                "_id='" + _id + '\'' +
                "id='" + id + '\'' +
                ", createdAt=" + createdAt +
                ", detail='" + detail + '\'' +
                ", version='" + version + '\'' +
                ", status='" + status + '\'' +
                ", download=" + download +
                ", fileSize=" + fileSize +
                ", updatedAt=" + updatedAt +
                ", picture='" + picture + '\'' +
                ", installed=" + installed +
                ", using=" + using +
                ", show=" + show +
                ", underCarriage=" + offCarriage +
                ", sort=" + sort +
                '}';
    }
}
