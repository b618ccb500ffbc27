package ixlarex.myapplication.com.carbaobiao.activity;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import ixlarex.myapplication.com.carbaobiao.AppTestBase;
import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.utils.BleManager;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the link share: the vehicle (id ID at ADDRESS) as Robolectric's Bluetooth
 * shadows play it.
 */
public abstract class VehicleTestBase extends AppTestBase {
    static final String ADDRESS = "00:11:22:33:44:55";
    static final String ID = "a1b2c3d4e5f6";
    static final String FAILED = "连接失败，请重新手动连接";
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Static state that earlier tests may leave: LocalBroadcastManager's singleton, whose screens
     * would get the vehicle's packets too, and ButterKnife's click switch, off after a click whose
     * test ended before it was switched on again.
     */
    @Before
    public void forgetEarlierTests() throws Exception {
        Field manager = LocalBroadcastManager.class.getDeclaredField("mInstance");
        manager.setAccessible(true);
        manager.set(null, null);
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    /** Destroys the test's screens: none of their timers outlives the test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
    }

    <T extends Activity> T open(Class<T> type) {
        ActivityController<T> screen = Robolectric.buildActivity(type).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The main window of the logged-in member, paired with the vehicle, in the given "state". */
    MainActivity main(String state) {
        String[] values = {"macaddress", ID, "address", ADDRESS, "state", state, "dialog", "1"};
        for (int i = 0; i < values.length; i += 2) {
            PreferenceStore.getInstance().putString(values[i], values[i + 1]);
        }
        return open(MainActivity.class);
    }

    /** The n-th GATT connection that the app opened to the vehicle comes up, and the app hears of it. */
    static BluetoothGatt linkUp(int n) {
        List<BluetoothGatt> gatts = shadowOf(MyApp.getBluetoothAdapter().getRemoteDevice(ADDRESS)).getBluetoothGatts();
        await("the GATT connection", () -> gatts.size() == n);
        BluetoothGatt gatt = gatts.get(n - 1);
        BluetoothGattService service = new BluetoothGattService(BleManager.SERVICE_UUID, 0);
        service.addCharacteristic(new BluetoothGattCharacteristic(BleManager.WRITE_UUID, 8, 0));
        service.addCharacteristic(new BluetoothGattCharacteristic(BleManager.NOTIFY_UUID, 16, 0));
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection(ADDRESS);
        shadowOf(Looper.getMainLooper()).idle();
        return gatt;
    }

    /** The vehicle notifies a packet. */
    @SuppressWarnings("deprecation")
    static void send(BluetoothGatt gatt, int... packet) {
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(BleManager.NOTIFY_UUID, 16, 0);
        notify.setValue(bytes(packet));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
    }

    static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }
}
