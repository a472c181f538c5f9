package com.alvarex.home;

import java.util.List;

/**
 * One page of home-list results, with the payload lists kept beside the paging fields. Setters
 * store each list exactly as given and nothing here checks or fills them, so any list may be null.
 */
public class HomeData {

    /**
     * Page number and size are kept as strings, unlike total and pageTotal, so compare them
     * numerically only after parsing.
     */
    private String pageNo;
    private String pageSize;
    private int total;
    private int pageTotal;
    private int status;
    private String msg;
    private SpecialTopicEntity specialTopic;
    private int isBuySwitchOn;
    /**
     * This is the feed for every section except 99 in HomeDataAdapter. If this list is null, the
     * adapter keeps the items it already shows.
     */
    private List<DataEntity> data;
    /**
     * This is the feed for section 99. HomeDataAdapter reads lastIndex only when this list is
     * non-null, and then adds lastIndex without a null check of its own. So lastIndex must be at
     * least an empty list whenever listIndex is set.
     */
    private List<IndexEntity> listIndex;
    private List<SunplazaEntrysEntity> sunplazaEntrys;
    /**
     * The adapter adds these entries after those of listIndex, so in the list they always follow
     * listIndex.
     */
    private List<IndexEntity> lastIndex;

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSpecialTopic(SpecialTopicEntity specialTopic) {
        this.specialTopic = specialTopic;
    }

    public void setIsBuySwitchOn(int isBuySwitchOn) {
        this.isBuySwitchOn = isBuySwitchOn;
    }

    public void setListIndex(List<IndexEntity> listIndex) {
        this.listIndex = listIndex;
    }

    public void setSunplazaEntrys(List<SunplazaEntrysEntity> sunplazaEntrys) {
        this.sunplazaEntrys = sunplazaEntrys;
    }

