package ixlarex.myapplication.com.carbaobiao.activity;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import ixlarex.myapplication.com.carbaobiao.AppTestBase;
import ixlarex.myapplication.com.carbaobiao.utils.BleManager;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the link share: the vehicle (id ID at ADDRESS) as Robolectric's Bluetooth
 * shadows play it.
 */
public abstract class VehicleTestBase extends AppTestBase {
    static final String ID = "a1b2c3d4e5f6";
    static final String FAILED = "连接失败，请重新手动连接";
    private final List<ActivityController<?>> screens = new ArrayList<>();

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

    /** The vehicle notifies a packet. */
    @SuppressWarnings("deprecation")
    static void send(BluetoothGatt gatt, int... packet) {
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(BleManager.NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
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
