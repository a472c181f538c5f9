/*
 * Root node of the place tree: the popup's province wheel shows each province's toString, and
 * turning that wheel refills the city wheel from getCityList.
 */
package com.alvarex.receiveinfo.place.model;

import java.util.List;

/**
 * 省（直辖市）：名称、行政区划代码和下属的市。toString 给显示用的名称，mToSrting 给提交到
 * 服务器的 "名称-代码"。直辖市下的市与省同名同代码，调用方据此把省市合并成一级。
 */
public class ProvinceModel {

    private String name;
    private String code;
    private List<CityModel> cityList;

    public ProvinceModel(String name, String code, List<CityModel> cityList) {
        this.name = name;
        this.code = code;
        this.cityList = cityList;
    }

    /**
     * Returns the list itself, so the popup's index lookups see exactly what loadProvinces built.
     */
    public List<CityModel> getCityList() {
        return cityList;
    }

    /**
     * 提交用的文本，如 "广东省-440000"；显示时调用方会去掉其中的数字和连字符。
     */
    public String mToSrting() {
        return name + "-" + code;
    }

    @Override
    public String toString() {
        return name;
    }
}
