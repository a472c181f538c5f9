/*
 * Holds up to three image addresses for a goods item, exposed through getters only.
 */
package com.alvarex.model;

/**
 * 商品（Goods）附带的图片组。
 */
public class ImgSet {
	private String img1;
	private String img2;
	private String img3;

	public String getImg1() {
		return img1;
	}

	public String getImg2() {
		return img2;
	}

	public String getImg3() {
		return img3;
	}
}
