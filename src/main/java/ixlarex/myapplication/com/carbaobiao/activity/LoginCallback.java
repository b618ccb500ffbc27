/*
 * Handles the login reply. On a result of "1" the member and vehicle ids go into MyApp's static
 * fields for this run and into preferences, which LoginActivity checks on a later start to skip
 * the form; then goOn picks the next screen. The loading dialog closes before parsing, so it also
 * closes when the reply is not JSON.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.utils.AppBootstrap;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;
import ixlarex.myapplication.com.carbaobiao.utils.ToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the login: the member's and the vehicle's ids are stored and the start goes on; a
 * refused login shows the server's message.
 */
class LoginCallback extends AsyncHttpResponseHandler {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        AppBootstrap.dismissDialog();
        try {
            JSONObject object = new JSONObject(response);
            if ("1".equals(object.getString("result"))) {
                MyApp.memberId = object.getString("MEMBER_ID");
                MyApp.vehicleId = object.getString("VEHICLE_ID");
                PreferenceStore.getInstance().putString("memberId", MyApp.memberId);
                PreferenceStore.getInstance().putString("vehicleId", MyApp.vehicleId);
                activity.goOn();
            } else {
                // Here message is read with getString, so a refusal without one is only logged and
                // shows no toast.
                ToastUtils.show(activity, object.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        AppBootstrap.dismissDialog();
        ToastUtils.show(activity, "登录失败，请检查网络后重试");
    }
}
