// Stand-in for AMap's AMapLocationListener: receives locations from AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
