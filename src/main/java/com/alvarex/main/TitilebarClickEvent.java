/*
 * Event value that carries a title-bar tag. The constants are the Chinese channel labels that can
 * serve as the tag, which setTag can change later.
 */
package com.alvarex.main;

public class TitilebarClickEvent {
	public static final String PLAZA_TYPE = "广场";  //广场
	public static final String CHOICE_TYPE = "精选";  //精选
	public static final String DISCOUNT_TYPE = "优惠";  //优惠
	public static final String FIND_TYPE = "发现";   //  发现
	public static final String EXPERRIENCE_TYPE = "经验";   //  经验
	public static final String SHOWORDER_TYPE = "晒物";   //   晒物
	public static final String  SEAWASHES_TYPE = "海淘";   //   海淘
	private String tag;

	public TitilebarClickEvent(String tag){
		this.tag = tag;
	}
	
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
}
