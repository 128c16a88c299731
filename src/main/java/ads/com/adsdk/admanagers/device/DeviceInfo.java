/*
 * Holds one mutable device id, empty until set, which other ad code reads when it builds requests
 * to the offer server.
 */
package ads.com.adsdk.admanagers.device;

/** The device id sent to the offer server. */
public class DeviceInfo {

    private String deviceId = "";

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
