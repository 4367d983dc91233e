/*
 * Holds the available stock, as an int, and a percentage, as a float, for a gift. With @Expose but
 * no @SerializedName, the JSON keys are the field names themselves.
 */
package com.belranix.shengsheng.cod.model;

import com.google.gson.annotations.Expose;

public class GiftAvailableInfo {
	
	/**                 "available_stock":" 可用库存", 
            "percentage": "百分比值"*/

	@Expose
	private int available_stock;
	
	@Expose
	private float percentage;

	public int getAvailable_stock() {
		return available_stock;
	}

	public void setAvailable_stock(int available_stock) {
		this.available_stock = available_stock;
	}

	public float getPercentage() {
		return percentage;
	}

	public void setPercentage(float percentage) {
		this.percentage = percentage;
	} 
	
}
