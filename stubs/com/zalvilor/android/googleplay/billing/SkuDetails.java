// Stand-in for the Play billing library's SKU details (com.zalvilor.android.googleplay.billing):
// a() = the SKU, b() = its type. See a/d.java.
package com.zalvilor.android.googleplay.billing;

public class SkuDetails {
    private final String sku;
    private final String type;
    private final String title;
    private final String price;

    protected SkuDetails(String sku, String type, String title, String price) {
        this.sku = sku;
        this.type = type;
        this.title = title;
        this.price = price;
    }

    public String a() {
        return sku;
    }

    public String b() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + sku + " " + title + " " + price;
    }
}
