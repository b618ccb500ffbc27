/*
 * Feeds each result of the newer BluetoothLeScanner rescan into MainActivity's legacy
 * leScanCallback. This way, devices found by ScanTask's rescan go through the same check as
 * devices found by the legacy scan.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

/**
 * The rescan's results go to the same check as the legacy scan's.
 */
class ScanCallbackImpl extends ScanCallback {
    final MainActivity activity;

    ScanCallbackImpl(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        ScanRecord record = result.getScanRecord();
        // When a result has no scan record, null is passed as the record bytes rather than failing
        // on the missing record.
        activity.leScanCallback.onLeScan(result.getDevice(), result.getRssi(),
                record == null ? null : record.getBytes());
    }
}
