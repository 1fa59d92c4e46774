/*
 * Wraps the app's REST calls for accounts, sign-in, device relations, relation attributes, the
 * watch-face store and weather as static methods over ApiClient. Each public method builds a
 * request map, fills a path template with arguments or ids cached in CacheDataHelper, and passes
 * an anonymous ResultHandler that forwards before, success, error and finish events to a
 * ResponseCallback. Some success handlers first save to DbManager or CacheDataHelper. Session
 * state is shared: saveTokens stores the tokens and sets the Authorization header, clearAuthState
 * drops them, and the login, registration, reset-message and refresh requests clear the session
 * before they are sent. Most error handlers route the code through handleAuthError, where 1000 or
 * 1008 starts refreshToken. A finished refresh or login schedules the next refresh through
 * APP.postDelayedTask, so refreshing repeats while a token is cached.
 */
package com.quarotix.app.api;

import android.content.Context;
import android.text.TextUtils;

import lib.common.json.JsonData;

import app.api.ApiClient;
import app.api.ResultHandler;
import app.net.api.auth.TokenRefreshHelper;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.dornerex.base.entity.SportInitInfo;
import com.dornerex.base.entity.WeatherBeanNew;
import com.quarotix.app.APP;
import com.quarotix.app.R;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.db.DbManager;
import com.quarotix.app.entity.AuthBean;
import com.quarotix.app.entity.BindDeviceBean;
import com.quarotix.app.entity.ChangeNameBean;
import com.quarotix.app.entity.DialBean;
import com.quarotix.app.entity.DialCollectionBean;
import com.quarotix.app.entity.DialFileInfoBean;
import com.quarotix.app.entity.UserInfoBean;
import com.quarotix.app.ui.account.LoginActivity;
import com.quarotix.app.ui.ali.login.OneKeyLoginActivity;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state and every member is static. Everything it changes lives elsewhere:
 * tokens, user fields and the current relation id in CacheDataHelper.INSTANCE, the Authorization
 * header in ApiClient, and user records in DbManager. Relation-scoped calls read the current
 * relation id at call time, so they depend on something having stored it first; bindDevice is the
 * only method here that does.
 */
public class ServerApi {
    /**
     * Account and auth endpoint paths. A %s is filled by String.format with a user id or device
     * id, and a %d with an int or long.
     */
    private static final String USER_SMS_PATH = "/api/v1/users/sms";
    private static final String LOGIN_SMS_PATH = "/api/v1/auth/login/sms";
    private static final String PASSWORD_SMS_PATH = "/api/v1/users/password/sms";
    private static final String USER_PHONE_PATH = "/api/v1/users/%s/phone";
    private static final String REGISTER_SMS_PATH = "/api/v1/auth/register/sms";
    private static final String SMS_VERIFY_PATH = "/api/v1/users/sms/verify";
    /**
     * The %s receives the toId passed to reportFirmware, so the firmware report is keyed by the
     * device side of a relation and not by the user.
     */
    private static final String FIRMWARE_PATH = "/api/v1/devices/%s/firmware";
    /**
     * The header name is used in two places. saveTokens writes it as "Bearer " plus the cached
     * access token, and clearAuthState removes it, so the header and the cached token are set and
     * cleared together.
     */
    private static final String AUTH_HEADER = "Authorization";
    /**
     * Weather paths sent through ApiClient.getWeather. DAILY_LOCATION_PATH takes its arguments in
     * the order days, language, location; for example, 3, "en" and "x" give
     * "/v2/daily?days=3&language=en&location=x".
     */
    private static final String FORECASTS_PATH = "/v1/forecasts?language=%s";
    private static final String NOW_LOCATION_PATH = "/v2/now?language=%s&location=%s";
    private static final String NOW_PATH = "/v2/now?language=%s";
    private static final String DAILY_LOCATION_PATH = "/v2/daily?days=%d&language=%s&location=%s";
    private static final String DAILY_PATH = "/v2/daily?days=%d&language=%s";
    private static final String REGISTER_PATH = "/api/v1/auth/register";
    private static final String LOGIN_PATH = "/api/v1/auth/login";
    private static final String LOGIN_ONE_PATH = "/api/v1/auth/login/one";
    private static final String TOKEN_PATH = "/api/v1/auth/token";
    private static final String LOGOUT_PATH = "/api/v1/auth/logout";
    private static final String USER_PATH = "/api/v1/users/%s";
    private static final String CURRENT_USER_PATH = "/api/v1/users/current";
    private static final String PASSWORD_CHANGE_PATH = "/api/v1/users/password/change";
    private static final String PASSWORD_EMAIL_PATH = "/api/v1/users/password/email";
    private static final String PASSWORD_RESET_PATH = "/api/v1/users/password/reset";
    private static final String USER_PICTURE_PATH = "/api/v1/users/%s/picture";
    private static final String RELATIONS_PATH = "/api/v1/relations";
    private static final String RELATION_SEARCH_PATH = "/api/v1/relations/search/fromId/%s";
    private static final String RELATION_ITEM_PATH = "/api/v1/relations/%s";
    private static final String RELATION_BATCH_PATH = "/api/v1/relations/batch";
    private static final String RELATION_NAME_PATH = "/api/v1/relations/%s";
    /**
     * The attribute paths take an entity type and then an id. Every call in this class passes
     * "relation" and the cached current relation id, giving "/api/v1/attributes/relation/<id>".
     */
    private static final String ATTRIBUTE_ITEM_PATH = "/api/v1/attributes/%s/%s";
    private static final String ATTRIBUTE_QUERY_PATH = "/api/v1/attributes/%s/%s";
    private static final String ATTRIBUTE_KEYS_PATH = "/api/v1/attributes/%s/%s?keys=";
    /**
     * Eight placeholders filled in this order: entity type, id, keys, startTs, endTs, interval,
     * intervalType, aggs. String.format inserts the values as given and does no URL encoding, so
     * keys and aggs must already be valid in a query string.
     */
    private static final String ATTRIBUTE_STAT_PATH = "/api/v1/attributes/%s/%s/ts/stat?keys=%s&startTs=%d&endTs=%d&interval=%d&intervalType=%s&aggs=%s";
    private static final String ATTRIBUTE_TS_PATH = "/api/v1/attributes/%s/%s/ts";
    /**
     * The collections query is fixed: only ACTIVE collections, page 1, page size 9999. No paging
     * arguments reach this path, so one request returns up to that many items.
     */
    private static final String COLLECTIONS_PATH = "/store/api/v1/stores/METAWATCH_APP/collections?status=ACTIVE&size=9999&page=1";
    private static final String PRODUCTS_PATH = "/store/api/v1/stores/METAWATCH_APP/products";
    /**
     * Placeholders in order: page, size, deviceId, majorVersion. getDials passes deviceId before
     * version here, which is the reverse of its own parameter order.
     */
    private static final String DIALS_PATH = "/api/v1/dials?page=%d&size=%d&deviceId=%s&majorVersion=%s&category=WATCH_DIAL&sort=name:asc";
    private static final String DIAL_BY_ID_PATH = "/api/v1/dials/search/id/%s";
    /**
     * The %s receives the dialId given to getDialDownloadInfo. The path sits under the store
     * variants prefix and is sent with ApiClient.getFromPay.
     */
    private static final String VARIANT_DOWNLOAD_PATH = "/store/api/v1/variants/%s/download";

