/*
 * Holds one language choice for a selection list: a display name, a selected flag, and code and
 * area strings.
 */
package com.quarotix.app.entity;

public class LanguageSettingBean {
    public String name;
    public boolean isSelected;
    public String code;
    public String area;

    public LanguageSettingBean(String name, boolean isSelected, String code, String area) {
        this.name = name;
        this.isSelected = isSelected;
        this.code = code;
        this.area = area;
    }

    @Override
    public String toString() {
        // The label printed is SettingBean, not the class name.
        return "SettingBean{" +
                "name='" + name + '\'' +
                ", isSelected=" + isSelected +
                ", code='" + code + '\'' +
                ", area='" + area + '\'' +
                '}';
    }
}
