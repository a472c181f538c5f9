/*
 * Mutable holder pairing a Mall with an int count; both are set by the constructor and may be
 * replaced through setters.
 */
package com.alvarex.model;

/**
 * 入口商城符兑换宝石统计
 * 
 */
public class MallGiftCount {
	private Mall mall;
	//兑换宝石数量
	private int count;
	
	public MallGiftCount(Mall mall,int count){
		this.mall = mall;
		this.count = count;
	}

	public Mall getMall() {
		return mall;
	}

	public void setMall(Mall mall) {
		this.mall = mall;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
