/*
 * Holds one feed topic, filled from JSON by Gson in parseList, and turns raw fields into display
 * values. These are counts capped at 99+, a relative publication time and a content-type label
 * from sectionType. The *Num getters give the raw counts instead. getLeastLevel never returns
 * null, because it creates an empty object on demand. Topics compare equal by topicId alone, so a
 * list can match a topic whatever its other fields hold.
 */
package com.alvarex.home.index;

import android.text.TextUtils;

import cn.com.fentara.android.browser.utils.GsonUtils;
import cn.com.fentara.android.browser.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;

public class HomeTopicBean implements IHomeTopic {

    //文章id
    private int topicId;
    //标题
    private String title;
    //价格
    private String price;
    //聚超值文章链接
    private String artUrl;
    //商城名称
    private String mallName;
    //摘要
    private String synopsis;
    //商城ID
    private int mallId;
    //创建人
    private String createName;
    //创建人ID
    private int createBy;
    //创建人头像
    private String userFace;
    //点赞
    private int goodCount;
    //评论
    private int commentCount;
    //收藏
    private int collectCount;
    //发布时间
    private String formatAuditTime;
    //发布时间时间戳
    private long pubDate;
    //首页图
    private String cover;
    //有券
    private int hasCoupon;
    //大图
    private String hdCover;
    private String channelId;
    private int section;
    /**
     * Chooses the adapter layout (1 and 2 have their own rows) and the content-type label.
     */
    private int sectionType;
    private int couponPrice;
    /**
     * Null until getLeastLevel first creates it.
     */
    private LeastLevelBean leastLevel;
    private String bestBuyLink;
    /**
     * May be null when the JSON has no tags; the adapter may replace it with its first three
     * entries.
     */
    private List<TopicTagListBean> topicTagList;

    /**
     * A null array yields an empty list. Entries that GsonUtils maps to null are skipped, so the
     * result can be shorter than the array.
     */
    public static List<IHomeTopic> parseList(JSONArray array) {
        List<IHomeTopic> beans = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            HomeTopicBean bean = GsonUtils.fromJsonToObject(array.optJSONObject(i).toString(), HomeTopicBean.class);
            if (bean != null) {
                beans.add(bean);
            }
        }
        return beans;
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

    /**
     * Caps the display text: 150 gives "99+", while 99 gives "99".
     */
    public String getGoodCount() {
        if (goodCount > 99) {
            return 99 + "+";
        } else {
            return String.valueOf(goodCount);
        }
    }

    /**
     * Raw like count, with no cap.
     */
    public int getLikeNum() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    /**
     * Same 99+ cap as getGoodCount, applied to comments.
     */
    public String getCommentCount() {
        if (commentCount > 99) {
            return 99 + "+";
        } else {
            return String.valueOf(commentCount);
        }
    }

    /**
     * Raw comment count.
     */
    public int getCommentNum() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Same 99+ cap, applied to collections.
     */
    public String getCollectCount() {
        if (collectCount > 99) {
            return 99 + "+";
        } else {
            return String.valueOf(collectCount);
        }
    }

    public int getCollectNum() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getSectionType() {
        return sectionType;
    }

