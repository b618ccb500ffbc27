package ixlarex.myapplication.com.carbaobiao.activity;

import ixlarex.myapplication.com.carbaobiao.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of adding a contact: shows the server's message; once added, the screen closes.
 */
class ContactAddCallback extends com.a.a.a.f {
    final AddContactsActivity activity;

    ContactAddCallback(AddContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String response) {
        super.a(response);
        try {
            JSONObject object = new JSONObject(response);
            ToastUtils.show(activity, object.optString("message"));
            if ("1".equals(object.getString("result"))) {
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(Throwable error, String content) {
        super.a(error, content);
        ToastUtils.show(activity, "操作失败，请检查网络后重试");
    }
}
