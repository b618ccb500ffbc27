/*
 * Handles results of the legacy scan that LeScanPollRunnable starts on pre-Lollipop devices. For a
 * named device whose address equals the one stored under "address", it reads four values from the
 * raw scan record and broadcasts them, with the signal strength, as ACTION_SCAN_DATA. The extras
 * match those ScanResultCallback sends, so receivers get the same intent from either scan API.
 */
package ixlarex.myapplication.com.carbaobiao.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import ixlarex.myapplication.com.carbaobiao.utils.BroadcastActions;
import ixlarex.myapplication.com.carbaobiao.utils.ByteOffset;
import ixlarex.myapplication.com.carbaobiao.utils.ByteReader;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

class LeScanListener implements BluetoothAdapter.LeScanCallback {
    final MyService service;

    LeScanListener(MyService service) {
        this.service = service;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        System.out.println("每隔2s执行一次");
        String name = device.getName();
        String address = PreferenceStore.getInstance().getString("address", "");
        if (name != null && address.equals(device.getAddress())) {
            System.out.println("得到第一次");
            // Each value is read at a fixed index of the raw advertisement bytes with a fresh
            // ByteOffset starting at 0, so the four reads do not depend on one another.
            short head  = ByteReader.readShort(scanRecord, 20, new ByteOffset(0));
            short version = ByteReader.readShort(scanRecord, 21, new ByteOffset(0));
            short count = ByteReader.readShort(scanRecord, 22, new ByteOffset(0));
            short loduction = ByteReader.readShort(scanRecord, 23, new ByteOffset(0));

            Intent updateIntent = new Intent();
            updateIntent.setAction(BroadcastActions.ACTION_SCAN_DATA);
            updateIntent.putExtra("head", (int) head);
            updateIntent.putExtra("version", (int) version);
            updateIntent.putExtra("count", (int) count);
            updateIntent.putExtra("loduction", (int) loduction);
            updateIntent.putExtra("rssi", rssi);
            service.sendBroadcast(updateIntent);
        }
    }
}
