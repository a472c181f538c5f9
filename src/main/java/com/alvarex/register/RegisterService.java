package com.alvarex.register;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.alvarex.common.utils.EncryptionAlgorithmUtil;
import com.alvarex.config.JuInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration requests. The static fields record the last successful phone registration.
 */
public class RegisterService {

    public static final String TAG = "RegisterService";

    public static boolean isRegist;
    public static String userName = "";
    public static String passwd = "";

    /**
     * imageCaptcha is not sent. The encoded number is used as both mobile and username.
     */
    public static void registerByPhone(String id, String phoneCaptcha, String imageCaptcha,
                                          String passWd, final RegisterListener listener) {
        Map<String, String> param = new HashMap<>();
        param.put("mobile", EncryptionAlgorithmUtil.encode(id));
        param.put("mobileVCode", phoneCaptcha);
        param.put("username", EncryptionAlgorithmUtil.encode(id));
        try {
            // The same password is sent as the password and as its confirmation, URL-encoded as
            // UTF-8.
            param.put("encodedPwd", URLEncoder.encode(passWd, "UTF-8"));
            param.put("encodedPwdConfirm", URLEncoder.encode(passWd, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // UTF-8 is always available in Java, so this raw fallback is not expected to run.
            param.put("encodedPwd", passWd);
            param.put("encodedPwdConfirm", passWd);
        }
        param.put("noAccountName", "1");
        param.put("req_enc", "utf-8");
        param.put("resp_enc", "utf-8");
        HttpManager.getInstance().asyncRequest(JuInterface.REGISTER_BY_PHONE + "?req_enc=" + "utf-8" + "&resp_enc=" + "utf-8", new HttpCallBack() {
            @Override
            public void onFailure(int code, Exception ex) {
                super.onFailure(code, ex);
                // Mode -1 with a fixed text means the network failed.
                listener.onFailure(-1, "网络异常");
            }

            @Override
            public void onResponse(Object tag, HttpManager.PCResponse response) {
                super.onResponse(tag, response);
                JSONObject json;
                try {
                    json = new JSONObject(response.getResponse());
                    int mErrorCode = json.optInt("status");
                    // Status 0 means success. -4 gets a fixed text, and any other status uses the
                    // server's desc, or the fixed text when desc is empty. All of these use mode
                    // 1.
                    switch (mErrorCode) {
                        case 0:
                            listener.onSuccess(json);
                            break;
                        case -4:
                            listener.onFailure(1, "注册失败，请稍候再试");
                            break;
                        default:
                            String message = json.optString("desc");
                            listener.onFailure(1, message == null || message.isEmpty() ? "注册失败，请稍候再试" : message);
                            break;
                    }
                } catch (JSONException e) {
                    // A response that is not JSON is reported with mode 0.
                    listener.onFailure(0, "注册失败，请稍候再试");
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", null, param);
    }

    /**
     * Checks whether the number can be registered before the captcha is shown.
     */
    public static void confirmMobileNum(String mobile, final RegisterListener listener) {
        Map<String, String> param = new HashMap<>();
        param.put("req_enc", "utf-8");
        param.put("resp_enc", "utf-8");
        param.put("mobile", EncryptionAlgorithmUtil.encode(mobile));
        HttpManager.getInstance().asyncRequest(JuInterface.CONFIRM_PHONE_NUM + "?req_enc=" + "utf-8" + "&resp_enc=" + "utf-8", new HttpCallBack() {
            @Override
            public void onFailure(int code, Exception ex) {
                super.onFailure(code, ex);
                // Mode -1 tells the caller to show its network message instead of this text.
                listener.onFailure(-1, ex.getMessage());
            }

            @Override
            public void onResponse(Object tag, HttpManager.PCResponse response) {
                super.onResponse(tag, response);
                try {
                    JSONObject json = new JSONObject(response.getResponse());
                    int status = json.optInt("status");
                    // Status 0 means free, 43 means already registered, and anything else is shown
                    // as a wrong number. All server answers use mode 0.
                    if (status == 0) {
                        listener.onSuccess(json);
                    } else if (status == 43) {
                        listener.onFailure(0, "该手机号已注册");
                    } else {
                        listener.onFailure(0, "手机号码错误");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", null, param);
    }

    /**
     * mode tells the caller where a failure came from. Its values differ between requests, so
     * check the sender before using it.
     */
    public interface RegisterListener {
        void onSuccess(JSONObject json);

        void onFailure(int mode, String tips);
    }
}
