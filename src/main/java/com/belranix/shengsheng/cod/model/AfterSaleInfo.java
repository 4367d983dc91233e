/*
 * Serializable holder for one after-sale record, read mostly through plain getters.
 * after_sale_tel, btn_type and detail_list have getters but no setters here, so they stay null
 * unless filled by other means. getDetailValue is the only method with logic.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;
import java.util.List;

public class AfterSaleInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String after_sale_tel;
    private String btn_name;
    private String btn_type;
    private List<AfterSaleDetailInfo> detail_list;
    private List<String> pic_list;
    private String status;
    private String tips;
    private String title;

    public String getAfter_sale_tel() {
        return after_sale_tel;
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

    /**
     * The value of the detail row with the given title, or "" when no row has that title.
     */
    public String getDetailValue(String title) {
        // A null detail_list also gives "".
        if (detail_list != null) {
            for (AfterSaleDetailInfo info : detail_list) {
                // title must not be null, since equals is called on it. The first row with a
                // matching title wins, and its value may itself be null: for rows ("A","1") and
                // ("A","2"), "A" gives "1".
                if (title.equals(info.getTitle())) {
                    return info.getValue();
                }
            }
        }
        return "";
    }

    public List<AfterSaleDetailInfo> getDetail_list() {
        return detail_list;
    }

    public List<String> getPic_list() {
        return pic_list;
    }

    public void setPic_list(List<String> pic_list) {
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
