// Stand-in for the JD Kepler SDK (not served by any registry here): the JD app cannot be opened
// from this build, so every open reports that through its callback.
package com.kepler.jd.login;

import android.content.Context;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

/**
 * Entry point of the SDK's services.
 */
public class KeplerApiManager {

    private static final WebViewService WEB_VIEW_SERVICE = new WebViewService();

    public static WebViewService getWebViewService() {
        return WEB_VIEW_SERVICE;
    }

    /**
     * Opens pages in the JD app. The SDK is not available here, so the page is not opened and the
     * action is told at once with status 3 (the app could not be opened).
     */
    public static class WebViewService {

        /** Status: the JD app could not be opened. */
        private static final int STATUS_CANNOT_OPEN_APP = 3;

        public void openAppWebViewPage(Context context, String url, KeplerAttachParameter parameter,
                OpenAppAction action) {
            if (action != null) {
                action.onStatus(STATUS_CANNOT_OPEN_APP, url);
            }
        }
    }
}
