/*
 * Serializable holder for one goods filter entry: param_mark, param_name, value and value_id, all
 * Strings with plain accessors.
 */
package com.belranix.shengsheng.cod.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PostGoodsFilterInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String param_mark;
    @Expose
    private String param_name;
    private String value;
    @Expose
    private String value_id;

    public String getParam_mark() {
        return param_mark;
    }

    public void setParam_mark(String param_mark) {
        this.param_mark = param_mark;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getParam_name() {
        return param_name;
    }

    public void setParam_name(String param_name) {
        this.param_name = param_name;
    }

    public String getValue_id() {
        return value_id;
    }

    public void setValue_id(String value_id) {
        this.value_id = value_id;
    }

}
