// Stand-in for the Getui push SDK (not served by any registry here): a notification push message.
package com.igexin.sdk.message;

/**
 * A notification message. The app only logs that one arrived or was clicked, so it carries no
 * fields.
 */
public class GTNotificationMessage {
}
