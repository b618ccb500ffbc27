package ixlarex.myapplication.com.carbaobiao.activity;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.support.v4.content.LocalBroadcastManager;

import ixlarex.myapplication.com.carbaobiao.AppTestBase;
import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.utils.BleManager;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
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

    /** LocalBroadcastManager is a static singleton: screens of earlier tests would get the packets too. */
    @Before
    public void forgetEarlierScreens() throws Exception {
        Field manager = LocalBroadcastManager.class.getDeclaredField("mInstance");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    /** The main window of the logged-in member, paired with the vehicle, in the given "state". */
    static ActivityController<MainActivity> main(String state) {
        String[] values = {"macaddress", ID, "address", ADDRESS, "state", state, "dialog", "1"};
        for (int i = 0; i < values.length; i += 2) {
            PreferenceStore.getInstance().putString(values[i], values[i + 1]);
        }
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The n-th GATT connection that the app opened to the vehicle comes up. */
    static BluetoothGatt linkUp(int n) {
        List<BluetoothGatt> gatts = shadowOf(MyApp.getBluetoothAdapter().getRemoteDevice(ADDRESS)).getBluetoothGatts();
        await("the GATT connection", () -> gatts.size() == n);
        BluetoothGatt gatt = gatts.get(n - 1);
        BluetoothGattService service = new BluetoothGattService(BleManager.SERVICE_UUID, 0);
        service.addCharacteristic(new BluetoothGattCharacteristic(BleManager.WRITE_UUID, 8, 0));
        service.addCharacteristic(new BluetoothGattCharacteristic(BleManager.NOTIFY_UUID, 16, 0));
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection(ADDRESS);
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
