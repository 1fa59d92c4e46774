/*
 * Base callback for ApiClient requests. A subclass supplies onBeforeRequest, onSuccess, onError
 * and onFinish, while this class checks connectivity through the Context it holds. Both onFailure
 * overloads end in a single onError call. Negative codes mark local conditions (timeout, no
 * connection, other), and the other codes come from the server's error body or the HTTP status.
 */
package app.api;

import android.content.Context;

import app.net.api.util.NetworkUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public abstract class ResultHandler<T> {
    private Context context;

    // 成功
    public static final int SUCCESS_CODE = 200;

    //网络错误
    public static final int ERROR_CODE_TIME_OUT = -2;
    public static final int ERROR_CODE_NO_INTERNET = -3;
    public static final int ERROR_CODE_OTHER = -1;

    public static final int ERROR_CODE_1008 = 1008;
    public static final int ERROR_CODE_1010 = 1010;
    public static final int ERROR_CODE_1000 = 1000;
    public static final int ERROR_CODE_1003 = 1003;
    public static final int ERROR_CODE_4001 = 4001;
    public static final int ERROR_CODE_4002 = 4002;
    public static final int ERROR_CODE_1004 = 1004;
    public static final int ERROR_CODE_11010 = 11010;
    public static final int ERROR_CODE_11212 = 11212;
    public static final int ERROR_CODE_11013 = 11013;
    public static final int ERROR_CODE_2001 = 2001;

    public static final int ERROR_CODE_2050 = 2050;
    public static final int ERROR_CODE_2097 = 2097;
    public static final int ERROR_CODE_4041 = 4041;
    public static final int ERROR_CODE_2004 = 2004;
    public static final int ERROR_CODE_2098 = 2098;
    public static final int ERROR_CODE_2099 = 2099;

    public static final int ERROR_CODE_3001 = 3001;

    public static final int ERROR_CODE_400 = 400;
    public static final int ERROR_CODE_401 = 401;
    public static final int ERROR_CODE_2002 = 2002;


    public ResultHandler(Context context) {
        this.context = context;
    }

    /**
     * Delegates to NetworkUtil with the stored Context; ApiClient asks this before building most
     * calls.
     */
    public boolean isNetDisconnected() {
        return !NetworkUtil.isNetworkAvailable(context);
    }

    /**
     * Every branch forwards the code and message unchanged to onError, so a subclass sees, for
     * example, -3 with an empty message when offline.
     */
    public void onFailure(int errorCode, String msg) {
        String content = "onFailure code:" + errorCode + " msg:" + msg;
        if (errorCode >= 400) {
            onError(errorCode, msg);
        } else if (errorCode == ERROR_CODE_TIME_OUT) {
            onError(errorCode, msg);
        } else if (errorCode == ERROR_CODE_OTHER) {
            onError(errorCode, msg);
        } else if (errorCode == ERROR_CODE_NO_INTERNET) {
            onError(errorCode, msg);
        } else {
            onError(errorCode, msg);
        }
    }

    /**
     * Connect failures and timeouts both become ERROR_CODE_TIME_OUT with the exception message.
     * Other Exceptions, including the NullPointerException handleResponse sends for a null parse,
     * become ERROR_CODE_OTHER with "no data response". Throwables that are not Exceptions keep
     * their own message.
     */
    public void onFailure(Throwable t) {
        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
            if (onError(ERROR_CODE_TIME_OUT, t.getMessage())) {
            } else if (!NetworkUtil.isNetworkAvailable(context)) {
            } else {
            }
        } else if (t instanceof NullPointerException) {
            onError(ERROR_CODE_OTHER, "no data response");
        } else if (t instanceof Exception) {
            onError(ERROR_CODE_OTHER, "no data response");
        } else {
            onError(ERROR_CODE_OTHER, t.getMessage());
        }
    }

    public abstract void onSuccess(T t);

    public abstract void onBeforeRequest();

    public abstract boolean onError(int errorCode, String msg);

    public abstract void onFinish();
}