    public void setSectionType(int sectionType) {
        this.sectionType = sectionType;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getUserFace() {
        return userFace;
    }

    public void setUserFace(String userFace) {
        this.userFace = userFace;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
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
     * Asks TimeUtils for a time text relative to now. If that is empty, the preformatted audit
     * time is returned instead, and that may itself be null.
     */
    public String getPubDate() {
        String time = TimeUtils.getTime(System.currentTimeMillis(), pubDate);
        if (TextUtils.isEmpty(time)) {
            time = formatAuditTime;
        }
        return time;
    }

    public void setPubDate(long pubDate) {
        this.pubDate = pubDate;
    }

    public String getFormatAuditTime() {
        return formatAuditTime;
    }

    public void setFormatAuditTime(String formatAuditTime) {
        this.formatAuditTime = formatAuditTime;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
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

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getArtUrl() {
        return artUrl;
    }

    public void setArtUrl(String artUrl) {
        this.artUrl = artUrl;
    }

    public int getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(int couponPrice) {
        this.couponPrice = couponPrice;
    }

    /**
     * Creates and stores an empty level object on first access, so callers never get null.
     */
    public LeastLevelBean getLeastLevel() {
        if (leastLevel == null) {
            leastLevel = new LeastLevelBean();
        }
        return leastLevel;
    }

    public void setLeastLevel(LeastLevelBean leastLevel) {
        this.leastLevel = leastLevel;
    }

    public String getBestBuyLink() {
        return bestBuyLink;
    }

    public void setBestBuyLink(String bestBuyLink) {
        this.bestBuyLink = bestBuyLink;
    }

    public List<TopicTagListBean> getTopicTagList() {
        return topicTagList;
    }

    public void setTopicTagList(List<TopicTagListBean> topicTagList) {
        this.topicTagList = topicTagList;
    }

    public int getCreateBy() {
        return createBy;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    /**
     * Returns null rather than an empty array when there is no tag list. Each name goes through
     * getName, so a missing name uses tagName.
     */
    public JSONArray getTagArray() {
        if (topicTagList == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (TopicTagListBean bean : topicTagList) {
            array.put(bean.getName());
        }
        return array;
    }

    /**
     * Maps sectionType 0 to 4 to a label, with 3 and 4 sharing one. Any other value gives an empty
     * string, including 34, which only the static overload maps.
     */
    public String getContentType() {
        String name = "";
        switch (sectionType) {
            case 0:
                name = "优惠";
                break;
            case 1:
                name = "海淘";
                break;
            case 2:
                name = "发现";
                break;
            case 3:
            case 4:
                name = "原创";
                break;
        }
        return name;
    }

    /**
     * Gson-mapped nested object with icon URLs, level, name and type id; it has plain accessors
     * only.
     */
    public static class LeastLevelBean {

        private String iconImg2;
        private String iconImg3;
        private int level;
        private String name;
        private int typeId;

        public String getIconImg2() {
            return iconImg2;
        }

        public void setIconImg2(String iconImg2) {
            this.iconImg2 = iconImg2;
        }

        public String getIconImg3() {
            return iconImg3;
        }

        public void setIconImg3(String iconImg3) {
            this.iconImg3 = iconImg3;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }
    }

    /**
     * Gson-mapped tag entry; the adapter shows only its name.
     */
    public static class TopicTagListBean {
        private String description;
        private int isHot;
        private int isRed;
        private int isSpecial;
        private String name;
        private String tagName;
        private int tagId;
        private int type;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getIsHot() {
            return isHot;
        }

        public void setIsHot(int isHot) {
            this.isHot = isHot;
        }

        public int getIsRed() {
            return isRed;
        }

        public void setIsRed(int isRed) {
            this.isRed = isRed;
        }

        public int getIsSpecial() {
            return isSpecial;
        }

        public void setIsSpecial(int isSpecial) {
            this.isSpecial = isSpecial;
        }

        /**
         * Falls back to tagName when name is null or empty, so either JSON field can supply the
         * label.
         */
        public String getName() {
            if (TextUtils.isEmpty(name)) {
                return tagName;
            }
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTagId() {
            return tagId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }


    /**
     * Static twin of getContentType that also maps 34 to the same label as 3 and 4, so the two
     * methods can differ for that value.
     */
    public static String getContentType(int sectionType) {
        String name = "";
        switch (sectionType) {
            case 0:
                name = "优惠";
                break;
            case 1:
                name = "海淘";
                break;
            case 2:
                name = "发现";
                break;
            case 3:
            case 4:
            case 34:
                name = "原创";
                break;
        }
        return name;
    }

    /**
     * Only topicId is compared, and the class must match exactly, so a subclass instance never
     * equals a plain bean.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HomeTopicBean bean = (HomeTopicBean) o;
        return topicId == bean.topicId;
    }

    /**
     * Hashes only topicId, matching equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(topicId);
    }
}
