/*
 * Holds the network endpoint addresses and fixed values the rest of the program reads by name, as
 * static strings on a single class with no methods. Most values are built by handing a literal
 * address to EnvUtil.getTargetUrl, and some then get a version or platform query added from Env.
 * Every initializer runs once, in the order the fields are written, when the class is first
 * loaded, so each string is fixed from then on unless it is a non-final field that other code
 * reassigns. A few fields skip getTargetUrl and instead pick between two literal addresses using
 * EnvUtil.isTest, or use the literal as written.
 */
package com.alvarex.config;

import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.common.config.Env;

import com.velrelin.android.basic.MFStatInfo;

/**
 * Only static fields are declared, so code reads them as JuInterface.NAME without making an
 * instance. All initializers run in one pass at class load. A field that refers to an earlier
 * field, as CLASSIFY_DETAIL does with DO_SEARCH, sees the value already set, because the earlier
 * field is written first. Moving such a field above the one it copies would give it null. Fields
 * without final can be replaced at runtime by any code, and every later reader then sees the new
 * value. Fields marked final keep their load-time value.
 */
public class JuInterface {

    /**
     * The value is the String "0", not an int, so callers must compare it as text, for example
     * with equals. A numeric comparison needs a parse first. Being final, it cannot be changed at
     * runtime.
     */
    public static final String IS_VISIBLE_FOR_ATTENTION = "0";

    /**
     * This literal is not passed through EnvUtil.getTargetUrl, so the same address is used
     * whatever environment the app runs in. Its browse=1 query is fixed in the string, so code
     * that adds more parameters must start with "&", not "?".
     */
    public static final String JCZ_ONLY_READ = "https://www1.pconline.com.cn/zt/gz20230728/best/apps/jcz-index.html?browse=1";
    /**
     * As with JCZ_ONLY_READ above, the address is used exactly as written and is never routed
     * through EnvUtil.getTargetUrl. Any environment switch that applies to the other endpoints
     * does not change this one.
     */
    public static final String THIRD_PARTY_LIST = "https://www1.pconline.com.cn/zt/gz20220415/alvarex/thirdpartylist/thirdpartylist.html";
    /**
     * Read once from MFStatInfo under the key "dev_id" when the class initializes, with "" passed
     * as the second argument. A value stored under that key later is not seen here unless code
     * assigns this field again, which is possible because it is not final. The field name is
     * spelled as it stands in code.
     */
    public static String DEVIEC_ID = MFStatInfo.getString("dev_id", "");

    //分享时图片链接
    public static String SHARE_DEFAULT_URL = EnvUtil.getTargetUrl("http://www1.pconline.com.cn/digital/alvarex/picture/alvarex.png");

    //我的页面签到（小喇叭状态）
    public static String CHECK_SIGNIN = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/my/checkSignInStatus.xsp") + "?v=" + Env.strVersion;

    //我的页面奖励列表
    public static String GET_MONEY_LOG_LIST = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/my/getMoneyLogList.xsp");
    //用户成长计划
    public static String USER_GROWING_PLAN = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/my/userGrowingPlan.xsp");

    //头像上传
    public static String ACCOUNT_UPLOAD_HEAR_URL = EnvUtil.getTargetUrl("http://upc.pconline.com.cn/upload_head.jsp");

    //广告位id
    public static String LAUNCHER_AD_ID = "pc.khd.best.qdtdh.";

    //广告从mrobot获取广告url
    public static String LAUNCHER_AD_FROM_MROBOT_URL = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/cms/getStartPic.xsp?platform=android&v=" + Env.strVersion);

    //开机广告(从i广告获取广告数据)
    public static String LAUNCHER_AD = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/ad/ad.xsp") + "?platform=" + Env.platform;

    //开机广告默认展示时间
    public static String LAUNCHER_DEFAULT_TIME = "0";

    //修改密码
    public static String UPDATE_PASSWORD = EnvUtil.getTargetUrl("https://passport3.pconline.com.cn/passport3/api/change_password.jsp?req_enc=utf-8&resp_enc=utf-8");

