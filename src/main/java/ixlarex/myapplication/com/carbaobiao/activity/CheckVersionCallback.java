/*
 * Handles the server reply to the vehicle check started from QuitActivity, saving the device
 * identifiers and then choosing the next screen from two reply flags. A successful HTTP reply
 * clears activity.retryConnect and a failed one sets it. ConnectThread reads that flag to decide
 * whether to post message 5 and repeat the check once the Bluetooth link is verified. Most paths
 * here close the loading dialog opened by AppBootstrap.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.utils.AppBootstrap;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class CheckVersionCallback extends AsyncHttpResponseHandler {
    final QuitActivity activity;
    final String mac;
    final String address;

    CheckVersionCallback(QuitActivity activity, String mac, String address) {
        this.activity = activity;
        this.mac = mac;
        this.address = address;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        Log.i("QuitActivity", "接口url_checkVe:" + response);
        activity.retryConnect = false;
        try {
            JSONObject object = new JSONObject(response);
            String reslut = object.getString("result");

            // A result of "0" shows the server's message, and a result other than "0" or "1" leads
            // to no visible action.
            if (reslut.equals("0")) {
                Toast.makeText(activity.getApplicationContext(), object
                        .getString("message"), Toast
                        .LENGTH_SHORT).show();
            } else if (reslut.equals("1")) {
                // Both flags are read before anything is stored. A reply with result "1" but no
                // veh or set key throws here and reaches the catch with nothing saved.
                String veh = object.getString("veh");
                String set = object.getString("set");
                PreferenceStore.getInstance().putString("macaddress", mac);
                PreferenceStore.getInstance().putString("address", address);
                System.out.println("保存的地址 " + mac);
                MyApp.deviceAddress = address;

                // Flag pairs: 0/0 opens MainActivity, 0/1 calls requestSetting, 1/1 opens
                // CarSettingActivity with an empty bundle, and 1/0 only closes the dialog.
                if (veh.equals("0") && set.equals("0"))
                    {
                    AppBootstrap.dismissDialog();

                    Intent intent = new Intent();
                    intent.setClass(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else if (veh.equals("0") && set.equals("1"))
                    {

                    // This branch does not close the loading dialog itself.
                    activity.requestSetting();
                } else if (veh.equals("1") && set.equals("1")) {
                    AppBootstrap.dismissDialog();
                    Intent intent = new Intent(activity,
                            CarSettingActivity.class);
                    intent.putExtras(new Bundle());
                    activity.startActivity(intent);
                    activity.finish();
                } else if (veh.equals("1") && set.equals("0"))
                {
                    AppBootstrap.dismissDialog();
                }

            }
        } catch (JSONException e) {
            // A missing key or an unparseable body lands here, and the dialog is closed so the
            // loading state does not stay on screen.
            e.printStackTrace();
            AppBootstrap.dismissDialog();
        }
    }

    /**
     * On failure, mac and address are not saved. retryConnect lets ConnectThread repeat
     * checkVehicle.
     */
    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        AppBootstrap.dismissDialog();

        activity.retryConnect = true;
        Toast.makeText(activity
                .getApplicationContext(), "没有连接网络", Toast
                .LENGTH_SHORT).show();
    }

}
