/*
 * Holds one home focus item's fields as plain getters and setters, and maps its numeric section
 * type to a display label.
 */
package com.alvarex.home.index;

public class FocusBean {

    private long createAt;
    private int focusImageId;
    private String focusTitle;
    private String imageUrl;
    private int isOfficialPurchasing;
    private int positionIndex;
    /**
     * Numeric code read by getContentType; only the values 0 to 4 have labels.
     */
    private int sectionType;
    private int seq;
    private int topicId;
    private int typeId;
    private String url;

    /**
     * Section types 3 and 4 share the label 原创, and any value outside 0 to 4 gives an empty string
     * rather than null, so the result can be shown directly. For example, sectionType 1 gives 海淘.
     */
    public String getContentType() {
        // Every branch, default included, assigns a value, so this initial one is never returned
        // as it is.
        String titleName = "";
        switch (sectionType) {
            case 0: // 优惠
                titleName = "优惠";
                break;
            case 1: // 海淘
                titleName = "海淘";
                break;
            case 2: // 发现
                titleName = "发现";
                break;
            case 3: // 原创
            case 4:
                titleName = "原创";
                break;
            default:
                titleName = "";
        }

        return titleName;
    }


    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public int getFocusImageId() {
        return focusImageId;
    }

    public void setFocusImageId(int focusImageId) {
        this.focusImageId = focusImageId;
    }

    public String getFocusTitle() {
        return focusTitle;
    }

    public void setFocusTitle(String focusTitle) {
        this.focusTitle = focusTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getIsOfficialPurchasing() {
        return isOfficialPurchasing;
    }

    public void setIsOfficialPurchasing(int isOfficialPurchasing) {
        this.isOfficialPurchasing = isOfficialPurchasing;
    }

    public int getPositionIndex() {
        return positionIndex;
    }

    public void setPositionIndex(int positionIndex) {
        this.positionIndex = positionIndex;
    }

    public int getSectionType() {
        return sectionType;
    }

    public void setSectionType(int sectionType) {
        this.sectionType = sectionType;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