    //修改密码
    public static String SAFE_UPDATE_PASSWORD = EnvUtil.getTargetUrl("https://passport3.pconline.com.cn/passport3/passport/safe_change_app.jsp?req_enc=utf-8&resp_enc=utf-8");

    /**
     * 找回密码
     */
    public static final String FIND_PASSWORD = EnvUtil.getTargetUrl("https://passport3.pconline.com.cn/passport3/api/send_resetpassword_mobile_email.jsp?req_enc=utf-8&resp_enc=utf-8");

    /**
     * 获取验证码
     */
    public static final String JYYZM = EnvUtil.getTargetUrl("https://passport3.pconline.com.cn/passport3/api/sendVerificationCode.jsp?req_enc=utf-8&resp_enc=utf-8");

    /**
     * 获取验证码
     */
    public static final String JYYZM2 = EnvUtil.getTargetUrl("https://passport3.pconline.com.cn/passport3/api/sendVerificationCode2.jsp?req_enc=utf-8&resp_enc=utf-8");

    /**
     * 重置密码接口
     */
    public static final String RESET_PASSWORD = EnvUtil.getTargetUrl("https://passport3.pconline.com.cn/passport3/api/reset_password.jsp?req_enc=utf-8&resp_enc=utf-8");

    /**
     * 判断用户是否有密码
     */
    public final static String CHECK_BIDING_PASSWORD = EnvUtil.getTargetUrl("https://passport3.pconline.com.cn/passport3/api/mobile_bind_new.jsp?act=isMobileConfirmed&req_enc=utf-8&resp_enc=utf-8");

    /**
     * 修改三方登录绑定的手机号
     */
    public final static String BIDING_PHONE_WAP = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/v3/cmt/user_jcz_alter_bind");

    /**
     * Four final captcha endpoints on one host follow, each resolved through EnvUtil.getTargetUrl
     * at class load. Because they are final, they cannot be redirected at runtime. Compare this
     * with the slide-captcha fields further down, which are not final and so can be.
     */
    public final static String CAPTCHA_URL = EnvUtil.getTargetUrl("http://captcha.pconline.com.cn/captcha/captcha_flush.jsp");
    /**
     * Resolved the same way as CAPTCHA_URL. The address has no query part, so a caller adding
     * parameters starts them with "?".
     */
    public final static String CAPTCHA_THUMB = EnvUtil.getTargetUrl("http://captcha.pconline.com.cn/captcha/captchaThumb");
    /**
     * Same host and form as CAPTCHA_THUMB. No query string is attached here, so any parameters
     * come from the caller.
     */
    public final static String CAPTCHA_IMG = EnvUtil.getTargetUrl("http://captcha.pconline.com.cn/captcha/captchaImg");
    /**
     * The last of the four final captcha endpoints. Like the others, it is fixed for the life of
     * the process once the class has loaded.
     */
    public final static String CAPTCHA_CHECK = EnvUtil.getTargetUrl("http://captcha.pconline.com.cn/captcha/captcha_check.jsp");

    /**
     * 首页焦点图
     */
    public static String HOME_FOCUS = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s-300/best/cms/listFocus.xsp");

    /**
     * 最新话题列表（首页）
     */
    public static String LIST_HOME_PAGE = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s-300/best/cms/listHomepagev2.xsp");

    /**
     * 获取话题的详情
     */
    public static String TOPIC_DETAIL = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s-1800/best/cms/topicDetailv2.xsp");

    /**
     * 获取话题的详情的样式
     */
    public static String TOPIC_DETAIL_STYLE = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/configs/pconline_best_android_topicDetailv2_update.json");

    /**
     * 获取话题顶踩次数
     */
    public static String TOPIC_LIKE_AND_DISLIKE_COUNT = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/topic/getTopicLikeAndDislikeCount.do");

    /**
     * 话题顶踩
     */
    public static String LIKE_AND_DISLIKE = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/topic/likeAndDislike.do");

    /**
     * 判断该话题是否被当前登录用户收藏过
     */
    public static String CHECK_TOPIC_COLLECT_STATUS = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/my/getTopicCollectCount.xsp");

    /**
     * 收藏话题
     */
    public static String COLLECT_TOPIC = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/my/collect/collectForApp.do");

