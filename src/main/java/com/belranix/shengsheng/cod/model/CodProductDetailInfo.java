/*
 * Holds one selectable product attribute: its id, name, value, price and a goods attribute id,
 * with Gson mapping the @SerializedName keys. The object can travel between Android components as
 * a Parcelable or through Java serialization. writeToParcel and CREATOR.createFromParcel work as a
 * pair, moving the same five fields in one fixed order. attrType is outside that order.
 */
package com.belranix.shengsheng.cod.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CodProductDetailInfo implements Parcelable, Serializable {

	/**
	 * A fixed serialVersionUID keeps Java-serialized copies readable while the field layout stays
	 * compatible. Changing this number makes data serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -6904319911186673030L;
	
	@Expose
	@SerializedName("attr_id")
	String attrId;
	
	@Expose
	@SerializedName("attr_name")
	String attrName;
	
	@Expose
	@SerializedName("attr_value")
	String attrValue;

	/** attr_price : 是用来标记当前选择的商品属性的价格*/
	@Expose
	@SerializedName("attr_price")
	double attrPrice;
	
	/**
	 * attrType has no Gson annotations and writeToParcel never writes it. A copy rebuilt by
	 * createFromParcel therefore starts with attrType 0, and only a setter or Java serialization
	 * carries its value.
	 */
	private int attrType;
	
	@Expose
	@SerializedName("goods_attr_id")
	String goodsAttrId;
	
	public CodProductDetailInfo() {
	}

	public String getAttrId() {
		return attrId;
	}

	public void setAttrId(String attrId) {
		this.attrId = attrId;
	}

	public String getAttrName() {
		return attrName;
	}

	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}
	
	public String getAttrValue() {
		return attrValue;
	}

	public void setAttrValue(String attrValue) {
		this.attrValue = attrValue;
	}

	public double getAttrPrice() {
		return attrPrice;
	}

	public void setAttrPrice(double attrPrice) {
		this.attrPrice = attrPrice;
	}

	public int getAttrType() {
		return attrType;
	}

	public void setAttrType(int attrType) {
		this.attrType = attrType;
	}

	public String getGoodsAttrId() {
		return goodsAttrId;
	}

	public void setGoodsAttrId(String goodsAttrId) {
		this.goodsAttrId = goodsAttrId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is a contract with createFromParcel: attrName, attrValue, attrPrice,
		// goodsAttrId, attrId. If a field is added or moved here, the same change is needed there,
		// or each later value is read into the wrong field.
		dest.writeString(attrName);
		dest.writeString(attrValue);
		dest.writeDouble(attrPrice);
		dest.writeString(goodsAttrId);
		dest.writeString(attrId);
	}
	
	public static final Parcelable.Creator<CodProductDetailInfo> CREATOR = new Parcelable.Creator<CodProductDetailInfo>() {

		@Override
		public CodProductDetailInfo createFromParcel(Parcel source) {
			// Creates an empty instance and fills it through the setters, reading in exactly the
			// order writeToParcel used.
			CodProductDetailInfo codProductDetailInfo = new CodProductDetailInfo();
			codProductDetailInfo.setAttrName(source.readString());
			codProductDetailInfo.setAttrValue(source.readString());
			codProductDetailInfo.setAttrPrice(source.readDouble());
			codProductDetailInfo.setGoodsAttrId(source.readString());
			codProductDetailInfo.setAttrId(source.readString());
			
			return codProductDetailInfo;
		}

		@Override
		public CodProductDetailInfo[] newArray(int size) {
			return new CodProductDetailInfo[size];
		}
	};
	
}
