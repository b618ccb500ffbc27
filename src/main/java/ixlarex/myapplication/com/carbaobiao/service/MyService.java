/*
 * Runs as a sticky foreground service that keeps the CPU awake and, unless the stored state is
 * "Connect", scans for BLE advertisements from a stored device and rebroadcasts their fields. On
 * Lollipop and later a ScanLoopRunnable thread restarts a ScanCallback-based scan every second
 * while a Timer counts seconds; earlier versions use a LeScanPollRunnable thread with the legacy
 * callback. The helper classes share this service's package-private fields: stopped ends the
 * loops, macAddress holds the value they poll from preferences, and the counters are written by
 * the timer and the screen receiver.
 */
package ixlarex.myapplication.com.carbaobiao.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import ixlarex.myapplication.com.carbaobiao.R;
import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class MyService extends Service {
    /**
     * Held from onCreate until onDestroy, and null whenever no lock is held, which both wake lock
     * helpers rely on.
     */
    private PowerManager.WakeLock wakeLock = null;
    private ServiceBinder serviceBinder = new ServiceBinder(this);
    private final String TAG = "TestServiceTwo";

    /**
     * 定义蓝牙扫描回调
     */
    ScanCallback scanCallback;
    /**
     * 低版本
     */
    BluetoothAdapter.LeScanCallback leScanCallback;
    /**
     * 服务是否在销毁检测
     */
    volatile boolean stopped;
    /**
     * 服务是否绑定
     */
    boolean bound = true;

    /**
     * 时间
     */
    final String formatNow() {
        // A new formatter on each call keeps the scan thread and the scan callback from sharing
        // one SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 计算打开多少次屏幕一次
     */
    int screenOnCount = 0;
    int timerCount = 0;

    /**
     * Reloaded from the "macaddress" preference by the scan loops; a null or empty value keeps
     * them from starting a scan.
     */
    String macAddress;
    Timer timer;

    public MyService() {
        // Field initializers run before the constructor body, so the null initializer of
        // screenReceiver below does not undo this assignment.
        screenReceiver = new ScreenStateReceiver(this);
        stopped = false;
        leScanCallback = new LeScanListener(this);
        scanCallback = new ScanResultCallback(this);
    }

    private void acquireWakeLock() {
        // The null check keeps a second call from acquiring another lock.
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running with the screen off, so the scan thread
            // and timer keep working.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, MyService.class.getName());
            if (null != wakeLock) {
                Log.i(TAG, "");
                wakeLock.acquire();
            }
        }
    }

    private void releaseWakeLock() {
        if (null != wakeLock && wakeLock.isHeld()) {
            Log.i(TAG, "releaseWakeLock");
            wakeLock.release();
            wakeLock = null;
        }
    }

    //关闭屏幕服务
    private BroadcastReceiver screenReceiver = null;

    /**
     * 监听蓝牙
     */
    public void startBleScan() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        List<ScanFilter> scanFilterList = new ArrayList<ScanFilter>();
        ScanFilter.Builder builder = new ScanFilter.Builder();
        builder.setDeviceName("IxlaRex");
        scanFilterList.add(builder.build());
        // Lollipop and later use BluetoothLeScanner with ScanSettings; older versions fall back to
        // polling the legacy LeScanCallback scan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ScanSettings.Builder mBuilder = new ScanSettings.Builder();
            mBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mBuilder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
                mBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Oreo and later, legacy mode limits the scan to legacy advertisements.
                mBuilder.setLegacy(true);
            }
            ScanSettings mScanSettings = mBuilder.build();
            new Thread(new ScanLoopRunnable(this, mBluetoothAdapter, mScanSettings)).start();
            timer = new Timer();

            // ScreenCountTask runs at once and then every 1000 ms on the Timer's own thread.
            timer.schedule(new ScreenCountTask(this), 0, 1000);
        } else {
            new Thread(new LeScanPollRunnable(this)).start();
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind方法被调用");
        return serviceBinder;
    }

    @Override
    public void onCreate() {
        // 锁屏唤醒
        acquireWakeLock();
        Log.e(TAG, "onCreate方法被调用");
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // The receiver must be registered here for the unregisterReceiver call in onDestroy to
        // succeed.
        registerReceiver(screenReceiver, filter);
        // Scanning starts only when the stored state is not "Connect".
        if (!PreferenceStore.getInstance().getString("state", "").equals("Connect")){
            startBleScan();
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy方法被调用");
        // Each loop thread sees this volatile flag at its next check and ends, which may come up
        // to a full sleep (one or ten seconds) later.
        stopped = true;
        // The screen count timer exists only when onCreate started the scan.
        if (timer != null) {
            timer.cancel();
        }
        releaseWakeLock();
        unregisterReceiver(screenReceiver);

        // The screen count timer is made with the scan, so it tells whether onCreate started one.
        if (timer != null) {
            MyApp.getInstance().getBluetoothLeScanner().stopScan(scanCallback);
        }
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Log.e(TAG, "onRebind方法被调用!");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //兼容8.0服务启动
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = new Notification.Builder(this, "正在运行")
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("SmartTracker Running")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .build();
            // Both branches go foreground with the same id 1, so the service runs in the
            // foreground on every version.
            startForeground(1, notification);
        } else {

            NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setContentTitle("请不要锁屏").setContentText("").setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_MIN).setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true);
            Notification notification = builder.build();
            startForeground(1, notification);
        }
        // START_STICKY asks the system to recreate the service after killing it, which runs
        // onCreate and the scan start again.
        return Service.START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e(TAG, "onUnbind方法被调用!");
        bound = false;
        // Returning true makes the system call onRebind for later binds instead of onBind.
        return true;
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }
}