    /**
     * 在 我的收藏 中 取消 收藏 话题
     */
    public static String DECOLLECT_TOPIC = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/my/collect/decollectForApp.do");

    /**
     * 列出话题的图片信息
     */
    public static String LIST_TOPIC_IMAGES = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s-1800/best/cms/listTopicImages.xsp");

    /**
     * 获取优惠券信息
     */
    public static String COUPON_INFO = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/gift/getTopicCouponAndGift.xsp");

    /**
     * 惠值上传图片
     */
    public static String FEED_BACK_UPLOAD_PIC = EnvUtil.getTargetUrl("http://upc.pconline.com.cn/upload_quick.jsp?application=bestbuy&keepSrc=yes");


    /*礼品详情*/
    public static String GIFT_DETAIL = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/gift/giftDetail.xsp");

    /**
     * 获取优惠券
     */
    public static String EXCHANGE_COUPON = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/my/gift/exchangeCoupon.do");

    /**
     * 话题详情兑换优惠券
     */
    public static String GIFT_INFO = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/gift/getGiftInfo.xsp");

    /**
     * 礼品兑换
     */
    public static String EXCHANGE_GIFT = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/my/gift/exchangeGift.do");

    /**
     * 获取我的礼品兑换信息
     */
    public static String MY_GIFT_EXCHANGE_INFO = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/gift/getMyGiftExchangeInfo.xsp");

    /**
     * 获取我的优惠券兑换到的优惠劵信息
     */
    public static String MY_PRIZE_EXCHANGE_INFO = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/gift/getMyPrizeExchangeInfo.xsp");

    //列出带有优惠券个数的商城
    public static String LIST_MALL_WITH_COUPON_COUNT = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s-1800/best/mall/listMallWithCouponCount.xsp");

    //推送开关接口
    public static String ADD_SUBSCRIPTION = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/subscription/addSubscription.do");

    //获取订阅状态
    public static String SUBSCRIPTION_STATUS = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/cms/listTopicType.xsp");

    //获取评论的楼层数
    public static String COMMENT_NUMS_URL = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/v3/cmt/get_newest_floor");
    //获取评论的列表
    public static String COMMENT_LIST_URL = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/v3/cmt/new_topics/");
    //评论支持数
    public static String SUPPORT_URL = EnvUtil.getTargetUrl("http://cmt.pconline.com.cn/action/comment/support_json.jsp");
    //发表评论
    public static String SEND_COMMENT_URL = EnvUtil.getTargetUrl("http://cmt.pconline.com.cn/action/comment/create_utf8.jsp");
    /**
     * 搜索页分类
     */
    public static String LIST_TOPIC_SEARCH = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s-300/best/search/listTopicSearch.xsp");
    /**
     * 搜索页入口获取关键字提示字
     */
    public static String SEARCH_KEYWORD_HINT = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s-1800/best/search/searchKeywordHint.xsp");
    /**
     * 分类搜索页面顶部分类商城标签
     *
     */
    public static String CLASSFY_INDEX = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s-3600/best/search/classfyIndex.xsp");

    //---拿活动[start]-----------------
    /**
     * 列出活动
     */
    public static String LIST_ACTIVITY = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s-300/best/bbs/listActivity.xsp");

    //---end-----------------

    /**
     * 获取专题列表
     */
    public static String GET_SPECIAL_LIST = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s-300/best/cms/getSpecialList.xsp");


    //---拿用户信息-----[start]------------------------
    /**
     * 获取用户信息
     */
    public static String GET_USER_INFO = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/my/getUserInfo.xsp");


    /**
     * Here the "?v=" query is added after EnvUtil.getTargetUrl returns, so only the bare path goes
     * through that call and the version is appended outside it. For example, if Env.strVersion
     * held "5.0", the string would end in "getUserExtend.xsp?v=5.0". Callers adding more
     * parameters must begin them with "&". The version is captured once at class load.
     */
    public static String GET_USER_EXTEND = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/my/getUserExtend.xsp") + "?v=" + Env.strVersion;


