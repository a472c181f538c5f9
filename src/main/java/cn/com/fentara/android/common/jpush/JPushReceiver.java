/*
 * Handles JPush broadcasts. Custom messages and notifications both pass their intent extras to
 * JPushService.onNotificationReceive. Registration, opened-notification and other actions are only
 * logged. The notification manager is fetched on the first receive and then kept in the field.
 */
package cn.com.fentara.android.common.jpush;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

public class JPushReceiver extends BroadcastReceiver {
	private static final String TAG = "JPushReceiver";
	
	private NotificationManager nm;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (nm == null) {
			nm = (NotificationManager)context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		}

		Bundle bundle = intent.getExtras();
		Log.i(TAG, "onReceive - " + intent.getAction() + ", extras: " + bundle);
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.i(TAG, "JPush用户注册成功");
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.i(TAG, "接受到推送下来的自定义消息");
			// Custom messages and notifications take the same path. The bundle still holds JPush's
			// extras, from which the service reads the message text and the JPush message id.
			JPushService.onNotificationReceive(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.i(TAG, "接受到推送下来的通知");
			JPushService.onNotificationReceive(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.i(TAG, "用户点击打开了通知");
		}else {
			Log.i(TAG, "Unhandled intent - " + intent.getAction());
		}
	}
}
