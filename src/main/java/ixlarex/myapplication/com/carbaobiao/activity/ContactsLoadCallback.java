/*
 * Turns the contact-list reply into the contacts screen's state. The owner's phone goes into the
 * header text, and each DATA entry becomes a ContactInfo from its PHONE and NICKNAME. The
 * activity's list is replaced in place and its adapter notified so the ListView redraws. The
 * loading dialog is closed on success, refusal, parse error and network failure.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import ixlarex.myapplication.com.carbaobiao.model.ContactInfo;
import ixlarex.myapplication.com.carbaobiao.utils.AppBootstrap;
import ixlarex.myapplication.com.carbaobiao.utils.ToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the contact list and the owner's phone from the server's reply.
 */
class ContactsLoadCallback extends AsyncHttpResponseHandler {
    final ContactsActivity activity;

    ContactsLoadCallback(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            JSONObject object = new JSONObject(response);
            AppBootstrap.dismissDialog();
            if (!"1".equals(object.getString("result"))) {
                ToastUtils.show(activity, object.optString("message"));
                return;
            }
            activity.userPhoneView.setText("车主：" + object.getString("PHONE"));
            JSONArray list = object.getJSONArray("DATA");
            // Cleared before refilling so a reload does not duplicate entries; if an entry lacks
            // PHONE or NICKNAME the loop stops there and the adapter is not notified.
            activity.contacts.clear();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                activity.contacts.add(new ContactInfo(item.getString("PHONE"),
                        item.getString("NICKNAME")));
            }
            activity.contactsAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            AppBootstrap.dismissDialog();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        AppBootstrap.dismissDialog();
        ToastUtils.show(activity, "操作失败，请检查网络后重试");
    }
}
