/*
 * Holds app-wide identifiers as public static final fields, grouped under short headings: tab and
 * channel ids, content type codes, tag and flag values, request codes, many numbered ids, and jump
 * action types. The class has no methods and no mutable state. Every field is a compile-time
 * constant, so classes built against an old value keep it until they are rebuilt. Groups reuse the
 * same numbers, such as 1, 4 and 8, so a value only has meaning next to its own group.
 */
package com.alvarex.config;

public class JuEnv {
	/**
	 * The three tab ids run 136 to 138 in a row, next to SEARCH_CHANNEL and PERSONAL_CHANNEL at
	 * 139 and 140.
	 */
	public final static int     CHOICE_TAB                = 136;                // 精选
	public final static int     DISCOUNT_TAB              = 137;                // 打折
	public final static int     SEAWASHES_TAB             = 138;                // 海淘
	/**
	 * 33 follows the channel block DISCOUNT_CHANNEL to SHOWORDER_CHANNEL (29 to 32), though it is
	 * declared apart from it.
	 */
	public final static int     EXPERIENCE_CHANNEL        = 33;                // 实践
	/**
	 * These three ids, with RECEIVE_BTN at 887, fall in the same 861 to 887 range as the discount
	 * and plaza ids further down. 885 is unused here.
	 */
	public final static int     COUPON_ARTICLE            = 886;                // 优惠券(帖子列表跳转)
	public final static int     SHOP_ACTIVITY_ARTICLE     = 884;                // 店铺活动(帖子列表跳转)
	public final static int     TOPIC_ARTICLE             = 883;                // 话题(帖子列表跳转)
	/**
	 * Extends TYPE_DISCOUNT to TYPE_SHOWORDER (0 to 3) with 4. TYPE_TOPIC then skips to 8, leaving
	 * 5 to 7 unused here.
	 */
	public final static int     TYPE_EXPERIENCE           = 4;                // 實踐
	/**
	 * JUMP_FLAG, SORT and COUPON_TAG are string keys, distinct from the int flag and tag values
	 * declared beside them.
	 */
	public final static String  JUMP_FLAG                 = "JUMP_FLAG";                // 廣告欄標識
	public final static String  SORT                      = "sort";
	public final static int     JUMP_FLAG_FROM_SEARCH     = 1;
	public final static int     JUMP_FLAG_FROM_PLAZA      = 2;
	public final static String  COUPON_TAG                = "couponTag";                // 优惠券页面列表标识
	/**
	 * The tag values run 0 to 3. NOCOUNT_TAG sits outside that range at -1, so a check for zero or
	 * above excludes it.
	 */
	public final static int     INDEX_CHOICE_TAG          = 0;
	public final static int     DETAIL_SPECIAL_TAG        = 1;
	public final static int     PLAZA_HOT_TAG             = 2;
	public final static int     GIFTLIST_COUPON_TAG       = 3;
	public final static int     NOCOUNT_TAG               = -1;
	/**
	 * The four request codes 96, 98, 99 and 100 all differ. A new code must avoid these values,
	 * and 97 is still free among them.
	 */
	public final static int     COUPON_DATAIL_TO_LOGIN_REQUEST_CODE      = 98;
	public final static int     COLLECT_TO_LOGIN_REQUEST_CODE      = 99;
	public final static int     UNCOLLECT_TO_LOGIN_REQUEST_CODE      = 100;
	public final static int     REQUEST_PostTipOffActivity      = 96;
	
	public final static int     TYPE_DISCOUNT             = 0;                // 打折
	public final static int     TYPE_SEAWASHES            = 1;                // 海淘
	public final static int     TYPE_FIND                 = 2;                // 发现
	public final static int     TYPE_SHOWORDER            = 3;                // 晒单

