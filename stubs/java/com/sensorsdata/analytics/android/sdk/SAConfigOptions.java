// Stand-in for the Sensors Analytics SDK (not served by any registry here): start-up options,
// only kept; nothing is sent to the server URL.
package com.sensorsdata.analytics.android.sdk;

/**
 * Options for SensorsDataAPI.startWithConfigOptions. The setters return this so they chain.
 */
public class SAConfigOptions {

    final String serverUrl;
    int autoTrackEventType;
    boolean encrypt;
    boolean log;
    boolean trackAppCrash;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /** Bit mask of the event kinds to collect automatically. */
    public SAConfigOptions setAutoTrackEventType(int eventType) {
        this.autoTrackEventType = eventType;
        return this;
    }

    public SAConfigOptions enableEncrypt(boolean enable) {
        this.encrypt = enable;
        return this;
    }

    public SAConfigOptions enableLog(boolean enable) {
        this.log = enable;
        return this;
    }

    public SAConfigOptions enableTrackAppCrash() {
        this.trackAppCrash = true;
        return this;
    }
}
