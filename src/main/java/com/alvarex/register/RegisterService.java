/*
 * Sends the registration and availability requests as form POSTs through HttpManager and turns
 * each JSON reply into a RegisterListener callback. Each request sends req_enc and resp_enc both
 * as parameters and in the URL query. The mobile, email and username values go through
 * EncryptionAlgorithmUtil.encode before sending. The public static fields hold state for callers,
 * and the phone screen sets isRegist and userName after it registers successfully.
 */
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

public class RegisterService {

    public static final String TAG = "RegisterService";

    /**
     * Static, so these values outlive the screen that sets them and are shared across the whole
     * process.
     */
    public static boolean isRegist;
    public static String userName = "";
    public static String passwd = "";
    public static boolean isMail;
    public static String mail = "";

    /**
     * 邮箱注册和用户名、邮箱校验的接口，与手机号校验接口同目录
     */
    private static final String PASSPORT_API = JuInterface.CONFIRM_PHONE_NUM.substring(0, JuInterface.CONFIRM_PHONE_NUM.lastIndexOf('/') + 1);
    /**
     * PASSPORT_API is CONFIRM_PHONE_NUM cut after its last slash, so a/b/check.jsp gives a/b/ and
     * these endpoints share that directory. With no slash the prefix is empty.
     */
    private static final String REGISTER_BY_MAIL = PASSPORT_API + "registerForEmail.jsp";
    private static final String CONFIRM_MAIL_ADDR = PASSPORT_API + "validate_email.jsp";
    private static final String CONFIRM_USER_NAME = PASSPORT_API + "validate_username.jsp";

