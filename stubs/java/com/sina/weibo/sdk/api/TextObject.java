/*
 * Stand-in for the Sina Weibo SDK (not served by any registry here): the text part of a Weibo
 * share message.
 */
package com.sina.weibo.sdk.api;

/**
 * Text, title and link of a share.
 */
public class TextObject {
    public String text;
    public String title;
    public String actionUrl;
}
