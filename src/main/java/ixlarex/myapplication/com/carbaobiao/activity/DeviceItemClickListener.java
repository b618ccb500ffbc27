/*
 * When a scanned device in the list is tapped, stops the scan and asks the user to confirm pairing
 * in a dialog titled with the device name. Pair passes the chosen DeviceInfo to PairClickListener,
 * and Cancel does nothing.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import ixlarex.myapplication.com.carbaobiao.R;
import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.model.DeviceInfo;

/**
 * 列表停止扫描，点击开始匹配
 */
class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final QuitActivity activity;

    DeviceItemClickListener(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        MyApp.getBluetoothAdapter().stopLeScan
                (activity.leScanCallback);
        // position is used directly as an index into deviceList, so the list view has to show
        // deviceList in the same order.
        DeviceInfo device = activity.deviceList.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity
                .context);
        //设置是否点击弹框以外的界面取消弹框
        builder.setCancelable(false);

        builder.setTitle(activity.getResources().getString(R
                .string.device_name) + ": " + device
                .getName());

        builder.setMessage(activity.getResources().getString(R
                .string.is_connect_the_device));

        builder.setPositiveButton(activity.getResources().getString(R
                .string.pair), new PairClickListener(this, device));

        builder.setNegativeButton(activity.getResources().getString(R
                .string.cancel), new PairCancelListener(this));

        // The dialog cannot be dismissed by tapping outside or pressing back, so one of the two
        // buttons closes it; after Cancel the scan stays stopped.
        builder.show();

    }
}
