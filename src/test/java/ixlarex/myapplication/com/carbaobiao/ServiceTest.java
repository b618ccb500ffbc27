/*
 * Exercises the background service with Robolectric. The main window must start it; once created
 * and started, it holds a wake lock, runs in the foreground with a notification on a registered
 * channel, counts screen-on broadcasts into the preferences and releases the lock on destroy. The
 * scan test queues fake BLE results before the service is created, then checks that only the
 * stored device's advertisement is forwarded and that destroying the service stops the scan.
 * received collects broadcasts of one action from the moment it is called. destroy waits for the
 * scan thread to end before any assertion runs.
 */
package ixlarex.myapplication.com.carbaobiao;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import ixlarex.myapplication.com.carbaobiao.activity.MainActivity;
import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.service.MyService;
import ixlarex.myapplication.com.carbaobiao.utils.BroadcastActions;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background service: wake lock, foreground notification, screen-on count, and the scan
 * that forwards the paired vehicle's advertisements.
 */
public class ServiceTest extends AppTestBase {
    /**
     * Stored as macaddress and embedded in every fake advertisement.
     */
    static final String ID = "0a0b0c0d0e0f";

    @Test
    public void mainWindowStartsServiceThatHoldsWakeLockNotifiesAndCountsScreenOns() {
        logIn("13800000011");
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());

        // startCommand with flags 0 and start id 1 runs onStartCommand, after which the wake lock
        // and the foreground notification are checked.
        ServiceController<MyService> service = Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(notification.getSmallIcon());
        // The notification's channel must already be registered with the notification manager.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId()));

        List<Intent> counts = received(BroadcastActions.ACTION_SCREEN_ON_COUNT);
        // A screen-off precedes the screen-on; one screen-on must give exactly one count broadcast
        // and store "1" under testiii.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        await("screen-on counted", () -> counts.size() == 1);
        assertEquals("1", PreferenceStore.getInstance().getString("testiii", ""));

        destroy(service);
        assertFalse(wakeLock.isHeld());
    }

    @Test
    public void scanForwardsOnlyThePairedDevicesAdvertisements() {
        PreferenceStore.getInstance().putString("macaddress", ID);
        PreferenceStore.getInstance().putString("address", ADDRESS);
        // Three results: the stored address with a name, another address, and the stored address
        // with no name. Only the first is expected to be forwarded.
        scanned(ADDRESS, "Bao", advertisement(ID, 0x4b, 0x53, 3, 1), -60);
        scanned("00:11:22:33:44:66", "Bao", advertisement(ID, 0x45, 0x31, 4, 0), -50);
        scanned(ADDRESS, null, advertisement(ID, 0x46, 0x31, 4, 0), -50);
        // Registered before the service is created, so the first forwarded broadcast cannot be
        // missed.
        List<Intent> data = received(BroadcastActions.ACTION_SCAN_DATA);

        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
        await("scan data", () -> !data.isEmpty());
        // A scan that was started is stopped, though the stored state has turned "Connect" since.
        PreferenceStore.getInstance().putString("state", "Connect");
        destroy(service);
        // No scan callback may remain registered on the scanner after destroy.
        assertTrue(shadowOf(MyApp.getBluetoothAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        // Every forwarded intent must carry the first result's values 0x4b, 0x53, 3, 1 and -60, so
        // one coming from either of the other two results fails the test.
        for (Intent intent : data) {
            assertEquals(Arrays.asList(0x4b, 0x53, 3, 1, -60), Arrays.asList(intent.getIntExtra("head", 0),
                    intent.getIntExtra("version", 0), intent.getIntExtra("count", 0),
                    intent.getIntExtra("loduction", 0), intent.getIntExtra("rssi", 0)));
        }
    }

    /** The vehicle's advertisement, waiting for the next scan. */
    private static void scanned(String address, String name, byte[] record, int rssi) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        // The scanner shadow hands queued results to the next scan that starts; the timestamp 0 is
        // not checked.
        shadowOf(MyApp.getBluetoothAdapter().getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(record), rssi, 0));
    }

    /** The broadcasts of that action from now on. */
    private static List<Intent> received(String action) {
        List<Intent> intents = new ArrayList<>();
        // The list is filled by this receiver as broadcasts arrive, so callers read it only after
        // the event they wait for.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intents.add(intent);
            }
        }, new IntentFilter(action));
        return intents;
    }

    /** Destroys the service and waits for its scan thread to end. */
    private static void destroy(ServiceController<MyService> service) {
        service.destroy();
        // The scan thread is detected by looking for ScanLoopRunnable in the stack trace of any
        // live thread; the wait ends once no stack contains it.
        await("scan thread ended", () -> Thread.getAllStackTraces().values().stream()
                .noneMatch(stack -> Arrays.toString(stack).contains("ScanLoopRunnable")));
    }
}
