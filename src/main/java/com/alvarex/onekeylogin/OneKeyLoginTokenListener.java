package com.alvarex.onekeylogin;

/**
 * Results of getToken. toOtherLogin receives false when one-key login is unavailable.
 */
public interface OneKeyLoginTokenListener {

    /**
     * 用户点击登录，同意协议
     *本机号码一键登录成功的token，返回给后台校验
     * @param token 令牌
     */
    void success(String token);

    /**
     * 切换到其他方式点击事件，或 判断环境不支持一键登录
     * @param allProtocol 是否已经同意协议
     */
    void toOtherLogin(boolean allProtocol);
}
