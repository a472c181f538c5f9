/*
 * Pairs an int mall id with an app package string and builds a lookup map from ids to those pairs.
 * getMallAppPkgMap joins each int constant with its matching package constant, giving a HashMap of
 * seven entries; GUOMEI_PKG has no id constant and is left out of the map.
 */
package com.alvarex.model;

import java.util.HashMap;

/**
 * 入口商城对应包名
 * 
 */
public final class MallAppPkg {
	private int mallId;
	private String packageName;

	/**
	 * Stores both values as given, with no checks, so a null package name is kept.
	 */
	public MallAppPkg(int mallId, String packageName) {
		this.mallId = mallId;
		this.packageName = packageName;
	}

	public int getMallId() {
		return mallId;
	}

	public void setMallId(int mallId) {
		this.mallId = mallId;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public static final int TAOBAO = 12;
	public static final int TMALL = 5;
	public static final int JINGDONG = 1;
	public static final int SUNING = 2;
	public static final int AMAZON = 4;
	public static final int THESTORE = 6;
	public static final int DANGDANG = 9;
	
	public static final String AMAZON_PKG = "cn.amazon.mShop.android";
	public static final String TAOBAO_PKG = "com.taobao.taobao";
	public static final String TMALL_PKG = "com.tmall.wireless";
	public static final String JINGDONG_PKG = "com.jingdong.app.mall";//京东商城
	public static final String SUNING_PKG = "com.suning.mobile.ebuy";//苏宁易购
	public static final String DANGDANG_PKG = "com.dangdang.buy2";//当当网
	public static final String THESTORE_PKG = "com.thestore.main";//1号店
	public static final String GUOMEI_PKG = "com.gome.eshopnew";//国美在线

	
	/**
	 * Builds a new map on every call, so callers may change it freely; looking up an unlisted id
	 * such as 3 returns null.
	 */
	public static final HashMap<Integer, MallAppPkg>getMallAppPkgMap(){
		HashMap<Integer, MallAppPkg> mallAppPkgMap= new HashMap<Integer, MallAppPkg>();
		MallAppPkg taobao = new MallAppPkg(TAOBAO,TAOBAO_PKG);
		mallAppPkgMap.put(TAOBAO, taobao);
		
		MallAppPkg tmal = new MallAppPkg(TMALL,TMALL_PKG);
		mallAppPkgMap.put(TMALL, tmal);
		
		MallAppPkg jingdong = new MallAppPkg(JINGDONG, JINGDONG_PKG);
		mallAppPkgMap.put(JINGDONG, jingdong);
		
		MallAppPkg suning = new MallAppPkg(SUNING, SUNING_PKG);
		mallAppPkgMap.put(SUNING, suning);
		
		MallAppPkg amazon = new MallAppPkg(AMAZON, AMAZON_PKG);
		mallAppPkgMap.put(AMAZON, amazon);

		MallAppPkg thestore = new MallAppPkg(THESTORE, THESTORE_PKG);
		mallAppPkgMap.put(THESTORE, thestore);
		
		MallAppPkg dangdang = new MallAppPkg(DANGDANG, DANGDANG_PKG);
		// The literal key 9 equals DANGDANG, so lookups by that constant find this entry.
		mallAppPkgMap.put(9, dangdang);

		return mallAppPkgMap;
	}
}
