/*
 * Holds the Application instance for static access, restores the saved member and vehicle ids at
 * startup, and creates the notification channel on Android 8.0 and later. Its static helpers get
 * the BluetoothAdapter from the system's BluetoothManager; the scanner helpers build on top of it.
 */
package ixlarex.myapplication.com.carbaobiao.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.os.Build;

import ixlarex.myapplication.com.carbaobiao.R;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

/**
 * The application: keeps the logged-in member's ids and gives access to the Bluetooth adapter.
 */
public class MyApp extends Application {
    /**
     * Set only in onCreate, so getInstance returns null before the application is created.
     */
    private static MyApp instance;
    /**
     * "" means no member is logged in yet; onCreate replaces it with the saved value, if one
     * exists.
     */
    public static String memberId = "";
    public static String vehicleId = "";
    /** Address of the device that was paired last. */
    public static String deviceAddress = "";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        memberId = PreferenceStore.getInstance().getString("memberId", "");
        vehicleId = PreferenceStore.getInstance().getString("vehicleId", "");
        // NotificationChannel exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // MyService's foreground notification is posted on this channel.
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The first argument is the channel id that notifications must name; the user sees the
            // app name in settings. IMPORTANCE_LOW shows notifications without sound.
            manager.createNotificationChannel(new NotificationChannel("正在运行",
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static MyApp getInstance() {
        return instance;
    }

    public static BluetoothAdapter getBluetoothAdapter() {
        BluetoothManager manager = (BluetoothManager) instance.getSystemService(BLUETOOTH_SERVICE);
        // Returns null when the device offers no Bluetooth service.
        return manager == null ? null : manager.getAdapter();
    }

    /** The adapter's state, one of BluetoothAdapter's STATE_ values. */
    public int getState() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        // No adapter is reported as STATE_OFF, so callers can treat "no Bluetooth" the same as
        // "Bluetooth off".
        return adapter == null ? BluetoothAdapter.STATE_OFF : adapter.getState();
    }

    public BluetoothLeScanner getBluetoothLeScanner() {
        // Returns null while Bluetooth is off, which is why callers check the scanner.
        return getBluetoothAdapter().getBluetoothLeScanner();
    }

    /**
     * Starts a scan with the legacy API; the LeScanCallback given here receives the results.
     */
    public void startLeScan(BluetoothAdapter.LeScanCallback callback) {
        getBluetoothAdapter().startLeScan(callback);
    }

    /**
     * Stops only a scan started on the newer BluetoothLeScanner with this ScanCallback, not one
     * begun through startLeScan.
     */
    public void stopLeScan(ScanCallback callback) {
        BluetoothLeScanner scanner = getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(callback);
        }
    }
}
