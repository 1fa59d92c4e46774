package app.api;

/**
 * The body of a non-2xx reply, for example {"code": 1003}. ApiClient reports its code.
 */
public class ErrorResponse {
    private int code;

    public int getCode() {
        return code;
    }
}
