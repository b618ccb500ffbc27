// Stand-in for AMap's MarkerOptions: the position of a new Marker; its icon is taken and not drawn.
package com.amap.api.maps.model;

public class MarkerOptions {
    private LatLng position;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
