package com.alvarex.model;

/**
 * 商品（Goods）附带的图片组。
 */
public class ImgSet {
}
