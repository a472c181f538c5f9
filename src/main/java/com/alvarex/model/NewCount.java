/*
 * Serializable holder of three int counters, each 0 until its setter is called; no method changes
 * them together.
 */
package com.alvarex.model;

import java.io.Serializable;

/**
 * 最新消息计数
 * 
 *
 */
public class NewCount implements Serializable {
	
	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized earlier fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1978221781173297360L;
	//话题新增数
	private int newTopicCount; 
	//新增评论数
	private int newCommentCount;
	//新增系统信息数
	private int newSystemNoticeCount;

	public int getNewTopicCount() {
		return newTopicCount;
	}

	public void setNewTopicCount(int newTopicCount) {
		this.newTopicCount = newTopicCount;
	}

	public int getNewCommentCount() {
		return newCommentCount;
	}

	public void setNewCommentCount(int newCommentCount) {
		this.newCommentCount = newCommentCount;
	}

	public int getNewSystemNoticeCount() {
		return newSystemNoticeCount;
	}

	public void setNewSystemNoticeCount(int newSystemNoticeCount) {
		this.newSystemNoticeCount = newSystemNoticeCount;
	}

}
