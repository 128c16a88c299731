/*
 * Parcelable holder for one probe result: an int latency, a name, and a SpeedInfo set by the speed
 * test. Only latency and name are written to and read from a Parcel, so the SpeedInfo does not
 * survive parcelling. A new item starts with latency -1.
 */
package com.free.vpn.proxy.shortcut.node.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.free.vpn.proxy.shortcut.model.SpeedInfo;

public class ServerItem implements Parcelable {
    public static final Parcelable.Creator<ServerItem> CREATOR = new ServerItemCreator();

    private int latency;
    private String name;
    private SpeedInfo result;

    public ServerItem() {
        this.latency = -1;
        this.name = null;
    }

    /**
     * Reads in the order writeToParcel writes, int then string; changing one order without the
     * other misreads the data.
     */
    protected ServerItem(Parcel in) {
        this.latency = -1;
        this.name = null;
        this.latency = in.readInt();
        this.name = in.readString();
    }

    public void setResult(SpeedInfo result) {
        this.result = result;
    }

    public SpeedInfo getResult() {
        return this.result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.latency);
        dest.writeString(this.name);
    }

    public int getLatency() {
        return this.latency;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }
}
