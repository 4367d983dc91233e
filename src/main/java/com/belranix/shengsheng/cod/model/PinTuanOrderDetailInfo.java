/*
 * Plain holder for one group-buy order's detail: recipient name, mobile number, two address
 * strings, a status code, the order number, a list of strings, and integer team, event and captain
 * values. It has no logic; each accessor reads or writes one field, and unlike the list-row
 * classes it keeps the team and event ids as ints.
 */
package com.belranix.shengsheng.cod.model;

import java.util.List;

public class PinTuanOrderDetailInfo {

    private String consignee;
    private String mobile;
    private String address;
    private String baseaddr;

    private String status_code;
    private String order_sn;

    private List<String> list;
    /**
     * Int fields default to 0 when they are never set, so 0 cannot be told apart from a missing
     * id.
     */
    private int team_id;
    private int event_id;

    private int is_captain;//1是拼团队长，0不是


    public int getIs_captain() {
        return is_captain;
    }

    public void setIs_captain(int is_captain) {
        this.is_captain = is_captain;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBaseaddr() {
        return baseaddr;
    }

    public void setBaseaddr(String baseaddr) {
        this.baseaddr = baseaddr;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }

    public int getEvent_id() {
        return event_id;
    }

    /**
     * Stores the given list by reference, and getList returns that same reference, so changes made
     * through either affect this object; a null list stays null.
     */
    public void setList(List<String> list) {
        this.list = list;
    }

    public List<String> getList() {
        return list;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public int getTeam_id() {
        return team_id;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_sn() {
        return order_sn;
    }

}