    //我的页面业务提示
    public static String GET_USER_BUSINESS_TIPS = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/my/getBusinessTips.xsp") + "?v=" + Env.strVersion;
    //我的页面签到，增加积分
    public static String SIGN_IN_FOR_APP = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/my/signIn/signInForApp.do");

    //--------我的


    /**
     * 检查用户是否有未读消息
     */
    public static String CHECK_NEWS_PERSONAL = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/my/checkNewsPersonal.xsp");

    /**
     * 提交爆料
     */
    public static String POST_TIPOFF = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/topic/addTopic.do") + "?platform=android&v=" + Env.strVersion;

    /**
     * 用户服务协议
     */
    public static String PCONLINE_SERVICE = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/cms/protocol.xsp");

    /**
     * The address passes through EnvUtil.getTargetUrl with no query attached. It sits on a
     * different path from the other mrobot endpoints near it, under onlineinfo/passport rather
     * than best. Being non-final, it can be reassigned at runtime.
     */
    public static String PCONLINE_UNREGISTER = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/onlineinfo/passport/logoutNotice.xsp");

    /**
     * Unlike GET_USER_EXTEND, the "?v=" version query is joined to the literal before the call. So
     * the whole address, query included, is what EnvUtil.getTargetUrl receives. Anything that call
     * does to the string therefore applies to the query too.
     */
    public static String PCONLINE_SECRET = EnvUtil.getTargetUrl("https://www1.pconline.com.cn/zt/gz20220920/alvarex/h5/apps/privacyPolicy.html?v=" + Env.strVersion);


    //---签到
    public static String SIGN_IN_RECORD = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/my/getSignInRecord.xsp");
    /**
     * Resolved through EnvUtil.getTargetUrl on the best host, while SIGN_IN_RECORD just above uses
     * the mrobot host. So the two sign-in endpoints can resolve to different servers. The field is
     * not final.
     */
    public static String RESIGN_IN_FOR_APP = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/my/signIn/retroactive.do");


    //---我的收藏
    public static String LIST_MY_COLLECTS = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/my/listMyCollects.xsp");

    //---end-----------------------------------------------------------------
    /**
     * 我的话题
     */
    public static String LIST_MY_TOPICS = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/my/listMyTopics.xsp");


    //---我的礼品兑换[start]-----------------------------------------------------
    /**
     * 我的礼品兑换
     */
    public static String LIST_MY_GIFT_EXCHANGE = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/my/listMyGiftExchange.xsp");

    //---end-----------------------------------------------------------------

    //---礼品列表接口
    /**
     * 商品列表接口
     */
    public static String LIST_GIFT = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s-300/best/gift/listGift.xsp");

    /**
     * 系统通知
     */
    public static String LIST_SYSTEM_NOTICE = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/my/listSystemNotice.xsp");

    /**
     * 我收到的评论
     */
    public static String LIST_MY_RECEIVE_COMMENT = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/my/listMyReceiveComment.xsp");

    /**
     * 我发出的评论
     */
    public static String LIST_MY_SEND_COMMENT = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/my/listMySendComment.xsp");

    /**
     * 消息中心
     */
    public static String LIST_MESSAGES_CENTER = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/my/listMsgCenter.xsp?platform=android&v=" + Env.strVersion);


    /**
     * 验证码图片
     */
    public static final String CAPTCHA_PATH = EnvUtil.getTargetUrl("http://captcha.pconline.com.cn/captcha/v.jpg");

    /**
     * 用手机注册
     */
    public static final String REGISTER_BY_PHONE = EnvUtil.getTargetUrl("https://passport3.pconline.com.cn/passport3/api/registerForMobile.jsp");
    /***
     * 获取手机验证码
     */
    public static final String GET_PHONT_CAPTCHA = EnvUtil.getTargetUrl("https://passport3.pconline.com.cn/passport3/api/sendVerificationCode.jsp");

    /**
     * 验证手机号
     */
    public static final String CONFIRM_PHONE_NUM = EnvUtil.getTargetUrl("https://passport3.pconline.com.cn/passport3/api/validate_mobile.jsp");

    /**
     * 确定session是否存在
     */
    public static final String CONFIRM_SESSION = EnvUtil.getTargetUrl("https://passport3.pconline.com.cn/passport3/passport/session.jsp");

