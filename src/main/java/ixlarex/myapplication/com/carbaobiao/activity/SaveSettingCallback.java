/*
 * Handles the save-setting reply. Result "1" opens MainActivity and finishes QuitActivity, "-1"
 * does nothing visible, and any other result shows the server's message. Network failures and
 * unparseable replies both close the loading dialog, and network failures also show a retry toast.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.content.Intent;
import android.widget.Toast;

import ixlarex.myapplication.com.carbaobiao.utils.AppBootstrap;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class SaveSettingCallback extends AsyncHttpResponseHandler {
    final QuitActivity activity;

    SaveSettingCallback(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        System.out.println("url_saveSetting:" + response);
        try {
            JSONObject object = new JSONObject(response);
            String result = object.getString("result");
            // Runs once the reply parses and has a result; a reply that fails either step closes
            // the dialog in the catch.
            AppBootstrap.dismissDialog();
            if (result.equals("1")) {
                Intent intent = new Intent();
                // The application context only names the target class; the intent itself is
                // started from the activity.
                intent.setClass(activity
                        .getApplicationContext(), MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else if (result.equals("-1")) {
                // -1: no message is shown
            } else {
                // If "message" is missing, getString throws and the catch runs without showing a
                // toast.
                Toast.makeText(activity.getApplicationContext(),
                        object.getString("message"), Toast
                                .LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppBootstrap.dismissDialog();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        AppBootstrap.dismissDialog();
        Toast.makeText(activity
                .getApplicationContext(), "操作失败，请检查网络后重试", Toast
                .LENGTH_SHORT).show();
    }
}
