/*
 * Broadcast receiver that updates the home page fragment from two kinds of broadcast. A location
 * broadcast replaces the car marker on the fragment's map and recentres the camera on it. A state
 * broadcast switches the connection icon and label. It writes straight into the fragment's map and
 * view fields.
 */
package ixlarex.myapplication.com.carbaobiao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ixlarex.myapplication.com.carbaobiao.R;
import ixlarex.myapplication.com.carbaobiao.utils.BleManager;
import ixlarex.myapplication.com.carbaobiao.utils.BroadcastActions;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

class   CarStateReceiver extends BroadcastReceiver {
    final HomePageFragment fragment;

    CarStateReceiver(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BroadcastActions.ACTION_LOCATION.equals(intent.getAction())) {
            // The old marker is destroyed first, so the map shows only one car marker at a time.
            if (fragment.marker != null) {
                fragment.marker.destroy();
            }
            // Missing extras default to 0, which puts the marker at latitude 0, longitude 0.
            double latitude = intent.getDoubleExtra("latitude", 0);
            double longitude = intent.getDoubleExtra("longitude", 0);
            LatLng latLng = new LatLng(latitude, longitude);
            fragment.marker = fragment.aMap.addMarker((new MarkerOptions()).position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.carposition)));
            // Zoom 16, with tilt and bearing of 30 degrees.
            fragment.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16.0F, 30.0F, 30.0F)));
        }
        BleManager.getInstance(fragment.context);
        if (BleManager.SPORT_STATE_ACTION.equals(intent.getAction())) {
            int state = intent.getIntExtra("SPORT_STATE", 0);
            // Only states 2 and 3 change the view; any other value, including the default 0,
            // leaves the icon and label as they were.
            switch (state){
                case 2:
                    fragment.mConnect.setImageResource(R.mipmap.connect);
                    fragment.mTextConnect.setText("已连接");
                    fragment.mTextConnect.setTextColor(fragment.getResources().getColor(R.color.material_green));
                    break;
                case 3:
                    fragment.mConnect.setImageResource(R.mipmap.notconnected);
                    fragment.mTextConnect.setText("未连接");
                    fragment.mTextConnect.setTextColor(fragment.getResources().getColor(R.color.coral));
                    break;
            }

        }

    }
}
