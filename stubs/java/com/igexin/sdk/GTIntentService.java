// Stand-in for the Getui push SDK (not served by any registry here): the service base class the
// app extends to receive push callbacks; PushManager calls them (client id, delivered payloads).
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Base service for push callbacks. Subclasses override the callbacks; each one can be called
 * directly with a Context and a message object.
 */
public abstract class GTIntentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The process id of the push service. */
    public abstract void onReceiveServicePid(Context context, int pid);

    /** The client id assigned to this device. */
    public abstract void onReceiveClientId(Context context, String clientid);

    /** A pass-through (payload) message. */
    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    /** The connection to the push server went online or offline. */
    public abstract void onReceiveOnlineState(Context context, boolean online);

    /** The result of a command such as binding an alias. */
    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    /** A notification message reached the device. */
    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    /** The user clicked a notification message. */
    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
