// Stand-in for AMap's AMap: keeps markers, camera position, UI settings and the
// map click listener; draws nothing.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition;
    private OnMapClickListener onMapClickListener;

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), markers);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        this.cameraPosition = update.getCameraPosition();
    }

    /**
     * Returns every added marker, unlike AMap, which lists only markers in the visible screen
     * area.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Called by MapView when the view is clicked. */
    void dispatchClick() {
        OnMapClickListener listener = onMapClickListener;
        if (listener != null) {
            // Passes the camera target, unlike AMap, which passes the tapped point.
            listener.onMapClick(cameraPosition == null ? null : cameraPosition.target);
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }
}
