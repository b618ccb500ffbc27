package ixlarex.myapplication.com.carbaobiao.activity;

import ixlarex.myapplication.com.carbaobiao.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of a change to the contacts: shows the server's message and, once changed, reloads them.
 */
class ContactChangeCallback extends com.a.a.a.f {
    final ContactsActivity activity;

    ContactChangeCallback(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String response) {
        super.a(response);
        try {
            JSONObject object = new JSONObject(response);
            ToastUtils.show(activity, object.optString("message"));
            if ("1".equals(object.getString("result"))) {
                activity.loadContacts();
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
