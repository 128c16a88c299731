/*
 * Process-wide mutable settings read when OfferLoader builds its request URL.
 */
package ads.com.adsdk.admanagers.util;

public class AdConfig {

    public static String advertisingId = "";

    /** The offer server; tests point it at a local server. */
    public static String offerServer = "https://offerserver.example";

    public AdConfig() {

    }
}
