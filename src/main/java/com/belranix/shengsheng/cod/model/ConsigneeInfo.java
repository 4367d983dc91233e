/*
 * Holds one delivery address: consignee, phone, street address, and province, city and area each
 * as an id and a name, plus a default marker. Only getDetailAddress computes anything; it joins
 * the three names and the street into one display string. The ids sit beside the names and match
 * the province, city and area id fields that CodPostOrdersInfo takes.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class ConsigneeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String address;
    private String areaId;
    private String areaName;
    private String cityId;
    private String cityName;
    private String consignee;
    private String id;
    /**
     * is_default is an int rather than a boolean; this class does not limit its values.
     */
    private int is_default;
    private String provinceId;
    private String provinceName;
    private String tel;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    /**
     * The full address: province, city and area names followed by the street address.
     */
    public String getDetailAddress() {
        // Joins in province, city, area, street order with no separator. Example: names A, B and C
        // with street D give ABCD. Java string joining turns a null part into the text null, so
        // all four need to be set before calling.
        return provinceName + cityName + areaName + address;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
