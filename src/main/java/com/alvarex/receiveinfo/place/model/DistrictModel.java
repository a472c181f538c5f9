/*
 * A leaf of the place tree; PopuWindows shows its name in the district wheel and, on confirm,
 * passes this district and its getZipcode value to the listener.
 */
package com.alvarex.receiveinfo.place.model;

/**
 * 区县：名称、行政区划代码和邮编。toString 给显示用的名称，mToSrting 给提交用的
 * "名称-代码"。
 */
public class DistrictModel {

    private String name;
    private String code;
    private String zipcode;

    public DistrictModel(String name, String code, String zipcode) {
        this.name = name;
        this.code = code;
        this.zipcode = zipcode;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String mToSrting() {
        return name + "-" + code;
    }

    @Override
    public String toString() {
        return name;
    }
}
