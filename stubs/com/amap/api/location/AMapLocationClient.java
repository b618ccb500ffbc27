// Stand-in for AMap's AMapLocationClient: forwards to Android's LocationManager
// (network provider) and fills city/address with Android's Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private static final long MIN_TIME_MS = 2000L;
    private static final float MIN_DISTANCE_M = 0f;

    private final Context context;
    private AMapLocationListener listener;
    private LocationListener platformListener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored here, unlike AMap, whose client applies its mode and settings to later
     * location requests.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        LocationManager manager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        String provider = LocationManager.NETWORK_PROVIDER;
        // When the location permission is missing, this stub tells the listener nothing, unlike
        // AMap, which reports failures as an AMapLocation with a nonzero error code.
        try {
            if (platformListener == null) {
                platformListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        deliver(location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                };
            } else {
                manager.removeUpdates(platformListener);
            }
            manager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M,
                    platformListener, Looper.getMainLooper());
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                deliver(last);
            }
        } catch (SecurityException e) {
            // Location permission missing: deliver nothing.
        }
    }

    /** Stops the updates that startLocation asked for. */
    public void onDestroy() {
        LocationManager manager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && platformListener != null) {
            manager.removeUpdates(platformListener);
        }
    }

    private void deliver(Location location) {
        if (location == null) {
            return;
        }
        AMapLocation result = new AMapLocation(location);
        try {
            Geocoder geocoder = new Geocoder(context);
            List<Address> addresses =
                    geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                result.setCity(address.getLocality());
                result.setAddress(address.getAddressLine(0));
            }
        } catch (IOException | IllegalArgumentException e) {
            // No address available: city and address stay null.
        }
        AMapLocationListener current = listener;
        if (current != null) {
            current.onLocationChanged(result);
        }
    }
}
