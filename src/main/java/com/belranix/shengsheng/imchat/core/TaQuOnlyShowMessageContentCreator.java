/*
 * Parcelable.Creator for TaQuOnlyShowMessageContent. The raw-typed interface methods delegate to
 * typed helpers that build an instance from the Parcel or allocate a typed array.
 */
package com.belranix.shengsheng.imchat.core;

import android.os.Parcel;
import android.os.Parcelable;

final class TaQuOnlyShowMessageContentCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return parseParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }


    public TaQuOnlyShowMessageContent parseParcel(Parcel parcel) {
        return new TaQuOnlyShowMessageContent(parcel);
    }

    public TaQuOnlyShowMessageContent[] createArray(int size) {
        // The array elements start as null, as Parcelable.Creator.newArray expects.
        return new TaQuOnlyShowMessageContent[size];
    }
}
