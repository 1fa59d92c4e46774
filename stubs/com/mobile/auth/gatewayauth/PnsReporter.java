/* Stand-in for the one-key sign-in SDK's logger switch (see PhoneNumberAuthHelper). */
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    public void setLoggerEnable(boolean enable) {
    }
}
