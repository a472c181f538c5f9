/*
 * A city node of the place tree that PopuWindows builds from its asset file; the popup fills the
 * district wheel from getDistrictList and indexes that list with the wheel's selected position.
 */
package com.alvarex.receiveinfo.place.model;

import java.util.List;

/**
 * 市：名称、行政区划代码和下属的区县。toString 给显示用的名称，mToSrting 给提交用的
 * "名称-代码"。
 */
public class CityModel {

    private String name;
    private String code;
    private List<DistrictModel> districtList;

    public CityModel(String name, String code, List<DistrictModel> districtList) {
        this.name = name;
        this.code = code;
        this.districtList = districtList;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public String mToSrting() {
        return name + "-" + code;
    }

    @Override
    public String toString() {
        return name;
    }
}