	public final static int     TYPE_TOPIC                = 8;                // 话题
	// parent_id
	public final static int COMMENT_LIST                  = 20;
	/**
	 * The ids in this block are not in numeric order: the 800s, 170 to 172, 20 to 27 and 9563 are
	 * mixed together.
	 */
	public final static int CABBAGE_PRICE                 = 870;            //打白菜
	public final static int SIGN                          = 171;            //签到
	public final static int FEEDBACK                      = 170;            //新版反馈
	public final static int COUPON                        = 172;            //优惠券
	public final static int DISCOUNT_ARTICLE              = 861;            //打折模板
	public final static int DISCOUNT_GOTO_BTN             = 862;            //打折模板去逛逛按钮
	public final static int DISCOUNT_BUSINESS_INFO        = 865;            //打折商家信息
	public final static int SHOP_ACTIVITY                 = 868;            //店铺活动
	public final static int PLAZA_COUPON                  = 869;            //原文
	public final static int PLAZA_TOPIC                   = 867;            //话題
	/**
	 * These use small values from 22 to 27, near COMMENT_LIST at 20. COMMENT jumps to 9563, the
	 * largest value in the class.
	 */
	public final static int PUSH                          = 26;            // 推送
	public final static int MESSAGE                       = 27;            // 我的消息
	public final static int COLLECTION                    = 24;            // 我的收藏
	public final static int TIPPOFF                       = 22;            // 举报
	public final static int COMMENT                       = 9563;            // 评论的评论
	//  二级页面颜色标识
	public final static int DISCOUNT_CHANNEL              = 29;
	/**
	 * The channel ids 29 to 32 continue with EXPERIENCE_CHANNEL at 33, which is declared near the
	 * top.
	 */
	public final static int SEAWASHES_CHANNEL             = 30;
	public final static int FIND_CHANNEL                  = 31;
	public final static int SHOWORDER_CHANNEL             = 32;
	public final static int PERSONAL_CHANNEL                = 140;
	public final static int SEARCH_CHANNEL                = 139;
	//海淘
	public final static int SEAWASHES_ARTICLE             = 13;
	//晒单
	public final static int ORDER_TEMINAL                 = 1766;
	/**
	 * 1772 shares the heading of ORDER_TEMINAL (1766), although the two values are not adjacent.
	 */
	public final static int CUSTOMERSERVICE               = 1772;
	//实践
	public final static int FIND_ARTICLE                  = 15;
	//海淘去逛按钮
	public final static int SEAWASHES_GOTO_BTN             = 35;
	/**
	 * 36 sits under the seawashes heading, next to SEAWASHES_GOTO_BTN at 35.
	 */
	public final static int FIND_GOTO_BTN                  = 36;
	//海淘使用的商家库
	public final static int SEAWASHES_BUSINESS_INFO       = 165;
	//原创
	public final static int ORIGINAL_TAB    	          = 4417;
	/**
	 * The original ids, 4417 and then 4420 to 4422, run on through CLASSIFICATION_RESULT,
	 * TAG_KEYWORD_RESULT and LOGIN at 4423 to 4425. 4418 and 4419 are unused here.
	 */
	public final static int ORIGINAL_ARTICLE    	      = 4420;
	public final static int ORIGINAL_GOTO_BTN             = 4421;
	public final static int ORIGINAL_GOODS_LABEL          = 4422;
	//打折返券
	public final static int COUPON_GOODS_LABEL                = 2289;
	/**
	 * Each return-coupon group takes three consecutive values, in the order your-love, label,
	 * get-coupon: 2288 to 2290 for discount and 2291 to 2293 for seawashes. FIND_GOODS_YOUR_LOVE
	 * then takes 2294.
	 */
	public final static int COUPON_GET_COUPON                 = 2290;
	public final static int COUPON_GOODS_YOUR_LOVE            = 2288;
	//海淘返券
	public final static int SEAWASHES_GOODS_LABEL                = 2292;
	public final static int SEAWASHES_GET_COUPON                 = 2293;
	public final static int SEAWASHES_GOODS_YOUR_LOVE            = 2291;
	//发现返券
	public final static int FIND_GOODS_YOUR_LOVE                 = 2294;
	//分类返券
	public final static int CLASSIFICATION_RESULT                 = 4423;
	//关键词返券
	public final static int TAG_KEYWORD_RESULT                 = 4424;
	//登录返券APP
	public final static int LOGIN                 = 4425;
	//DETAIL_POSID
	public final static int RECEIVE_BTN                     =  887; //抢优惠券按钮

	//积分商城
	public final static int EXCHANGECENTER = 3854;//积分兑换中心
	/**
	 * The exchange ids are declared out of numeric order, for example 3862 and 3863 come before
	 * 3861. 3856 and 3858 to 3860 are unused here.
	 */
	public final static int UPDATE_PASSWORD = 3855;//设置密码
	public final static int EXCHANGEDETAIL = 3857;//兑换记录--内容
	public final static int EXCHANGEPERSONINFO = 3862;//积分兑换--个人信息
	public final static int EXCHANGEPERSONINFOCOMMIT = 3863;//积分兑换--个人信息提交
	public final static int EXCHANGEBUTTON = 3861;//积分兑换按钮
	public final static int EXCHANGERECORD = 3864;//兑现记录
	public final static int EXCHANGEGIFTRECORD = 3865;//兑现记录--礼品记录
	public final static int EXCHANGEPRICERECORD = 3866;//兑现记录--现金券记录
	public final static int EXCHANGEDETAILGIFT = 3867;//兑现记录--礼品详情
	public final static int EXCHANGEDETAILPRICERE = 3868;//兑现记录--现金券详情

	//跳转动作类型
	public final static int JUMP_TYPE_TAG = 1;
	/**
	 * The jump types cover 1 to 4, 7, 8 and 10 to 17, leaving 5, 6 and 9 unused here. 4 and 8
	 * repeat TYPE_EXPERIENCE and TYPE_TOPIC.
	 */
	public final static int JUMP_TYPE_CAT = 2;
	public final static int JUMP_TYPE_SHOP= 3;
	public final static int JUMP_TYPE_TOPIC = 4;
	public final static int JUMP_TYPE_URL = 7;
	public final static int JUMP_TYPE_KEYWORD = 8;
	public final static int JUMP_TYPE_HAITAO = 10;
	public final static int JUMP_TYPE_SPECIAL_LIST = 11;
	public final static int JUMP_TYPE_SHOP_ACTIVITYS_LIST = 12;
	public final static int JUMP_TYPE_COUPON_LIST = 13;
	public final static int JUMP_TYPE_CABBAGE_PRICE = 14;
	public final static int JUMP_TYPE_TEST_TOGETHER = 15;
	public final static int JUMP_TYPE_ALL_TYPE = 16;
	/**
	 * 17 is the highest jump type, so a new one would take 18 or one of the unused gaps.
	 */
	public final static int JUMP_TYPE_RANK = 17;
}
