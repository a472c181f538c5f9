/*
 * Callback pair reporting a named call's JSON result or failure.
 */
package com.alvarex.personal;

import org.json.JSONObject;

public interface BusinessResponse {
    void onSuccess( String method,JSONObject data );
    void onFail( String method,Throwable error,String msg);
}