    /**
     * 重置密码-根据邮箱重置密码
     *
     * @param email
     * @param password
     * @param token
     */
    public static void resetPasswordByEmail(String email, String password, String token, ResponseCallback<String> callback) {
        // The body carries email, token and password together. PASSWORD_RESET_PATH is shared with
        // resetPasswordByPhone, which sends phone instead of email, so the server tells the two
        // apart by which key is present.
        Map<String, Object> request = new HashMap<>();
        request.put("email", email);
        request.put("token", token);
        request.put("password", password);

        // The handler is built with the application instance rather than an Activity, so it does
        // not hold a reference to the screen that started the request.
        ApiClient.postJsonPay(PASSWORD_RESET_PATH, request, String.class, new ResultHandler<String>(APP.getInstance()) {
            @Override
            public void onSuccess(String s) {
                if (null != callback) {
                    callback.success(s);
                }
            }

            @Override
            public void onBeforeRequest() {
                if (null != callback) {
                    callback.before();
                }
            }

            @Override
            public boolean onError(int errorCode, String message) {

                if (null != callback) {
                    callback.error(errorCode, message);
                }
                //刷新只，退出登录到登录页
                ServerApi.handleAuthError(errorCode);
                return true;
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
            }
        });
    }

    /***重置密码-根据手机重置密码 */
    public static void resetPasswordByPhone(String phone, String password, String token, ResponseCallback<String> callback) {
        // Same endpoint and lifecycle as resetPasswordByEmail, with "phone" in place of "email".
        // This method does not clear the session in onBeforeRequest; the request that sent the
        // reset SMS already did.
        Map<String, Object> request = new HashMap<>();
        request.put("phone", phone);
        request.put("token", token);
        request.put("password", password);
        ApiClient.postJsonPay(PASSWORD_RESET_PATH, request, String.class, new ResultHandler<String>(APP.getInstance()) {

            @Override
            public void onSuccess(String s) {
                if (null != callback) {
                    callback.success(s);
                }
            }

            @Override
            public void onBeforeRequest() {
                if (null != callback) {
                    callback.before();
                }
            }

            @Override
            public boolean onError(int errorCode, String message) {
                if (null != callback) {
                    callback.error(errorCode, message);
                }
                //刷新只，退出登录到登录页
                ServerApi.handleAuthError(errorCode);
                return true;
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
            }
        });
    }


    /**
     * 批量获取关系
     *
     * @param exIds     关系集合
     * @param callback
     */
    public static void getRelationsBatch(String[] exIds, ResponseCallback<String> callback) {
        // The whole array goes under the single key "id", so the body looks like {"id":
        // ["a","b"]}. The response is not parsed and reaches the callback as a raw String.
        Map<String, Object> request = new HashMap<>();
        request.put("id", exIds);
        ApiClient.postJson(RELATION_BATCH_PATH, request, String.class, new ResultHandler<String>(APP.getInstance()) {
            @Override
            public void onSuccess(String s) {
                if (null != callback) {
                    callback.success(s);
                }
            }

            @Override
            public void onBeforeRequest() {
                if (null != callback) {
                    callback.before();
                }
            }

            @Override
            public boolean onError(int errorCode, String message) {
                if (null != callback) {
                    callback.error(errorCode, message);
                }
                ServerApi.handleAuthError(errorCode);
                return true;
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
            }
        });
    }