    /**
     * 帐号登录
     */
    public static String ACCOUNT_LONGIN_URL = EnvUtil.getTargetUrl("https://passport3.pconline.com.cn/passport3/rest/login_new.jsp");

    /**
     * 验证是否已经绑定手机号
     */
    public static String ACCOUNT_CHECK_BING_URL = EnvUtil.getTargetUrl("https://passport3.pconline.com.cn/passport3/api/login_xauth.jsp");


    /**
     * 开放平台绑定
     */
    public static String ACCOUNT_BIND_URL = EnvUtil.getTargetUrl("https://passport3.pconline.com.cn/passport3/api/register4open.jsp");

    /**
     * 获取用户信息
     */
    public static String ACCOUNT_GET_USER_INFO_URL = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/v3/itbbs/getUserInfo");

    /**
     * 同步昵称
     */
    public static String SYNC_NICKNAME_URL = EnvUtil.getTargetUrl("http://my.pconline.com.cn/passport/opens/action/saveInfo.jsp") + "?req_enc=UTF-8&resp_enc=UTF-8";

    /**
     * Points at a different host from every other endpoint in the class, but still passes through
     * EnvUtil.getTargetUrl like most of them. The source line has no space before the "=", which
     * does not change the value.
     */
    public static String NEW_APP_COUNTER= EnvUtil.getTargetUrl("http://count.velrelin.com/count");

    //优惠劵兑换是否已经同意兑换协议
    public static String COUPON_EXCHANGE_IS_ACCORD = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/my/getUserAccord.xsp");

    //我的足迹列表
    public static final String MY_FOOTER_LIST = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/my/getMyFooterMarks.xsp");
    //删除我的足迹
    public static final String MY_FOOTER_DELETE = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/my/footerMarks/delFooterMarks.do");

    //获取分类列表
    public static final String ALL_CLASSIFY = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s-3600/best/search/classfyIndex.xsp");
    //获取分类列表页面上的筛选条件
    public static final String SEARCH_FILTER = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s-300/best/search/listTopictypesAndMalls.xsp");
    //获取搜索默认词词
    public static final String GET_SEARCH_WORD = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s-300/best/search/searchConfigurationItem.xsp");
    //获取搜索条件
    public static final String DO_SEARCH = EnvUtil.getTargetUrl("http://best.pconline.com.cn/api/listTopicSearchNew.do");
    //获取分类/通知/分发话题列表
    public static final String CLASSIFY_DETAIL = DO_SEARCH;


    //添加我的足迹
    public static final String ADD_FOOTER = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/my/footerMarks/addFooterMarks.do");

    //频道接口
    public static final String JSON_CHANNEL = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/app/jsonChannel.xsp");
    //首页话题列表
    public static final String JSON_HOME_TOPIC = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/app/jsonHomeTopic.xsp");
    //关注焦点焦点图
    public static final String JSON_FOCUS_ENTRY = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/app/jsonFocusEntry.xsp");
    //个人中心页信息
    public static final String JSON_USER_INDEX = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s-300/best/app/jsonUserIndex.xsp");
    //个人中心页分页查询
    public static final String JSON_USER_PAGER = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s-300/best/app/jsonUserPager.xsp");
    //关注焦点焦点图
    public static final String JSON_FOCUS = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s-1800/best/app/jsonFocus.xsp");
    //惠值浮动层banner
    public static final String ACTIVITY_FLOAT_JSON = EnvUtil.getTargetUrl("http://bestactivity.pconline.com.cn/intf/app/ad_activity_json.jsp");

    //话题举报
    public static final String ARTICLE_NEGATIVE = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/app/complain.xsp");

    //小程序文案
    public static final String MINI_PRIVATE_PROTOCOL = "https://www1.pconline.com.cn/zt/gz20220415/alvarex/h5/apps/mini-protocol.html?v=" + Env.strVersion;

