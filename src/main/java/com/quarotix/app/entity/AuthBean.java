package com.quarotix.app.entity;

/**
 * Tokens returned by the login, register-login and refresh endpoints.
 */
public class AuthBean {
    public String accessToken;
    public String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
