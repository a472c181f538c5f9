/*
 * Stand-in for the Sina Weibo SDK (not served by any registry here): the error value handed to
 * the Weibo callbacks.
 */
package com.sina.weibo.sdk.common;

/**
 * Error code, message and detail of a failed Weibo call.
 */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
