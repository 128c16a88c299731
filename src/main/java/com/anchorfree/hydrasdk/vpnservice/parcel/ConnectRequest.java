/*
 * Carries the tags, client info, credentials and extras bundle of a VPN connect request as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same order: tags, client
 * info, credentials, extras. Copies are recreated from a parcel through CREATOR, a
 * ConnectRequestCreator.
 */
package com.anchorfree.hydrasdk.vpnservice.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.anchorfree.hydrasdk.vpnservice.ClientInfo;

/**
 * Parcelable connect request.
 */
public class ConnectRequest implements Parcelable {
    public final ParcelableTagList tags;
    public final ClientInfo clientInfo;
    public final String credentials;
    public final Bundle extras;

    public ConnectRequest( ParcelableTagList tags,  ClientInfo clientInfo,
                          String credentials, Bundle extras) {
        this.tags = tags;
        this.clientInfo = clientInfo;
        this.credentials = credentials;
        this.extras = extras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.tags, flags);
        dest.writeParcelable(this.clientInfo, flags);
        dest.writeString(this.credentials);
        dest.writeBundle(this.extras);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Each nested parcelable uses its
     * own class's loader so its type can be resolved.
     */
    protected ConnectRequest(Parcel in) {
        this.tags = in.readParcelable(ParcelableTagList.class.getClassLoader());
        this.clientInfo = in.readParcelable(ClientInfo.class.getClassLoader());
        this.credentials = in.readString();
        this.extras = in.readBundle();
    }

    public static final Parcelable.Creator<ConnectRequest> CREATOR = new ConnectRequestCreator();
}
