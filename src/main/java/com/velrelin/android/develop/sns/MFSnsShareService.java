package com.velrelin.android.develop.sns;

/**
 * 分享相关的授权登录入口：分享流程用的 SSO 登录实例（单例），宿主 Activity 把 onActivityResult 转给它。
 */
public class MFSnsShareService {

    public static MFSnsSSOLogin getSSOLogin() {
        return MFSnsSSOLogin.getInstance();
    }
}
