/*
 * Stand-in for the Sina Weibo SDK (not served by any registry here): the message handed to
 * IWBAPI.shareMessage.
 */
package com.sina.weibo.sdk.api;

/**
 * A share made of a text part and an optional image part.
 */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
