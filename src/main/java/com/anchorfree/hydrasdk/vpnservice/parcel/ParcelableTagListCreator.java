/*
 * Rebuilds ParcelableTagList objects from a parcel and allocates typed arrays, serving as that
 * class's CREATOR.
 */
package com.anchorfree.hydrasdk.vpnservice.parcel;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableTagListCreator implements Parcelable.Creator<ParcelableTagList> {
    @Override
    public ParcelableTagList createFromParcel(Parcel in) {
        return new ParcelableTagList(in);
    }

    @Override
    public ParcelableTagList[] newArray(int size) {
        return new ParcelableTagList[size];
    }
}
