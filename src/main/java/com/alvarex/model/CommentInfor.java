/*
 * Serializable bag of values used around posting a comment: login name and password, session id,
 * anonymous and login comment settings, mute time, length limits, the comment text and its
 * article. It has only getters and setters, so no field is checked or converted, and the limits
 * are kept as strings left for callers to interpret.
 */
package com.alvarex.model;

import java.io.Serializable;

public class CommentInfor implements Serializable{
	
	/**
	 * Fixed serialVersionUID keeps serialized instances loadable while it stays unchanged;
	 * changing it makes earlier serialized forms fail to load.
	 */
	private static final long serialVersionUID = -5819467836604255241L;
	private String username;//昵称
	private String password;//密码
	private String commentAnonymous;
	private String commentLogin;
	private ArticleModel articleModel;
	private String common_session_Id;
	private String inForbidTime;//禁言时间
	private String contentLimit;//发布评论的最大长度
	private String briefLimit;
	private String content;//发表的评论内容
	public ArticleModel getArticleModel() {
		return articleModel;
	}
	public void setArticleModel(ArticleModel articleModel) {
		this.articleModel = articleModel;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getInForbidTime() {
		return inForbidTime;
	}
	public void setInForbidTime(String inForbidTime) {
		this.inForbidTime = inForbidTime;
	}
	public String getCommentAnonymous() {
		return commentAnonymous;
	}
	public void setCommentAnonymous(String commentAnonymous) {
		this.commentAnonymous = commentAnonymous;
	}
	public String getCommentLogin() {
		return commentLogin;
	}
	public void setCommentLogin(String commentLogin) {
		this.commentLogin = commentLogin;
	}
	public String getContentLimit() {
		return contentLimit;
	}
	public void setContentLimit(String contentLimit) {
		this.contentLimit = contentLimit;
	}
	public String getBriefLimit() {
		return briefLimit;
	}
	public void setBriefLimit(String briefLimit) {
		this.briefLimit = briefLimit;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getCommon_session_Id() {
		return common_session_Id;
	}
	public void setCommon_session_Id(String common_session_Id) {
		this.common_session_Id = common_session_Id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	

}
