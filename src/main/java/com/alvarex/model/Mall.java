/*
 * Describes one selectable cell in a mall or category filter. Callers fill it through the setters
 * and flip select as cells are picked, so a single object carries both the server data and the
 * selection state.
 */
package com.alvarex.model;

/**
 * 电商（商城）或分类的一格：名称、图标、商城id、分类id，以及筛选时是否选中。
 * typeId 0 为国内电商、1 为国外电商；由分类拼出的格子还带大分类名称 bigName。
 */
public class Mall {

    private int mallId;
    /**
     * The setter does not validate this; any int is kept as given.
     */
    private int typeId;
    private String name;
    // 图标地址
    private String imageUrl;
    // 所属大分类名称
    private String bigName;
    // 筛选时是否选中
    private boolean select;

    public int getMallId() {
        return mallId;
    }

    public void setMallId(int mallId) {
        this.mallId = mallId;
    }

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBigName() {
        return bigName;
    }

    public void setBigName(String bigName) {
        this.bigName = bigName;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Selection state lives on the object itself, so if one Mall is shared between lists, they all
     * share its select flag.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
