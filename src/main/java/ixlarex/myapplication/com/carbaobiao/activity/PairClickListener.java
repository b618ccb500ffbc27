/*
 * Starts pairing with the device chosen in DeviceItemClickListener's dialog. It shows a loading
 * dialog, records the "state" preference from the device type, and calls openControl with the
 * device's mac, address and BluetoothDevice.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.content.DialogInterface;

import ixlarex.myapplication.com.carbaobiao.model.DeviceInfo;
import ixlarex.myapplication.com.carbaobiao.utils.AppBootstrap;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

class PairClickListener implements DialogInterface.OnClickListener {
    final DeviceItemClickListener owner;
    final DeviceInfo device;

    PairClickListener(DeviceItemClickListener owner, DeviceInfo device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppBootstrap.showLoading("正在配对", owner.activity);
        // Type 195 stores state "Connect", which makes ConnectResponseCallback connect directly.
        // Any other type leads to checkVehicle.
        if (device.getType() == 195) {
            PreferenceStore.getInstance().putString("state", "Connect");
        } else {
            PreferenceStore.getInstance().putString("state", "not_Connect");
        }
        owner.activity.openControl(device.getMac(), device.getAddress(), device
                .getDevice());
        // 输入地址存值
        owner.activity.deviceAddress = device.getAddress();
        // Together with deviceAddress above, these fields are read later: MessageHandler case 5
        // repeats checkVehicle with both, and ConnectResponseCallback connects to deviceAddress
        // directly.
        owner.activity.macAddress = device.getMac();
    }
}
