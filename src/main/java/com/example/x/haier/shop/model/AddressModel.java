/*
 * Holds one delivery address, with ids and display names for province, city and region side by
 * side. It implements Serializable, so it can be put into an Intent or Bundle as a Serializable
 * extra.
 */
package com.example.x.haier.shop.model;

import java.io.Serializable;

/**
 * 收货地址（getCustomerAddress 的 customerAddress[]、fastbuy 的 choosedAddress）
 */
public class AddressModel implements Serializable {

    private String uuid;
    private String customerUuid;
    private String consignee;       //收货人
    private String area;            //地区名称，如 "山东 青岛 市南区"
    /**
     * Province, city and region each come as an id plus a matching name field, and both must be
     * kept in step when an address is built.
     */
    private String province;        //省id
    private String provinceName;    //省名称
    private String city;            //城市id
    private String cityName;        //城市名称
    private String region;          //地区id
    private String regionName;      //地区名称
    private String address;         //详细地址
    private String zipcode;         //邮编
    private String mobile;          //手机
    private String telephone;       //电话
    /**
     * A string flag, not a boolean: compare it with "1" to test for the default address.
     */
    private String isDefault;       //"1" 默认地址
    /**
     * Kept as the raw string, with no date parsing here.
     */
    private String opeTime;

    public String getUuid() {
        return uuid;
    }

    public String getCustomerUuid() {
        return customerUuid;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getArea() {
        return area;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCity() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getAddress() {
        return address;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getOpeTime() {
        return opeTime;
    }
}
