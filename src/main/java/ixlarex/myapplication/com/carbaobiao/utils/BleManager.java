package ixlarex.myapplication.com.carbaobiao.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.util.UUID;

/**
 * The GATT link to the vehicle. What the vehicle sends goes out as the local broadcast
 * "ixlarex.myapplication.com.carbaobiao.DATA" (extra "data"); the link state goes out as
 * SPORT_STATE_ACTION with SPORT_STATE 2 (up) or 3 (lost).
 */
public class BleManager {
    public static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    /** The app writes commands here. */
    public static final UUID WRITE_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    /** The vehicle notifies its packets here. */
    public static final UUID NOTIFY_UUID = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final String SPORT_STATE_ACTION = "ixlarex.myapplication.com.carbaobiao.SPORT_STATE";
    public static final String DATA_ACTION = "ixlarex.myapplication.com.carbaobiao.DATA";

    private static BleManager instance;
    private final Context context;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;

    private BleManager(Context context) {
        this.context = context;
    }

    public static synchronized BleManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new BleManager(app);
        }
        return instance;
    }

    /**
     * Connects to the device at the address, dropping a link to another one; a link to that device
     * is kept, and an invalid address is ignored.
     */
    public void connect(String address, BluetoothAdapter adapter) {
        if (gatt != null && gatt.getDevice().getAddress().equals(address)) {
            return;
        }
        disconnect();
        if (adapter != null && BluetoothAdapter.checkBluetoothAddress(address)) {
            gatt = adapter.getRemoteDevice(address).connectGatt(context, false, callback);
        }
    }

    public void disconnect() {
        BluetoothGatt link = gatt;
        gatt = null;
        if (link != null) {
            link.disconnect();
        }
        writeCharacteristic = null;
        AddressPrefs.connected = false;
    }

    /** Address of the device of the current link, or null. */
    public String getAddress() {
        return gatt == null ? null : gatt.getDevice().getAddress();
    }

    /** Writes a command; false when the link is not ready. */
    public boolean write(byte[] value, boolean withResponse) {
        if (gatt == null || writeCharacteristic == null) {
            return false;
        }
        writeCharacteristic.setWriteType(withResponse ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        writeCharacteristic.setValue(value);
        return gatt.writeCharacteristic(writeCharacteristic);
    }

    private void sendState(int state) {
        Intent intent = new Intent(SPORT_STATE_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("SPORT_STATE", state);
        context.sendBroadcast(intent);
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                g.close();
                if (gatt == g) {
                    gatt = null;
                }
                writeCharacteristic = null;
                AddressPrefs.connected = false;
                sendState(3);
            }
        }

        /** The link counts as up once the vehicle's service is found and its packets are subscribed. */
        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE_UUID);
            if (service == null) {
                return;
            }
            BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY_UUID);
            g.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor descriptor = notify.getDescriptor(CLIENT_CONFIG_UUID);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                g.writeDescriptor(descriptor);
            }
            writeCharacteristic = service.getCharacteristic(WRITE_UUID);
            AddressPrefs.connected = true;
            sendState(2);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            Intent intent = new Intent(DATA_ACTION);
            intent.putExtra("data", characteristic.getValue());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    };
}