    /**
     * Chooses between two literal addresses with EnvUtil.isTest and does not call
     * EnvUtil.getTargetUrl. The flag is read only once, at class initialization. For example, if
     * isTest is true then, the field holds the t-mrobot address for the rest of the process, even
     * if the flag changes later. Being final, it cannot be swapped afterwards.
     */
    public static final String PERSON_INFO_EXPORT = EnvUtil.isTest ?
            "https://t-mrobot.pconline.com.cn/s/best/collectinfo/personalinfo.xsp" :
            "https://mrobot.pconline.com.cn/s/best/collectinfo/personalinfo.xsp";
    /**
     * Picks one of two literal addresses by EnvUtil.isTest at class load, as PERSON_INFO_EXPORT
     * does. The test address carries an extra "test" path segment. Both addresses end in a
     * "#/personal-info/list" fragment, so any query a caller wants must go before the "#", not at
     * the end.
     */
    public static final String PERSON_INFO_COLLECT = EnvUtil.isTest ? "https://www1.pconline.com.cn/wap/personal-info-collection/test/front-end-projects/index.html#/personal-info/list" :
            "https://www1.pconline.com.cn/wap/personal-info-collection/front-end-projects/index.html#/personal-info/list";

    /**
     * Uses the same path as CONFIRM_SESSION but adds resp_enc and req_enc query parameters inside
     * the literal. So the two fields hold different strings. Parameters a caller appends here must
     * start with "&".
     */
    public static final String CHECK_ACCOUNT_EXPIRE = EnvUtil.getTargetUrl("https://passport3.pconline.com.cn/passport3/passport/session.jsp?resp_enc=UTF-8&req_enc=UTF-8");

    //验证码登录
    public static String MOBILE_LOGIN = EnvUtil.getTargetUrl("https://passport3.pconline.com.cn/passport3/passport/mobile_login.jsp");
    /**
     * Sits beside MOBILE_LOGIN on the same passport host. Both resolve through
     * EnvUtil.getTargetUrl and are non-final, so either can be reassigned at runtime.
     */
    public static String ONE_KEY_LOGIN = EnvUtil.getTargetUrl("https://passport3.pconline.com.cn/passport3/api/registerOneKey4App.jsp");


    // 滑动验证码
    /**
     * 滑块验证码(url)
     */
    public static String SLIDE_CAPTCHA_FLUSH = EnvUtil.getTargetUrl("http://captcha.pconline.com.cn/captcha/slidecaptcha_flush.jsp");
    /**
     * This slide-captcha address is not final, unlike the four CAPTCHA_ fields earlier. Code may
     * replace it at runtime, and every reader after that gets the new value.
     */
    public static String SLIDE_CAPTCHA_IMG = EnvUtil.getTargetUrl("http://captcha.pconline.com.cn/captcha/slideCaptchaImg");
    /**
     * Mutable like SLIDE_CAPTCHA_IMG, and resolved once at class load on the same captcha host. No
     * query string is attached.
     */
    public static String SLIDE_CAPTCHA_THUMB = EnvUtil.getTargetUrl("http://captcha.pconline.com.cn/captcha/slideCaptchaThumb");
    /**
     * The last of the non-final slide-captcha endpoints. Its path uses the lower-case
     * "slidecaptcha" spelling, as SLIDE_CAPTCHA_FLUSH does, while the two fields above use the
     * camel-case "slideCaptcha" spelling.
     */
    public static String SLIDE_CAPTCHA_CHECK = EnvUtil.getTargetUrl("http://captcha.pconline.com.cn/captcha/slidecaptcha_check.jsp");

    //首页顶部图
    public static String HOME_TOP = EnvUtil.getTargetUrl("http://bff.pconline.com.cn/best/bff/app/index");
    //特价顶部图
    public static String PRICE_TOP = EnvUtil.getTargetUrl("http://bff.pconline.com.cn/best/bff/app/goodPrice");

    /**
     * The next group of fields sits on a separate host under a bcps-api path, each resolved
     * through EnvUtil.getTargetUrl. All of them are non-final.
     */
    public static String HOME_LIST = EnvUtil.getTargetUrl("http://cps.pconline.com.cn/bcps-api/topics/index/list");

    /**
     * Sits under the same topics path as HOME_LIST but ends in discount/list instead of
     * index/list.
     */
    public static String PRICE_LIST = EnvUtil.getTargetUrl("http://cps.pconline.com.cn/bcps-api/topics/discount/list");

