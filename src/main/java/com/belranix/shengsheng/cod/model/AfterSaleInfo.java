package com.belranix.shengsheng.cod.model;

// TODO method getDetailValue(String)
public class AfterSaleInfo {
    private String after_sale_tel;
    private String btn_name;
    private String btn_type;
    private String detail_list;
    private String pic_list;
    private String status;
    private String tips;
    private String title;

    public String getAfter_sale_tel() {
        return after_sale_tel;
    }

    public void setAfter_sale_tel(String after_sale_tel) {
        this.after_sale_tel = after_sale_tel;
    }

    public String getBtn_name() {
        return btn_name;
    }

    public void setBtn_name(String btn_name) {
        this.btn_name = btn_name;
    }

    public String getBtn_type() {
        return btn_type;
    }

    public void setBtn_type(String btn_type) {
        this.btn_type = btn_type;
    }

    public String getDetail_list() {
        return detail_list;
    }

    public void setDetail_list(String detail_list) {
        this.detail_list = detail_list;
    }

    public String getPic_list() {
        return pic_list;
    }

    public void setPic_list(String pic_list) {
        this.pic_list = pic_list;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
