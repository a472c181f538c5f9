// Stand-in for the one-key (phone number) login SDK (not served by any registry here): the SDK's log switch.
package com.mobile.auth.gatewayauth;

/**
 * Logging switch of the SDK; only the flag is kept.
 */
public class PnsReporter {

    private boolean loggerEnable;

    public void setLoggerEnable(boolean enable) {
        this.loggerEnable = enable;
    }
}
