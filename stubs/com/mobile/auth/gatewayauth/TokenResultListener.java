/* Stand-in for the one-key sign-in SDK's result listener (see PhoneNumberAuthHelper): JSON of a TokenRet. */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
