// Stand-in for AMap's CameraUpdate: wraps the CameraPosition to move the camera to.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {
    private final CameraPosition cameraPosition;

    CameraUpdate(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
