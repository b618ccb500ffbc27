/*
 * Reports a Bluetooth LE advertisement that failed to start by writing its error code to the error
 * log under the MainActivity tag.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.bluetooth.le.AdvertiseCallback;
import android.util.Log;

/**
 * Logs an advertisement that could not start.
 */
class AdvertiseCallbackImpl extends AdvertiseCallback {
    final MainActivity activity;

    AdvertiseCallbackImpl(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartFailure(int errorCode) {
        Log.e("MainActivity", "广播发送失败 " + errorCode);
    }
}
