/*
 * Account holder with five String fields, filled by the full constructor or left null by the empty
 * one, and read through getters.
 */
package com.quarotix.app.entity;

/**
 * The signed-in account as the server returns it; also a database row keyed by id.
 */
public class UserInfoBean {
    public String id;
    public String email;
    public String phone;
    public String nickname;
    public String picture;

    /**
     * Every field stays null until it is assigned directly.
     */
    public UserInfoBean() {
    }

    /**
     * Arguments are stored as given, with no checks; any of them may be null.
     */
    public UserInfoBean(String id, String email, String phone, String nickname, String picture) {
        this.id = id;
        this.email = email;
        this.phone = phone;
        this.nickname = nickname;
        this.picture = picture;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPicture() {
        return picture;
    }
}
