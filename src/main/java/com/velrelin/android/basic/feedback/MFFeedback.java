/*
 * One feedback entry as used by MFFeedbackService: toJson and fromJson convert it to and from the
 * JSON record stored locally and returned by the server.
 */
package com.velrelin.android.basic.feedback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条意见反馈或回复：内容、图片地址、类型（0 用户反馈，1 回复）和时间。
 */
public class MFFeedback {

    private String feedback;
    private String photoUrl;
    private int userType;
    private long time;

    public MFFeedback(String feedback) {
        this.feedback = feedback;
        // Creation time in ms; it becomes the stored time and so the since value of the next reply
        // check.
        this.time = System.currentTimeMillis();
    }

    public String getFeedback() {
        return feedback;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("content", feedback);
        // A null photo is written as "", so after fromJson photoUrl is "" rather than null.
        json.put("photo_url", photoUrl == null ? "" : photoUrl);
        json.put("user_type", userType);
        json.put("time", time);
        return json;
    }

    static MFFeedback fromJson(JSONObject json) {
        MFFeedback f = new MFFeedback(json.optString("content"));
        f.photoUrl = json.optString("photo_url");
        f.userType = json.optInt("user_type");
        // The stored time replaces the creation time set by the constructor; a missing time reads
        // as 0.
        f.time = json.optLong("time");
        return f;
    }
}
