/*
 * Location listener for the main window. Each update stores longitude, latitude and address on the
 * activity, then broadcasts latitude and longitude as extras of the location action.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.content.Intent;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import ixlarex.myapplication.com.carbaobiao.utils.BroadcastActions;

/**
 * Keeps the location for fault records and tells the home page where the car is.
 */
class LocationCallbackImpl implements AMapLocationListener {
    final MainActivity activity;

    LocationCallbackImpl(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        activity.longitude = location.getLongitude();
        activity.latitude = location.getLatitude();
        activity.location = location.getAddress();
        // The broadcast carries only the coordinates; the address stays on the activity.
        Intent intent = new Intent(BroadcastActions.ACTION_LOCATION);
        intent.putExtra("latitude", location.getLatitude());
        intent.putExtra("longitude", location.getLongitude());
        activity.sendBroadcast(intent);
    }
}
