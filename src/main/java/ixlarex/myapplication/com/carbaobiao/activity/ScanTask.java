/*
 * Restarts MainActivity's newer-API scan each time the timer fires, using the same scanCallback
 * that UiHandler stops once the link is up.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.bluetooth.le.BluetoothLeScanner;
import java.util.TimerTask;
import ixlarex.myapplication.com.carbaobiao.app.MyApp;

/**
 * Scans again for the paired vehicle while the link is lost.
 */
class ScanTask extends TimerTask {
    final MainActivity activity;

    ScanTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BluetoothLeScanner scanner = MyApp.getInstance().getBluetoothLeScanner();
        // BluetoothLeScanner is null while Bluetooth is off, so that tick does nothing.
        if (scanner != null) {
            // Stopping first keeps a repeated tick from starting a second scan with a callback
            // that is already registered.
            scanner.stopScan(activity.scanCallback);
            scanner.startScan(activity.scanCallback);
        }
    }
}
