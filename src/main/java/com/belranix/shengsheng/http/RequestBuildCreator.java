/*
 * Rebuilds a RequestBuild through its Parcel constructor and makes typed arrays, as
 * Parcelable.Creator requires.
 */
package com.belranix.shengsheng.http;

import android.os.Parcel;
import android.os.Parcelable;

final class RequestBuildCreator implements Parcelable.Creator<RequestBuild> {

    @Override
    public RequestBuild createFromParcel(Parcel source) {
        return new RequestBuild(source);
    }

    @Override
    public RequestBuild[] newArray(int size) {
        return new RequestBuild[size];
    }
}
