/*
 * Rebuilds PinTuanEventSimpleInfo from a Parcel through its protected constructor, which this
 * same-package class can reach; newArray returns arrays filled with nulls.
 */
package com.belranix.shengsheng.cod.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PinTuanEventSimpleInfoCreator implements Parcelable.Creator<PinTuanEventSimpleInfo> {
    @Override
    public PinTuanEventSimpleInfo createFromParcel(Parcel source) {
        return new PinTuanEventSimpleInfo(source);
    }

    @Override
    public PinTuanEventSimpleInfo[] newArray(int size) {
        return new PinTuanEventSimpleInfo[size];
    }
}
