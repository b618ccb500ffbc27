/*
 * Parses the server's vehicle-info reply into CarSettingActivity's infoView, or shows the server's
 * message as a toast. A network failure gives a fixed retry toast.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import ixlarex.myapplication.com.carbaobiao.utils.ToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the vehicle's information from the server's reply.
 */
class VehicleInfoCallback extends AsyncHttpResponseHandler {
    final CarSettingActivity activity;

    VehicleInfoCallback(CarSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            JSONObject object = new JSONObject(response);
            // result is compared as the string "1". getString also converts a numeric 1, so either
            // form passes.
            if ("1".equals(object.getString("result"))) {
                JSONObject data = object.getJSONObject("DATA");
                // If any of the four keys is missing, getString throws JSONException. The catch
                // then only prints it, and the view keeps its old text.
                activity.infoView.setText("车辆编号：" + data.getString("VEHICLE_ID")
                        + "\n设备编号：" + data.getString("MAC")
                        + "\n车主电话：" + data.getString("OWNER_PHONE")
                        + "\n用车人数：" + data.getString("CONTACTS"));
            } else {
                // A failure reply without a message key also ends in the catch, so no toast
                // appears.
                ToastUtils.show(activity, object.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // Covers network errors and error HTTP statuses, not replies whose result field reports
        // failure.
        ToastUtils.show(activity, "操作失败，请检查网络后重试");
    }
}
