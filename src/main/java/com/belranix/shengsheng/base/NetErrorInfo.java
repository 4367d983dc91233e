/*
 * A Parcelable pair of a status code and an error text. writeToParcel writes the int and then the
 * string, and the Parcel constructor reads them back in that same order. Any new field must keep
 * that order in both places.
 */
package com.belranix.shengsheng.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A failed request's status code and its report text (url, params, headers, response, trace),
 * carried from the error layout's feedback button to the feedback screen.
 */
public class NetErrorInfo implements Parcelable {

    private int statusCode;

    private String errorData;

    public NetErrorInfo() {
    }

    protected NetErrorInfo(Parcel in) {
        statusCode = in.readInt();
        errorData = in.readString();
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getErrorData() {
        return errorData;
    }

    public void setErrorData(String errorData) {
        this.errorData = errorData;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(errorData);
    }

    /**
     * Android rebuilds the object from a Parcel through this static CREATOR; without it,
     * unparceling fails.
     */
    public static final Creator<NetErrorInfo> CREATOR = new Creator<NetErrorInfo>() {
        @Override
        public NetErrorInfo createFromParcel(Parcel source) {
            return new NetErrorInfo(source);
        }

        @Override
        public NetErrorInfo[] newArray(int size) {
            return new NetErrorInfo[size];
        }
    };
}
