/*
 * Scan callback that reconnects the main window to its vehicle. Each result's address is compared
 * with the address saved in preferences; on a match the scan stops before a connection is started
 * through BleManager.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.utils.BleManager;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

/**
 * Finding the paired vehicle at the stored address during a rescan connects to it again.
 */
class LeScanCallbackImpl implements BluetoothAdapter.LeScanCallback {
    final MainActivity activity;

    LeScanCallbackImpl(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        String address = PreferenceStore.getInstance().getString("address", "");
        if (address.equals(device.getAddress())) {
            // Stopping first keeps later scan results from starting further connections.
            MyApp.getInstance().stopLeScan(activity.scanCallback);
            BleManager.getInstance(activity).connect(address, MyApp.getBluetoothAdapter());
        }
    }
}
