/*
 * Holds one receiving address and parses the address list response. getDatasFromJson walks the
 * data array with org.json and copies each object into a new ReceiveInfo through its setters.
 * optString and optInt turn missing keys into "" and 0, so parsed objects never hold null strings.
 * Objects built by hand rather than parsed keep null until their fields are set.
 */
package com.alvarex.receiveinfo.place;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条收货信息（收货人、电话、省市区、详细地址、身份证号与正反面照片、邮编、是否默认）。
 * 在页面间以 Serializable 传递。province/city/county 保存提交给服务器的文本
 * （见 ProvinceModel.mToSrting），显示时由调用方去掉其中的数字和连字符。
 */
public class ReceiveInfo implements Serializable {
    /**
     * Kept at 1L so instances passed between screens still deserialize after compatible changes.
     */
    private static final long serialVersionUID = 1L;

    private String addrId;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String county;
    private String detail;
    private String idcardNo;
    /**
     * The two ID card photo values, a and b, are stored exactly as sent; this class neither loads
     * nor checks them.
     */
    private String idcardImga;
    private String idcardImgb;
    private String postcode;
    /** 1 为默认地址，0 为普通地址。 */
    private int isdefault;

    /**
     * Parses the address list response, whose addresses are in its "data" array. Text that does not
     * parse, or has no such array, gives an empty list, never null.
     */
    public static ArrayList<ReceiveInfo> getDatasFromJson(String content) {
        ArrayList<ReceiveInfo> list = new ArrayList<ReceiveInfo>();
        try {
            // Malformed content throws JSONException here, which is caught below and gives an
            // empty list. A missing data array gives null, which the loop test handles.
            JSONArray array = new JSONObject(content).optJSONArray("data");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject jo = array.optJSONObject(i);
                // Non-object entries are skipped, so the list can be shorter than the array.
                if (jo == null) {
                    continue;
                }
                ReceiveInfo info = new ReceiveInfo();
                info.setAddrId(jo.optString("addrId"));
                info.setName(jo.optString("name"));
                info.setPhone(jo.optString("phone"));
                info.setProvince(jo.optString("province"));
                info.setCity(jo.optString("city"));
                info.setCounty(jo.optString("county"));
                info.setDetail(jo.optString("detail"));
                info.setIdcardNo(jo.optString("idcardNo"));
                info.setIdcardImga(jo.optString("idcardImga"));
                info.setIdcardImgb(jo.optString("idcardImgb"));
                info.setPostcode(jo.optString("postcode"));
                // optInt gives 0 when the key is missing, so an address without isdefault counts
                // as a normal one.
                info.setIsdefault(jo.optInt("isdefault"));
                list.add(info);
            }
        } catch (JSONException e) {
            // Only the initial parse can throw inside this try, since the opt calls do not, so any
            // failure leaves the list empty.
            e.printStackTrace();
        }
        return list;
    }

    public String getAddrId() {
        return addrId;
    }

    public void setAddrId(String addrId) {
        // The id is kept as text even when it looks numeric, so compare it with equals.
        this.addrId = addrId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public String getIdcardImga() {
        return idcardImga;
    }

    public void setIdcardImga(String idcardImga) {
        this.idcardImga = idcardImga;
    }

    public String getIdcardImgb() {
        return idcardImgb;
    }

    public void setIdcardImgb(String idcardImgb) {
        this.idcardImgb = idcardImgb;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public int getIsdefault() {
        return isdefault;
    }

    /**
     * Stored as given; nothing in this class keeps more than one address from being marked
     * default.
     */
    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }
}
