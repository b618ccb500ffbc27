package ixlarex.myapplication.com.carbaobiao.model;

import android.bluetooth.BluetoothDevice;

/**
 * A device found by the pairing scan.
 */
public class DeviceInfo {
    private String name;
    private String address;
    private BluetoothDevice device;
    private int rssi;
    /** The device id decoded from its advertisement, twelve hex digits. */
    private String mac;
    /** The advertised type; 195 is a device that takes GATT connections. */
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
