/*
 * Holds one delivery address, including an identity-card number and two image references, built
 * from a JSON object by parser and turned into a ReceiveInfo by toReceiveInfo. Data goes from JSON
 * to Address through parser, then from Address to ReceiveInfo. Both methods copy field by field
 * with no validation.
 */
package com.alvarex.alipay.bean;

import com.alvarex.receiveinfo.place.ReceiveInfo;

import org.json.JSONObject;

public class Address {
	/**
	 * Numeric id. It is kept as a long here but handed to ReceiveInfo as a string.
	 */
	private long addrId;
	private String name;
	private String phone;
	private String detail;
	private String city;
	private String county;
	private String idcardImga;
	private String idcardImgb;
	private String idcardNo;
	private String postcode;
	private String province;
	public long getAddrId() {
		return addrId;
	}
	public void setAddrId(long addrId) {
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
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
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
	public String getIdcardNo() {
		return idcardNo;
	}
	public void setIdcardNo(String idcardNo) {
		this.idcardNo = idcardNo;
	}
	public String getPostcode() {
		return postcode;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	
	/**
	 * Returns null for a null object. Otherwise each key is read with a default, so a missing
	 * addrId becomes 0 and a missing text field becomes an empty string rather than null, and
	 * absent keys never throw.
	 */
	public static Address parser(final JSONObject json){
		if(json==null){
			return null;
		}
		
		Address result=new Address();
		result.setAddrId(json.optLong("addrId"));
		result.setDetail(json.optString("detail"));
		result.setName(json.optString("name"));
		result.setPhone(json.optString("phone"));
		result.setCity(json.optString("city"));
		result.setCounty(json.optString("county"));
		result.setIdcardImga(json.optString("idcardImga"));
		result.setIdcardImgb(json.optString("idcardImgb"));
		result.setIdcardNo(json.optString("idcardNo"));
		result.setPostcode(json.optString("postcode"));
		result.setProvince(json.optString("province"));
		return result;
		
	}
	
	public ReceiveInfo toReceiveInfo(){
		ReceiveInfo result=new ReceiveInfo();
		// Concatenating with an empty string turns the long into its decimal text, e.g. 1024
		// becomes "1024"; an address parsed without addrId therefore yields "0".
		result.setAddrId(getAddrId()+"");
		result.setCity(getCity());
		result.setCounty(getCounty());
		result.setDetail(getDetail());
		result.setIdcardImga(getIdcardImga());
		result.setIdcardImgb(getIdcardImgb());
		result.setIdcardNo(getIdcardNo());
		result.setName(getName());
		result.setPhone(getPhone());
		result.setPostcode(getPostcode());
		result.setProvince(getProvince());
		
		return result;
	}
	
}
