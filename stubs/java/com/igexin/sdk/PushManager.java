// Stand-in for the Getui push SDK (not served by any registry here): keeps the push state in
// memory and reaches no push server. What the server would push is handed in through
// deliverPayload, which calls the registered intent service as the SDK does.
package com.igexin.sdk;

import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Entry point of the push SDK. initialize starts it; registerPushIntentService names the app's
 * service that gets the callbacks: the client id at once, then every payload given to
 * deliverPayload. bindAlias and the click feedback are recorded.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private boolean initialized;
    private String alias;
    private String clientId;
    private Class<? extends GTIntentService> serviceClass;
    private final List<String> feedback = new ArrayList<String>();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Remembers the application context and marks the SDK as started; the device gets its client
     * id (one per process here).
     */
    public synchronized void initialize(Context context) {
        this.context = context.getApplicationContext();
        initialized = true;
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /**
     * The app's service that receives the callbacks. It is told the client id at once when the SDK
     * has been initialized.
     */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        String cid;
        synchronized (this) {
            this.serviceClass = serviceClass;
            cid = initialized ? clientId : null;
        }
        GTIntentService service = newService();
        if (cid != null && service != null) {
            service.onReceiveClientId(this.context, cid);
        }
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
     * The client id of this device, null before initialize.
     */
    public synchronized String getClientid(Context context) {
        return initialized ? clientId : null;
    }

    /**
     * Feedback about a push message (for example 60002, notification clicked), kept as
     * "taskId messageId actionId". False before initialize.
     */
    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (!initialized) {
            return false;
        }
        feedback.add(taskId + " " + messageId + " " + actionId);
        return true;
    }

    /** The feedback sent so far, oldest first. */
    public synchronized List<String> getFeedback() {
        return new ArrayList<String>(feedback);
    }

    /**
     * A pass-through message arrives from the push server: the registered service gets it in
     * onReceiveMessageData, on the calling thread. Returns false, delivering nothing, before
     * initialize or when no service is registered.
     */
    public boolean deliverPayload(String taskId, String messageId, byte[] payload) {
        Context app;
        synchronized (this) {
            app = initialized ? context : null;
        }
        GTIntentService service = newService();
        if (app == null || service == null) {
            return false;
        }
        GTTransmitMessage msg = new GTTransmitMessage();
        msg.setTaskId(taskId);
        msg.setMessageId(messageId);
        msg.setPayload(payload);
        service.onReceiveMessageData(app, msg);
        return true;
    }

    private GTIntentService newService() {
        Class<? extends GTIntentService> cls;
        synchronized (this) {
            cls = serviceClass;
        }
        if (cls == null) {
            return null;
        }
        try {
            return cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
