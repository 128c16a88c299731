/*
 * Creator behind ServerItem.CREATOR: rebuilds an item from a Parcel through ServerItem's protected
 * constructor, and allocates ServerItem arrays of the requested size with null elements.
 */
package com.free.vpn.proxy.shortcut.node.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ServerItemCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createItems(size);
    }

    public ServerItem createItem(Parcel in) {
        return new ServerItem(in);
    }

    public ServerItem[] createItems(int size) {
        return new ServerItem[size];
    }
}
