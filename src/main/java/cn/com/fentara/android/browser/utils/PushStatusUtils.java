/*
 * Keeps the push on/off switch through SettingSaveUtil and sends the PushService_Enable analytics
 * event. pushCounter asks isCount first. isCount reads a per-day value from the PUSH_STATUS
 * preferences, keyed by today's yyyy-MM-dd date. Through setCurrentOpenPushStatus the value moves
 * from empty to open to close, so while push is on the event goes out once per day.
 */
package cn.com.fentara.android.browser.utils;

import android.content.Context;

import cn.com.fentara.common.android.utils.Logs;
import cn.com.fentara.common.android.utils.PreferencesUtils;

import com.velrelin.android.basic.Mofang;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PushStatusUtils {

    private static final String TAG = "PushStatusUtils";

    /**
     * isCount compares the stored push switch against OPEN; OFF is its counterpart.
     */
    public final static boolean OPEN = true;
    public final static boolean OFF = false;

    public final static String EVENT_KEY = "PushService_Enable";
    public final static String OPEN_COUNTER = "open";
    public final static String CLOSE_COUNTER = "close";

    public static void startPush(Context context)
    {
        SettingSaveUtil.setPushStatus(context, true);
    }

    public static void stopPush(Context context)
    {
        SettingSaveUtil.setPushStatus(context, false);
    }

    public static boolean getPushStatus(Context context)
    {
        return SettingSaveUtil.getPushStatus(context);
    }

    /**
     * Logs and reports the event only when isCount allows it, so repeated calls on one day are
     * harmless.
     */
    public static void pushCounter(Context context){
        if(PushStatusUtils.isCount(context)){
            Logs.v(TAG, EVENT_KEY);
            Mofang.onEvent(context, PushStatusUtils.EVENT_KEY);
        }
    }

    private static void setCurrentOpenPushStatus(Context context){

        // Formatted in the default time zone, so the day key changes at local midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String data = sdf.format(date);
        String isOpen = getPushStatusByDay(context);
        // An empty value for today becomes open; any other value, whether open or close, becomes
        // close.
        if("".equals(isOpen)){
            PreferencesUtils.setPreferences(context, "PUSH_STATUS", data, OPEN_COUNTER);
        }else{
            PreferencesUtils.setPreferences(context, "PUSH_STATUS", data, CLOSE_COUNTER);
        }
    }

    private static String getPushStatusByDay(Context context){
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd");
        Date date = new Date();
        String data = sdf.format(date);
        // Returns empty when today has no entry yet. Entries for earlier dates stay in the file.
        return PreferencesUtils.getPreference(context, "PUSH_STATUS", data, "");
    }

    /**
     * True when today's value is "open", or when there is none and push is enabled. When counted,
     * the write below then advances the day's value. With push enabled, the first call
     * counts and later calls that day see "close" and return false.
     */
    private static boolean isCount(Context context){
        boolean result = false;

        String pushStatus = getPushStatusByDay(context);
        Logs.v(TAG, pushStatus);
        // Example with push on and no entry today: the empty branch writes open, and the write
        // below turns it into close. One call therefore takes the value from empty to close and
        // returns true.
        if(!("".equals(pushStatus)) && pushStatus.equals(OPEN_COUNTER)){
            result = true;
        }else if("".equals(pushStatus)){
            // With push off nothing is written, so switching push on later the same day can still
            // count.
            boolean status = getPushStatus(context);
            if(status == OPEN){
                setCurrentOpenPushStatus(context);
                result = true;
            }
        }
        if(result){
            setCurrentOpenPushStatus(context);
        }
        return result;
    }

}
