/*
 * Parcelable.Creator for TaquPersistCountMessageContent. The raw-typed interface methods delegate
 * to typed helpers that build an instance from the Parcel or allocate an array of nulls.
 */
package com.belranix.shengsheng.imchat.core;

import android.os.Parcel;
import android.os.Parcelable;

final class TaquPersistCountMessageContentCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return parseParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }


    public TaquPersistCountMessageContent parseParcel(Parcel parcel) {
        // Reading the fields from the Parcel is left entirely to the content class constructor.
        return new TaquPersistCountMessageContent(parcel);
    }

    public TaquPersistCountMessageContent[] createArray(int size) {
        return new TaquPersistCountMessageContent[size];
    }
}
