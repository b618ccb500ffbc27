// Stand-in for AMap's Marker: a point on an AMap; destroy() takes it off the map.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final LatLng position;
    private List<Marker> owner;

    /**
     * Used by AMap.addMarker (another package, hence public); {@code owner} is the
     * map's marker list, from which destroy() removes this marker.
     */
    public Marker(LatLng position, List<Marker> owner) {
        this.position = position;
        this.owner = owner;
    }

    public LatLng getPosition() {
        return position;
    }

    public void destroy() {
        if (owner != null) {
            owner.remove(this);
            owner = null;
        }
    }
}
