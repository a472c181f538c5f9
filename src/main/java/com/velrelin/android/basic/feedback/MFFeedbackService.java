/*
 * Feedback entries move between a local JSON list and a remote service: submit posts one entry and
 * appends it locally only after the service accepts it, and update asks for entries newer than the
 * last stored one and appends the replies. Both start a new thread per call and report through
 * their listener on that thread. The class lock guards every read-modify-write of the stored list,
 * and request performs the HTTP exchange for both.
 */
package com.velrelin.android.basic.feedback;

import android.content.Context;
import android.content.SharedPreferences;

import android.net.Uri;

import cn.com.fentara.android.browser.utils.EnvUtil;

import com.velrelin.android.basic.Mofang;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 魔方意见反馈。反馈和回复按时间先后保存在 SharedPreferences "mofang_feedback" 中。
 * 提交：在后台线程把反馈以表单 POST 到反馈服务（dev_id、app_key、content、photo_url、user_type），
 * 服务答 {"status":0} 后才存入本地并回调 onSubmitSucceeded，否则 onSubmitFailed。
 * 检查回复：GET 反馈服务 ?dev_id=&amp;since=（本地最后一条的时间），答 {"status":0,"list":[{content, photo_url,
 * user_type, time}]}，其中的回复（user_type 1）存入本地。回调都在后台线程。
 */
public class MFFeedbackService {

    private static final String PREF = "mofang_feedback";
    private static final String KEY_LIST = "list";
    /**
     * Base address of the feedback service, passed through EnvUtil.getTargetUrl once when the
     * class loads.
     */
    private static final String URL = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/mofang/feedback");

    /** 提交一条反馈，服务收下后保存并回调 onSubmitSucceeded */
    public static void submit(final Context context, final MFFeedback feedback, final MFFeedbackSubmitListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    // Each value is percent-encoded with Uri.encode so characters such as & or =
                    // in the content cannot break the form fields.
                    String form = "dev_id=" + Uri.encode(Mofang.getDevId(context))
                            + "&app_key=" + Uri.encode(Mofang.getAppKey(context))
                            + "&content=" + Uri.encode(feedback.getFeedback())
                            + "&photo_url=" + Uri.encode(feedback.getPhotoUrl() == null ? "" : feedback.getPhotoUrl())
                            + "&user_type=" + feedback.getUserType();
                    // Only status 0 counts as accepted; a missing status reads as -1. A non-2xx
                    // reply or a non-JSON body throws and leaves ok false.
                    ok = new JSONObject(request(URL, form)).optInt("status", -1) == 0;
                    if (ok) {
                        // Read, append and write under the class lock so a concurrent update
                        // cannot overwrite this entry.
                        synchronized (MFFeedbackService.class) {
                            JSONArray list = readList(context);
                            list.put(feedback.toJson());
                            prefs(context).edit().putString(KEY_LIST, list.toString()).apply();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener runs on this worker thread, so UI work must be posted to the main
                // thread.
                if (listener != null) {
                    if (ok) {
                        listener.onSubmitSucceeded(feedback);
                    } else {
                        listener.onSubmitFailed();
                    }
                }
            }
        }).start();
    }

    /** 检查新回复：新回复存入本地后回调 onDetectedNewReplies，没有（或请求失败）回调 onDetectedNothing */
    public static void update(final Context context, final MFFeedbackReplyListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<MFFeedback> replies = new ArrayList<MFFeedback>();
                try {
                    // Stays 0 when nothing is stored, asking for every entry.
                    long since = 0;
                    synchronized (MFFeedbackService.class) {
                        JSONArray list = readList(context);
                        if (list.length() > 0) {
                            // The last stored entry's time is sent, e.g. since=1000 when that
                            // entry's time is 1000.
                            since = list.optJSONObject(list.length() - 1).optLong("time");
                        }
                    }
                    // The request runs outside the lock so reads and writes of the list are not
                    // held up by the network.
                    JSONObject json = new JSONObject(request(URL + "?dev_id=" + Uri.encode(Mofang.getDevId(context))
                            + "&since=" + since, null));
                    JSONArray got = json.optJSONArray("list");
                    synchronized (MFFeedbackService.class) {
                        // Read again because a submit may have appended an entry while the request
                        // was running.
                        JSONArray list = readList(context);
                        for (int i = 0; got != null && i < got.length(); i++) {
                            // Only replies (user_type 1) are kept; entries with any other type,
                            // such as the user's own feedback (0), are skipped.
                            if (got.optJSONObject(i) != null && got.optJSONObject(i).optInt("user_type") == 1) {
                                list.put(got.optJSONObject(i));
                                replies.add(MFFeedback.fromJson(got.optJSONObject(i)));
                            }
                        }
                        // Written even when no reply arrived, which just saves the same list
                        // again.
                        prefs(context).edit().putString(KEY_LIST, list.toString()).apply();
                    }
                } catch (Exception e) {
                    // A failure before any reply is collected leaves replies empty, so the
                    // listener gets onDetectedNothing rather than an error.
                    e.printStackTrace();
                }
                if (listener != null) {
                    if (replies.isEmpty()) {
                        listener.onDetectedNothing();
                    } else {
                        listener.onDetectedNewReplies(replies);
                    }
                }
            }
        }).start();
    }

    /** GET（form 为 null）或表单 POST，返回应答正文；非 2xx 抛出异常 */
    private static String request(String url, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (form != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                OutputStream os = conn.getOutputStream();
                os.write(form.getBytes("UTF-8"));
                os.close();
            }
            // Status compared by hundreds: 204/100 is 2 and passes, 304/100 is 3 and throws.
            if (conn.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read returns -1 at end of stream; the collected bytes are decoded as
            // UTF-8.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            // Runs on success and on every exception, releasing the connection.
            conn.disconnect();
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
                // Entries that are not JSON objects are skipped; the rest keep their stored order.
                if (list.optJSONObject(i) != null) {
                    result.add(MFFeedback.fromJson(list.optJSONObject(i)));
                }
            }
        }
        return result;
    }

    private static SharedPreferences prefs(Context context) {
        // Unlike Mofang.prefs there is no fallback, so context must not be null.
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
