/*
 * Pairs an integer mode with a list of tag strings and passes them as a Parcelable. Instances come
 * from the builder (mode 0, tags null by default) or from a parcel via ParcelableTagListCreator.
 * Equality and hashing combine mode and tags, and two null lists count as equal, so values can be
 * compared after a parcel round trip.
 */
package com.anchorfree.hydrasdk.vpnservice.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * This class represents parcelable Tag List.
 */
public class ParcelableTagList implements Parcelable {

    private final int mode;
    private final List<String> tags;

    private ParcelableTagList(ParcelableTagListBuilder builder) {
        this.mode = builder.mode;
        // The builder's list is stored without copying.
        this.tags = builder.tags;
    }

    public static ParcelableTagList create() {
        return ParcelableTagList.builder().build();
    }

    public static ParcelableTagListBuilder builder() {
        return new ParcelableTagListBuilder();
    }

    protected ParcelableTagList(Parcel in) {
        this.mode = in.readInt();
        // createStringArrayList returns null when a null list was written, so null tags survive
        // the round trip.
        this.tags = in.createStringArrayList();
    }

    public int getMode() {
        return mode;
    }

    public List<String> getTags() {
        return tags;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ParcelableTagList that = (ParcelableTagList) o;

        if (mode != that.mode) return false;
        if (tags != null ? !tags.equals(that.tags) : that.tags != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = mode;
        // Example: mode 2 with null tags hashes to 31 * 2 + 0 = 62.
        result = 31 * result + (tags != null ? tags.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mode);
        dest.writeStringList(this.tags);
    }

    public static final Creator<ParcelableTagList> CREATOR = new ParcelableTagListCreator();

    public static final class ParcelableTagListBuilder {
        private int mode = 0;
        private List<String> tags;

        private ParcelableTagListBuilder() {
        }

        public ParcelableTagList build() {
            return new ParcelableTagList(this);
        }
    }
}
