package ads.com.adsdk.admanagers.util;

public class AdConfig {

    public static String advertisingId = "";

    public AdConfig() {

    }
}
