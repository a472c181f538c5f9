/*
 * Turns push payloads into a single system notification, and filters and reports incoming push
 * batches. pushToClientMessage checks the user's push setting and has parseMessage fill the static
 * MESSAGE_TYPE, pushMessage and messageUrl fields. It then picks the click target from those
 * fields and posts under the fixed NOTIFICATION_ID. MFMessageListener takes the newest message in
 * a batch through getLatestMsg, which keeps it only if app version, Android version and language
 * all pass the rules checked by comparator. onNotificationClick later reads back the
 * "notification" extra that pushToClientMessage put on the click intent. Every field is static, so
 * each call overwrites what the previous one left.
 */
package cn.com.fentara.android.common.service;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import cn.com.fentara.android.browser.utils.PushStatusUtils;
import cn.com.fentara.android.browser.utils.SettingSaveUtil;
import cn.com.fentara.android.browser.utils.URIUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.common.android.utils.AppUtils;

import com.velrelin.android.basic.LogUtils;
import com.velrelin.android.basic.Mofang;
import com.velrelin.android.basic.notification.MFMessage;
import com.velrelin.android.basic.notification.MFNotificationListener;
import cn.com.fentara.common.android.utils.PreferencesUtils;
import com.pc.lib.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmPushService {
	public static final int MESSAGE_TXT = 1; //文字信息
	public static final int MESSAGE_EVENT = 2; //网络地址信息，跳转页面使用
	/**
	 * Type from the most recent parseMessage call: 1 for plain text or a missing type, otherwise
	 * the parsed "type" value, compared against MESSAGE_TXT and MESSAGE_EVENT.
	 */
	private static int MESSAGE_TYPE;
	
	/**
	 * Fixed ID, so each posted notification replaces the one before it instead of adding another.
	 */
	private static final int NOTIFICATION_ID = 100;
	/**
	 * Static, so it is set by each constructor call and shared by every instance; the static
	 * methods here take their own context argument instead.
	 */
	private static Context context;
	private static Intent messageIntent;
	private static PendingIntent messagePendingIntent;
	private static NotificationCompat.Builder messageNotification;
	private static NotificationCompat.BigTextStyle bitTextStyle;
	private static NotificationManager messageNotificationManager;

	/**
	 * Written only by parseMessage; messageUrl is assigned only in its JSON branch, so a
	 * plain-text payload leaves the earlier URL in place, but that path also sets type 1, so the
	 * URL is not read.
	 */
	private static String pushMessage;
	private static String messageUrl;

	public AlarmPushService(Context context) {
		this.context = context;
	}

	/**
	 * Empty body; calling it has no effect.
	 */
	public void startPushService() {
	}

	/**
	 * notification is the raw value carried on the click intent for click reporting, and extra is
	 * the payload parsed for type, text and URL. Nothing is posted when extra is null or empty or
	 * when the user has turned push off.
	 */
	public static void pushToClientMessage(Context context, String notification, String extra) {
		//判断用户是否需要接收推送消息
		final boolean pushStatus = SettingSaveUtil.getPushStatus(context);
		if(extra == null || "".equals(extra) || !pushStatus){
			return;
		}
		// Must run before the intent choice below, which reads the static fields it sets.
		parseMessage(extra);
		// 获取通知管理器
		messageNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		messageNotification = new NotificationCompat.Builder(context);//获得通知建造器对象

		//判断app是打开状态还是关闭状态
		final boolean isRunning = AppUtils.isRunning(context);
		final String className = AppUtils.getTopActivity(context);
		Env.appRunning = isRunning;
		// 默认点击后打开应用
		messageIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		messageIntent.putExtra("notification", notification);
		// Every pending intent here uses request code 0 with FLAG_UPDATE_CURRENT, so a newer
		// notification's extras replace those of an older pending intent matching the same intent.
		messagePendingIntent = PendingIntent.getActivity(context, 0, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		if (MESSAGE_TYPE == MESSAGE_TXT) { // 直接显示文字信息
			// App not running: reopen through the launch intent with refresh set. App running:
			// target the activity currently on top and bring it to the front.
			if (!isRunning) {
				messageIntent.putExtra("refresh", true);
				messageIntent.putExtra("notification", notification);
				messagePendingIntent = PendingIntent.getActivity(context, 0, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			} else {
				messageIntent = new Intent();
				messageIntent.putExtra("notification", notification);
				messageIntent.setClassName(context, className);
				messageIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				messagePendingIntent = PendingIntent.getActivity(context, 0, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			}
		} else if (MESSAGE_TYPE == MESSAGE_EVENT) { // 跳转制订url
			// URLs containing "pageNo=" go to the article intent, and any other accepted URL goes
			// to the generic intent.
			if (messageUrl != null && URIUtils.hasURI(messageUrl) && messageUrl.indexOf("pageNo=")>-1) { // 跳转到文章列表或者文章详情页面
				messageIntent = URIUtils.getArticleIntent(messageUrl, context);
				messageIntent.putExtra("notification", notification);
				// 跳转后走点击统计逻辑
				messagePendingIntent = PendingIntent.getActivity(context, 0, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			} else if (messageUrl != null && URIUtils.hasURI(messageUrl)) { // 其他跳转
				messageIntent = URIUtils.getIntent(messageUrl, context);
				messageIntent.putExtra("notification", notification);
				// 跳转后走点击统计逻辑
				messagePendingIntent = PendingIntent.getActivity(context, 0, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			}
		}
		// BigTextStyle shows long text in full; the same text also serves as the collapsed content
		// and the ticker.
		String contentTitle = context.getString(R.string.app_name);//获得通知标题
		bitTextStyle = new NotificationCompat.BigTextStyle();
		bitTextStyle.bigText(pushMessage);
		messageNotification.setContentTitle(contentTitle)//设置通知内容标题
				.setContentText(pushMessage)//设置通知内容
				.setSmallIcon(com.alvarex.R.drawable.app_icon)//设置通知小图标
				.setContentIntent(messagePendingIntent)//点击后的意图
				.setAutoCancel(true)  //设置自动清除按钮
				.setTicker(pushMessage)//第一次提示消息的时候显示在通知栏上
				.setDefaults(NotificationCompat.DEFAULT_SOUND)//播放默认声音
				.setStyle(bitTextStyle)//风格
				.build();
		messageNotificationManager.notify(NOTIFICATION_ID, messageNotification.build());//发布通知
	}

	/**
	 * Receives push batches from the push library. It counts every batch, even an empty one, then
	 * reports receipt of the newest message only if that message passes the filters and has
	 * non-empty content and ID.
	 */
	public static class MFMessageListener implements MFNotificationListener {

		@Override
		public void onNotificationReceived(Context context, List<MFMessage> msgList) {
			// 统计推送接受
			PushStatusUtils.pushCounter(context);
			if (msgList == null || msgList.isEmpty()) {
				return;
			}
			// 获取最新消息
			MFMessage message = getLatestMsg(context, msgList);
			// 没有符合条件的消息
			if (message == null) {
				return;
			}
			// 拿到最新的消息定义这两个字符串的长量
			String msgContent = message.getMsgContent();
			String msgId = String.valueOf(message.getMsgId());
			
			if (msgContent == null || "".equals(msgContent) || msgId == null || "".equals(msgId)) {
				return;
			}
		    Mofang.onNotificationReceive(context, msgId);
		}
	}
	
	/**
	 * The two ID pairs use separate preference files, push_mesgId and push_urimesgId, under the
	 * same key mesgId; both getters return an empty string when nothing was stored.
	 */
	public static void setMsgId(Context context,String msgId) {
		PreferencesUtils.setPreferences(context, "push_mesgId", "mesgId", msgId);
	}

	public static String getMessageId(Context context) {
		return PreferencesUtils.getPreference(context, "push_mesgId", "mesgId", "");
	}

	public static void setUriMsgId(Context context, String msgId) {
		PreferencesUtils.setPreferences(context, "push_urimesgId", "mesgId", msgId);
	}

	public static String getUriMessageId(Context context) {
		return PreferencesUtils.getPreference(context, "push_urimesgId", "mesgId", "");
	}

	// 解析推送消息
	private static void parseMessage(String message) {
		if (message == null || "".equals(message)) {
			return;
		} else {
			// Payloads that mention type, content and url are treated as JSON: the text from the
			// first { to the last } is parsed, with a brace added at either end if none is found.
			// For x{"type":"2","content":"hi","url":"u"}y this parses the braced part, giving type
			// 2, text hi and URL u.
			if (isJsonData(message)) {
				int begin = message.indexOf("{");
				//解决返回消息出现耍赖解析问题
				if (begin < 0) {
					message = "{" + message;
					begin = 0;
				}
				int end = message.lastIndexOf("}") + 1;
				if (end <= 0) {
					message = message + "}";
					end = message.length();
				}


				try {
					JSONObject json = new JSONObject(message.substring(begin, end));
					// optString gives an empty string for a missing key, so a missing type falls
					// back to 1, and missing content or url become empty.
					String type = json.optString("type");
					if (type == null || "".equals(type)) {
						MESSAGE_TYPE = 1;
					}else {
						MESSAGE_TYPE = Integer.valueOf(type);
					}
					pushMessage = json.optString("content");
					messageUrl = json.optString("url");
				} catch (JSONException e) {
					// On invalid JSON the payload is shown as plain text with its outer characters
					// cut off; for {abc}, begin is 0 and end is 5, leaving abc.
					MESSAGE_TYPE = 1;
					pushMessage = message.substring(begin + 1, end - 1);
					e.printStackTrace();
				}
			} else {
				// Anything not recognised as JSON is shown unchanged as plain text.
				if (message != null && !"".equals(message)) {
					MESSAGE_TYPE = 1;//是否为纯文字 信息  
					pushMessage = message;
				}
			}
		}
	}

	/**
	 * True only if type, content and url each occur as substrings after the first character; the
	 * text is not checked to be valid JSON.
	 */
	private static boolean isJsonData(String message) {
		boolean isAnalysis = false;
		if (message != null && !"".equals(message)) {
			int type = message.indexOf("type");
			int content = message.indexOf("content");
			int url = message.indexOf("url");
			if (type > 0 && content > 0 && url > 0) {
				isAnalysis = true;
			}
		}
		return isAnalysis;
	}

	/**
	 * 统计通知点击
	 *
	 * @param activity 需要统计的Activity对象
	 */
	public static void onNotificationClick(Activity activity) {
		// Reads the extra that pushToClientMessage put on the click intent; missing or blank
		// values are not reported.
		Intent intent = activity.getIntent();
		String param = intent.getStringExtra("notification");
		if (param != null && param.trim().length() > 0) {
			Mofang.onNotificationClick(activity, param);
		}

	}

	/**
	 * 获取消息列表中最新的那条消息
	 *
	 * @param context 上下文对象
	 * @param broker  消息列表
	 * @return 最新的消息
	 */
	private static MFMessage getLatestMsg(Context context, List<MFMessage> broker) {
		if (broker == null || broker.size() <= 0) {
			return null;
		}
		int size = broker.size();

		// Keeps the first index holding the largest timestamp, because later equal timestamps fail
		// the strict comparison.
		int latest = 0;
		long max = broker.get(0).getTimeStamp();
		for (int i = 0; i < size; i++) {
			if (max < broker.get(i).getTimeStamp()) {
				max = broker.get(i).getTimeStamp();
				latest = i;
			}
		}
		LogUtils.writeLog("消息列表中最大的时间戳 : " + max);
		MFMessage selectMessage = broker.get(latest);
		// The newest timestamp is stored before filtering, so it is saved even when the message is
		// then rejected.
		PreferencesUtils.setPreferences(context, "message", "latestTime", selectMessage
				.getTimeStamp());
        //在装载的消息中筛选出最近一条符合条件的消息
		//筛选条件：1.App版本号；2.Android系统版本号；3.语言。
		boolean isAppVersion = compareAppVersion(context,selectMessage);//判断app版本标准
		boolean isOsVersion = compareOSVersion(selectMessage);//判断android 系统版本
		boolean isLanguage = compareLaunage(context,selectMessage);//判断语言
		// If the newest message fails any filter, null is returned and older messages in the batch
		// are not tried.
		if(isAppVersion && isOsVersion && isLanguage){
			return broker.get(latest);
		}
		return null;
	}

	/*
	*比较最高、最低使用App版本号
	*/
	private static boolean compareAppVersion(Context context,MFMessage selectMessage) {
		boolean isVersion = false;
		if(selectMessage != null){
			// The integer versionCode, not the version name, is compared against the message's
			// rule.
			int appVersion = getAppVersion(context);
			String appVersionRule = selectMessage.getAppVersion();
			isVersion = comparator(Float.parseFloat(String.valueOf(appVersion)), appVersionRule);			
		}
		return isVersion;
	}
	
	/**
     * 获取APP的版本号
     */
    private static int getAppVersion(Context context) {
        try {
            // Returns 0 when the package lookup fails.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),PackageManager.GET_CONFIGURATIONS);
            if (info != null) {
                return info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

	/*
    *比较最高、最低支持android 系统版本
    */
	private static boolean compareOSVersion(MFMessage selectMessage) {
		boolean isOSVersion = false;
		if(selectMessage != null){
			//获取最高、低版本设置
			String osRule = selectMessage.getOsVersion();	
			isOSVersion = comparator(Float.valueOf(getOsVersion()),osRule);;
		}
		return isOSVersion;
	}
	/**
     * 获取安卓系统的版本号（去掉最后一段）
     */
    private static String getOsVersion() {
        // Drops the last dot segment: 9.0.1 becomes 9.0 and 4.4.2 becomes 4.4. A release with no
        // dot, such as 10, is returned as is, and an empty or null release gives null.
        String hostVersionName = Build.VERSION.RELEASE;
        if (hostVersionName != null && !"".equals(hostVersionName)){
        	int lastDot = hostVersionName.lastIndexOf(".");
        	if (lastDot < 0) {
        		return hostVersionName;
        	}
        	return hostVersionName.substring(0,lastDot);
        }
        
        return null;
    }

	/*
   *比较语言
   */
	private static boolean compareLaunage(Context context,MFMessage selectMessage) {
		boolean isLaunage = false;
        if (selectMessage != null) {
        	// Uses the lowercased display name of the configured locale's language, which must
        	// equal the message's language exactly unless the message says all.
        	String deviceLaunage = context.getResources().getConfiguration().locale.getDisplayLanguage().toLowerCase();
        	String messageLaunage = selectMessage.getLanguage();
        	if ("all".equals(messageLaunage) || deviceLaunage.equals(messageLaunage)) {
				isLaunage = true;
			}
        }
		return isLaunage;
	}
	
	/**
     * 比较APP 版本、AOS 版本
     * equal:			"="
     * min:				">="
     * max：			"<="
     * greater:		">"
     * less:			"<"
     * 判断是否有效 规则
     */
    private static boolean comparator(float newVersion, String oldVersion) {
        boolean hasUpdate = false;
        // An empty rule accepts any version and a null rule rejects. Checks run in the order >=,
        // <=, >, <, =, so >= and <= are matched before their one-character forms. For rule >=21
        // and versionCode 25, getVersion reads 21, and 25 >= 21 passes.
        if ("".equals(oldVersion)) {
            hasUpdate = true;
        } else if (oldVersion != null) {
            if (oldVersion.contains(">=") && (oldVersion.indexOf("=") > 0)) {
                float version = getVersion(oldVersion, "=");
                if ((version != -1) && (newVersion >= version)) {
                    hasUpdate = true;
                }
            } else if (oldVersion.contains("<=") && (oldVersion.indexOf("=") > 0)) {
                float version = getVersion(oldVersion, "=");
                if ((version != -1) && (newVersion <= version)) {
                    hasUpdate = true;
                }
            } else if (oldVersion.contains(">")) {
                float version = getVersion(oldVersion, ">");
                if ((version != -1) && (newVersion > version)) {
                    hasUpdate = true;
                }
            } else if (oldVersion.contains("<")) {
                float version = getVersion(oldVersion, "<");
                if ((version != -1) && (newVersion < version)) {
                    hasUpdate = true;
                }
            } else if (oldVersion.contains("=")) {
                float version = getVersion(oldVersion, "=");
                if ((version != -1) && (newVersion == version)) {
                    hasUpdate = true;
                }
            }
        }
        return hasUpdate;
    }

    /**
     * Parses the text after the first occurrence of split as a float, returning -1 for empty input
     * or when nothing follows the separator; for <5.1 with split < this gives 5.1.
     */
    private static float getVersion(String params, String split) {
        if (params == null || "".equals(params) || split == null || "".equals(split))
            return -1;
        float version = -1;
        String oldVersion = params.substring(params.indexOf(split) + 1, params.length());
        if (oldVersion != null && !"".equals(oldVersion)) {
            version = Float.valueOf(oldVersion);
        }
        return version;
    }
}
