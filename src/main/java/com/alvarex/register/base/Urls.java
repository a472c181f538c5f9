package com.alvarex.register.base;

import cn.com.fentara.android.browser.utils.EnvUtil;

import com.alvarex.config.JuInterface;

/**
 * 手机绑定（PhoneBindFragment）用到的接口地址。取自注册/登录代码对同类请求所用的
 * JuInterface 与 EnvUtil 常量，环境切换随这些常量一起生效。
 */
public class Urls {

    /** Cookie 中 common_session_id 的参数名前缀，后面直接接 session id。 */
    public static final String COMMON_SESSION_ID_IN_COOKIE = EnvUtil.COMMON_SESSION_ID_IN_COOKIE;

    /** 发送短信验证码（sendVerificationCode.jsp），调用方自己拼 req_enc/resp_enc。 */
    public static final String GET_PHOTO_CAPTCHA = JuInterface.GET_PHONT_CAPTCHA;

    /** 校验手机号是否已注册/绑定（validate_mobile.jsp）。 */
    public static final String CONFIRM_PHONE_NUM = JuInterface.CONFIRM_PHONE_NUM;

    /**
     * 手机绑定接口（mobile_bind_new.jsp），act 等参数由调用方以表单提交，所以去掉
     * CHECK_BIDING_PASSWORD 自带的查询串。
     */
    public static final String MOBILE_BIND = JuInterface.CHECK_BIDING_PASSWORD.substring(0,
            JuInterface.CHECK_BIDING_PASSWORD.indexOf('?'));

    /** 绑定已被其他账号绑定的手机号。代码里没有单独的地址，与 MOBILE_BIND 同一接口。 */
    public static final String MOBILE_OVER_BIND = MOBILE_BIND;
}
