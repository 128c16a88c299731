/*
 * Snapshot of device identifiers, gathered once at construction and flattened into a string map.
 * The constructor takes the name, network codes, Android ID and time zone from DeviceUtils. It
 * reads the advertising ID and the limit-ad-tracking flag by reflection on the Play services
 * advertising client, so the class loads and works even when that library is absent. toMap joins
 * the caller's hydra ID with the Android ID into one encoded device ID. DeviceInfoLoader runs
 * construction on a separate thread.
 */
package com.anchorfree.hydrasdk.api.deviceinfo;

import android.content.Context;
import android.util.Base64;

import com.anchorfree.hydrasdk.api.device.DeviceUtils;
import com.anchorfree.hydrasdk.api.device.MapUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {
    private final String advertisingId;
    private final boolean limitAdTracking;
    private final String androidId;
    private final String deviceType;
    private final String deviceName;
    private final String mnc;
    private final String mcc;
    private final String timeZone;

    private DeviceInfo(Context context) {
        this.androidId = DeviceUtils.getAndroidId(context);
        this.deviceType = "android";
        this.deviceName = DeviceUtils.getDeviceName();
        this.mnc = DeviceUtils.getMnc(context);
        this.mcc = DeviceUtils.getMcc(context);
        // fetchAdvertisingId and isAdTrackingLimited each do their own advertising-info lookup, so
        // the client is queried twice.
        this.advertisingId = fetchAdvertisingId(context);
        this.limitAdTracking = isAdTrackingLimited(context);
        this.timeZone = DeviceUtils.getTimeZoneId();
    }

    public static DeviceInfo create(Context context) {
        return new DeviceInfo(context);
    }

    /**
     * Entries go through MapUtils.put. limitAdTracking has no key of its own, and the Android ID
     * appears only inside device_id.
     */
    public Map<String, String> toMap(String hydraId) {
        Map<String, String> result = new HashMap<>();
        MapUtils.put(result, "device_id", encodeDeviceId(hydraId));
        MapUtils.put(result, "device_type", deviceType);
        MapUtils.put(result, "device_name", deviceName);
        MapUtils.put(result, "mnc", mnc);
        MapUtils.put(result, "mcc", mcc);
        MapUtils.put(result, "idfa", advertisingId);
        MapUtils.put(result, "tz", timeZone);
        return result;
    }

    private String encodeDeviceId(String hydraId) {
        // The value is "hydraId_androidId" in Base64 with DEFAULT flags, which add a trailing
        // newline. For example, hydra ID "abc" and Android ID "123" encode "abc_123". getBytes
        // uses the platform default charset.
        return Base64.encodeToString(String.format("%s_%s", hydraId, androidId).getBytes(), Base64.DEFAULT);
    }

    private String fetchAdvertisingId(Context context) {
        String advertisingId = "";
        try {
            Object advertisingInfo = getAdvertisingInfo(context);
            // Any failure, including the Play services class being absent, leaves the empty string
            // as the result.
            advertisingId = (String) advertisingInfo.getClass().getMethod("getId").invoke(advertisingInfo);
        } catch (Exception ignore) {
        }
        return advertisingId;
    }

    private boolean isAdTrackingLimited(Context context) {
        boolean isLimitAdTracking = false;
        try {
            Object advertisingInfo = getAdvertisingInfo(context);
            Method method = advertisingInfo.getClass().getMethod("isLimitAdTrackingEnabled");
            Boolean value = (Boolean) method.invoke(advertisingInfo);
            // A null result, or any exception during the lookup, counts as tracking not limited.
            if (value != null && value)
                isLimitAdTracking = true;
        } catch (Exception ignore) {
        }
        return isLimitAdTracking;
    }

    private Object getAdvertisingInfo(Context context) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The class is looked up by name, so there is no compile-time dependency on it.
        // ClassNotFoundException propagates to both callers, which swallow it.
        Class<?> adIdClientClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
        Method methodAdInfo = adIdClientClass.getMethod("getAdvertisingIdInfo", Context.class);
        // getAdvertisingIdInfo is static, hence the null receiver.
        return methodAdInfo.invoke(null, context);
    }


}
