// Stand-in for AMap's BitmapDescriptorFactory: builds BitmapDescriptors from resource ids.
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