    /**
     * 获取关系
     *
     * @param relationId
     */
    public static void getRelation(String relationId, ResponseCallback<String> callback) {
        // RELATION_ITEM_PATH is shared with renameRelation. Here it is a GET with the given
        // relationId, and the body reaches the callback as an unparsed String even though the
        // handler's parameter is named like a bean.
        ApiClient.getRequest(String.format(RELATION_ITEM_PATH, relationId), String.class, new ResultHandler<String>(APP.getInstance()) {
            @Override
            public void onSuccess(String bindDeviceBean) {
                if (null != callback) {
                    callback.success(bindDeviceBean);
                }
            }

            @Override
            public void onBeforeRequest() {
                if (null != callback) {
                    callback.before();
                }

            }

            @Override
            public boolean onError(int errorCode, String message) {
                if (null != callback) {
                    callback.error(errorCode, message);
                }
                //刷新只，退出登录到登录页
                ServerApi.handleAuthError(errorCode);
                return false;
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Stores the access and refresh tokens from a login or refresh response and then sets the
     * header. Login callbacks run after this, so they see the new session; refreshToken calls its
     * callback before this runs.
     */
    private static void saveTokens(AuthBean authBean) {
        CacheDataHelper.INSTANCE.setToken(authBean.getAccessToken());
        CacheDataHelper.INSTANCE.setRefreshToken(authBean.getRefreshToken());
        // The header value is read back from the cache rather than taken from authBean, so it
        // carries whatever CacheDataHelper returns after setToken.
        ApiClient.putHeader(AUTH_HEADER, "Bearer " + CacheDataHelper.INSTANCE.getToken());
    }

    /**
     * 更新用户的指定字段
     *
     * @param key
     * @param keyValue
     * @param callback
     */
    public static void updateUserField(String key, String keyValue, ResponseCallback<UserInfoBean> callback) {
        // The cached email is always sent, and the chosen field is added next to it. For key
        // "nickname" and value "Ann" the body is {"email": <cached>, "nickname": "Ann"}. For key
        // "email" the second put replaces the cached value, so only the new address is sent.
        Map<String, Object> request = new HashMap<>();
        request.put("email", CacheDataHelper.INSTANCE.getUserEmail());
        request.put(key, keyValue);
        // The PUT goes to the user path built from the cached user id, so getCurrentUser or a
        // registration must have stored that id first.
        ApiClient.putJson(String.format(USER_PATH, CacheDataHelper.INSTANCE.getUserId()), request, UserInfoBean.class, new ResultHandler<UserInfoBean>(APP.getInstance()) {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                // The returned user is written to the database, and phone and email are copied
                // into the cache before the callback runs. The callback can therefore read the
                // updated values from CacheDataHelper.
                DbManager.getInstance().saveUserInfo(userInfoBean);
                CacheDataHelper.INSTANCE.setPhone(userInfoBean.getPhone());
                CacheDataHelper.INSTANCE.setUserEmail(userInfoBean.getEmail());
                if (null != callback) {
                    callback.success(userInfoBean);
                }
            }

            @Override
            public void onBeforeRequest() {
                if (null != callback) {
                    callback.before();
                }

            }

            @Override
            public boolean onError(int errorCode, String message) {
                if (null != callback) {
                    callback.error(errorCode, message);
                }
                //刷新只，退出登录到登录页
                ServerApi.handleAuthError(errorCode);
                return false;
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
            }
        });

    }


    /**
     * 上报关系属性
     * @param keyType
     * @param keyValue
     * @param callback
     */
    public static void uploadAttribute(String  keyType, Object keyValue, ResponseCallback<String> callback) {
        // Posts one attribute as a single-entry map, {keyType: keyValue}. keyValue may be any
        // object the JSON layer can serialize, for example a number, string or nested map.
        Map<String, Object> request = new HashMap<>();
        request.put(keyType, keyValue);

        // The path is built when this method is called, from the current relation id. A later
        // change to that id does not affect a request already sent.
        ApiClient.postJsonPay(String.format(ATTRIBUTE_ITEM_PATH,"relation",CacheDataHelper.INSTANCE.getCurrentRelationId())
                , request, String.class, new ResultHandler<String>(APP.getInstance()) {
                    @Override
                    public void onSuccess(String s) {
                        if (null != callback) {
                            callback.success(s);
                        }
                    }

                    @Override
                    public void onBeforeRequest() {
                        if (null != callback) {
                            callback.before();
                        }
                    }

                    @Override
                    public boolean onError(int errorCode, String message) {

                        if (null != callback) {
                            callback.error(errorCode, message);
                        }
                        ServerApi.handleAuthError(errorCode);
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        if (null != callback) {
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * 登出
     *
     * @param callback
     */
    public static void logout(ResponseCallback<String> callback) {
        // Reads the refresh token when the request is built, which is before onFinish clears the
        // session. That order is what lets the server receive the token being revoked.
        Map<String, Object> request = new HashMap<>();
        request.put("token", CacheDataHelper.INSTANCE.getRefreshToken());

        ApiClient.postJsonPay(LOGOUT_PATH, request, String.class, new ResultHandler<String>(APP.getInstance()) {
            @Override
            public void onSuccess(String authBean) {
                if (null != callback) {
                    callback.success(authBean);
                }
            }

            @Override
            public void onBeforeRequest() {
                if (null != callback) {
                    callback.before();
                }
            }

            @Override
            public boolean onError(int errorCode, String message) {

                if (null != callback) {
                    callback.error(errorCode, message);
                }
                //刷新只，退出登录到登录页
                ServerApi.handleAuthError(errorCode);
                return false;
            }

            // Whether logout succeeds or fails, the local token, the Authorization header and the
            // cached data apart from the account are removed after the caller's onFinish. The
            // caller's finish handler still sees the old session.
            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
                clearSession();
                CacheDataHelper.INSTANCE.clearDataWithOutAccount();
            }
        });
    }

    /**
     * Package-level name for clearAuthState. The login, registration, refresh and reset-message
     * requests call it in onBeforeRequest so that each new session starts with no stale token or
     * header.
     */
    static void clearSession() {
        clearAuthState();
    }

    /**
     * 更新用户信息
     *
     * @param phone
     * @param code
     * @param callback
     */
    public static void bindPhone(String userId, String phone, String code, ResponseCallback<UserInfoBean> callback) {
        // The phone is bound to the userId passed in, not to the cached id. On success only the
        // database copy is updated. The cached phone is left as it was, whereas updateUserField
        // refreshes it.
        Map<String, Object> request = new HashMap<>();
        request.put("phone", phone);
        request.put("code", code);

        ApiClient.postJsonPay(String.format(USER_PHONE_PATH, userId), request, UserInfoBean.class, new ResultHandler<UserInfoBean>(APP.getInstance()) {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                DbManager.getInstance().saveUserInfo(userInfoBean);
                if (null != callback) {
                    callback.success(userInfoBean);
                }
            }

            @Override
            public void onBeforeRequest() {
                if (null != callback) {
                    callback.before();
                }
            }

            @Override
            public boolean onError(int errorCode, String message) {

                if (null != callback) {
                    callback.error(errorCode, message);
                }
                //刷新只，退出登录到登录页
                ServerApi.handleAuthError(errorCode);
                return true;
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Single entry point for the shared error policy. It delegates to showErrorToast, which shows
     * toasts for the network codes and starts a token refresh for 1000 or 1008.
     */
    static void handleAuthError(int errorCode) {
        showErrorToast(errorCode);
    }

    /**
     * Queues a one-off task through APP.postDelayedTask. When it runs, it refreshes only if a
     * token is cached at that moment. Because refreshToken reschedules this task in onFinish, the
     * cycle continues until the token is cleared.
     */
    private static void startTokenRefreshTimer() {
        APP.postDelayedTask(10L, () -> {
            // The token is read when the task runs, not when it is scheduled. A logout or failed
            // login in between leaves the token empty, so no refresh starts and the cycle stops.
            if (!TextUtils.isEmpty(CacheDataHelper.INSTANCE.getToken())) {
                ServerApi.refreshToken(null);
            }
        }, 900000L);
    }

    /**
     * 上传头像
     * @param picture
     * @param callback
     */
    public static void uploadAvatar(String picture, ResponseCallback callback) {
        // Sends the picture string under "attachment" to the cached user's picture path. Success
        // saves the returned user to the database. The callback's before method is never called,
        // because onBeforeRequest below is empty.
        Map<String, Object> request = new HashMap<>();
        request.put("attachment", picture);
        ApiClient.postJsonPay(String.format(USER_PICTURE_PATH, CacheDataHelper.INSTANCE.getUserId()), request, UserInfoBean.class, new ResultHandler<UserInfoBean>(APP.getInstance()) {
            @Override
            public void onBeforeRequest() {

            }

            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                DbManager.getInstance().saveUserInfo(userInfoBean);
                if (null != callback) {
                    callback.success(userInfoBean);
                }
            }

            @Override
            public boolean onError(int errorCode, String message) {
                if (null != callback) {
                    callback.error(errorCode, message);
                }
                //刷新只，退出登录到登录页
                ServerApi.handleAuthError(errorCode);
                return true;
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
            }
        });

    }

    /**
     * 上传关系的时序属性
     * @param attributes
     * @param callback
     */
    public static void uploadRelationTs(Map<String, Map<Long, Object>> attributes, ResponseCallback<String> callback) {
        // Copies the outer map entry by entry. The inner time-to-value maps are shared, not
        // copied. For example, {"steps": {1700000000000: 42}} is sent with the same structure. A
        // null attributes map throws before any request is made.
        Map<String, Object> request = new HashMap<>();
        for (String s : attributes.keySet()) {
            request.put(s,attributes.get(s));
        }

        // Posts to the relation's time-series path, "/api/v1/attributes/relation/<current id>/ts",
        // using the relation id cached when this method is called.
        ApiClient.postJsonPay(String.format(ATTRIBUTE_TS_PATH, "relation", CacheDataHelper.INSTANCE.getCurrentRelationId()), request, String.class, new ResultHandler<String>(APP.getInstance()) {
            @Override
            public void onSuccess(String s) {
                if (null != callback) {
                    callback.success(s);
                }
            }

            @Override
            public void onBeforeRequest() {
                if (null != callback) {
                    callback.before();
                }

            }

            @Override
            public boolean onError(int i, String s) {
                if (null != callback) {
                    callback.error(i, s);
                }
                ServerApi.handleAuthError(i);
                return false;
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Exchanges the cached refresh token for a new token pair. It takes a ResultHandler rather
     * than a ResponseCallback and forwards the same four events to it. Passing null, as the timer
     * and showErrorToast do, runs the refresh with no caller notified.
     */
    public static void refreshToken(ResultHandler callback) {
        Map<String, Object> request = new HashMap<>();
        // The refresh token is read before onBeforeRequest runs clearSession, so the body still
        // holds it even though the session is cleared before sending.
        request.put("refreshToken", CacheDataHelper.INSTANCE.getRefreshToken());
        ApiClient.postJsonPay(TOKEN_PATH, request, AuthBean.class, new ResultHandler<AuthBean>(APP.getInstance()) {

            @Override
            public void onSuccess(AuthBean authBean) {
                // The caller is told about success before saveTokens runs. A ResultHandler reading
                // CacheDataHelper inside onSuccess still sees the tokens from before the refresh.
                if (null != callback) {
                    callback.onSuccess(authBean);
                }
                saveTokens(authBean);
            }

            @Override
            public void onBeforeRequest() {
                if (null != callback) {
                    callback.onBeforeRequest();
                }
                // Clearing here removes the access token and the Authorization header while the
                // refresh is in flight. If the refresh fails, the session stays cleared and the
                // scheduled timer task finds no token.
                clearSession();
            }

            @Override
            public boolean onError(int errorCode, String message) {
                LogUtils.logBlueTooth("refresh token失效了："+message);
                // TokenRefreshHelper.handleRefreshFailure runs for every error code before the
                // code-specific branch below. This handler never calls handleAuthError, so a
                // failed refresh does not start another refresh from here.
                TokenRefreshHelper.handleRefreshFailure(APP.getInstance());
                // On 1008 or 1000 the session is treated as ended: cached data is cleared and
                // OneKeyLoginActivity is started. This is skipped when ActivityUtils.getTopActivity() already returns
                // OneKeyLoginActivity or LoginActivity. The callback's onError is not called for
                // these two codes; every other code is passed on to it.
                if (errorCode == 1008 || errorCode == 1000) {
                    if (!(ActivityUtils.getTopActivity() instanceof OneKeyLoginActivity) && !(ActivityUtils.getTopActivity() instanceof LoginActivity)) {
                        CacheDataHelper.INSTANCE.clearDataWithOutAccount();
                        ActivityUtils.startActivity(OneKeyLoginActivity.class);
                        ActivityUtils.finishOtherActivities(OneKeyLoginActivity.class);
                    }
                } else {
                    if (null != callback) {
                        callback.onError(errorCode, message);
                    }
                }
                return false;
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
                // Re-arms the timer after every refresh, whether it succeeded or failed. The new
                // task checks for a cached token before refreshing again.
                scheduleTokenRefresh();
            }
        });
    }

    /**
     * Called from onFinish of refreshToken and of the three login methods. Each call queues
     * another delayed task, so it sits in every path that can leave a new token cached.
     */
    static void scheduleTokenRefresh() {
        startTokenRefreshTimer();

    }

    /**
     * 关系设备绑定
     * @param fromId
     * @param toId
     * @param name
     * @param callback
     */
    public static void bindDevice(String fromId, String toId, String name, ResponseCallback<BindDeviceBean> callback) {
        // Creates a relation from fromId to toId with a display name. The success handler stores
        // the returned relation's id and toId before the callback runs, so attribute and
        // time-series calls made from the callback already use the new relation.
        Map<String, Object> request = new HashMap<>();
        request.put("fromId", fromId);
        request.put("toId", toId);
        request.put("name", name);
        ApiClient.postJsonPay(RELATIONS_PATH, request, BindDeviceBean.class, new ResultHandler<BindDeviceBean>(APP.getInstance()) {
            @Override
            public void onBeforeRequest() {
                if (null != callback) {
                    callback.before();
                }
            }

            @Override
            public void onSuccess(BindDeviceBean bindDeviceBean) {
                // This is the only place here that sets the current relation id. uploadAttribute,
                // uploadRelationTs, uploadSportInit, getSportInitInfo and getStatTimeSeries all
                // build their paths from it.
                CacheDataHelper.INSTANCE.setCurrentRelationId(bindDeviceBean.getId());
                CacheDataHelper.INSTANCE.setCurrentToId(bindDeviceBean.getToId());
                if (null != callback) {
                    callback.success(bindDeviceBean);
                }
            }

            @Override
            public boolean onError(int errorCode, String message) {

                if (null != callback) {
                    callback.error(errorCode, message);
                }

                ServerApi.handleAuthError(errorCode);
                return false;
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * 修改关系名称
     * @param newName
     * @param id
     * @param callback
     */
    public static void renameRelation( String newName, String id, ResponseCallback<ChangeNameBean> callback) {
        // Sends only {"name": newName} to the relation item path using ApiClient.putOtaJson. The
        // cached current relation id is not touched, even when id is that relation.
        Map<String, Object> request = new HashMap<>();
        request.put("name", newName);
        ApiClient.putOtaJson(String.format(RELATION_ITEM_PATH, id), request, ChangeNameBean.class, new ResultHandler<ChangeNameBean>(APP.getInstance()) {
            @Override
            public void onSuccess(ChangeNameBean s) {
                if (null != callback) {
                    callback.success(s);
                }
            }

            @Override
            public void onBeforeRequest() {
                if (null != callback) {
                    callback.before();
                }
            }

            @Override
            public boolean onError(int errorCode, String errorMsg) {
                if (null != callback) {
                    callback.error(errorCode, errorMsg);
                }
                ServerApi.handleAuthError(errorCode);
                return false;
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * 修改密码
     * @param oldPwd
     * @param newPwd
     * @param callback
     */
    public static void changePassword(String oldPwd, String newPwd, ResponseCallback<String> callback) {
        // The body holds the old and new passwords; no user id is sent. The server is left to
        // identify the user, presumably from the Authorization header set by saveTokens.
        Map<String, Object> request = new HashMap<>();
        request.put("oldPassword", oldPwd);
        request.put("newPassword", newPwd);
        ApiClient.postJsonPay(PASSWORD_CHANGE_PATH, request, String.class, new ResultHandler<String>(APP.getInstance()) {
            @Override
            public void onSuccess(String s) {
                if (null != callback) {
                    callback.success(s);
                }
            }

            @Override
            public void onBeforeRequest() {
                if (null != callback) {
                    callback.before();
                }
            }

            @Override
            public boolean onError(int errorCode, String message) {

                if (null != callback) {
                    callback.error(errorCode, message);
                }
                //刷新只，退出登录到登录页
                ServerApi.handleAuthError(errorCode);
                return false;
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Clears the cached access token and then removes the header, so requests built after this
     * carry no Authorization header until saveTokens runs again.
     */
    private static void clearAuthState() {
        CacheDataHelper.INSTANCE.clearToken();
        ApiClient.removeHeader(AUTH_HEADER);
    }

    /**
     * Takes its context from ActivityUtils.getTopActivity() and falls back to the application instance when that is null,
     * so string resources can still be read. -2 and -3 show the timeout and no-network toasts, and
     * 1004 is only logged. 1000 and 1008 drop the current token and start a refresh. Any other
     * code does nothing here.
     */
    private static void showErrorToast(int errorCode) {

        Context context = ActivityUtils.getTopActivity();
        if (null == context) {
            context = APP.getInstance();
        }

        switch (errorCode) {
            case ResultHandler.ERROR_CODE_TIME_OUT:
                //服务器无响应
                ToastUtil.showToast(context.getString(R.string.internet_time_out));
                break;
            case 1000:
            case 1008:
                // Drops the session and starts a refresh with no caller. If the refresh also fails
                // with 1000 or 1008, its own onError sends the user to OneKeyLoginActivity instead
                // of calling back into this method, so the chain ends after one attempt.
                clearAuthState();
                refreshToken(null);
                break;
            case ResultHandler.ERROR_CODE_NO_INTERNET:
                //网络不可用
                ToastUtil.showToast(context.getString(R.string.no_internet));
                break;
            case 1004:
                LogUtils.logBle("访问被拒绝");
                break;
            default:
                break;
        }
    }

    //获取当前用户绑定的设备列表
    public static void getBoundDevices(ResponseCallback<List<BindDeviceBean>> callback) {
        // Searches relations by the cached user id as the fromId, so the user id must be cached
        // first. The list comes back as a String and is parsed here before the callback receives
        // it.
        ApiClient.getData(String.format(RELATION_SEARCH_PATH, CacheDataHelper.INSTANCE.getUserId()),
                String.class, new ResultHandler<String>(APP.getInstance()) {
                    @Override
                    public void onSuccess(String devListJson) {
                        // Gson parses the JSON array into a typed list through a TypeToken. For
                        // example, "[]" gives an empty list and "[{...},{...}]" gives two
                        // BindDeviceBean items.
                        List<BindDeviceBean> deviceBeans = GsonUtils.fromJson(devListJson, new TypeToken<List<BindDeviceBean>>() {
                        }.getType());
                        if (null != callback) {
                            callback.success(deviceBeans);
                        }
                    }

                    @Override
                    public void onBeforeRequest() {
                        if (null != callback) {
                            callback.before();
                        }
                    }

                    @Override
                    public boolean onError(int errorCode, String message) {
                        if (null != callback) {
                            callback.error(errorCode, message);
                        }
                        //刷新只，退出登录到登录页
                        ServerApi.handleAuthError(errorCode);
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        if (null != callback) {
                            callback.onFinish();
                        }
                    }
                });
    }


    /**
     * 获取表盘分类
     *
     * @param callback
     */
    public static void getDialCollections(ResponseCallback<DialCollectionBean> callback) {
        // No arguments are taken; the whole collection list comes back in one page, limited by the
        // size fixed in COLLECTIONS_PATH, and is parsed into a DialCollectionBean.
        ApiClient.getData(COLLECTIONS_PATH,
                DialCollectionBean.class, new ResultHandler<DialCollectionBean>(APP.getInstance()) {
                    @Override
                    public void onSuccess(DialCollectionBean dialCollectionBean) {
                        if (null != callback) {
                            callback.success(dialCollectionBean);
                        }
                    }

                    @Override
                    public void onBeforeRequest() {
                        if (null != callback) {
                            callback.before();
                        }
                    }

                    @Override
                    public boolean onError(int errorCode, String message) {
                        if (null != callback) {
                            callback.error(errorCode, message);
                        }
                        //刷新只，退出登录到登录页
                        ServerApi.handleAuthError(errorCode);
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        if (null != callback) {
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * 获取表盘
     *
     * @param page
     * @param callback
     */
    public static void getDials(int page, int size, String version, String deviceId, ResponseCallback<DialBean> callback) {
        // The format arguments follow DIALS_PATH, not this method's parameter order. getDials(1,
        // 20, "2", "abc", cb) requests
        // "?page=1&size=20&deviceId=abc&majorVersion=2&category=WATCH_DIAL&sort=name:asc".
        ApiClient.getData(String.format(DIALS_PATH, page, size, deviceId, version),
                DialBean.class, new ResultHandler<DialBean>(APP.getInstance()) {
                    @Override
                    public void onSuccess(DialBean dialBean) {
                        if (null != callback) {
                            callback.success(dialBean);
                        }
                    }

                    @Override
                    public void onBeforeRequest() {
                        if (null != callback) {
                            callback.before();
                        }
                    }

                    @Override
                    public boolean onError(int errorCode, String message) {
                        if (null != callback) {
                            callback.error(errorCode, message);
                        }
                        //刷新只，退出登录到登录页
                        ServerApi.handleAuthError(errorCode);
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        if (null != callback) {
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * 通过ID批量获取表盘
     *
     * @param ids
     * @param callback
     */
    public static void getDialsById(String ids, ResponseCallback<String> callback) {
        // ids is placed into the path as it is, without encoding. A list of several ids must
        // already be joined in the form the server expects, and the reply comes back as a raw
        // String.
        ApiClient.getData(String.format(DIAL_BY_ID_PATH, ids),
                String.class, new ResultHandler<String>(APP.getInstance()) {
                    @Override
                    public void onSuccess(String s) {
                        if (null != callback) {
                            callback.success(s);
                        }
                    }

                    @Override
                    public void onBeforeRequest() {
                        if (null != callback) {
                            callback.before();
                        }
                    }

                    @Override
                    public boolean onError(int errorCode, String message) {
                        if (null != callback) {
                            callback.error(errorCode, message);
                        }
                        //刷新只，退出登录到登录页
                        ServerApi.handleAuthError(errorCode);
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        if (null != callback) {
                            callback.onFinish();
                        }
                    }
                });
    }


    /**
     * Searches the store with a JSON body. The paged result is parsed as a DialBean and passed to
     * an untyped ResponseCallback. The callback's before method is never called, because
     * onBeforeRequest is empty.
     */
    public static void getStoreProducts(String[] productIds, String[] collections,
                                        String[] majorVersion, JsonData attributes, JsonData ext, int page,
                                        int size, ResponseCallback callback) {
        Map<String, Object> request = new HashMap<>();
        // Only productId is left out when null. The other six keys are always put into the map, so
        // a null collections, majorVersion, attributes or ext still appears as a key with a null
        // value.
        if (productIds != null) {
            request.put("productId", productIds);
        }
        request.put("collection", collections);
        request.put("majorVersion", majorVersion);
        request.put("attribute", attributes);
        request.put("ext", ext);
        request.put("page", page);
        request.put("size", size);

        ApiClient.postJsonPay(PRODUCTS_PATH, request, DialBean.class, new ResultHandler<DialBean>(APP.getInstance()) {
            @Override
            public void onBeforeRequest() {

            }

            @Override
            public void onSuccess(DialBean dial) {
                if (null != callback) {
                    callback.success(dial);
                }
            }

            @Override
            public boolean onError(int errorCode, String message) {

                if (null != callback) {
                    callback.error(errorCode, message);
                }
                //刷新只，退出登录到登录页
                ServerApi.handleAuthError(errorCode);
                return true;
            }

            @Override
            public void onFinish() {

                if (null != callback) {
                    callback.onFinish();
                }

            }
        });
    }


    /**
     * 获取表盘下载信息
     *
     * @param dialId
     * @param callback
     */
    public static void getDialDownloadInfo(String dialId, ResponseCallback<DialFileInfoBean> callback) {
        // Fetches the download details for one store variant through ApiClient.getFromPay and
        // parses them as a DialFileInfoBean, which the caller uses to fetch the dial file.
        ApiClient.getFromPay(String.format(VARIANT_DOWNLOAD_PATH, dialId),
                DialFileInfoBean.class, new ResultHandler<DialFileInfoBean>(APP.getInstance()) {
                    @Override
                    public void onSuccess(DialFileInfoBean dialFileInfoBean) {
                        if (null != callback) {
                            callback.success(dialFileInfoBean);
                        }
                    }

                    @Override
                    public void onBeforeRequest() {
                        if (null != callback) {
                            callback.before();
                        }
                    }

                    @Override
                    public boolean onError(int errorCode, String message) {

                        if (null != callback) {
                            callback.error(errorCode, message);
                        }
                        //刷新只，退出登录到登录页
                        ServerApi.handleAuthError(errorCode);
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        if (null != callback) {
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * 同步服务器属性时，手机运动数据
     *
     * @param info
     * @param callback
     */
    public static void uploadSportInit(SportInitInfo info, ResponseCallback<String> callback) {
        // Turns the profile and goals into the relation attribute keys: height, weight, birthday
        // and gender, plus the three goals read through their int getters under heat_goal,
        // step_goal and dis_goal.
        Map<String, Object> request = new HashMap<>();
        request.put("height", info.getHeight());
        request.put("weight", info.getWeight());
        request.put("birthday", info.getBirthday());
        request.put("gender", info.getGender());
        request.put("heat_goal", info.getHeat_goal_int());
        request.put("step_goal", info.getStep_goal_int());
        request.put("dis_goal", info.getDis_goal_int());
        // Posts to the same attribute path as uploadAttribute and reads from the path
        // getSportInitInfo uses, so a value written here is what getSportInitInfo later returns
        // for the same relation.
        ApiClient.postJsonPay(String.format(ATTRIBUTE_ITEM_PATH,"relation", CacheDataHelper.INSTANCE.getCurrentRelationId()), request, String.class,
                new ResultHandler<String>(APP.getInstance()) {
                    @Override
                    public void onBeforeRequest() {
                        if (null != callback) {
                            callback.before();
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (null != callback) {
                            callback.success(s);
                        }
                    }

                    @Override
                    public boolean onError(int errorCode, String message) {

                        if (null != callback) {
                            callback.error(errorCode, message);
                        }

                        ServerApi.handleAuthError(errorCode);
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        if (null != callback) {
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * Reports firmware with no caller callback and no return value. Success and failure are only
     * logged, so callers cannot tell whether the report arrived.
     */
    public static void reportFirmware(String toId, String firmware) {
        Map<String, Object> request = new HashMap<>();
        request.put("firmware", firmware);
        ApiClient.postJsonPay(String.format(FIRMWARE_PATH,toId), request, String.class,
                new ResultHandler<String>(APP.getInstance()) {
                    @Override
                    public void onBeforeRequest() {

                    }

                    @Override
                    public void onSuccess(String s) {
                        LogUtils.logBlueTooth("ota report success!");
                    }

                    // This handler never calls handleAuthError, so a 1000 or 1008 here does not
                    // clear the session or start a refresh.
                    @Override
                    public boolean onError(int errorCode, String message) {
                        LogUtils.logBlueTooth("ota report error:"+message);
                        return false;
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * Reads the relation's attributes from the same path uploadSportInit writes to and parses them
     * directly as a SportInitInfo. The success log includes the cached user email.
     */
    public static void getSportInitInfo(ResponseCallback<SportInitInfo> callback) {
        LogUtils.logBlueTooth("请求初始化信息");
        ApiClient.getData(String.format(ATTRIBUTE_ITEM_PATH,"relation", CacheDataHelper.INSTANCE.getCurrentRelationId()),
                SportInitInfo.class, new ResultHandler<SportInitInfo>(APP.getInstance()) {
                    @Override
                    public void onSuccess(SportInitInfo info) {
                        LogUtils.logBlueTooth(CacheDataHelper.INSTANCE.getUserEmail() + "初始化信息："+info);
                        if (null != callback) {
                            callback.success(info);
                        }
                    }

                    @Override
                    public void onBeforeRequest() {

                        if (null != callback) {
                            callback.before();
                        }
                    }

                    @Override
                    public boolean onError(int errorCode, String message) {
                        if (null != callback) {
                            callback.error(errorCode, message);
                        }

                        ServerApi.handleAuthError(errorCode);
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        if (null != callback) {
                            callback.onFinish();
                        }
                    }
                });
    }


    public static void getStatTimeSeries(String keys,long startTs,long endTs,long interval,String aggs,ResponseCallback<String> callback) {
        // Only an interval of 1 gets intervalType "m"; any other value leaves it empty, so the
        // query ends in "intervalType=&aggs=...".
        String intervalType = "";
        if (interval == 1L){
            intervalType ="m";
        }
        // For keys "steps", startTs 1000, endTs 2000, interval 1 and aggs "sum", the query is
        // "?keys=steps&startTs=1000&endTs=2000&interval=1&intervalType=m&aggs=sum" under the
        // current relation's stat path.
        ApiClient.getData(String.format(ATTRIBUTE_STAT_PATH,
                "relation", CacheDataHelper.INSTANCE.getCurrentRelationId(),
                keys,startTs,endTs,interval,intervalType,aggs),
                String.class, new ResultHandler<String>(APP.getInstance()) {
                    @Override
                    public void onSuccess(String s) {
                        if (null != callback) {
                            callback.success(s);
                        }
                    }

                    @Override
                    public void onBeforeRequest() {
                        if (null != callback) {
                            callback.before();
                        }
                    }

                    @Override
                    public boolean onError(int errorCode, String message) {
                        if (null != callback) {
                            callback.error(errorCode, message);
                        }

                        ServerApi.handleAuthError(errorCode);
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        if (null != callback) {
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * The action string tells the shared SMS endpoint which flow the code is for. This method does
     * not clear the session, unlike sendResetSms and the login calls.
     */
    public static void sendSmsCode(String phone, String action, final ResponseCallback<String> callback) {
        Map<String, Object> request = new HashMap<>();
        request.put("phone", phone);
        request.put("action", action);

        ApiClient.postJsonPay(USER_SMS_PATH, request, String.class, new ResultHandler<String>(APP.getInstance()) {
            @Override
            public void onSuccess(String userInfo) {
                if (null != callback) {
                    callback.success(userInfo);
                }
            }

            @Override
            public void onBeforeRequest() {
                if (null != callback) {
                    callback.before();
                }
            }

            @Override
            public boolean onError(int errorCode, String message) {

                if (null != callback) {
                    callback.error(errorCode, message);
                }
                //刷新只，退出登录到登录页
                ServerApi.handleAuthError(errorCode);
                return true;
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
            }
        });
    }


    /**
     * Asks the server to email a password-reset message. Toasts are shown here for both success
     * and failure, so callers need not show their own.
     */
    public static void sendResetEmail(String email, final ResponseCallback<String> callback) {
        Map<String, Object> request = new HashMap<>();
        request.put("email", email);

        ApiClient.postJsonPay(PASSWORD_EMAIL_PATH, request, String.class, new ResultHandler<String>(APP.getInstance()) {
            @Override
            public void onBeforeRequest() {
                // Here the session is cleared before the caller's before runs, so the callback
                // already sees no token. sendResetSms and the register methods call the callback
                // first and clear afterwards.
                clearSession();
                if (null != callback) {
                    callback.before();
                }
            }

            @Override
            public void onSuccess(String userInfo) {

                String string = APP.getInstance()
                        .getString(R.string.verify_email_sent);
                String format = String.format(string, email);
                ToastUtil.showToast(format);

                if (null != callback) {
                    callback.success(userInfo);
                }
            }


            @Override
            public boolean onError(int errorCode, String message) {
                // A toast is picked by code: 2050, 1010 and 1000 each have their own message, and
                // every other code, including network errors, shows the email-not-found message. A
                // 1000 therefore shows its toast and then also clears the session and refreshes
                // through handleAuthError.
                switch (errorCode) {
                    case 2050:
                        ToastUtil.showToast(APP.getInstance().
                                getString(R.string.reset_pwd_token_err));
                        break;
                    case 1010: //密码不匹配
                        ToastUtil.showToast(APP.getInstance().getString(R.string.modify_pwd_not_mactch));
                        break;
                    case 1000:
                        ToastUtil.showToast(APP.getInstance().
                                getString(R.string.input_correct_email));
                        break;
                    default:
                        ToastUtil.showToast(APP.getInstance().
                                getString(R.string.email_not_exit));
                }

                if (null != callback) {
                    callback.error(errorCode, message);
                }
                // Runs after the toast above. A timeout or no-network code therefore gets this
                // method's default toast and then the network toast from showErrorToast.
                ServerApi.handleAuthError(errorCode);
                return true;
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
            }
        });
    }

    /***
     * 通过手机号码，发送验证码
     * @param phone
     * @param callback
     */
    public static void sendResetSms(String phone, final ResponseCallback<String> callback) {
        // Sends the reset code by SMS. The session is cleared after the caller's before runs, and
        // no toast is shown here.
        Map<String, Object> request = new HashMap<>();
        request.put("phone", phone);

        ApiClient.postJsonPay(PASSWORD_SMS_PATH, request, String.class, new ResultHandler<String>(APP.getInstance()) {
            @Override
            public void onSuccess(String userInfo) {

                if (null != callback) {
                    callback.success(userInfo);
                }
            }

            @Override
            public void onBeforeRequest() {
                if (null != callback) {
                    callback.before();
                }
                clearSession();
            }

            @Override
            public boolean onError(int errorCode, String message) {

                if (null != callback) {
                    callback.error(errorCode, message);
                }
                //刷新只，退出登录到登录页
                ServerApi.handleAuthError(errorCode);
                return true;
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
            }
        });
    }


    /**
     * 获取用户信息
     *
     * @param callback
     */
    public static void getCurrentUser(ResponseCallback<UserInfoBean> callback) {

        // Fetches the signed-in user and spreads the result across the database and several cache
        // fields before the callback runs. This is where the user id used by updateUserField,
        // uploadAvatar and getBoundDevices comes from.
        ApiClient.getData(CURRENT_USER_PATH, UserInfoBean.class, new ResultHandler<UserInfoBean>(APP.getInstance()) {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                CacheDataHelper.INSTANCE.setUserId(userInfoBean.getId());

                DbManager.getInstance().saveUserInfo(userInfoBean);

                CacheDataHelper.INSTANCE.setUserEmail(userInfoBean.getEmail());

                CacheDataHelper.INSTANCE.setPhone(userInfoBean.getPhone());

                // The photo URL is stored against the user id, so cached pictures of different
                // accounts on the same device are kept apart.
                CacheDataHelper.INSTANCE.setPhotoUrl(userInfoBean.getId(), userInfoBean.getPicture());

                CacheDataHelper.INSTANCE.setNickName( userInfoBean.getNickname());

                if (null != callback) {
                    callback.success(userInfoBean);
                }
            }

            @Override
            public void onBeforeRequest() {
                if (null != callback) {
                    callback.before();
                }
            }

            @Override
            public boolean onError(int errorCode, String message) {

                if (null != callback) {
                    callback.error(errorCode, message);
                }
                //刷新只，退出登录到登录页
                ServerApi.handleAuthError(errorCode);
                return false;
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();

                }
            }
        });
    }

    /**
     * 获取天气信息
     *
     * @param days
     * @param callback
     */
    public static void getDailyWeather(int days, String language, String location, ResponseCallback<WeatherBeanNew> callback) {
        // Always uses the path that includes location and is sent with ApiClient.getWeather. The
        // days, language and location values are placed in the query without encoding.
        ApiClient.getWeather(String.format(DAILY_LOCATION_PATH, days, language, location), WeatherBeanNew.class
                , new ResultHandler<WeatherBeanNew>(APP.getInstance()) {
                    @Override
                    public void onBeforeRequest() {
                        if (null != callback) {
                            callback.before();
                        }

                    }

                    // Weather errors go only to the callback. handleAuthError is not called, so a
                    // weather failure never shows the shared toasts or touches the session.
                    @Override
                    public boolean onError(int errorCode, String message) {
                        if (null != callback && null != callback) {
                            callback.error(errorCode, message);
                        }

                        return false;
                    }

                    @Override
                    public void onSuccess(WeatherBeanNew weatherBean) {
                        if (null != callback) {
                            callback.success(weatherBean);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (null != callback && null != callback) {
                            callback.onFinish();

                        }

                    }

                });
    }


    /**
     * 使用密码登录
     *
     * @param username
     * @param password
     */
    public static void loginWithPassword(String username,
                                         String password,
                                         ResponseCallback<AuthBean> callback) {
        // Sends the username and password as given. On success saveTokens runs before the
        // callback, so the caller sees the new header and tokens in place.
        Map<String, Object> request = new HashMap<>();
        request.put("username", username);
        request.put("password", password);

        ApiClient.postJsonPay(LOGIN_PATH, request, AuthBean.class, new ResultHandler<AuthBean>(APP.getInstance()) {
            @Override
            public void onSuccess(AuthBean authBean) {
                saveTokens(authBean);

                if (null != callback) {
                    callback.success(authBean);
                }

            }

            @Override
            public void onBeforeRequest() {
                // Clears any old session before the caller's before runs, so a failed login leaves
                // the app with no token.
                clearSession();
                if (null != callback) {
                    callback.before();
                }
            }

            @Override
            public boolean onError(int errorCode, String message) {
                // Here the shared error policy runs before the caller's error callback. A timeout
                // toast is already showing when the callback gets the code.
                handleAuthError(errorCode);

                if (null != callback) {
                    callback.error(errorCode, message);
                }
                return true;
            }

            @Override
            public void onFinish() {

                if (null != callback) {
                    callback.onFinish();
                }
                // Schedules the refresh timer even after a failed login. The timer task then finds
                // no cached token and does nothing.
                scheduleTokenRefresh();
            }
        });
    }

    /**
     * 一键登录
     *
     * @param outId
     * @param callback
     */
    public static void loginOneKey(String outId, ResponseCallback<AuthBean> callback) {
        // Sends the one-key login token together with APP.processName as authApp. Success, session
        // clearing, error order and timer scheduling match loginWithPassword.
        Map<String, Object> request = new HashMap<>();
        request.put("loginToken", outId);
        request.put("authApp", APP.processName);

        ApiClient.postJsonPay(LOGIN_ONE_PATH, request, AuthBean.class, new ResultHandler<AuthBean>(APP.getInstance()) {
            @Override
            public void onSuccess(AuthBean authBean) {
                saveTokens(authBean);
                if (null != callback) {
                    callback.success(authBean);
                }
            }

            @Override
            public void onBeforeRequest() {
                clearSession();
                if (null != callback) {
                    callback.before();
                }
            }

            @Override
            public boolean onError(int errorCode, String message) {
                handleAuthError(errorCode);
                if (null != callback) {
                    callback.error(errorCode, message);
                }
                return true;
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
                scheduleTokenRefresh();
            }
        });
    }

    /**
     * 使用短信方式登录
     *
     * @param phone
     */
    public static void loginWithSms(String phone, String code, ResponseCallback<AuthBean> callback) {
        // SMS-code login. Unlike the other two logins, the caller's error callback runs before
        // handleAuthError.
        Map<String, Object> request = new HashMap<>();
        request.put("phone", phone);
        request.put("code", code);

        ApiClient.postJsonPay(LOGIN_SMS_PATH, request, AuthBean.class, new ResultHandler<AuthBean>(APP.getInstance()) {
            @Override
            public void onSuccess(AuthBean authBean) {
                saveTokens(authBean);
                if (null != callback) {
                    callback.success(authBean);
                }
            }

            @Override
            public void onBeforeRequest() {
                clearSession();
                if (null != callback) {
                    callback.before();
                }
            }

            @Override
            public boolean onError(int errorCode, String message) {

                if (null != callback) {
                    callback.error(errorCode, message);
                }
                //刷新只，退出登录到登录页
                ServerApi.handleAuthError(errorCode);
                return true;
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
                scheduleTokenRefresh();
            }
        });
    }


    /**
     * 通过邮箱，注册账号
     */
    public static void registerByEmail(String email, String password, String nickname, String regApp, ResponseCallback<UserInfoBean> callback) {
        // Registration saves the new user to the database and sets the cached email, phone, id and
        // nickname, but no tokens. The caller must still log in to get a session.
        Map<String, Object> request = new HashMap<>();
        request.put("email", email);
        request.put("password", password);
        request.put("nickname", nickname);
        request.put("regApp", regApp);
        ApiClient.postJsonPay(REGISTER_PATH, request, UserInfoBean.class, new ResultHandler<UserInfoBean>(APP.getInstance()) {


            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                DbManager.getInstance().saveUserInfo(userInfoBean);
                CacheDataHelper.INSTANCE.setUserEmail(userInfoBean.getEmail());
                CacheDataHelper.INSTANCE.setPhone(userInfoBean.getPhone());
                CacheDataHelper.INSTANCE.setUserId(userInfoBean.getId());
                CacheDataHelper.INSTANCE.setNickName(userInfoBean.getNickname());
                // A new account starts with the protocol marked unread and remember-password
                // turned on, whatever the settings of any previous account were.
                CacheDataHelper.INSTANCE.setReadProtocol(false);
                CacheDataHelper.INSTANCE.setRememberPwd(true);
                if (null != callback) {
                    callback.success(userInfoBean);
                }
            }

            @Override
            public void onBeforeRequest() {
                if (null != callback) {
                    callback.before();
                }
                clearSession();
            }

            @Override
            public boolean onError(int errorCode, String message) {
                if (null != callback) {
                    callback.error(errorCode, message);
                }
                ServerApi.handleAuthError(errorCode);
                // Returns true only for code 400 and false for every other code; registerBySms
                // uses the same rule.
                return errorCode == 400;
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();

                }
            }
        });
    }

    /**
     * 通过手机，短信注册账号。
     */
    public static void registerBySms(String phone, String code, String password, String nickname, String regApp, ResponseCallback<UserInfoBean> callback) {
        // Registration by SMS. It sends the phone, code, password, nickname and regApp, and on
        // success updates the same cache fields, in a different order, as registerByEmail.
        Map<String, Object> request = new HashMap<>();
        request.put("phone", phone);
        request.put("code", code);
        request.put("password", password);
        request.put("nickname", nickname);
        request.put("regApp", regApp);
        ApiClient.postJsonPay(REGISTER_SMS_PATH, request, UserInfoBean.class, new ResultHandler<UserInfoBean>(APP.getInstance()) {

            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                DbManager.getInstance().saveUserInfo(userInfoBean);
                CacheDataHelper.INSTANCE.setPhone(userInfoBean.getPhone());
                CacheDataHelper.INSTANCE.setUserEmail(userInfoBean.getEmail());
                CacheDataHelper.INSTANCE.setUserId(userInfoBean.getId());
                CacheDataHelper.INSTANCE.setNickName(userInfoBean.getNickname());
                CacheDataHelper.INSTANCE.setReadProtocol(false);
                CacheDataHelper.INSTANCE.setRememberPwd(true);
                if (null != callback) {
                    callback.success(userInfoBean);
                }
            }

            @Override
            public void onBeforeRequest() {
                if (null != callback) {
                    callback.before();
                }
                clearSession();
            }

            @Override
            public boolean onError(int errorCode, String message) {
                if (null != callback) {
                    callback.error(errorCode, message);
                }
                ServerApi.handleAuthError(errorCode);
                return errorCode == 400;
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();

                }
            }
        });
    }

    /***
     * 校验短信验证码
     * @param phone
     * @param code
     * @param callback
     */
    public static void verifySmsCode(String phone, String code, ResponseCallback<String> callback) {
        // Checks a phone and code pair without logging in or clearing the session. The server's
        // reply reaches the callback as a raw String.
        Map<String, Object> request = new HashMap<>();
        request.put("phone", phone);
        request.put("code", code);

        ApiClient.postJsonPay(SMS_VERIFY_PATH, request, String.class, new ResultHandler<String>(APP.getInstance()) {
            @Override
            public void onSuccess(String userInfo) {
                if (null != callback) {
                    callback.success(userInfo);
                }
            }

            @Override
            public void onBeforeRequest() {
                if (null != callback) {
                    callback.before();
                }
            }

            @Override
            public boolean onError(int errorCode, String message) {
                if (null != callback) {
                    callback.error(errorCode, message);
                }
                //刷新只，退出登录到登录页
                ServerApi.handleAuthError(errorCode);
                return true;
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
            }
        });
    }


    /**
     * Callback used by most methods here. before is called from onBeforeRequest, then success or
     * error, then onFinish. Every method that takes one checks for null before each call, so null
     * is allowed when the caller needs no result; uploadAvatar and getStoreProducts never call
     * before.
     */
    public interface ResponseCallback<T> {
        public void success(T t);
        public void before();
        public void error(int i, String s);
        public void onFinish();
    }

}
