/*
 * Records one upload span of a given type for a bindId, with the end kept both as milliseconds and
 * as text and the start only as text. The setters are independent, so changing endDateTimeMill
 * does not update endDateTime, nor the other way round.
 */
package com.quarotix.app.entity;

public class UploadRecordBean {

    public Long _id;
    private long endDateTimeMill;
    private String endDateTime;
    private String startDateTime;
    private int type;
    private String bindId;

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public long getEndDateTimeMill() {
        return endDateTimeMill;
    }

    public void setEndDateTimeMill(long endDateTimeMill) {
        this.endDateTimeMill = endDateTimeMill;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Sets everything except _id, which stays null.
     */
    public UploadRecordBean(long endDateTimeMill, String endDateTime, String startDateTime, int type, String bindId) {
        this.endDateTimeMill = endDateTimeMill;
        this.endDateTime = endDateTime;
        this.startDateTime = startDateTime;
        this.type = type;
        this.bindId = bindId;
    }

    /**
     * Leaves the strings and _id null and the numbers 0.
     */
    public UploadRecordBean() {
    }
}
