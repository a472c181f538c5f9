/*
 * Receives Getui SDK callbacks as a GTIntentService. Only transparent message data leads to a
 * notification: its payload bytes become a string that is passed, with the task and message ids,
 * to JCZPushHelper.pushToClientMessage. A new client id is stored on the Sensors Analytics
 * profile, and the other callbacks only log.
 */
package cn.com.fentara.android.common.getui;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.alvarex.common.utils.SensorsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Arrays;

public class JCZPushIntentService extends GTIntentService {
    private String TAG = "JCZPushIntentService";

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.e(TAG, "onReceiveServicePid -> ");
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        String taskId = msg.getTaskId();
        String messageid = msg.getMessageId();
        // A null payload is ignored and no notification is attempted.
        if (payload != null) {
            Log.e(TAG, "onReceiveMessageData -> " + Arrays.toString(payload));
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            Log.e(TAG, "onReceiveMessageData -> " + data);
            JCZPushHelper.pushToClientMessage(context, taskId, messageid, data);
        }

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        System.out.println("xxyy push cid: " + clientid + " sensorDistince:" + SensorsDataAPI.sharedInstance().getDistinctId());
        SensorsUtils.profilePushId(clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.e(TAG, "onReceiveOnlineState -> ");
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.e(TAG, "onReceiveCommandResult -> ");
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Log.e(TAG, "onNotificationMessageArrived -> ");
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.e(TAG, "onNotificationMessageClicked -> ");
    }
}
