/*
 * Turns a millisecond timestamp held in a string into a year-month-day text, falling back to an
 * empty string when the text isn't a number.
 */
package com.alvarex.common;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    private static final String TAG = DateUtils.class.getName();

    public static String formatDate(String save_time) {
        String time;
        // The pattern is formatted in the device's default time zone, so the same timestamp can
        // give a different day on devices in other zones.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            time = format.format(new Date(Long.parseLong(save_time)));
        } catch (NumberFormatException e) {
            Log.v(TAG, e.getMessage());
            time = "";
        }
        return time;
    }
}
