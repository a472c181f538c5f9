/*
 * Serializable bean for an outgoing comment and the topic it is posted under, holding the same
 * topic fields as ReceiveComment but the comment text in textCommentContent. Fields change only
 * through plain getters and setters, with no validation; ints and the long default to 0, strings
 * to null.
 */
package com.alvarex.model;

import java.io.Serializable;

/**
 * 发送出去的评论类
 * 
 * 
 */
public class SendComment implements Serializable {
	/**
	 * Serialization version id; keep it unchanged so saved instances stay readable, and change it
	 * only when old forms must be rejected.
	 */
	private static final long serialVersionUID = 7396936434843069011L;
	//评论Id
	private int commentId;
	//楼层详细
	private int currentFloor;
	//发送消息时间
	private long createAt;
	// 是否支持海淘
	private int isSupportPurchasing;
	//发送评论内容
	private String textCommentContent;
	//话题Id
	private int topicId;
	//话题模块类型
	//2 导购，3 文章，4 移动，0 或者其他是原创
	private int topicType;
	//话题logo
	private String topicLogo;
	//话题地址
	private String topicUrl;
	//话题通过PC打开的话题内容页面地址
	private String topicURLForPCWeb;
	//话题的评论内容地址
	private String urlForComment;
	//话题标题
	private String topicTitle;
	//发送者昵称
	private String senderNickName;
	//发送者头像地址
	private String senderFace;

	public int getCommentId() {
		return commentId;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	public int getCurrentFloor() {
		return currentFloor;
	}

	public void setCurrentFloor(int currentFloor) {
		this.currentFloor = currentFloor;
	}

	/**
	 * createAt holds a long value and is returned as stored, with no unit conversion.
	 */
	public long getCreateAt() {
		return createAt;
	}

	public void setCreateAt(long createAt) {
		this.createAt = createAt;
	}

	public int getIsSupportPurchasing() {
		return isSupportPurchasing;
	}

	public void setIsSupportPurchasing(int isSupportPurchasing) {
		this.isSupportPurchasing = isSupportPurchasing;
	}

	/**
	 * The comment body lives here rather than in a field named like ReceiveComment's
	 * sendCommentContent, so code copying between the two must map the names.
	 */
	public String getTextCommentContent() {
		return textCommentContent;
	}

	public void setTextCommentContent(String textCommentContent) {
		this.textCommentContent = textCommentContent;
	}

	public int getTopicId() {
		return topicId;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public String getTopicLogo() {
		return topicLogo;
	}

	public void setTopicLogo(String topicLogo) {
		this.topicLogo = topicLogo;
	}

	public String getTopicTitle() {
		return topicTitle;
	}

	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}

	public int getTopicType() {
		return topicType;
	}

	/**
	 * Any int is accepted; the listed type codes are not checked.
	 */
	public void setTopicType(int topicType) {
		this.topicType = topicType;
	}

	public String getTopicURLForPCWeb() {
		return topicURLForPCWeb;
	}

	public void setTopicURLForPCWeb(String topicURLForPCWeb) {
		this.topicURLForPCWeb = topicURLForPCWeb;
	}

	public String getTopicUrl() {
		return topicUrl;
	}

	public void setTopicUrl(String topicUrl) {
		this.topicUrl = topicUrl;
	}

	public String getUrlForComment() {
		return urlForComment;
	}

	public void setUrlForComment(String urlForComment) {
		this.urlForComment = urlForComment;
	}

	public String getSenderNickName() {
		return senderNickName;
	}

	/**
	 * Sender name and face are kept as given; this class has no separate userName or userface
	 * fields.
	 */
	public void setSenderNickName(String senderNickName) {
		this.senderNickName = senderNickName;
	}

	public String getSenderFace() {
		return senderFace;
	}

	public void setSenderFace(String senderFace) {
		this.senderFace = senderFace;
	}

}
