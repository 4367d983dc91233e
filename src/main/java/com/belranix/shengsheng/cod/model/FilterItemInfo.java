/*
 * One filter group: a title, the param_name and param_mark that identify it, and the
 * CategorySelectInfo options under it.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;
import java.util.List;

public class FilterItemInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String param_mark;
	private String title;
	private String param_name;
	/**
	 * Serializing a FilterItemInfo also serializes this list. It fails with
	 * NotSerializableException if CategorySelectInfo or the list implementation is not
	 * Serializable.
	 */
	private List<CategorySelectInfo>  subItemList;
	
	public String getParam_mark() {
		return param_mark;
	}
	public void setParam_mark(String param_mark) {
		this.param_mark = param_mark;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getParam_name() {
		return param_name;
	}
	public void setParam_name(String param_name) {
		this.param_name = param_name;
	}
	public List<CategorySelectInfo> getSubItemList() {
		return subItemList;
	}
	public void setSubItemList(List<CategorySelectInfo> subItemList) {
		this.subItemList = subItemList;
	}
	
	
}
