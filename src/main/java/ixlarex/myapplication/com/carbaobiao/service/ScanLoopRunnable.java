/*
 * Keeps the Lollipop-and-later scan running for MyService. It tries one start right away; then,
 * until stopped is set, it wakes each second, reloads macAddress from preferences and starts the
 * BluetoothLeScanner again with the service's ScanCallback when the address is non-empty. The scan
 * uses no filter, so the callback itself picks out the device.
 */
package ixlarex.myapplication.com.carbaobiao.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanSettings;

import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

class ScanLoopRunnable implements Runnable {
    final BluetoothAdapter adapter;
    final ScanSettings settings;
    final MyService service;

    ScanLoopRunnable(MyService service, BluetoothAdapter adapter, ScanSettings settings) {
        this.service = service;
        this.adapter = adapter;
        this.settings = settings;
    }

    @Override
    public void run() {
        // macAddress is filled by this loop, so right after the service is created it may still be
        // null, and the first start then waits one second.
        if (service.macAddress != null && !service.macAddress.equals("")) {
            // getBluetoothLeScanner returns null while Bluetooth is off, so the scanner is looked
            // up anew before each start.
            if (adapter.getBluetoothLeScanner() != null) {
                adapter.getBluetoothLeScanner().startScan(null, settings, service.scanCallback);
            }
        }
        while (!service.stopped) {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            service.macAddress = PreferenceStore.getInstance().getString("macaddress", "");
            // A service destroyed during the sleep has stopped the scan: it is not started again.
            if (!service.stopped && service.macAddress != null && !service.macAddress.equals("")) {
                if (MyApp.getInstance() != null) {
                    if (adapter.getBluetoothLeScanner() != null) {
                        adapter.getBluetoothLeScanner().startScan(null, settings, service.scanCallback);
                    }
                    System.out.println("每隔2s执行一次 2 " + service.screenOnCount + " " + service.formatNow());
                }
            }
        }
    }
}
