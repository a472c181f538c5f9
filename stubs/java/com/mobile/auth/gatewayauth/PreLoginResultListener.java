// Stand-in for the one-key (phone number) login SDK (not served by any registry here): result of pre-fetching the
// phone number.
package com.mobile.auth.gatewayauth;

/**
 * Result of PhoneNumberAuthHelper.accelerateLoginPage.
 */
public interface PreLoginResultListener {

    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
