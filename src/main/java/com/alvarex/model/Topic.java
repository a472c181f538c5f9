/*
 * Serializable model of a topic entry, built from a JSON object by fromJSON and otherwise changed
 * through plain setters. fromJSON copies most fields straight from same-named keys, turns the
 * imagesForList array into a String array, and leaves goldAmount, reason, auditStatus, createName
 * and createNamePrefix at their defaults, so those are filled only by setters. Identity depends on
 * topicId alone: equals and hashCode both use it, so two topics with the same id count as the same
 * in sets and map keys whatever their other fields hold.
 */
package com.alvarex.model;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帖子说明实体
 *
 */
public class Topic implements Serializable {

    /**
     * Serialization version id; changing it makes topics serialized earlier fail to load.
     */
    private static final long serialVersionUID = 1L;
    // 话题Id
    private int topicId;
    // 话题标题
    private String title;
    // 短标题，热门大客厅更新
    private String shortTitle;
    // 全局模块标识,该字段可变性较大模块标识
    private int section;
    // 顶级模块,该字段可变性较小
    private int topSection;
    // 入口商城名称,模块,版块一个级别的分类标签，供用户获取更多同类内容
    private String mallName;
    // 对应入口商城Id
    private int mallId;
    // 单品的价格说明
    private String price;
    // 话题发送时间，接口返回的是时间戳格式，Android使用时，需要做格式化
    private long pubDate;
    // 话题的过期状态
    private int overdueStatus; //0为没有过期   1为过期
    // 有时间限制的活动截止时间
    private long endTime;
    // 频道Id
    private String channelId;
    // 大客厅小图logo
    private String[] imagesForList;
    // 是否有优惠券
    private int hasCoupon;
    // 封面图片地址
    private String cover;
    // 高清封面图地址
    private String hdCover;
    // 是否显示入口商城logo
    private int showPicForApp;
    // 影响力赠送宝石数
    private int goldAmount;
    // 影响力理由
    private String reason;
    // 审核状态
    private int auditStatus;
    // 原创出处说明
    private String originalSource;
    // app端的话题内容页模板类型
    private int showModeForApp;
    // 是否支持海淘
    private int isOfficialPurchasing;
    // 评论数
    private int commentCount;
    // 比价超市可以对接的同一个商品id（单品详情才有），返回为0也是正常的
    private String bestBuyLink;
    // 是否显示来源，0:不显示1:显示，当值大于5时来源后面还要自动跟链接
    private int showSource;
    // 文章摘要(非必现)
    private String synopsis;
    // 创建者名称
    private String createName;
    // 创建者名称前缀
    private String createNamePrefix;

