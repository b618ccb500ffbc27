// Stand-in for AMap's BitmapDescriptor: holds a drawable resource id.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    private final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    int getResId() {
        return resId;
    }
}
