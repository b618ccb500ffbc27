/*
 * Interprets one block of bytes received from the vehicle on a worker thread and updates
 * QuitActivity's connection state. ConnectionChecker checks blocks longer than two bytes. An owner
 * or shared-user match stops scanning, marks the activity connected and writes the matching
 * command. A verified link then cancels both timers and saves the address. Shorter blocks are read
 * as text codes "2" to "5", and each of these posts message 4. UI work goes through
 * activity.handler or runOnUiThread.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.util.Log;

import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.utils.AddressPrefs;
import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;
import ixlarex.myapplication.com.carbaobiao.utils.BleManager;
import ixlarex.myapplication.com.carbaobiao.utils.ConnectionChecker;

class ConnectThread extends Thread {
    final QuitActivity activity;
    final byte[] data;

    ConnectThread(QuitActivity activity, byte[] data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        super.run();
        // Data of length 2 or less goes to the else branch as a short status code; for example,
        // the single byte '3' becomes the string "3".
        if (data.length > 2) {

            String address = AddressPrefs.getString(activity.context,
                    "address");
            ConnectionChecker checker = new ConnectionChecker(data, activity
                    , address, activity);
            // isOwner is tested before isSharedUser, so a block that satisfies both gets the owner
            // command.
            if (checker.isOwner()) {
                MyApp.getBluetoothAdapter().stopLeScan
                        (activity.leScanCallback);
                activity.connected = true;
                BleManager.getInstance(activity).write(AdvertiseCommands.ownerCommand
                        (activity.context), true);
            } else if (checker.isSharedUser()) {
                MyApp.getBluetoothAdapter().stopLeScan
                        (activity.leScanCallback);
                activity.connected = true;
                BleManager.getInstance(activity).write(AdvertiseCommands
                        .sharedUserCommand(activity.context), true);
            }

            // connected can also be true from an earlier block, so once a link has been marked
            // connected, verification runs for every later block.
            if (activity.connected) {
                // The verified and unverified checks are separate ifs, not a choice between them,
                // so both are evaluated.
                if (checker.isVerified() || checker.checkVerified(true, false)) {

                    // retryConnect is set by CheckVersionCallback after a network failure. Message
                    // 5 repeats checkVehicle.
                    if (activity.retryConnect) {
                        activity.handler.obtainMessage(5)
                                .sendToTarget();
                    }
                    System.out.println("长度3" + ("operation".getBytes()
                            .length));
                    // Cancelling connectTimer here keeps ConnectTimeoutTask from reporting failure
                    // after the link is verified.
                    if (activity.connectTimer != null) {
                        activity.connectTimer.cancel();
                        activity.connectTimer = null;
                    }
                    MyApp.getBluetoothAdapter().stopLeScan
                            (activity.leScanCallback);
                    if (activity.timer != null) {
                        activity.timer.cancel();
                        activity.timer = null;
                    }
                    // A null or empty address is not written back, so the stored address keeps its
                    // previous value.
                    if (address != null && !"".equals(address)) {
                        Log.e("QuitActivity", "recvData() -" +
                                " 保存了Mac地址");
                        AddressPrefs.putString(activity.context, "address",
                                address);
                    }
                    activity.connected = true;
                    Log.e("QuitActivity", "可以正常操作了");
                }
                // 验证失败
                if (checker.isUnverified()) {
                    Log.e("QuitActivity", "未验证");
                    if (activity != null) {
                        activity.runOnUiThread(new ToastRunnable(this));
                    }
                    AddressPrefs.connected = false;
                    // The stored address is cleared and the link is dropped, then message 6 is
                    // posted; MessageHandler has no case for 6.
                    AddressPrefs.putString(activity.context,
                            "address", "");
                    BleManager.getInstance(activity).disconnect();
                    activity.handler.obtainMessage(6)
                            .sendToTarget();
                }
                try {
                    // This pause blocks only this worker thread and follows each block that
                    // reached the connected path.
                    Thread.sleep(AddressPrefs.sleepTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else {
            String operation = new String(data);
            if ("2".equals(operation)) {
                MyApp.getBluetoothAdapter().stopLeScan
                        (activity.leScanCallback);
                activity.handler.obtainMessage(4).sendToTarget();
            }
            if ("3".equals(operation)) {
                // Connection timeout
                activity.handler.obtainMessage(4).sendToTarget();
                Log.e("QuitActivity", "连接超时");

            }
            if ("4".equals(operation)) {
                MyApp.getBluetoothAdapter().stopLeScan
                        (activity.leScanCallback);
                // 连接失败
                activity.handler.obtainMessage(4).sendToTarget();
                // Message 100 is also queued with a 10000 ms (10 s) delay; MessageHandler has no
                // case for it.
                activity.handler.sendEmptyMessageDelayed(100, 10000);
            }
            if ("5".equals(operation)) {
                activity.handler.obtainMessage(4).sendToTarget();
            }
        }
    }
}
