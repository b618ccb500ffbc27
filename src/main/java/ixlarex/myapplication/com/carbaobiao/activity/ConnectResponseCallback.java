/*
 * Handles the reply to the first server call made for a paired device and picks one of three
 * routes: a no-permission dialog, a direct Bluetooth connection with a 15 second timeout, or the
 * vehicle check through checkVehicle. The direct route depends on the "state" preference written
 * by PairClickListener. It ends either when ConnectThread cancels connectTimer or when
 * ConnectTimeoutTask reports failure.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.util.Log;
import android.widget.Toast;

import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.utils.AddressPrefs;
import ixlarex.myapplication.com.carbaobiao.utils.BleManager;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mac and address are kept for the checkVehicle call in the final branch.
 */
class ConnectResponseCallback extends AsyncHttpResponseHandler {
    final QuitActivity activity;
    final String mac;
    final String address;

    ConnectResponseCallback(QuitActivity activity, String mac, String
            address) {
        this.activity = activity;
        this.mac = mac;
        this.address = address;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        Log.i("QuitActivity", "测试接口:" + response);

        try {
            JSONObject object = new JSONObject(response);

            if (object.getString("result").equals("0")) {
                // ownerPhone is stored before message 1 is posted, because the call button of the
                // dialog that message shows dials this number.
                activity.ownerPhone = object.getString("PHONE");
                activity.handler.obtainMessage(1)
                        .sendToTarget();
            } else if (PreferenceStore.getInstance().getString("state", "").equals("Connect"))
                {
                BleManager.getInstance(activity).connect(activity
                        .deviceAddress, MyApp.getBluetoothAdapter());
                AddressPrefs.putString(activity, "address", activity
                        .deviceAddress);
                AddressPrefs.manualConnect = true;
                // connected is cleared before the timer starts, so the timeout task reports
                // failure unless ConnectThread sets it to true within 15*1000 = 15000 ms.
                activity.connected = false;
                activity.onManualConnect();
                activity.connectTimer = new Timer();
                activity.connectTimer.schedule(new ConnectTimeoutTask
                        (activity), 15*1000);
            } else {
                activity.checkVehicle(mac, address);
            }
        } catch (JSONException e) {
            // A malformed reply is only logged, and no route is taken.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        Toast.makeText(activity
                .getApplicationContext(), "操作失败，请检查网络后重试", Toast
                .LENGTH_SHORT).show();
    }
}
