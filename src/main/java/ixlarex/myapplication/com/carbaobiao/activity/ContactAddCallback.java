/*
 * Handles the server reply to adding a contact. The JSON message is toasted, and a result of "1"
 * finishes the add screen. A network failure shows a fixed retry toast instead.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import ixlarex.myapplication.com.carbaobiao.utils.ToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of adding a contact: shows the server's message; once added, the screen closes.
 */
class ContactAddCallback extends AsyncHttpResponseHandler {
    final AddContactsActivity activity;

    ContactAddCallback(AddContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            JSONObject object = new JSONObject(response);
            ToastUtils.show(activity, object.optString("message"));
            // Result is compared as the string "1"; a reply without a result key throws here, is
            // only logged, and leaves the screen open.
            if ("1".equals(object.getString("result"))) {
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.show(activity, "操作失败，请检查网络后重试");
    }
}
