// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: creator of ConnectRequest parcels.
package com.anchorfree.hydrasdk.vpnservice.parcel;

import android.os.Parcel;
import android.os.Parcelable;

final class ConnectRequestCreator implements Parcelable.Creator<ConnectRequest> {
    @Override
    public ConnectRequest createFromParcel(Parcel in) {
        return new ConnectRequest(in);
    }

    @Override
    public ConnectRequest[] newArray(int size) {
        return new ConnectRequest[size];
    }
}
