/*
 * Stand-in for the carrier one-key sign-in SDK's PhoneNumberAuthHelper (a sign-in service, not
 * rebuilt). It shows no authorisation page: getLoginToken answers at once, with a login token for
 * the phone number that the system property gatewayauth.phone gives, or, without one, with the
 * environment unavailable (code 600008). The token is "ONEKEY:" and that number, which the
 * replacement server (stubs/server) takes as the number the carrier vouches for. The page settings are
 * accepted and not used.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneNumberAuthHelper {
    public static final String PHONE_PROPERTY = "gatewayauth.phone";
    private static PhoneNumberAuthHelper instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TokenResultListener listener;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public boolean checkEnvAvailable() {
        return !TextUtils.isEmpty(System.getProperty(PHONE_PROPERTY));
    }

    /** Answers on the main thread, like the SDK: 600001 (page up) then 600000 with the token, or 600008. */
    public void getLoginToken(Context context, int timeout) {
        String phone = System.getProperty(PHONE_PROPERTY);
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                listener.onTokenFailed(json("600008", "no phone number for one-key sign-in", null));
            } else {
                listener.onTokenSuccess(json("600001", "auth page shown", null));
                listener.onTokenSuccess(json("600000", "success", "ONEKEY:" + phone));
            }
        });
    }

    private static String json(String code, String msg, String token) {
        TokenRet ret = new TokenRet();
        ret.setCode(code);
        ret.setMsg(msg);
        ret.setToken(token);
        return new Gson().toJson(ret);
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public PnsReporter getReporter() {
        return new PnsReporter();
    }

    public void setAuthSDKInfo(String secret) {
    }

    public void userControlAuthPageCancel() {
    }

    public void setAuthPageUseDayLight(boolean dayLight) {
    }

    public void closeAuthPageReturnBack(boolean close) {
    }

    public void keepAuthPageLandscapeFullSreen(boolean keep) {
    }

    public void expandAuthPageCheckedScope(boolean expand) {
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void addAuthRegistViewConfig(String name, AuthRegisterViewConfig config) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }
}
