// Stand-in for AMap's AMapLocationClientOption: only the location mode is kept.
package com.amap.api.location;

public class AMapLocationClientOption {
    private AMapLocationMode locationMode = AMapLocationMode.Battery_Saving;

    public AMapLocationClientOption() {
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public static enum AMapLocationMode {
        Battery_Saving
    }
}
