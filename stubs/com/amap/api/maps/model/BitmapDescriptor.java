// Stand-in for AMap's BitmapDescriptor: stands for a drawable resource; the stand-in map draws no icons.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    BitmapDescriptor(int resId) {
    }
}
