// Stand-in for AMap's AMapLocation: an Android Location plus city and address
// filled in by AMapLocationClient from Android's Geocoder.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String city;
    private String address;

    public AMapLocation(Location source) {
        super(source);
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    void setCity(String city) {
        this.city = city;
    }

    void setAddress(String address) {
        this.address = address;
    }
}
