/*
 * Builds a JSON string after a half-second pause, with a random UUID as "account", a masked
 * "phoneNumber" and the given "token"; if anything throws, the empty string is returned.
 */
package com.quarotix.app.ui.ali.auth;

import java.util.UUID;

import org.json.JSONObject;

public class LocalAuthHelper {
    private static final String TAG = "b";

    /**
     * 在客户端生成包含token的校验结果JSON，失败时返回空字符串
     */
    public static String buildAuthJson(String token) {
        String resultJson = "";
        try {
            Thread.sleep(500);
            resultJson = new JSONObject().put("account", UUID.randomUUID().toString()).put("phoneNumber", "***********").put("token", token).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultJson;
    }

    /**
     * Ignores both arguments: after the same pause it always returns a fixed success message.
     */
    public static String verifyLocalNumber(String token, String phoneNumber) {
        try {
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "本机号码校验成功";
    }
}
