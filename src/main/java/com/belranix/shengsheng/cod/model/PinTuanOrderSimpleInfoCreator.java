/*
 * Package-private Parcelable.Creator that rebuilds PinTuanOrderSimpleInfo through its protected
 * Parcel constructor and allocates typed arrays of the requested size.
 */
package com.belranix.shengsheng.cod.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PinTuanOrderSimpleInfoCreator implements Parcelable.Creator<PinTuanOrderSimpleInfo> {

    @Override
    public PinTuanOrderSimpleInfo createFromParcel(Parcel in) {
        return new PinTuanOrderSimpleInfo(in);
    }

    @Override
    public PinTuanOrderSimpleInfo[] newArray(int size) {
        return new PinTuanOrderSimpleInfo[size];
    }

}
