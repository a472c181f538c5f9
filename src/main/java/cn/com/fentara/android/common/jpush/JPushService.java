/*
 * Turns a JPush payload into a system notification, subject to the user's push, sound and
 * vibration settings. onNotificationReceive reads the message text. A batch in a "messages" array
 * is reduced by getLatestMsg to its newest entry, which must pass app version, OS version and
 * language rules such as ">=40" compared as floats. Any other text goes straight to
 * pushToClientMessage. That method parses the text into static fields, picks an intent by message
 * type and by whether the app is running, then posts the notification that buildNotifaction
 * configured. Because that state is shared statics, two messages must not be handled at once.
 */
package cn.com.fentara.android.common.jpush;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.com.fentara.android.browser.utils.PushStatusUtils;
import cn.com.fentara.android.browser.utils.SettingSaveUtil;
import cn.com.fentara.android.browser.utils.URIUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.common.android.utils.AppUtils;
import cn.jpush.android.api.JPushInterface;

import com.velrelin.android.basic.LogUtils;
import com.velrelin.android.basic.Mofang;
import com.velrelin.android.basic.notification.MFMessage;
import cn.com.fentara.common.android.utils.PreferencesUtils;
import com.alvarex.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushService {
	/**
	 * 消息提示如果是文本，直接显示文本内容
	 */
	public static final int MESSAGE_TXT = 1;

	/**
	 * 消息提示是跳转链接，显示跳转标题内容，跳转到指定页面
	 */
	public static final int MESSAGE_EVENT = 2;

	/**
	 * -1消息提示不是json格式
	 */
	public static final int MESSAGE_NO_JSON = -1;

	/**
	 * All message state is static. parseMessage fills it and pushToClientMessage reads it
	 * afterwards, so one message must be fully handled before the next starts. A plain-text
	 * message sets only MESSAGE_TYPE and messageTitle, so messageUrl stays empty and messageId
	 * keeps the id passed to pushToClientMessage.
	 */
	private static NotificationCompat.Builder messageNotification;
	private static NotificationManager messageNotificationManager;
	private static PendingIntent messagePendingIntent;
	private static NotificationCompat.BigTextStyle bitTextStyle;
	private static Intent messageIntent;

	/**** 通知栏ID ***/
	private static final int NOTIFICATION_ID = 100;

	private static String messageTitle;
	private static String messageUrl;
	private static String messageId;
	private static int messageType;

	/**
	 * Holds 1, 2 or -1, or any other integer read from the payload's type field.
	 * pushToClientMessage has no branch for other integers, so it leaves them without an intent.
	 */
	private static int MESSAGE_TYPE;

	public static Class<?> luncherClass = null;

	/**
	 * 接受通知
	 */
	public static void onNotificationReceive(Context context, Bundle bundle) {
		// A null bundle is ignored. Otherwise the push counter is updated and the sound and
		// vibration settings are read before the text is examined.
		if (bundle != null) {
			PushStatusUtils.pushCounter(context);
			boolean soundStatus = SettingSaveUtil.getSoundStatus(context); // 获取
																			// 铃声
																			// 设置是 开
																			// 还是 关
			boolean vibrateStatus = SettingSaveUtil.getVibrateStatus(context); // 获取
																				// 震动
																				// 设置是
																				// 开
																				// 还是
																				// 关
			String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			// Only the batch format {"messages":[...]} yields a list. A single message object or
			// plain text yields null and takes the else branch with JPush's own message id.
			List<MFMessage> msgList = parseJson(content);
			if (msgList != null && !msgList.isEmpty()) {
				// When a batch is present but its newest entry fails the filters, msg is null and
				// nothing is shown. Older entries are never tried instead.
				MFMessage msg = getLatestMsg(context, msgList);
				// 未通过版本、系统、语言筛选的消息不显示
				if (msg != null) {
					String msgContent = msg.getMsgContent();
					// The batch id comes from the int push_id, so an entry without one gives "0".
					String messageId = String.valueOf(msg.getMsgId());
					pushToClientMessage(context, messageId, msgContent, soundStatus,
							vibrateStatus);
				}
			} else {
				pushToClientMessage(context, bundle.getString(JPushInterface.EXTRA_MSG_ID),
						content, soundStatus, vibrateStatus);
			}

		}
	}

	/**
	 * 解析服务器返回的json 字符，得到 push_id
	 * 
	 * @param content
	 * @return
	 */
	@SuppressWarnings("unused")
	private static String parseGetMessageId(Context context, String content) {
		// Returns null when the text lacks "type" or "content", or fails to parse. Otherwise it
		// returns the push_id string, which is "" when the field is absent.
		String messageId = null;
		if (content != null && !"".equals(content) && isJsonData(content)) {
			// Same brace repair as parseMessage: a missing "{" is put at the front and a missing
			// "}" at the end, so the substring always has a span.
			int jsonStart = content.indexOf("{");

			if (jsonStart < 0) {
				content = "{" + content;
				jsonStart = 0;
			}

			int jsonEnd = content.lastIndexOf("}") + 1;

			if (jsonEnd <= 0) {
				content = content + "}";
				jsonEnd = content.length();
			}
			try {
				JSONObject json = new JSONObject(content.substring(jsonStart,
						jsonEnd));

				messageId = json.optString("push_id");
				String megContent = json.optString("content");
				if ((messageId == null && "".equals(messageId))
						|| (megContent == null && "".equals(megContent))) {
					MESSAGE_TYPE = MESSAGE_NO_JSON;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return messageId;
	}
	
	/**
	 * Nothing is posted when the text is null or empty, or when push is switched off in the
	 * settings.
	 */
	public static void pushToClientMessage(Context context, final String msgId, String msgContent,  boolean soundStatus, boolean vibrateStatus) {
		// 判断是否支持推送的消息
		boolean pushState = SettingSaveUtil.getPushStatus(context); // 获取
																	// 设置
																	// 开
																	// 关
		if ((msgContent != null && !"".equals(msgContent)) && pushState) {
			// This must run before anything below, because it sets the static fields read next.
			// The id given to Mofang is the payload's push_id field, or the msgId argument when
			// the payload is not parsed as JSON.
			messageUrl = null;
			messageId = msgId;
			parseMessage(msgContent);
			// Mofang gets the id after parseMessage has run. For a JSON-like payload this is
			// push_id, or "" when that field is missing.
			Mofang.onNotificationReceive(context, messageId); // 魔方获取 消息
																		// id
			messageNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// A fresh builder for each message, so no option set for an earlier notification
			// carries over.
			messageNotification = new NotificationCompat.Builder(context);
			messageIntent = null;
			boolean isRunning = AppUtils.isRunning(context);
			String topActivity = AppUtils.getTopActivity(context);
			Env.appRunning = isRunning;
			if (MESSAGE_TYPE == MESSAGE_TXT) { // 如果是文本消息
				// When the app isn't running, the intent names the action com.alvarex.push.open
				// rather than a class, and adds refresh=true.
				if (!isRunning) {// 如果应用被杀死,无法显示内容区域，除了标题和图标，
					messageIntent = new Intent("com.alvarex.push.open");
					messageIntent.putExtra("refresh", true);
					messageIntent.putExtra("notification", messageId);
					// Both text branches use request code 0 with FLAG_UPDATE_CURRENT. A matching
					// pending intent therefore has its extras replaced by the newest message's.
					messagePendingIntent = PendingIntent.getActivity(context,
							0, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				} else {
					// 如果不是被杀死，传递的是intent,通过intent获取页面的类名和上一个页面传递的信息
					messageIntent = new Intent();
					messageIntent.putExtra("notification", messageId);
					// Targets whatever activity AppUtils reports as on top, and brings it to the
					// front.
					messageIntent.setClassName(context, topActivity);
					messageIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					messagePendingIntent = PendingIntent.getActivity(context,
							0, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				}

			} else if (MESSAGE_TYPE == MESSAGE_EVENT) { // 如果是跳转链接
				// Returns only when all three are empty. A title alone passes this check, but
				// still gets no intent unless the url is recognised below.
				if (!isString(messageTitle) && !isString(messageUrl)
						&& !isString(messageId)) {
					return; // 如果标题,URL,ID都为空,则不不显示
				}
				// Links containing "pageNo=" must be tested first, because hasURI alone would also
				// accept them and send them to the generic intent.
				if (messageUrl != null && URIUtils.hasURI(messageUrl)
						&& messageUrl.indexOf("pageNo=") > -1) {
					messageIntent = URIUtils.getArticleIntent(messageUrl,
							context);
					// Both link branches store the msgId argument as "notification", not the
					// payload's push_id now held in messageId.
					messageIntent.putExtra("notification", msgId);
					// The request code is the intent's "id" extra, or 0 when URIUtils set none.
					messagePendingIntent = PendingIntent.getActivity(context,
							messageIntent.getIntExtra("id", 0),
							messageIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);

				} else if (messageUrl != null && URIUtils.hasURI(messageUrl)) {
					messageIntent = URIUtils.getIntent(messageUrl, context);
					Log.i("pushDebugMessageId", "messageId = "+messageId);
					messageIntent.putExtra("notification", msgId);
					// 用Action区分不同的Intent，这样Notification才会响应不同的Intent
					messageIntent.setAction(Long
							.toString(System.currentTimeMillis()));
					// A time-based action makes each link's intent distinct. FLAG_CANCEL_CURRENT
					// drops any pending intent with the same identity before creating the new one.
					messagePendingIntent = PendingIntent.getActivity(context,
							messageIntent.getIntExtra("id", 0),
							messageIntent,
							PendingIntent.FLAG_CANCEL_CURRENT);
				}
			} else if (MESSAGE_TYPE == MESSAGE_NO_JSON) {
				// Payloads whose type field is not a number stop here. Other numbers fall through
				// with messageIntent still null.
				return;
			}
			
			String appName = context.getString(R.string.app_name);

			bitTextStyle = new NotificationCompat.BigTextStyle();
			// The expanded text is the same as the collapsed content text: the message content.
			bitTextStyle.bigText(messageTitle);

			// Maps the two settings to buildNotifaction's types: 1 for both on, 2 for sound only,
			// 3 for vibration only, 4 for neither.
			if (soundStatus == true && vibrateStatus == true) { // 如果 声音 和
																// 震动都打开
				buildNotifaction(appName, 1);
			} else if (soundStatus == true && vibrateStatus == false) {
				buildNotifaction(appName, 2); // 如果仅声音打开
			} else if (soundStatus == false && vibrateStatus == true) {
				buildNotifaction(appName, 3);// 如果 仅震动打开
			}else {
				buildNotifaction(appName, 4);// 如果 声音 和 震动 都关闭
			}
			// Posting needs an intent. Links that hasURI rejects, and unknown type numbers, get a
			// configured builder but no notification.
			if (messageIntent != null) {
				// The notification id is the intent's "id" extra. Text intents carry none, so each
				// text notification uses 0 and replaces the previous one.
				messageNotificationManager.notify(messageIntent.getIntExtra("id", 0),
						messageNotification.build());
			}
		}
	}

	/**
	 * Reads messageTitle, messagePendingIntent and bitTextStyle, so it must run after
	 * pushToClientMessage has set them. Lollipop and later use app_icon_translate, earlier
	 * releases use app_icon.
	 */
	public static void buildNotifaction(String appName, int type) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			messageNotification.setContentTitle(appName)
					.setContentText(messageTitle)
					.setSmallIcon(R.drawable.app_icon)
					.setContentIntent(messagePendingIntent).setAutoCancel(true)
					.setTicker(messageTitle).setStyle(bitTextStyle);
		} else {
			messageNotification.setContentTitle(appName)
					.setContentText(messageTitle)
					.setSmallIcon(R.drawable.app_icon_translate)
					.setContentIntent(messagePendingIntent).setAutoCancel(true)
					.setTicker(messageTitle).setStyle(bitTextStyle);
		}
		// The defaults set here stay on the builder, and the caller's later build() picks them up.
		switch (type) {
		case 1: // 声音 和 震动 都打开
			messageNotification.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE).build();
			break;
		case 2: // 仅声音打开
			messageNotification.setDefaults(Notification.DEFAULT_SOUND).build();
			break;
		case 3: // 仅震动打开
			messageNotification.setDefaults(Notification.DEFAULT_VIBRATE).build();
			break;
		default: // 声音 和 震动 都关闭
			messageNotification.build();
			break;
		}
	}

	// ----极光推送 获取消息 解析 json 格式的字符串 ------
	
	public static List<MFMessage> parseJson(String msgContent) {
		List<MFMessage> msgs = null;
		// Null or empty text returns null without parsing.
		if (msgContent != null && !"".equals(msgContent)) {
			try {
				// Text that is not a JSON object throws, which also ends in null.
				JSONObject json = new JSONObject(msgContent);
				JSONArray jsonArray = json.optJSONArray("messages");
				// A missing or empty "messages" array returns null, not an empty list.
				if (jsonArray != null && jsonArray.length() > 0) {
					msgs = new ArrayList<MFMessage>();
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						MFMessage mfMessage = new MFMessage();
						mfMessage.setAppId(jsonArray.optJSONObject(i).optString("app_id"));
						mfMessage.setAppVersion(jsonArray.optJSONObject(i).optString("app_ver"));
						mfMessage.setMsgContent(jsonArray.optJSONObject(i).optString("content"));
						// A single entry with empty content discards the whole batch.
						if (mfMessage.getMsgContent() == null || "".equals(mfMessage.getMsgContent())) {
							return null;
						}
						mfMessage.setLanguage(jsonArray.optJSONObject(i).optString("lang"));
						mfMessage.setOsVersion(jsonArray.optJSONObject(i).optString("os_ver"));
						mfMessage.setMsgId(jsonArray.optJSONObject(i).optInt("push_id"));
						// optInt and optLong give 0 for missing fields, so an entry without ts
						// never beats one that has a timestamp.
						mfMessage.setTimeStamp(jsonArray.optJSONObject(i).optLong("ts"));
						msgs.add(mfMessage);
					}
				}
			} catch (JSONException e) {
				msgs = null;
				e.printStackTrace();
			}
		}
		return msgs;
	}

	// ----end-----

	private static void parseMessage(String message) {
		// Text is treated as JSON only when isJsonData finds both key words. Otherwise, the last
		// branch shows it as plain text.
		if (message != null && !"".equals(message) && isJsonData(message)) {
			int jsonStart = message.indexOf("{");
			if (jsonStart < 0) {
				message = "{" + message;
				jsonStart = 0;
			}

			int jsonEnd = message.lastIndexOf("}") + 1;

			if (jsonEnd <= 0) {
				message = message + "}";
				jsonEnd = message.length();
			}
			try {
				JSONObject json = new JSONObject(message.substring(jsonStart,
						jsonEnd));
				// type "2" gives MESSAGE_EVENT and an empty type gives text. "abc" gives
				// MESSAGE_NO_JSON, and any other number is kept as it is.
				String type = json.optString("type");
				if (type != null && !"".equals(type)) {
					try {
						MESSAGE_TYPE = Integer.valueOf(type);
					} catch (NumberFormatException e) {
						MESSAGE_TYPE = MESSAGE_NO_JSON;
					}
				} else {
					MESSAGE_TYPE = MESSAGE_TXT;
				}
				messageTitle = json.optString("content");
				messageUrl = json.optString("url");
				// Overwrites the caller's msgId even when push_id is absent, which leaves "".
				messageId = json.optString("push_id");

			} catch (JSONException e) {
				MESSAGE_TYPE = MESSAGE_TXT;
				// On parse failure the first and last characters of the brace span are dropped,
				// and the rest becomes the title: "{type content}" gives "type content".
				messageTitle = message.substring(jsonStart + 1, jsonEnd - 1);
				e.printStackTrace();
			}
		} else if (message != null && !"".equals(message)) {
			MESSAGE_TYPE = MESSAGE_TXT;
			messageTitle = message;
		}
	}

	private static boolean isJsonData(String message) {
		boolean isJson = false;
		if (message != null && !"".equals(message)) {
			// Only checks that both words occur after position 0, and the text need not be valid
			// JSON. "content type" is false because "content" sits at 0.
			int type = message.indexOf("type");
			int content = message.indexOf("content");
			if (type > 0 && content > 0) {
				isJson = true;
			} else {
				isJson = false;
			}
		}
		return isJson;
	}

	private static boolean isString(String s) {
		return (s != null && !"".equals(s)) ? true : false;
	}

	/**
	 * // ----4. 获取到消息中最新的时间----
	 * 
	 * @return 返回json 文件里面的值经过 app弹窗消息筛选后时间戳最大的Content 内容
	 */
	private static MFMessage getLatestMsg(Context context, List<MFMessage> msgs) {
		if (msgs != null && msgs.size() > 0) {
			int k = 0, size = msgs.size();
			long max = msgs.get(k).getTimeStamp();
			// Uses a strict comparison, so on ties the earliest entry is kept: ts [5, 9, 9] gives
			// k=1.
			for (int i = 0; i < size; i++) {
				if (max < msgs.get(i).getTimeStamp()) {
					max = (msgs.get(i)).getTimeStamp();
					k = i;
				}
			}
			LogUtils.writeLog("消息列表中最大的时间戳 : " + max);
			MFMessage mfMessage = msgs.get(k);
			// 保存最新时间戳到本地
			PreferencesUtils.setPreferences(context, "message", "latestTime",
					mfMessage.getTimeStamp());
			boolean appVerCompareResult = compareAppVersion(context, mfMessage);
			boolean osVerCompareResult = compareOSVersion(mfMessage);
			boolean langCompareResult = compareLaunage(context, mfMessage);
			// All three checks must pass. Any one failing makes the caller show nothing.
			if (appVerCompareResult && osVerCompareResult && langCompareResult) {
				return msgs.get(k);
			} else {
				return null;
			}
		}
		return null;
	}

	// ----比较应用版本----
	/**
	 * @param mfMessage
	 *            服务器返回的消息
	 * @return 经过比较后的筛选结果
	 */
	private static boolean compareAppVersion(Context context, MFMessage mfMessage) {
		boolean result = false;
		if(mfMessage != null){
			String appVersion = mfMessage.getAppVersion();
			int loacalAppVersion = getAppVersion(context);
			// The versionCode is compared as a float. getAppVersion returns 0 when the package
			// lookup fails, so a rule like ">=40" then rejects the message.
			float localVer = Float.parseFloat(String.valueOf(loacalAppVersion));
			result = comparator(localVer, appVersion);
		}
		return result;

	}

	// ----比较Android 的版本号----
	/**
	 * @param mfMessage
	 *            服务器返回的消息
	 * @return 经过比较后的筛选结果
	 */
	private static boolean compareOSVersion(MFMessage mfMessage) {
		boolean result = false;
		if(mfMessage != null){
			String osVersion = mfMessage.getOsVersion();
			String localOSVersion = getOsVersion();
			// For example, release "4.4.2" becomes "4.4", read as 4.4, and the rule "<5" then
			// gives true.
			result = comparator(Float.valueOf(localOSVersion), osVersion);
		}
		return result;
		
	}
	/**
	 * @return 返回当前设备安装的Android 系统版本信息
	 */
	private static String getOsVersion() {
		String version = Build.VERSION.RELEASE;

		if (version != null && !"".equals(version)) {
			int firstDot = version.indexOf(".");
			// Cuts at the second dot: "5.1.1" becomes "5.1", while "5.0" and "10" come back
			// unchanged.
			int lastDot = firstDot > 0 ? version.indexOf(".", firstDot + 1) : -1;
			// 没有小数点的版本号（如 "10"）直接返回
			return lastDot > 0 ? version.substring(0, lastDot) : version;
		}
		return null;
	}

	// ----比較经过筛选的语言（编程语言，为英文简写，例如：中文：“zh”，英文：“en”）---
	/**
	 * @param mfMessage
	 *            服务器返回的消息
	 * @return 语言是否匹配
	 */
	@SuppressLint("DefaultLocale")
	private static boolean compareLaunage(Context context, MFMessage mfMessage) {
		boolean result = false;
		if (mfMessage != null) {
			// The local side is the language code in lower case, so an English locale
			// gives "en". It must equal lang exactly, except that "all" matches every device.
			String localLanguage = context.getResources().getConfiguration().locale
					.getLanguage().toLowerCase();
			String serverLanguage = mfMessage.getLanguage();
			if ("all".equals(serverLanguage)) {
				result = true;
			} else {
				if (localLanguage.equals(serverLanguage)) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * 比较 app built-in version code和System.Version
	 * 
	 */
	private static boolean comparator(float value, String msg) {
		boolean result = false;
		// An empty rule matches every device, and a null rule matches none.
		if ("".equals(msg)) {
			result = true;
		} else if (msg != null) {
			// ">=" and "<=" must be tested before ">" and "<". Otherwise ">=40" would read "=40"
			// after ">", fail to parse and give -1. Here ">=40" is split at "=" and yields 40.
			if (msg.contains(">=") && msg.indexOf("=") > 0) {
				float version = getVersion(msg, "=");
				if (version != -1 && value >= version) {
					result = true;
				}
			} else if (msg.contains("<=") && msg.indexOf("=") > 0) {
				float version = getVersion(msg, "=");
				if (version != -1 && value <= version) {
					result = true;
				}
			} else if (msg.contains(">")) {
				float temp = getVersion(msg, ">");
				if (temp != -1 && value > temp) {
					result = true;
				}
			} else if (msg.contains("<")) {
				float temp = getVersion(msg, "<");
				if (temp != -1 && value < temp) {
					result = true;
				}
			} else if (msg.contains("=")) {
				float temp = getVersion(msg, "=");
				if (temp != -1 && value == temp) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * @param msg
	 *            截取含有 >= <= = < >
	 * @param sign
	 * @return
	 */
	private static float getVersion(String msg, String sign) {
		// -1 means no readable number follows the sign. A rule whose number is -1 can therefore never
		// match.
		float version = -1;
		if (msg != null && !"".equals(msg) && sign != null && !"".equals(sign)) {
			// Takes everything after the first occurrence of sign, so text before the operator is
			// ignored: "v>=2.5" split at "=" gives 2.5.
			String ver = msg.substring(msg.indexOf(sign) + 1, msg.length());
			if (ver != null && !"".equals(ver)) {
				try {
					version = Float.valueOf(ver);
				} catch (NumberFormatException e) {
					version = -1;
				}
			}
		}
		return version;
	}

	/**
	 * @return 返回当前设备安装的客户端应用程序版本信息
	 */
	private static int getAppVersion(Context context) {

		PackageInfo pinfo;
		try {
			pinfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			if (pinfo != null) {
				// Returns the integer versionCode, not the versionName string.
				return pinfo.versionCode;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return 0;
	}
	// --- end----
}
