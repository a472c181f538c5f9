// Stand-in for the one-key (phone number) login SDK (not served by any registry here): results of the environment
// check and of the login-token request, as JSON text.
package com.mobile.auth.gatewayauth;

/**
 * Receives results as JSON text that TokenRet.fromJson reads.
 */
public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
