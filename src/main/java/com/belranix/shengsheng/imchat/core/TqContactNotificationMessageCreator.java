/*
 * Parcelable.Creator for TqContactNotificationMessage. The raw-typed interface methods delegate to
 * typed helpers that construct an instance from the Parcel or allocate an array of nulls.
 */
package com.belranix.shengsheng.imchat.core;

import android.os.Parcel;
import android.os.Parcelable;

final class TqContactNotificationMessageCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return parseParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public TqContactNotificationMessage parseParcel(Parcel parcel) {
        // Reading the fields is left entirely to the message constructor taking a Parcel.
        return new TqContactNotificationMessage(parcel);
    }

    public TqContactNotificationMessage[] createArray(int size) {
        return new TqContactNotificationMessage[size];
    }
}
