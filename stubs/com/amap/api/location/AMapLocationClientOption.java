// Stand-in for AMap's AMapLocationClientOption: takes the location mode; Battery_Saving, the only
// one, is the network provider that the stand-in client always uses.
package com.amap.api.location;

public class AMapLocationClientOption {
    public AMapLocationClientOption() {
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public static enum AMapLocationMode {
        Battery_Saving
    }
}
