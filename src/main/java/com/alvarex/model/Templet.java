/*
 * Read-only record filled from JSON by parse; it has getters but no setters.
 */
package com.alvarex.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 模板,类似于配置
 * 
 * 
 */
public class Templet implements Serializable {
	private String data;
	private String url;
	private String md5;
	private String resVer;
	private String description;

	public String getData() {
		return data;
	}

	public String getUrl() {
		return url;
	}

	public String getMd5() {
		return md5;
	}

	public String getResVer() {
		return resVer;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Always returns a Templet: a null object leaves every field null, and a missing key gives an
	 * empty string; data comes from the key date, url and md5 from patch-uri and patch-md5.
	 */
	public static Templet parse(JSONObject object) {
		Templet templet = new Templet();
		if (object != null) {
			templet.data = object.optString("date");
			templet.url = object.optString("patch-uri");
			templet.md5 = object.optString("patch-md5");
			templet.resVer = object.optString("resVer");
			templet.description = object.optString("description");
		}
		return templet;
	}

}
