/*
 * Carries one notification's id, title, texts and source package, and converts them into a
 * NotificationMessageBean. Equality ignores id and subContent, and compares only title and package
 * when the other event has empty content.
 */
package com.quarotix.app.events;

import android.text.TextUtils;

import com.dornerex.base.entity.NotificationMessageBean;

import java.util.Objects;

public class NotificationMessageEvent {

    public int id;
    public String title;
    public String content;
    public String subContent;
    public String appPackage;

    public NotificationMessageEvent(int id, String title, String content, String subContent, String appPackage) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.subContent = subContent;
        this.appPackage = appPackage;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;

        if (!(obj instanceof NotificationMessageEvent)) return false;

        NotificationMessageEvent other = (NotificationMessageEvent) obj;

        // Example: this event with content "a" equals another with null or empty content when
        // title and package match, since content is then not compared.
        if (TextUtils.isEmpty(other.content)) {

            return this.title.equals(other.title) && this.appPackage.equals(other.appPackage);
        }
        return this.title.equals(other.title) && this.content.equals(other.content) && this.appPackage.equals(other.appPackage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, content, appPackage);
    }

    /**
     * Copies all five fields, including id and subContent that equality leaves out.
     */
    public NotificationMessageBean toNotificationBean() {
        return new NotificationMessageBean(id, title, content, subContent, appPackage);
    }

    @Override
    public String toString() {
        return "NotificationMessageEvent{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", subContent='" + subContent + '\'' +
                ", appPackage='" + appPackage + '\'' +
                '}';
    }
}
