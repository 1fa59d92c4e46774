package app.net.api.auth;

import android.content.Context;

import app.api.ApiClient;

public class TokenRefreshHelper {

    /**
     * A failed refresh ends the session: the Authorization header goes, so no later request
     * carries the rejected token. ServerApi.refreshToken has already cleared the cached token.
     */
    public static void handleRefreshFailure(Context context) {
        ApiClient.removeHeader("Authorization");
    }
}
