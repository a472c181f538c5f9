/*
 * Read-only bean for a merchant entry whose fields come only from the parser, as it has no
 * setters. toString prints description, price and link but leaves out user.
 */
package com.alvarex.model;

/**
 * 商家列表中的一条：商家用户、描述、价格和点击后打开的链接。
 */
public class Business {

    // 发布的商家
    private User user;
    // 描述
    private String description;
    private String price;
    // 点击后打开的链接
    private String link;

    public User getUser() {
        return user;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getLink() {
        return link;
    }

    @Override
    public String toString() {
        return "Business{description=" + description + ", price=" + price + ", link=" + link + "}";
    }
}
