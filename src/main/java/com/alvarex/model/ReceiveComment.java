/*
 * Serializable bean for a received comment together with the topic it belongs to and the people
 * involved. Every field is a plain value read and written through its own getter and setter, with
 * no checks, derived values or links between fields; unset ints and longs stay 0 and unset strings
 * stay null.
 */
package com.alvarex.model;

import java.io.Serializable;

/**
 * 最新消息中获取的评论类
 * 
 * 
 */
public class ReceiveComment implements Serializable{

	/**
	 * Fixed version id for Java serialization; if it changes, instances serialized earlier can no
	 * longer be read back.
	 */
	private static final long serialVersionUID = 1559857043235468716L;
	// 评论Id
	private int commentId; 
	// 楼层
	private int currentFloor;
	// 评论时间
	private long createAt; 
	// 是否支持海淘
	private int isSupportPurchasing;
	// 话题id
	private int topicId; 
	// 话题模块类型
	//2 导购，3 文章，4 移动，0 或者其他是原创
	private int topicType;
	// 话题logo
	private String topicLogo;
	// 话题的标题	
	private String topicTitle; 
	// 话题地址
	private String topicUrl; 
	// 话题内容页面
	private String topicURLForPCWeb;
	// 评论地址
	private String urlForComment;
	// 发送者Id
	private int senderId;
	// 发送者头像
	private String senderFace;
	// 发送者昵称
	private String senderNickName;
	// 评论内容
	private String sendCommentContent;
	// 发送者昵称
	private String userName;
	// 发送者头像
	private String userface;
	// 回复的评论内容引用
	private String replyRefContent;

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
	 * createAt is kept as a long exactly as set; nothing here converts or formats it.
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

	/**
	 * topicType is stored as given; the value table in the field comment is not enforced, so any
	 * int is accepted.
	 */
	public int getTopicType() {
		return topicType;
	}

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

	public int getSenderId() {
		return senderId;
	}

	public void setSenderId(int senderId) {
		this.senderId = senderId;
	}

	public String getSenderFace() {
		return senderFace;
	}

	public void setSenderFace(String senderFace) {
		this.senderFace = senderFace;
	}

	/**
	 * senderNickName and userName are separate fields; setting one leaves the other unchanged, so
	 * callers must fill the one they read.
	 */
	public String getSenderNickName() {
		return senderNickName;
	}

	public void setSenderNickName(String senderNickName) {
		this.senderNickName = senderNickName;
	}

	public String getSendCommentContent() {
		return sendCommentContent;
	}

	public void setSendCommentContent(String sendCommentContent) {
		this.sendCommentContent = sendCommentContent;
	}

	/**
	 * The property is spelled userface with a lowercase f, unlike senderFace; it is likewise
	 * independent of senderFace.
	 */
	public String getUserface() {
		return userface;
	}

	public void setUserface(String userface) {
		this.userface = userface;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * replyRefContent has no counterpart in SendComment, which otherwise shares most of these
	 * topic fields.
	 */
	public String getReplyRefContent() {
		return replyRefContent;
	}

	public void setReplyRefContent(String replyRefContent) {
		this.replyRefContent = replyRefContent;
	}
}
