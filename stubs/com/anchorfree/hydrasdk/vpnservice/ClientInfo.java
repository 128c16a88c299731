// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: what the client connects with: the server (country code) its credentials are for.
package com.anchorfree.hydrasdk.vpnservice;

import android.os.Parcel;
import android.os.Parcelable;

public class ClientInfo implements Parcelable {
    private final String server;

    public ClientInfo(String server) {
        this.server = server;
    }

    public String getServer() {
        return server;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(server);
    }

    public static final Creator<ClientInfo> CREATOR = new Creator<ClientInfo>() {
        @Override
        public ClientInfo createFromParcel(Parcel in) {
            return new ClientInfo(in.readString());
        }

        @Override
        public ClientInfo[] newArray(int size) {
            return new ClientInfo[size];
        }
    };
}
