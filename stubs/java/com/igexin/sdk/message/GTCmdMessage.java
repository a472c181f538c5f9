// Stand-in for the Getui push SDK (not served by any registry here): the result of a push command.
package com.igexin.sdk.message;

/**
 * Result of a push command. The app only logs that one arrived, so it carries no fields.
 */
public class GTCmdMessage {
}
