/*
 * Receives results of the Lollipop-and-later scan that ScanLoopRunnable starts. A single result
 * matches when the device has a non-null name and an address equal to the one stored under
 * "address". A match records the time under "mytest" and broadcasts four values from the raw
 * advertisement bytes, plus the RSSI, as ACTION_SCAN_DATA, with the same extras LeScanListener
 * sends. Batch results and failures are only logged.
 */
package ixlarex.myapplication.com.carbaobiao.service;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.util.Log;

import ixlarex.myapplication.com.carbaobiao.utils.BroadcastActions;
import ixlarex.myapplication.com.carbaobiao.utils.ByteOffset;
import ixlarex.myapplication.com.carbaobiao.utils.ByteReader;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

import java.util.List;

class ScanResultCallback extends ScanCallback {
    final MyService service;

    ScanResultCallback(MyService service) {
        this.service = service;
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        // Batch results are logged through toString and are not broadcast.
        for (ScanResult sr : results) {
            Log.i("ScanResult - Results", sr.toString());
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        Log.e("Scan Failed", "Error Code: " + errorCode);
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        // This reads the time stored by the previous match, or the current epoch milliseconds as
        // text when none is stored yet; it is only printed.
        String counttime = PreferenceStore.getInstance().getString("mytest", System.currentTimeMillis() + "");
        System.out.println("每隔2s执行一次 3 " + counttime);
        BluetoothDevice device = result.getDevice();
        ScanRecord scanRecord = result.getScanRecord();
        String address = device.getAddress();
        String name = device.getName();
        int rssi = result.getRssi();
        String storedAddress = PreferenceStore.getInstance().getString("address", "");
        if (name != null && storedAddress.equals(device.getAddress())) {
            if (storedAddress.equals(device.getAddress())) {
                PreferenceStore.getInstance().putString("mytest", service.formatNow());
                byte[] recordBytes = scanRecord.getBytes();
                // Each value is read at a fixed index with a fresh ByteOffset at 0, then widened
                // to int for the extras, so a short of -1 becomes the int -1.
                short head  = ByteReader.readShort(recordBytes, 20, new ByteOffset(0));
                short version = ByteReader.readShort(recordBytes, 21, new ByteOffset(0));
                short count = ByteReader.readShort(recordBytes, 22, new ByteOffset(0));
                short loduction = ByteReader.readShort(recordBytes, 23, new ByteOffset(0));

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
}