    public void setLastIndex(List<IndexEntity> lastIndex) {
        this.lastIndex = lastIndex;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public SpecialTopicEntity getSpecialTopic() {
        return specialTopic;
    }

    public int getIsBuySwitchOn() {
        return isBuySwitchOn;
    }

    public List<IndexEntity> getListIndex() {
        return listIndex;
    }

    public List<SunplazaEntrysEntity> getSunplazaEntrys() {
        return sunplazaEntrys;
    }

    public List<IndexEntity> getLastIndex() {
        return lastIndex;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class SpecialTopicEntity {

        private String cover;
        private int specialId;
        private String title;
        private String url;

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setSpecialId(int specialId) {
            this.specialId = specialId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCover() {
            return cover;
        }

        public int getSpecialId() {
            return specialId;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * One entry of the section-99 feed. HomeDataAdapter picks the row layout from type. A type of
     * 1 gives a product row whose look depends further on value, 2 gives the recommend row and 4
     * the gift row. Any other type falls back to the normal product row.
     */
    public static class IndexEntity {

        private int type;
        private ValueEntity value;

        public void setType(int type) {
            this.type = type;
        }

        public void setValue(ValueEntity value) {
            this.value = value;
        }

        public int getType() {
            return type;
        }

        public ValueEntity getValue() {
            return value;
        }

        /**
         * Fields named for products, coupons, gifts and ads all share this one class. Any field
         * left unset keeps 0 or null, so code reading it must accept those defaults.
         */
        public static class ValueEntity {

            private int topicId;
            private String title;
            private String shortTitle;
            /**
             * HomeDataAdapter reads this only for type-1 entries. A section of 3 or 4 leads to the
             * large, cheap or small row, and any other section gives the normal row.
             */
            private int section;
            private int topSection;
            private String mallName;
            private int mallId;
            private String price;
            private long pubDate;
            private int overdueStatus;
            /**
             * This is an int here but a long in DataEntity, so a DataEntity endTime above
             * 2147483647 cannot be carried over unchanged.
             */
            private int endTime;
            private String channelId;
            private int hasCoupon;
            private String cover;
            private String hdCover;
            /**
             * For type-1 entries in section 3 or 4, showModeForApp 1 gives the large row and takes
             * precedence. Failing that, showPicForApp 1 gives the cheap row, and any other
             * combination gives the small row.
             */
            private int showPicForApp;
            private int showModeForApp;
            private int isOfficialPurchasing;
            private int commentCount;
            private String synopsis;
            private String artUrl;
            private String originalSource;
            private int showSource;
            private String bestBuyLink;
            private String wxTitle;
            private String firstPic;
            private List<String> imagesForList;
            private String openLink;
            private int couponPrice;
            private int favoriteCount;
            private int goodCount;
            private String createName;
            private int couponId;
            private int giftId;
            private int needScore;
            private int needGold;
            private int expiry;
            private String giftName;
            private String name;
            private String mallUrl;
            private String imgPath260x130;
            private String discount;
            private String remainingDay;
            private long createTime;
            private long expiryDate;
            private int adId;
            private int urlType;
            private String adTitle;
            private String url;
            private String imageUrl;

            public int getCouponPrice() {
                return couponPrice;
            }

            public void setCouponPrice(int couponPrice) {
                this.couponPrice = couponPrice;
            }

            public void setTopicId(int topicId) {
                this.topicId = topicId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setShortTitle(String shortTitle) {
                this.shortTitle = shortTitle;
            }

            public void setSection(int section) {
                this.section = section;
            }

            public void setTopSection(int topSection) {
                this.topSection = topSection;
            }

            public void setMallName(String mallName) {
                this.mallName = mallName;
            }

            public void setMallId(int mallId) {
                this.mallId = mallId;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setPubDate(long pubDate) {
                this.pubDate = pubDate;
            }

            public void setOverdueStatus(int overdueStatus) {
                this.overdueStatus = overdueStatus;
            }

            public void setEndTime(int endTime) {
                this.endTime = endTime;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public void setHasCoupon(int hasCoupon) {
                this.hasCoupon = hasCoupon;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setHdCover(String hdCover) {
                this.hdCover = hdCover;
            }

            public void setShowPicForApp(int showPicForApp) {
                this.showPicForApp = showPicForApp;
            }

            public void setShowModeForApp(int showModeForApp) {
                this.showModeForApp = showModeForApp;
            }

            public void setIsOfficialPurchasing(int isOfficialPurchasing) {
                this.isOfficialPurchasing = isOfficialPurchasing;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public void setSynopsis(String synopsis) {
                this.synopsis = synopsis;
            }

            public void setArtUrl(String artUrl) {
                this.artUrl = artUrl;
            }

            public void setOriginalSource(String originalSource) {
                this.originalSource = originalSource;
            }

            public void setShowSource(int showSource) {
                this.showSource = showSource;
            }

            public void setBestBuyLink(String bestBuyLink) {
                this.bestBuyLink = bestBuyLink;
            }

            public void setWxTitle(String wxTitle) {
                this.wxTitle = wxTitle;
            }

            public void setFirstPic(String firstPic) {
                this.firstPic = firstPic;
            }

            public void setImagesForList(List<String> imagesForList) {
                this.imagesForList = imagesForList;
            }

            public String getOpenLink() {
                return openLink;
            }

            public void setOpenLink(String openLink) {
                this.openLink = openLink;
            }

            public int getTopicId() {
                return topicId;
            }

            public String getTitle() {
                return title;
            }

            public String getShortTitle() {
                return shortTitle;
            }

            public int getSection() {
                return section;
            }

            public int getTopSection() {
                return topSection;
            }

            public String getMallName() {
                return mallName;
            }

            public int getMallId() {
                return mallId;
            }

            public String getPrice() {
                return price;
            }

            public long getPubDate() {
                return pubDate;
            }

            public int getOverdueStatus() {
                return overdueStatus;
            }

            public int getEndTime() {
                return endTime;
            }

            public String getChannelId() {
                return channelId;
            }

            public int getHasCoupon() {
                return hasCoupon;
            }

            public String getCover() {
                return cover;
            }

            public String getHdCover() {
                return hdCover;
            }

            public int getShowPicForApp() {
                return showPicForApp;
            }

            public int getShowModeForApp() {
                return showModeForApp;
            }

            public int getIsOfficialPurchasing() {
                return isOfficialPurchasing;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public String getSynopsis() {
                return synopsis;
            }

            public String getArtUrl() {
                return artUrl;
            }

            public String getOriginalSource() {
                return originalSource;
            }

            public int getShowSource() {
                return showSource;
            }

            public String getBestBuyLink() {
                return bestBuyLink;
            }

            public String getWxTitle() {
                return wxTitle;
            }

            public String getFirstPic() {
                return firstPic;
            }

            public List<String> getImagesForList() {
                return imagesForList;
            }

            public void setFavoriteCount(int favoriteCount) {
                this.favoriteCount = favoriteCount;
            }

            public int getFavoriteCount() {
                return favoriteCount;
            }

            public void setCreateName(String createName) {
                this.createName = createName;
            }

            public String getCreateName() {
                return createName;
            }

            public void setGoodCount(int goodCount) {
                this.goodCount = goodCount;
            }

            public int getGoodCount() {
                return goodCount;
            }

            public int getCouponId() {
                return couponId;
            }

            public void setCouponId(int couponId) {
                this.couponId = couponId;
            }

            public int getGiftId() {
                return giftId;
            }

            public void setGiftId(int giftId) {
                this.giftId = giftId;
            }

            public int getNeedScore() {
                return needScore;
            }

            public void setNeedScore(int needScore) {
                this.needScore = needScore;
            }

            public int getNeedGold() {
                return needGold;
            }

            public void setNeedGold(int needGold) {
                this.needGold = needGold;
            }

            public int getExpiry() {
                return expiry;
            }

            public void setExpiry(int expiry) {
                this.expiry = expiry;
            }

            public String getGiftName() {
                return giftName;
            }

            public void setGiftName(String giftName) {
                this.giftName = giftName;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMallUrl() {
                return mallUrl;
            }

            public void setMallUrl(String mallUrl) {
                this.mallUrl = mallUrl;
            }

            public String getImgPath260x130() {
                return imgPath260x130;
            }

            public void setImgPath260x130(String imgPath260x130) {
                this.imgPath260x130 = imgPath260x130;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public String getRemainingDay() {
                return remainingDay;
            }

            public void setRemainingDay(String remainingDay) {
                this.remainingDay = remainingDay;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getExpiryDate() {
                return expiryDate;
            }

            public void setExpiryDate(long expiryDate) {
                this.expiryDate = expiryDate;
            }

            public int getAdId() {
                return adId;
            }

            public void setAdId(int adId) {
                this.adId = adId;
            }

            public int getUrlType() {
                return urlType;
            }

            public void setUrlType(int urlType) {
                this.urlType = urlType;
            }

            public String getAdTitle() {
                return adTitle;
            }

            public void setAdTitle(String adTitle) {
                this.adTitle = adTitle;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            /**
             * Two values are equal exactly when their topicIds match, and every other field is
             * ignored. Because topicId defaults to 0, values that never had it set all match one
             * another.
             */
            @Override
            public boolean equals(Object obj) {
                if (obj instanceof ValueEntity) {
                    ValueEntity entity = (ValueEntity) obj;
                    if (entity.getTopicId() == topicId)
                        return true;
                }
                return false;
            }
        }

        /**
         * Equality comes down to the values' topicIds; type is not compared. The argument's value
         * must be non-null, because its equals is the one called. A null value on this side only
         * makes the result false. HomeDataAdapter.removeRepeat depends on this to skip entries it
         * already holds.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof IndexEntity) {
                IndexEntity entity = (IndexEntity) obj;
                if (entity.getValue().equals(value))
                    return true;
            }
            return false;
        }
    }

    public static class SunplazaEntrysEntity {

        private String icon;
        private String name;
        private int type;
        private String value;

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * One item of the paged feed used outside section 99. There is no type wrapper, so
     * HomeDataAdapter picks the row from its section id alone.
     */
    public static class DataEntity {

        private int topicId;
        private String title;
        private String shortTitle;
        private int overdueStatus;
        private int showPicForApp;
        private int section;
        private int topSection;
        private String mallName;
        private int mallId;
        private String price;
        private long pubDate;
        private String createName;
        private String createNamePrefix;
        private long endTime;
        private String channelId;
        private int hasCoupon;
        private String cover;
        private String hdCover;
        private int isOfficialPurchasing;
        private String synopsis;
        private String artUrl;
        private int showSource;
        private String bestBuyLink;
        private List<String> imagesForList;
        private String openLink;
        private int couponPrice;
        private int favoriteId;
        private int favoriteCount;
        private int goodCount;

        public int getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(int couponPrice) {
            this.couponPrice = couponPrice;
        }

        public void setFavoriteId(int favoriteId) {
            this.favoriteId = favoriteId;
        }

        public int getFavoriteId() {
            return favoriteId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setShortTitle(String shortTitle) {
            this.shortTitle = shortTitle;
        }

        public void setOverdueStatus(int overdueStatus) {
            this.overdueStatus = overdueStatus;
        }

        public void setShowPicForApp(int showPicForApp) {
            this.showPicForApp = showPicForApp;
        }

        public void setSection(int section) {
            this.section = section;
        }

        public void setTopSection(int topSection) {
            this.topSection = topSection;
        }

        public void setMallName(String mallName) {
            this.mallName = mallName;
        }

        public void setMallId(int mallId) {
            this.mallId = mallId;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPubDate(long pubDate) {
            this.pubDate = pubDate;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public void setCreateNamePrefix(String createNamePrefix) {
            this.createNamePrefix = createNamePrefix;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setHasCoupon(int hasCoupon) {
            this.hasCoupon = hasCoupon;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setHdCover(String hdCover) {
            this.hdCover = hdCover;
        }

        public void setIsOfficialPurchasing(int isOfficialPurchasing) {
            this.isOfficialPurchasing = isOfficialPurchasing;
        }

        public void setSynopsis(String synopsis) {
            this.synopsis = synopsis;
        }

        public void setArtUrl(String artUrl) {
            this.artUrl = artUrl;
        }

        public void setShowSource(int showSource) {
            this.showSource = showSource;
        }

        public void setBestBuyLink(String bestBuyLink) {
            this.bestBuyLink = bestBuyLink;
        }

        public void setImagesForList(List<String> imagesForList) {
            this.imagesForList = imagesForList;
        }

        public String getOpenLink() {
            return openLink;
        }

        public void setOpenLink(String openLink) {
            this.openLink = openLink;
        }

        public int getTopicId() {
            return topicId;
        }

        public String getTitle() {
            return title;
        }

        public String getShortTitle() {
            return shortTitle;
        }

        public int getOverdueStatus() {
            return overdueStatus;
        }

        public int getShowPicForApp() {
            return showPicForApp;
        }

        public int getSection() {
            return section;
        }

        public int getTopSection() {
            return topSection;
        }

        public String getMallName() {
            return mallName;
        }

        public int getMallId() {
            return mallId;
        }

        public String getPrice() {
            return price;
        }

        public long getPubDate() {
            return pubDate;
        }

        public String getCreateName() {
            return createName;
        }

        public String getCreateNamePrefix() {
            return createNamePrefix;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getChannelId() {
            return channelId;
        }

        public int getHasCoupon() {
            return hasCoupon;
        }

        public String getCover() {
            return cover;
        }

        public String getHdCover() {
            return hdCover;
        }

        public int getIsOfficialPurchasing() {
            return isOfficialPurchasing;
        }

        public String getSynopsis() {
            return synopsis;
        }

        public String getArtUrl() {
            return artUrl;
        }

        public int getShowSource() {
            return showSource;
        }

        public String getBestBuyLink() {
            return bestBuyLink;
        }

        public List<String> getImagesForList() {
            return imagesForList;
        }

        public void setFavoriteCount(int favoriteCount) {
            this.favoriteCount = favoriteCount;
        }

        public int getFavoriteCount() {
            return favoriteCount;
        }

        public void setGoodCount(int goodCount) {
            this.goodCount = goodCount;
        }

        public int getGoodCount() {
            return goodCount;
        }

        /**
         * The rule matches ValueEntity: only topicId counts, so an item repeated on a later page
         * is dropped by HomeDataAdapter.addData. A DataEntity never equals a ValueEntity, even
         * when they share a topicId.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof DataEntity) {
                DataEntity entity = (DataEntity) obj;
                if (entity.getTopicId() == topicId)
                    return true;
            }
            return false;
        }
    }
}
