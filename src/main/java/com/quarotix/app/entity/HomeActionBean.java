/*
 * List item for a multi-type adapter: getItemType returns actionType, which picks the view type
 * for each entry.
 */
package com.quarotix.app.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeActionBean implements MultiItemEntity {
    public String actionName;
    public int actionType;
    public int imageRes;
    public int actionId;
    public int firstIntValue;
    public int secondIntValue;
    public double secondDoubleValue;
    public float firstFloatValue;
    public int state;

    /**
     * Sets only actionId and state, so actionType stays 0 until assigned.
     */
    public HomeActionBean(int actionId, int state) {
        this.actionId = actionId;
        this.state = state;
    }

    @Override
    public int getItemType() {
        return actionType;
    }
}
