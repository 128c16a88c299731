/*
 * A process-wide singleton that feeds a fixed GPS position through LocationManager's test-provider
 * API. checkMockState reports whether mocking can be set up. startMocking registers the provider,
 * stores the coordinates and starts a LocationPusher that calls pushLocation every 10 seconds.
 * stopMocking clears the flag and unregisters the provider. testProviderEnabled records whether
 * the test provider is registered, so add and remove calls stay paired.
 */
package com.free.vpn.proxy.shortcut.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.free.vpn.proxy.shortcut.base.BaseApplication;

import java.util.Date;

public class MockLocation {
    private double latitude;
    private double longitude;

    /**
     * volatile because the LocationPusher thread reads it while other threads write it.
     */
    public volatile boolean mocking;
    public boolean testProviderEnabled;
    /**
     * Only stopMocking sets this, resetting it to 0.
     */
    public int mockStatus = 0;

    private static MockLocation instance;

    private LocationManager locationManager;

    private MockLocation() {
        locationManager = (LocationManager) BaseApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
    }

    public static MockLocation getInstance() {
        if (instance == null) {
            instance = new MockLocation();
        }

        return instance;
    }

    /**
     * Return codes: 1 means the test provider is ready. 2 means that before M the mock-location
     * setting is off or adding the provider threw SecurityException. 3 means that from M on coarse
     * location permission is not granted. 4 means that from M on adding the provider threw
     * SecurityException.
     */
    public int checkMockState() {
        int ret = 1;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before M, the secure ALLOW_MOCK_LOCATION setting decides. From M on, the code
            // instead relies on the permission check and on a SecurityException from
            // addTestProvider.
            if (Settings.Secure.getInt(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0) != 0) {
                try {
                    enableTestProvider();
                } catch (SecurityException e) {
                    e.printStackTrace();
                    ret = 2;
                }
            } else {
                ret = 2;
            }
        } else {
            try {
                int coarseLocationPermissionCheck = ContextCompat.checkSelfPermission(BaseApplication.getInstance(),
                        Manifest.permission.ACCESS_COARSE_LOCATION);
                if (coarseLocationPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ret = 3;
                } else {
                    enableTestProvider();
                }
            } catch (SecurityException e) {
                e.printStackTrace();
                ret = 4;
            }
        }

        return ret;
    }

    public void enableTestProvider() {
        // Already added and not yet removed by stopMocking: adding it again would be refused.
        if (testProviderEnabled) {
            return;
        }
        // The test provider copies the real GPS provider's capabilities. When no GPS provider
        // exists, it is declared as fine-accuracy and high-power, with altitude, speed and
        // bearing.
        LocationProvider gpsProvider = locationManager.getProvider(LocationManager.GPS_PROVIDER);
        if (gpsProvider != null) {
            locationManager.addTestProvider(gpsProvider.getName(),
                    gpsProvider.requiresNetwork(),
                    gpsProvider.requiresSatellite(),
                    gpsProvider.requiresCell(),
                    gpsProvider.hasMonetaryCost(),
                    gpsProvider.supportsAltitude(),
                    gpsProvider.supportsSpeed(),
                    gpsProvider.supportsBearing(),
                    gpsProvider.getPowerRequirement(),
                    gpsProvider.getAccuracy());
        } else {
            locationManager.addTestProvider(LocationManager.GPS_PROVIDER,
                    true, true, false,
                    false, true, true, true,
                    Criteria.POWER_HIGH, Criteria.ACCURACY_FINE);
        }

        // Enabling the provider and marking it AVAILABLE lets GPS listeners get the pushed fixes.
        // The flag is set only after all these calls succeed, so an exception leaves it false.
        locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locationManager.setTestProviderStatus(LocationManager.GPS_PROVIDER, LocationProvider.AVAILABLE,
                null, System.currentTimeMillis());
        testProviderEnabled = true;
    }

    final void pushLocation() {
        // Fixed values: 30 m altitude, bearing 180 degrees, 10 m/s speed and 0.1 m accuracy. Only
        // latitude and longitude come from startMocking.
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(latitude);
        loc.setLongitude(longitude);
        loc.setAltitude(30);
        loc.setBearing(180);
        loc.setSpeed(10);
        loc.setAccuracy(0.1f);
        loc.setTime(new Date().getTime());
        // From JELLY_BEAN_MR1 on, a test location without elapsed-realtime nanos counts as
        // incomplete and is rejected by setTestProviderLocation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        }

        locationManager.setTestProviderLocation(LocationManager.GPS_PROVIDER, loc);
    }

    public void startMocking(double lat, double lng) {
        // If registration is refused, the method returns before storing coordinates or setting
        // mocking.
        try {
            enableTestProvider();
        } catch (SecurityException e) {
            e.printStackTrace();
            return;
        }

        // The coordinates are stored before mocking is set, so the pusher's first push already
        // uses them.
        latitude = lat;
        longitude = lng;
        mocking = true;

        // The thread starts only when the provider is registered; otherwise nothing would receive
        // the pushes.
        if (testProviderEnabled) {
            new LocationPusher(this).start();
        }
    }

    public void stopMocking() {
        // Clearing the flag lets the pusher thread leave its loop after its current sleep.
        mocking = false;
        mockStatus = 0;

        if (testProviderEnabled) {
            locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
            testProviderEnabled = false;
        }
    }

}
