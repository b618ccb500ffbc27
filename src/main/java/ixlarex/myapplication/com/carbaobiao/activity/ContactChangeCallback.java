/*
 * Shared reply handler for requests that change the contact list; its subclasses only pass the
 * activity through. The server's message is toasted first, and a result of "1" reloads the
 * contacts from the server. A network failure gets a fixed retry toast.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import ixlarex.myapplication.com.carbaobiao.utils.ToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of a change to the contacts: shows the server's message and, once changed, reloads them.
 */
class ContactChangeCallback extends AsyncHttpResponseHandler {
    final ContactsActivity activity;

    ContactChangeCallback(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            JSONObject object = new JSONObject(response);
            ToastUtils.show(activity, object.optString("message"));
            if ("1".equals(object.getString("result"))) {
                // Only a successful change triggers a fresh load; a refused one leaves the list
                // exactly as shown.
                activity.loadContacts();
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
