// Stand-in for the one-key (phone number) login SDK (not served by any registry here): clicks on the auth page.
package com.mobile.auth.gatewayauth;

import android.content.Context;

/**
 * Clicks on the auth page's controls: an event code and its details as JSON text.
 */
public interface AuthUIControlClickListener {

    void onClick(String code, Context context, String jsonString);
}
