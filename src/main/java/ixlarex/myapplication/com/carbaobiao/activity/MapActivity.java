/*
 * Shows an AMap map and places a car marker at the phone's location. A location client in
 * battery-saving mode starts in onCreate and reports to this activity; each report replaces the
 * previous marker and moves the camera to zoom 16 with no tilt or bearing. The MapView's lifecycle
 * calls are forwarded from the activity's onCreate, onResume, onPause and onDestroy, as the map
 * SDK requires, and the location client is destroyed with the activity.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ixlarex.myapplication.com.carbaobiao.R;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

/**
 * 车辆位置: the map with the car at the current location.
 */
public class MapActivity extends BaseActivity implements AMapLocationListener, View.OnClickListener {
    MapView mapView;
    AMap aMap;
    Marker marker;
    AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("车辆位置");
        findViewById(R.id.title_left).setOnClickListener(this);
        mapView = (MapView) findViewById(R.id.map);
        // The map view must get onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Battery saving mode locates by network rather than GPS.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationClient.setLocationOption(option);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Null only before the first fix; destroying the old marker keeps a single car marker on
        // the map.
        if (marker != null) {
            marker.destroy();
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        marker = aMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.carposition)));
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16.0F, 0, 0)));
    }

    /**
     * Registered only on the title's left button, so any click here closes the map.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        locationClient.onDestroy();
    }
}