    /**
     * Returns null for a null object; otherwise a new Topic whose fields take opt defaults when
     * keys are missing: 0 for ints and longs, an empty string for strings. For example, a JSON
     * object holding only topicId 7 gives topicId 7, title empty, pubDate 0 and imagesForList
     * null.
     */
    public static Topic fromJSON(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        Topic topic = new Topic();
        try {
            topic.topicId = obj.optInt("topicId");
            topic.title = obj.optString("title");
            topic.shortTitle = obj.optString("shortTitle");
            topic.section = obj.optInt("section");
            topic.topSection = obj.optInt("topSection");
            topic.mallName = obj.optString("mallName");
            topic.mallId = obj.optInt("mallId");
            topic.price = obj.optString("price");
            topic.pubDate = obj.optLong("pubDate");
            topic.overdueStatus = obj.optInt("overdueStatus");
            topic.endTime = obj.optLong("endTime");
            topic.channelId = obj.optString("channelId");
            topic.showModeForApp = obj.optInt("showModeForApp");
            // imagesForList stays null unless the key holds a non-empty array, so callers must
            // check for null before reading it; each element becomes its string form, e.g. ["a",
            // 3] gives {"a", "3"}.
            JSONArray array = obj.optJSONArray("imagesForList");
            if (array != null && array.length() > 0) {
                topic.imagesForList = new String[array.length()];
                for (int index = 0; index < array.length(); index++) {
                    topic.imagesForList[index] = array.optString(index);
                }
            }
            topic.hasCoupon = obj.optInt("hasCoupon");
            topic.cover = obj.optString("cover");
            topic.hdCover = obj.optString("hdCover");
            topic.showPicForApp = obj.optInt("showPicForApp");
            topic.isOfficialPurchasing = obj.optInt("isOfficialPurchasing");
            topic.originalSource = obj.optString("originalSource");
            topic.commentCount = obj.optInt("commentCount");
            topic.bestBuyLink = obj.optString("bestBuyLink");
            topic.showSource = obj.optInt("showSource");
            topic.synopsis = obj.optString("synopsis");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return topic;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public int getTopSection() {
        return topSection;
    }

    public void setTopSection(int topSection) {
        this.topSection = topSection;
    }

    public String getMallName() {
        return mallName;
    }

    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    public int getMallId() {
        return mallId;
    }

    public void setMallId(int mallId) {
        this.mallId = mallId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * pubDate holds the raw timestamp from the JSON, 0 if absent; formatting is left to callers.
     */
    public long getPubDate() {
        return pubDate;
    }

    public void setPubDate(long pubDate) {
        this.pubDate = pubDate;
    }

    public int getOverdueStatus() {
        return overdueStatus;
    }

    public void setOverdueStatus(int overdueStatus) {
        this.overdueStatus = overdueStatus;
    }

    /**
     * endTime is 0 when the key is missing, which callers cannot tell apart from a stored zero.
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this topic.
     */
    public String[] getImagesForList() {
        return imagesForList;
    }

    /**
     * Stores the given array reference without copying it.
     */
    public void setImagesForList(String[] imagesForList) {
        this.imagesForList = imagesForList;
    }

    public int getHasCoupon() {
        return hasCoupon;
    }

    public void setHasCoupon(int hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getHdCover() {
        return hdCover;
    }

    public void setHdCover(String hdCover) {
        this.hdCover = hdCover;
    }

    public int getShowPicForApp() {
        return showPicForApp;
    }

    public void setShowPicForApp(int showPicForApp) {
        this.showPicForApp = showPicForApp;
    }

    public String getCreateName() {
        return createName;
    }

    /**
     * createName and createNamePrefix are not read by fromJSON; only these setters fill them.
     */
    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreateNamePrefix() {
        return createNamePrefix;
    }

    public void setCreateNamePrefix(String createNamePrefix) {
        this.createNamePrefix = createNamePrefix;
    }

    public int getGoldAmount() {
        return goldAmount;
    }

    /**
     * fromJSON never sets goldAmount, reason or auditStatus, so these stay 0 or null until set
     * here or through their own setters.
     */
    public void setGoldAmount(int goldAmount) {
        this.goldAmount = goldAmount;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getOriginalSource() {
        return originalSource;
    }

    public void setOriginalSource(String originalSource) {
        this.originalSource = originalSource;
    }

    public int getShowModeForApp() {
        return showModeForApp;
    }

    public void setShowModeForApp(int showModeForApp) {
        this.showModeForApp = showModeForApp;
    }

    public int getIsOfficialPurchasing() {
        return isOfficialPurchasing;
    }

    public void setIsOfficialPurchasing(int isOfficialPurchasing) {
        this.isOfficialPurchasing = isOfficialPurchasing;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * commentCount comes from the commentCount key in fromJSON, 0 when missing.
     */
    public int getCommentCount() {
        return commentCount;
    }

    /**
     * bestBuyLink is read with optString, so a numeric id in the JSON arrives as its string form.
     */
    public String getBestBuyLink() {
        return bestBuyLink;
    }

    public void setBestBuyLink(String bestBuyLink) {
        this.bestBuyLink = bestBuyLink;
    }

    /**
     * showSource is stored as read; the display rules in the field comment are not applied here.
     */
    public int getShowSource() {
        return showSource;
    }

    public void setShowSource(int showSource) {
        this.showSource = showSource;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    /**
     * Two topics are equal when their topicId matches, whatever their other fields; null and
     * non-Topic objects are unequal because instanceof is false for them, while a subclass
     * instance with the same id compares equal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Topic)) {
            return false;
        }

        Topic rhs = (Topic) object;

        return this.topicId == rhs.topicId;
    }

    /**
     * Computes topicId times 30 and shifts left by 10, i.e. multiplies by 30720; topicId 5 gives
     * 150 then 153600. Equal topics share topicId, so they share a hash as equals requires; ids
     * above 69905 overflow int and wrap, which still keeps equal ids on equal hashes.
     */
    @Override
    public int hashCode() {
        int hash = topicId * 29 + topicId;
        return hash << 10;
    }

    /**
     * Lists every field with strings in single quotes and the image array through Arrays.toString,
     * which prints null when the array is null; e.g. a topic with only topicId 5 set starts
     * Topic{topicId=5, title='null'.
     */
    @Override
    public String toString() {
        return "Topic{" +
                "topicId=" + topicId +
                ", title='" + title + '\'' +
                ", shortTitle='" + shortTitle + '\'' +
                ", goldAmount=" + goldAmount +
                ", section=" + section +
                ", topSection=" + topSection +
                ", mallName='" + mallName + '\'' +
                ", mallId=" + mallId +
                ", price='" + price + '\'' +
                ", pubDate=" + pubDate +
                ", overdueStatus=" + overdueStatus +
                ", endTime=" + endTime +
                ", channelId='" + channelId + '\'' +
                ", imagesForList=" + Arrays.toString(imagesForList) +
                ", hasCoupon=" + hasCoupon +
                ", cover='" + cover + '\'' +
                ", hdCover='" + hdCover + '\'' +
                ", showPicForApp=" + showPicForApp +
                ", createName='" + createName + '\'' +
                ", createNamePrefix='" + createNamePrefix + '\'' +
                ", reason='" + reason + '\'' +
                ", auditStatus=" + auditStatus +
                ", originalSource='" + originalSource + '\'' +
                ", showModeForApp=" + showModeForApp +
                ", isOfficialPurchasing=" + isOfficialPurchasing +
                ", commentCount=" + commentCount +
                ", bestBuyLink='" + bestBuyLink + '\'' +
                ", showSource=" + showSource +
                ", synopsis='" + synopsis + '\'' +
                '}';
    }
}
