/*
 * Watches AMap location updates and triggers a weather query only when the reported city differs
 * from the one stored on HomePageFragment.
 */
package ixlarex.myapplication.com.carbaobiao.fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * A location in a new city queries that city's weather.
 */
class LocationListener implements AMapLocationListener {
    final HomePageFragment fragment;

    LocationListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        String city = location.getCity();
        // A fix without a city is ignored, and repeated fixes in the same city send no new query.
        if (city != null && !city.equals(fragment.city)) {
            // Stored before queryWeather runs, so the fragment's field already holds the new city.
            fragment.city = city;
            fragment.queryWeather();
        }
    }
}