    /**
     * The path is detail/likeAndDislike. The other topic-detail fields in this group, COLLECT_HR
     * and UN_COLLECT_HR, use topic/detail, so this string cannot be built by joining a shared
     * prefix with a suffix.
     */
    public static String LIKE_HR = EnvUtil.getTargetUrl("http://cps.pconline.com.cn/bcps-api/detail/likeAndDislike");

    /**
     * Shares the topic/detail prefix with UN_COLLECT_HR below. The two differ only in the last
     * path segment.
     */
    public static String COLLECT_HR = EnvUtil.getTargetUrl("http://cps.pconline.com.cn/bcps-api/topic/detail/collect");

    /**
     * Differs from COLLECT_HR only in its final segment, discollect. Both are reassignable at
     * runtime.
     */
    public static String UN_COLLECT_HR = EnvUtil.getTargetUrl("http://cps.pconline.com.cn/bcps-api/topic/detail/discollect");

    /**
     * Uses the plural topics segment, like HOME_LIST and PRICE_LIST, rather than the singular
     * topic used by the collect endpoints.
     */
    public static String BAOLIAO_TAIL = EnvUtil.getTargetUrl("http://cps.pconline.com.cn/bcps-api/topics/floorInfo");

    /**
     * Built from the same literal as DO_SEARCH but as a separate, non-final field. Reassigning
     * this one at runtime leaves DO_SEARCH and CLASSIFY_DETAIL unchanged, and the reverse cannot
     * happen because those two are final.
     */
    public static String BEST_SEARCH = EnvUtil.getTargetUrl("http://best.pconline.com.cn/api/listTopicSearchNew.do");

    //分类列表
    public static String CATEGORY_LIST = EnvUtil.getTargetUrl("http://best.pconline.com.cn/api/indexCategory/list.do");
    //榜单
    public static String RANK_LIST = EnvUtil.getTargetUrl(EnvUtil.isTest ? "https://qa-cps.pconline.com.cn/best/app/rank" : "https://g.pconline.com.cn/best/app/rank");
    /**
     * EnvUtil.isTest picks between two literals, and the chosen one is then passed through
     * EnvUtil.getTargetUrl, as RANK_LIST just above also does. By contrast, PERSON_INFO_EXPORT and
     * PERSON_INFO_COLLECT use the chosen literal directly. Both steps happen once, at class
     * initialization.
     */
    public static String BAOLIAO_DETAIL = EnvUtil.getTargetUrl(EnvUtil.isTest ? "https://qa-cps.pconline.com.cn/best/app/youhui/.html" : "https://g.pconline.com.cn/best/app/youhui/.html");

