/*
 * Carries one share request as a Serializable bean so it can pass between share screens inside an
 * Intent extra, and MFSnsUploadActivity reads it back with getSerializableExtra("content"). The
 * fields hold plain references with no checks, and any of them may be null. When sending, the
 * upload screen adds hideContent after the edited text, or qqWeiboHideContent instead when the
 * platform is 2 and that field is set. It takes the picture from shareImgFile first and from image
 * otherwise.
 */
package com.velrelin.android.develop.sns;

import java.io.File;
import java.io.Serializable;

/**
 * 分享内容：标题、正文、隐藏内容（附在正文后的链接等）、图片（网络地址或本地路径）、链接，
 * 以及微信小程序 id / 路径。通过 Intent 的 "content" extra 在分享界面之间传递。
 */
public class MFSnsShareContent implements Serializable {
    /**
     * A fixed serialization version, so an instance written by this class reads back the same when
     * it is taken out of the Intent; java.io.File is itself Serializable.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private String description;
    /**
     * Added as is after the user's text when sending, and its length comes off the 140-character
     * limit before the user types.
     */
    private String hideContent;
    private String qqWeiboHideContent;
    /**
     * An address starting with "http" is downloaded to a cache before sending; any other non-empty
     * value is decoded as a local file path.
     */
    private String image;
    private String url;
    private String wapUrl;
    private String appId;
    private String appPath;
    private File shareImgFile;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHideContent() {
        return hideContent;
    }

    public void setHideContent(String hideContent) {
        this.hideContent = hideContent;
    }

    public String getQqWeiboHideContent() {
        return qqWeiboHideContent;
    }

    public void setQqWeiboHideContent(String qqWeiboHideContent) {
        this.qqWeiboHideContent = qqWeiboHideContent;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    /**
     * 小程序原始 id；为空时不发小程序卡片。
     */
    public String getAppId() {
        return appId;
    }

    /**
     * 小程序页面路径。
     */
    public String getAppPath() {
        return appPath;
    }

    /**
     * 指定的本地分享图片文件；为 null 时使用下载缓存的图片。
     */
    public File getShareImgFile() {
        return shareImgFile;
    }
}
