/*
 * Runs on the Timer thread 15 seconds after ConnectResponseCallback starts a direct connection. If
 * ConnectThread has not marked the activity connected by then, it clears the manual-connect flags
 * and the stored address, disconnects, and posts message 4 to show the failure toast.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.util.Log;

import java.util.TimerTask;

import ixlarex.myapplication.com.carbaobiao.utils.AddressPrefs;
import ixlarex.myapplication.com.carbaobiao.utils.BleManager;

class ConnectTimeoutTask extends TimerTask {
    final QuitActivity activity;

    ConnectTimeoutTask(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.connected) {
            Log.w("QuitActivity", "手动连接超时");
            // 手动连接，超时
            AddressPrefs.connected = false;
            AddressPrefs.manualConnect = false;
            AddressPrefs.putString(activity.context, "address", "");
            BleManager.getInstance(activity).disconnect();

            activity.handler.obtainMessage(4).sendToTarget();
        }
    }
}
