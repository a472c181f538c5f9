// Stand-in for the Getui push SDK (not served by any registry here): keeps the push state in
// memory and sends nothing, since no push service is reached from this build.
package com.igexin.sdk;

import android.content.Context;

/**
 * Entry point of the push SDK. initialize and bindAlias record what was asked; no client id is
 * ever assigned, because the stand-in never registers with a push server.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private boolean initialized;
    private String alias;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Remembers the application context and marks the SDK as started.
     */
    public synchronized void initialize(Context context) {
        this.context = context.getApplicationContext();
        initialized = true;
    }

    /**
     * Keeps the alias for this device. Returns false when initialize has not run yet or the alias
     * is empty, as nothing can be bound then.
     */
    public synchronized boolean bindAlias(Context context, String alias) {
        if (!initialized || alias == null || alias.length() == 0) {
            return false;
        }
        this.alias = alias;
        return true;
    }

    /**
     * The client id the push server assigned. Always null here: no server hands one out.
     */
    public synchronized String getClientid(Context context) {
        return null;
    }

    /**
     * Feedback about a push message (for example 60002, notification clicked). There is no server
     * to receive it, so nothing is sent and false is returned.
     */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
