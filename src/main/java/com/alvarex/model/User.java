/*
 * Holds the current user's profile and balances. Gson fills it from the user info data, and the
 * setters let cached values be written back one field at a time. levelInfo is a nested object, so
 * a missing level block leaves it null, and callers must check for that before reading level or
 * experience.
 */
package com.alvarex.model;

/**
 * 当前用户信息：头像、昵称、金币、积分、钻石、等级，以及签到天数和当天是否已签到。
 * 从用户信息接口的 data 用 Gson 解析，也可由本地缓存拼出。
 */
public class User {

    // 头像地址
    private String face;
    // 昵称
    private String nickName;
    // 用户名
    private String name;
    // 金币
    private int goldAmount;
    // 积分
    private int score;
    // 钻石
    private int purchasingGold;
    // 威望
    private int pristige;
    // 经验
    private int experience;
    // 等级信息
    private LevelInfoEntity levelInfo;
    // 连续签到天数
    private int days;
    // 当天是否已签到
    private boolean signStatus;

    public String getFace() {
        return face;
    }

    public String getNickName() {
        return nickName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGoldAmount() {
        return goldAmount;
    }

    /**
     * Balances are plain ints with no bounds check; any value given, including a negative one, is
     * stored as is.
     */
    public void setGoldAmount(int goldAmount) {
        this.goldAmount = goldAmount;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getPurchasingGold() {
        return purchasingGold;
    }

    public void setPurchasingGold(int purchasingGold) {
        this.purchasingGold = purchasingGold;
    }

    public void setPristige(int pristige) {
        this.pristige = pristige;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public LevelInfoEntity getLevelInfo() {
        return levelInfo;
    }

    /**
     * Replaces the whole level block. Passing null clears it, and readers of getLevelInfo must
     * then handle null.
     */
    public void setLevelInfo(LevelInfoEntity levelInfo) {
        this.levelInfo = levelInfo;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public boolean getSignStatus() {
        return signStatus;
    }

    /**
     * days and signStatus are independent fields, so code that records a sign-in must update both.
     */
    public void setSignStatus(boolean signStatus) {
        this.signStatus = signStatus;
    }

    /**
     * 等级：等级数、等级名称、当前经验和升到下一级所需经验。
     */
    public static class LevelInfoEntity {

        /**
         * The numeric level; levelName holds its display text, and the two are set separately.
         */
        private int level;
        private String levelName;
        private int experience;
        /**
         * The field name must match the JSON key exactly for Gson to fill it, because nothing
         * renames it.
         */
        private int nextlevelExperience;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public int getExperience() {
            return experience;
        }

        public void setExperience(int experience) {
            this.experience = experience;
        }

        public int getNextlevelExperience() {
            return nextlevelExperience;
        }

        public void setNextlevelExperience(int nextlevelExperience) {
            this.nextlevelExperience = nextlevelExperience;
        }
    }
}
