/*
 * Receives broadcasts for QuitActivity. A DATA broadcast passes its byte array to onDataReceived,
 * and a SPORT_STATE_ACTION broadcast with state 3 posts message 4, the connection failure toast.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ixlarex.myapplication.com.carbaobiao.utils.BleManager;

class DataReceiver extends BroadcastReceiver {
    final QuitActivity activity;

    DataReceiver(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("ixlarex.myapplication.com.carbaobiao.DATA".equals(intent.getAction())) {
            byte[] data = intent.getByteArrayExtra("data");
            activity.onDataReceived(data);
        }

        BleManager.getInstance(activity);
        if (BleManager.SPORT_STATE_ACTION.equals(intent
                .getAction())) {
            // A missing SPORT_STATE extra defaults to 0, so it is ignored along with every value
            // other than 3.
            switch (intent
                    .getIntExtra("SPORT_STATE", 0)) {
                case 3: {
                    System.out.println("QuitActivity 连接失败");
                    activity.handler.obtainMessage(4).sendToTarget();
                }
                break;
            }
        }
    }
}
