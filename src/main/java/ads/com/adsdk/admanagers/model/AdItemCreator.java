/*
 * Parcelable creator that rebuilds AdItem objects from a Parcel and allocates AdItem arrays when
 * unparceling.
 */
package ads.com.adsdk.admanagers.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AdItemCreator implements Parcelable.Creator {

    AdItemCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new AdItem(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AdItem[size];
    }
}
