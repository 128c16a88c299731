/*
 * Carries one offer's tracking id, package, click and download URLs, texts and image fields
 * through an Android Parcel, so it can travel between components. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them. Adding or moving a field means changing
 * both methods in step.
 */
package ads.com.adsdk.admanagers.model;

import android.os.Parcel;
import android.os.Parcelable;

/** One offer of the offer server's "rad" list. */
public class AdItem implements Parcelable {

    /**
     * Android looks up this public static CREATOR field by name when it unparcels the class.
     */
    public static final Parcelable.Creator CREATOR = new AdItemCreator();

    private String trackingId;
    private String packageName;
    private String clickTracker;
    private String clickUrl;
    private String ctaText;
    private String iconImage;
    private String mainImage;
    private String title;
    private String text;
    private String downloadUrl;
    private boolean needPreview;

    /**
     * Reads the ten strings and then the flag. A string that was null when written comes back
     * null.
     */
    public AdItem(Parcel in) {
        trackingId = in.readString();
        packageName = in.readString();
        clickTracker = in.readString();
        clickUrl = in.readString();
        ctaText = in.readString();
        iconImage = in.readString();
        mainImage = in.readString();
        title = in.readString();
        text = in.readString();
        downloadUrl = in.readString();
        // The boolean travels as an int, so any nonzero value reads as true.
        needPreview = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(trackingId);
        out.writeString(packageName);
        out.writeString(clickTracker);
        out.writeString(clickUrl);
        out.writeString(ctaText);
        out.writeString(iconImage);
        out.writeString(mainImage);
        out.writeString(title);
        out.writeString(text);
        out.writeString(downloadUrl);
        // Written last, as 1 or 0, to match the final readInt in the Parcel constructor.
        out.writeInt(needPreview ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setClickTracker(String clickTracker) {
        this.clickTracker = clickTracker;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setNeedPreview(boolean needPreview) {
        this.needPreview = needPreview;
    }
}
