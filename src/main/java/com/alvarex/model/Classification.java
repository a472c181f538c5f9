/*
 * Read-only tree parsed from the category page response: four top-level lists, with type entries
 * nesting second-level entries and foreign groups nesting Mall lists. Only TypeListEntity has
 * setters, so its id, name and selection can change after parsing; every other value comes from
 * the parser. Any list is null when the response leaves it out.
 */
package com.alvarex.model;

import java.util.List;

/**
 * 分类首页的数据：热词标签 tagList、商品分类 typeList、国内电商 nativeMall 和按地区分组的国外电商 foreignMall。
 */
public class Classification {

    private List<HotTagsEntity> tagList;
    private List<TypeListEntity> typeList;
    private List<Mall> nativeMall;
    private List<ForeignMallEntity> foreignMall;

    public List<HotTagsEntity> getTagList() {
        return tagList;
    }

    public List<TypeListEntity> getTypeList() {
        return typeList;
    }

    public List<Mall> getNativeMall() {
        return nativeMall;
    }

    public List<ForeignMallEntity> getForeignMall() {
        return foreignMall;
    }

    /**
     * 热词：tagType 1 直接用 name，其他类型用 URL 编码过的 encodeKey。
     */
    public static class HotTagsEntity {

        private String name;
        private String encodeKey;
        /**
         * Picks which of name and encodeKey a caller uses. encodeKey is already encoded, so
         * encoding it again would double-encode it.
         */
        private int tagType;

        public String getName() {
            return name;
        }

        public String getEncodeKey() {
            return encodeKey;
        }

        public int getTagType() {
            return tagType;
        }
    }

    /**
     * 一级商品分类，含其二级分类 level2；select 为左侧列表的选中状态。
     */
    public static class TypeListEntity {

        private int typeId;
        private String name;
        private String iconImg2;
        /**
         * Null when a first-level type comes without children in the response.
         */
        private List<Level2Entity> level2;
        /**
         * Defaults to false; setSelect lets list code mark entries as chosen without keeping a
         * separate index.
         */
        private boolean select;

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconImg2() {
            return iconImg2;
        }

        public List<Level2Entity> getLevel2() {
            return level2;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * 二级分类。
         */
        public static class Level2Entity {

            private int typeId;
            private String name;
            private String iconImg3;

            public int getTypeId() {
                return typeId;
            }

            public String getName() {
                return name;
            }

            public String getIconImg3() {
                return iconImg3;
            }
        }
    }

    /**
     * 一组国外电商：组名和其中的商城。
     */
    public static class ForeignMallEntity {

        private String name;
        /**
         * Uses the same Mall type as nativeMall, so domestic and foreign malls share one item
         * type.
         */
        private List<Mall> list;

        public String getName() {
            return name;
        }

        public List<Mall> getList() {
            return list;
        }
    }
}