    //话题列表（按栏目）
    public static final String GET_TOPIC_LIST = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s-300/best/cms/listTopic.xsp");
    //广场
    public static final String PLAZA_URL = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s-300/best/cms/plaza.xsp");
    //按栏目取话题（海淘）
    public static final String GETLISTBYSECTION = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/cms/getListBySection.xsp");
    //话题类型（预加载）
    public static final String LIST_TOPIC_TYPE = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s-3600/best/cms/listTopicType.xsp");
    //话题购买渠道列表
    public static final String LIST_PURCHASING = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/cms/listPurchasing.xsp");
    //话题求购人数
    public static final String GET_TOPIC_BUY_COUNT = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/cms/getTopicBuyCount.xsp");
    //求购
    public static final String ADD_TOPIC_BUY_COUNT = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/topic/addTopicBuyCount.do");
    //求购规则
    public static final String GET_TOPIC_BUY_RULE = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/cms/getTopicBuyRule.xsp");
    //搜索：商城列表
    public static final String LIST_MALLS = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s-300/best/search/listMalls.xsp");
    //搜索：热门标签和类型
    public static final String LIST_TOPIC_TAGS_AND_TYPES = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s-300/best/search/listTopicTagsAndTypes.xsp");
    //晒物帖子（后接帖子id）
    public static final String SHOW_ORDER_TOPIC = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/bbs/topic/");
    //晒物回帖（后接帖子id）
    public static final String REPLY_TOPIC_URL = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/bbs/replyTopic.do?topicId=");
    //摇一摇
    public static final String SHARK_URL = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/app/shake.xsp");
    //系统消息
    public static final String MESSAGE_SYSTEM_NOTICE = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/my/messageSystemNotice.xsp");
    //试用各状态数量
    public static final String COUNT_COLLECTS = EnvUtil.getTargetUrl("http://mrobot.pconline.com.cn/s/best/my/countCollects.xsp");
    //试用爆料
    public static final String TIPOFF_URL = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/topic/tipoff.do");
    //用户体验计划
    public static final String USER_EXPERIENCE = "https://www1.pconline.com.cn/zt/gz20220415/alvarex/h5/apps/user-experience.html";
    //订阅：话题内容列表
    public static final String SUBSCRIBE_TOPIC_CONTENT_LIST = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/subscription/listTopicContent.do");
    //订阅：关键词列表
    public static final String SUBSCRI_TOPIC_LIST = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/subscription/listSubscription.do");
    //订阅：添加关键词
    public static final String SUBSCRIPTION_SECOND_ADD_SEC = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/subscription/addSecondSubscription.do");
    //订阅：删除关键词
    public static final String SUBSCRIPTION_SECOND_DELETE_SEC = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/subscription/deleteSecondSubscription.do");
    //求购记录
    public static final String REQUEST_BUY__RECORDE_LIST = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/subscription/listRequestBuy.do");
    //订单列表
    public static final String ORDER_LIST_URL = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/order/listOrder.do");
    //订单详情
    public static final String ORDER_DETAIL_URL = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/order/orderDetail.do");
    //订单物流
    public static final String ORDER_TRANS_URL = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/order/orderTrans.do");
    //订单退款
    public static final String ORDER_REFUND_URL = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/order/orderRefund.do");
    //确认收货
    public static final String ORDER_CONFIRM_URL = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/order/confirmOrder.do");
    //取消订单
    public static final String ORDER_CANCEL_URL = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/order/cancelOrder.do");
    //按订单号取订单
    public static final String ORDER_INFO_BY_ORDERID_URL = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/order/getOrderInfo.do");
    //收货地址列表
    public static final String RECEIVE_LIST_USERADDRESS = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/address/listUserAddress.do");
    //添加收货地址
    public static final String RECEIVE_ADD_USERADDRESS = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/address/addUserAddress.do");
    //修改收货地址
    public static final String RECEIVE_UPDATE_USERADDRESS = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/address/updateUserAddress.do");
    //删除收货地址
    public static final String RECEIVE_DELETE_USERADDRESS = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/address/deleteUserAddress.do");
    //设为默认地址
    public static final String RECEIVE_SETDEFAULT_ADDRESS = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/address/setDefaultAddress.do");
    //身份证照片上传
    public static final String RECEIVE_UPLOAD_PIC = EnvUtil.getTargetUrl("http://best.pconline.com.cn/app/address/uploadIdCardPic.do");
    //支付：默认收货地址（调用方经 EnvUtil 转换）
    public static final String GET_DEFAULT_ADDR = "http://best.pconline.com.cn/app/address/getDefaultAddress.do";
    //支付：商品信息（调用方经 EnvUtil 转换）
    public static final String GET_GOODS_INFO = "http://best.pconline.com.cn/app/pay/getGoodsInfo.do";
    //支付：下单（调用方经 EnvUtil 转换）
    public static final String GET_ORDER_ID = "http://best.pconline.com.cn/app/pay/getOrderId.do";
    //支付：支付信息（调用方经 EnvUtil 转换）
    public static final String GET_PAY_INFO = "http://best.pconline.com.cn/app/pay/getPayInfo.do";
    //支付成功回传（调用方经 EnvUtil 转换）
    public static final String FEEDBACK_SUCCESS = "http://best.pconline.com.cn/app/pay/feedbackSuccess.do";
    //支付失败回传（调用方经 EnvUtil 转换）
    public static final String FEEDBACK_FAILED = "http://best.pconline.com.cn/app/pay/feedbackFailed.do";

}