    /**
     * The number is sent encoded as both mobile and username, with noAccountName set. Status 0
     * succeeds. -4 and any other non-zero status report mode 1, using the server's desc when
     * present. A reply that is not JSON reports mode 0, and a transport failure reports mode -1
     * with fixed text.
     */
    public static void registerByPhone(String id, String phoneCaptcha, String imageCaptcha,
                                          String passWd, final RegisterListener listener) {
        Map<String, String> param = new HashMap<>();
        param.put("mobile", EncryptionAlgorithmUtil.encode(id));
        param.put("mobileVCode", phoneCaptcha);
        param.put("username", EncryptionAlgorithmUtil.encode(id));
        try {
            // The password goes URL-encoded in both the password and confirmation fields. Every
            // Java platform must support UTF-8, so the catch branch that sends it raw is not
            // expected to run.
            param.put("encodedPwd", URLEncoder.encode(passWd, "UTF-8"));
            param.put("encodedPwdConfirm", URLEncoder.encode(passWd, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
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
                listener.onFailure(-1, "网络异常");
            }

            @Override
            public void onResponse(Object tag, HttpManager.PCResponse response) {
                super.onResponse(tag, response);
                JSONObject json;
                try {
                    json = new JSONObject(response.getResponse());
                    int mErrorCode = json.optInt("status");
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
                    listener.onFailure(0, "注册失败，请稍候再试");
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", null, param);
    }

    /**
     * Status 43 means already registered, and any other non-zero status gives the invalid-number
     * text, both as mode 0. Transport and JSON failures report -1 with the exception message,
     * which may be null.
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
                listener.onFailure(-1, ex.getMessage());
            }

            @Override
            public void onResponse(Object tag, HttpManager.PCResponse response) {
                super.onResponse(tag, response);
                try {
                    JSONObject json = new JSONObject(response.getResponse());
                    int status = json.optInt("status");
                    if (status == 0) {
                        listener.onSuccess(json);
                    } else if (status == 43) {
                        listener.onFailure(0, "该手机号已注册");
                    } else {
                        listener.onFailure(0, "手机号码错误");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure(-1, e.getMessage());
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", null, param);
    }

    /**
     * 邮箱注册。cookie 是取图形验证码时服务器下发的，用来对应输入的验证码。
     * 失败时 mode -1 为网络错误，1 为服务器拒绝（tips 为原因）。
     */
    public static void registerByMail(String cookie, String mail, String captcha, String name,
                                      String passWd, final RegisterListener listener) {
        Map<String, String> param = new HashMap<>();
        param.put("email", EncryptionAlgorithmUtil.encode(mail));
        param.put("username", EncryptionAlgorithmUtil.encode(name));
        param.put("captcha", captcha);
        try {
            param.put("encodedPwd", URLEncoder.encode(passWd, "UTF-8"));
            param.put("encodedPwdConfirm", URLEncoder.encode(passWd, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            param.put("encodedPwd", passWd);
            param.put("encodedPwdConfirm", passWd);
        }
        param.put("req_enc", "utf-8");
        param.put("resp_enc", "utf-8");
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", cookie);
        HttpManager.getInstance().asyncRequest(REGISTER_BY_MAIL + "?req_enc=" + "utf-8" + "&resp_enc=" + "utf-8", new HttpCallBack() {
            @Override
            public void onFailure(int code, Exception ex) {
                super.onFailure(code, ex);
                listener.onFailure(-1, "网络异常");
            }

            @Override
            public void onResponse(Object tag, HttpManager.PCResponse response) {
                super.onResponse(tag, response);
                try {
                    JSONObject json = new JSONObject(response.getResponse());
                    if (json.optInt("status") == 0) {
                        listener.onSuccess(json);
                    } else {
                        String message = json.optString("desc");
                        // optString returns an empty string for a missing desc, so isEmpty covers
                        // that case; a reply that is not JSON also reports mode 1 here.
                        listener.onFailure(1, message.isEmpty() ? "注册失败，请稍候再试" : message);
                    }
                } catch (JSONException e) {
                    listener.onFailure(1, "注册失败，请稍候再试");
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", header, param);
    }

    /**
     * 校验邮箱是否可注册。mode 0 为不可用（tips 为原因），-1 为网络错误。
     */
    public static void confirmMailAddr(String mail, RegisterListener listener) {
        Map<String, String> param = new HashMap<>();
        param.put("email", EncryptionAlgorithmUtil.encode(mail));
        confirm(CONFIRM_MAIL_ADDR, param, "该邮箱已注册", listener);
    }

    /**
     * 校验用户名是否可注册。mode 0 为不可用（tips 为原因），-1 为网络错误。
     */
    public static void confirmUserName(String name, RegisterListener listener) {
        Map<String, String> param = new HashMap<>();
        param.put("username", EncryptionAlgorithmUtil.encode(name));
        confirm(CONFIRM_USER_NAME, param, "该用户名已被使用", listener);
    }

    /**
     * status 0 为可用；其它 status 以 mode 0 报告服务器的 desc，没有 desc 时用 tips。
     */
    private static void confirm(String url, Map<String, String> param, final String tips, final RegisterListener listener) {
        // Adds to the caller's map, so the map must be mutable; both callers pass a fresh HashMap.
        param.put("req_enc", "utf-8");
        param.put("resp_enc", "utf-8");
        HttpManager.getInstance().asyncRequest(url + "?req_enc=" + "utf-8" + "&resp_enc=" + "utf-8", new HttpCallBack() {
            @Override
            public void onFailure(int code, Exception ex) {
                super.onFailure(code, ex);
                // Here mode -1 carries the exception message rather than fixed text.
                listener.onFailure(-1, ex.getMessage());
            }

            @Override
            public void onResponse(Object tag, HttpManager.PCResponse response) {
                super.onResponse(tag, response);
                try {
                    JSONObject json = new JSONObject(response.getResponse());
                    if (json.optInt("status") == 0) {
                        listener.onSuccess(json);
                    } else {
                        String message = json.optString("desc");
                        listener.onFailure(0, message.isEmpty() ? tips : message);
                    }
                } catch (JSONException e) {
                    listener.onFailure(-1, e.getMessage());
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", null, param);
    }

    /**
     * The meaning of mode depends on the method. registerByPhone gives -1 for transport, 0 for an
     * unparsable reply and 1 for a rejection. registerByMail gives -1 for transport and 1
     * otherwise. confirmMobileNum and confirm give -1 for transport or parse failure and 0 for a
     * rejection. The activity's getPhoneCaptcha gives 2.
     */
    public interface RegisterListener {
        void onSuccess(JSONObject json);

        void onFailure(int mode, String tips);
    }
}
