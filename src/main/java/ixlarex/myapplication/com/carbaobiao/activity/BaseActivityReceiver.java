/*
 * Forwards broadcasts to a BaseActivity by action: the "state" int (0 when missing) goes to
 * onErrorCode, the "data" bytes go to onDataReceived, and adapter state changes go to
 * onConnectionStateChanged. Any other action is ignored.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ixlarex.myapplication.com.carbaobiao.app.MyApp;

class BaseActivityReceiver extends BroadcastReceiver
{
    final BaseActivity activity;
    BaseActivityReceiver(BaseActivity activity)
    {
        this.activity=activity;
    }
    @Override
    public void onReceive(Context context, Intent intent)
    {
        switch (intent.getAction())
        {
            case "ixlarex.myapplication.com.carbaobiao.STATE":
                int state = intent.getIntExtra("state", 0);
                activity.onErrorCode(state);
                break;
            case "ixlarex.myapplication.com.carbaobiao.DATA":
                byte[] value = intent.getByteArrayExtra("data");
                activity.onDataReceived(value);
                break;
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // The adapter's own EXTRA_STATE extra is not read; the value passed on is MyApp's
                // current getState() result.
                int connectionState = MyApp.getInstance().getState();
                activity.onConnectionStateChanged(connectionState);
                break;
            default:
                break;
        }
    }

}
