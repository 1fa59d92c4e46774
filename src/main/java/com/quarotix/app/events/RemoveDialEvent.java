/*
 * Reports whether removing a dial succeeded, with a reason; the constructor leaves the dial id
 * null until setDialId is called.
 */
package com.quarotix.app.events;

public class RemoveDialEvent {

    private String reason;
    private boolean success;
    private String dialId;

    public RemoveDialEvent(boolean success, String reason) {
        this.reason = reason;
        this.success = success;
    }

    public String getDialId() {
        return dialId;
    }

    public String getReason() {
        return reason;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setDialId(String dialId) {
        this.dialId = dialId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
