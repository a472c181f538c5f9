package com.alvarex.model;

import org.json.JSONArray;

/**
 * Plain holder of event properties with public, unchecked fields. Int fields default to 0 and
 * boolean fields to false, so an unset value cannot be told apart from a real zero or false.
 * String fields and the tag array stay null until assigned. Event and content kinds are free
 * strings, so the code values listed in the field comments are not enforced.
 */
public class SensorModel {
	// 页面或者控件的名称
	public String pconline_belong_page;
	// 所属模块
	public String pconline_belong_module;
	// 频道名称
	public String pconline_channel_name;
	// 事件类别：内容曝光   pconline_content_display, 内容点击  pconline_content_click, 文章阅读時长 pconline_content_read_duration ，点赞/取消点赞 pconline_like, 评论   pconline_comment, 分享 pconline_share, 收藏/取消收藏 pconline_favorite, 内容页跳转 pconline_jump_page，最新消息内容点击 pconline_latest_news_click
	public String pconline_click_num;
	// 内容名称
	public String pconline_content_name;
	// 内容Id
	public String pconline_content_id;
	// 内容类型：文章  pconline_article, 话题 pconline_topic, 引导全部商品 pconline_commerce, 单个商品 pconline_product
	public String pconline_content_type;
	// 内容分类：导购 pconline_guide, 评测  pconline_review, 科普 pconline_popular, 大图    pconline_picture, 行业资讯  pconline_information，公告 pconline_announce，拼车驾到 pconline_pindriver，精品推荐 pconline_recommend
	public String pconline_content_category;
	// 内容发布时间
	public String pconline_content_published_time;
	// 标签
	public JSONArray pconline_content_tags;
	// 是否回复评论
	public boolean pconline_is_reply;
	//是否有效的搜索结果
	public boolean pconline_has_result;
	//搜索结果查看时长
	public int pconline_result_view_duration;
	//搜索结果点击次数 
	public int pconline_click_result_times;
	//搜索结果展示数量
	public int pconline_search_result_num;
	//评论错误编码
	public String pconline_comment_error_code;
	//评论失败原因
	public String pconline_comment_failure_reason;
	//评论内容
	public String pconline_comment_content;
	//分享方式：微信朋友圈  pconline_wechatmoments， 微信好友 pconline_wechat， QQ空间   pconline_qzone, QQ好友  pconline_qq, 微博 pconline_weibo, fav 拼车好友 fav_friends
	public String pconline_share_method;
	//关键字
	public String pconline_keyword;
	//关键字类型
	public String pconline_keyword_type;
	//内容所属频道
	public String pconline_show_source;
	//内容页跳转URL地址
	public String pconline_jump_url;
	//内容停留时长
	public int pconline_content_read_duration;
	//点赞数
	public int pconline_like_num;
	//评论数
	public int pconline_comment_num;
	//收藏数
	public int pconline_favorite_num;
	//内容页跳转所属的频道：pconline_channel_home 首页，pconline_channel_guide  导购，pconline_channel_review 评测，pconline_channel_popular  科普，pconline_channel_information 行业资讯，pconline_channel_picture 大图，pconline_channel_pindriver 拼车驾到，pconline_channel_suggest 精品推荐
	public String pconline_mkt_channel;
	//营销运营的个性化内容
	public String pconline_mkt_content_type;
	//营销运营的内容类型
	public String pconline_mkt_type;
	/**
	 * Like the other string fields, these stay null unless assigned.
	 */
	public String pconline_mkt_content_id;
	public String pconline_mkt_content_name;

}
