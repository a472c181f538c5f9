// Stand-in for the JD Kepler SDK (not served by any registry here): progress callback of opening
// a page in the JD app.
package com.kepler.jd.Listener;

/**
 * Progress of opening a page in the JD app. Status 3 means the app could not be opened.
 */
public interface OpenAppAction {

    void onStatus(int status, String url);
}
