/*
 * Collects nearby Bluetooth LE devices whose name contains "Bao" into QuitActivity's deviceList,
 * one entry per Bluetooth address. Each new entry stores the name, address, device and signal
 * strength, a type read from the scan record at offset 15, and a twelve-character hex string
 * derived from six scan record bytes. Every matching advertisement, whether new or already listed,
 * posts message 3 so the list view refreshes. Devices with other names are only printed, and
 * devices with null names are skipped.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import ixlarex.myapplication.com.carbaobiao.model.DeviceInfo;
import ixlarex.myapplication.com.carbaobiao.utils.ByteOffset;
import ixlarex.myapplication.com.carbaobiao.utils.ByteReader;

/**
 * 蓝牙扫描回调类
 */
class DeviceScanCallback implements BluetoothAdapter.LeScanCallback {
    final QuitActivity activity;
    private boolean listed;

    DeviceScanCallback(QuitActivity activity) {
        this.activity = activity;
        listed = false;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        String bluetoothname = device.getName();
        device.getAddress().substring(0, 6);
        if (bluetoothname != null) {
            // Equipment name
            if (bluetoothname.contains("Bao")
                    || bluetoothname.contains("Bao")) {
                ByteReader.readShort(scanRecord, 20, new ByteOffset(0));
                ByteReader.readShort(scanRecord, 21, new ByteOffset(0));
                short type = ByteReader.readShort(scanRecord, 15, new ByteOffset(0));
                System.out.println("蓝牙名字 " + bluetoothname + " " + device
                        .getAddress());
                // Duplicates are found by comparing Bluetooth addresses, so a device seen again
                // keeps its first rssi and is not added again.
                for (DeviceInfo info :
                        activity.deviceList) {
                    if (info
                            .getAddress().equals(device.getAddress())) {
                        listed = true;
                        break;
                    }
                }
                // listed is reset to false after every matching scan, so it only says whether this
                // device is already listed.
                if (!listed) {
                    byte[] b = ByteReader.readBytes(scanRecord, 14, 6, new
                            ByteOffset(0));
                    // Byte i, counting from 0, has i+1 subtracted and is then inverted with XOR
                    // 0xff; for example, 0x10 at index 0 gives 0x0F and then 0xF0.
                    b[0] = (byte) (((b[0] - 1) ^ 0xff));
                    b[1] = (byte) (((b[1] - 2) ^ 0xff));
                    b[2] = (byte) (((b[2] - 3) ^ 0xff));
                    b[3] = (byte) (((b[3] - 4) ^ 0xff));
                    b[4] = (byte) (((b[4] - 5) ^ 0xff));
                    b[5] = (byte) (((b[5] - 6) ^ 0xff));
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < b.length; i++) {
                        // Masking with 0xff turns the signed byte into 0..255, and values up to 15
                        // get a leading zero, so each byte becomes two lowercase hex digits: 10
                        // gives "0a" and 240 gives "f0".
                        int ivalue = b[i] & 0x000000ff;
                        if (ivalue <= 15) {
                            sb.append("0");
                        }
                        sb.append(Integer.toHexString(ivalue));
                        sb.append("");
                    }

                    System.out.println(" "+sb.toString());
                    String name = device.getName();
                    DeviceInfo item = new DeviceInfo();
                    item.setName(name);
                    item.setAddress(device.getAddress());
                    item.setDevice(device);
                    item.setRssi(rssi);
                    item.setMac(sb.toString());
                    item.setType(type);

                    activity.deviceList.add(item);

                    Log.d("MainActivity", "扫描结果：" + name + " " + device
                            .getAddress() + " " + sb.toString());
                }
                activity.handler.obtainMessage(3).sendToTarget();
                listed = false;
            } else {
                System.out.println("扫描到的蓝牙 " + bluetoothname);
            }
        }
    }
}
