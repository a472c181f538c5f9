package com.velrelin.android.basic.feedback;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 魔方意见反馈。反馈按提交顺序保存在 SharedPreferences "mofang_feedback" 中。
 * 调用方没有给出反馈服务器地址，所以提交只存在本地，检查回复时总是没有新回复。
 */
public class MFFeedbackService {

    private static final String PREF = "mofang_feedback";
    private static final String KEY_LIST = "list";

    /** 保存一条反馈，成功后回调 onSubmitSucceeded */
    public static void submit(Context context, MFFeedback feedback, MFFeedbackSubmitListener listener) {
        synchronized (MFFeedbackService.class) {
            try {
                JSONArray list = readList(context);
                list.put(feedback.toJson());
                prefs(context).edit().putString(KEY_LIST, list.toString()).apply();
            } catch (JSONException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onSubmitFailed();
                }
                return;
            }
        }
        if (listener != null) {
            listener.onSubmitSucceeded(feedback);
        }
    }

    /** 检查新回复；没有回复来源，总是回调 onDetectedNothing */
    public static void update(Context context, MFFeedbackReplyListener listener) {
        if (listener != null) {
            listener.onDetectedNothing();
        }
    }

    /** 新回复数；与 update 相同 */
    public static void getNewMsgNum(Context context, MFFeedbackReplyListener listener) {
        update(context, listener);
    }

    /** 本地保存的全部反馈和回复，按时间先后 */
    public static List<MFFeedback> getLocalAllReply(Context context) {
        List<MFFeedback> result = new ArrayList<MFFeedback>();
        synchronized (MFFeedbackService.class) {
            JSONArray list = readList(context);
            for (int i = 0; i < list.length(); i++) {
                if (list.optJSONObject(i) != null) {
                    result.add(MFFeedback.fromJson(list.optJSONObject(i)));
                }
            }
        }
        return result;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    private static JSONArray readList(Context context) {
        try {
            return new JSONArray(prefs(context).getString(KEY_LIST, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
