/*
 * Package-private Parcelable.Creator that rebuilds PinTuanMineSimpleInfo through its protected
 * Parcel constructor and allocates typed arrays of the requested size.
 */
package com.belranix.shengsheng.cod.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PinTuanMineSimpleInfoCreator implements Parcelable.Creator<PinTuanMineSimpleInfo> {

    @Override
    public PinTuanMineSimpleInfo createFromParcel(Parcel in) {
        return new PinTuanMineSimpleInfo(in);
    }

    @Override
    public PinTuanMineSimpleInfo[] newArray(int size) {
        return new PinTuanMineSimpleInfo[size];
    }

}
