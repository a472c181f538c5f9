/*
 * Describes another user's home page as parsed by Gson: one UserBean for the owner and a list of
 * DataBean activity entries. Only UserBean and its LevelInfoBean are Serializable, so the owner
 * can be handed on but the activity list cannot. All fields have getters only.
 */
package com.alvarex.others;

import java.io.Serializable;
import java.util.List;

/**
 * 他人主页接口的返回，由 Gson 解析：user 为主页主人的资料，data 为其动态列表（原创、收藏、评论）。
 */
public class OthersHomeBean {

    private UserBean user;
    private List<DataBean> data;

    public UserBean getUser() {
        return user;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 主页主人。放进 Fragment 的 arguments 里传递，所以必须可序列化（含 LevelInfoBean）。
     */
    public static class UserBean implements Serializable {
        /**
         * Fixed at 1L so a serialized UserBean still reads back after compatible field changes;
         * change it only when the stored form must stop being compatible.
         */
        private static final long serialVersionUID = 1L;

        private String face;
        private String nickName;
        /**
         * Carried as an int and exposed only through its getter; this class does not interpret its
         * values.
         */
        private int tryActive;
        /**
         * Without Serializable on LevelInfoBean, writing a UserBean that has a level would throw
         * NotSerializableException.
         */
        private LevelInfoBean levelInfo;

        public String getFace() {
            return face;
        }

        public String getNickName() {
            return nickName;
        }

        public int getTryActive() {
            return tryActive;
        }

        public LevelInfoBean getLevelInfo() {
            return levelInfo;
        }

        public static class LevelInfoBean implements Serializable {
            private static final long serialVersionUID = 1L;

            private int level;

            public int getLevel() {
                return level;
            }
        }
    }

    /**
     * 一条动态。type 1 原创、2 收藏、3 评论；topicId 与 section 用来打开对应文章。
     * 点赞、收藏、评论数按接口原样作为文字显示，故用 String 保存。
     */
    public static class DataBean {

        private int type;
        private int topicId;
        private int section;
        private String title;
        private String img;
        private String price;
        private String commentText;
        private long createAt;
        /**
         * The counts are kept as strings, so a missing key gives null rather than 0, and callers
         * must handle that before display.
         */
        private String goodCount;
        private String collectCount;
        private String commentCount;

        public int getType() {
            return type;
        }

        public int getTopicId() {
            return topicId;
        }

        public int getSection() {
            return section;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getPrice() {
            return price;
        }

        public String getCommentText() {
            return commentText;
        }

        public long getCreateAt() {
            return createAt;
        }

        public String getGoodCount() {
            return goodCount;
        }

        public String getCollectCount() {
            return collectCount;
        }

        public String getCommentCount() {
            return commentCount;
        }
    }
}
