/*
 * Handles the reply of the contact-us request and closes its loading dialog on every outcome. A
 * result of "1" puts the HTML string in DATA into the activity's web view; otherwise the server's
 * message is toasted, and a network failure gets a fixed retry toast.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import ixlarex.myapplication.com.carbaobiao.utils.AppBootstrap;
import ixlarex.myapplication.com.carbaobiao.utils.ToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the page that the server returns.
 */
class ContactUsRequestCallback extends AsyncHttpResponseHandler {
    final ContactUsActivity activity;

    ContactUsRequestCallback(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            JSONObject object = new JSONObject(response);
            // Dismissed only after the reply parses, so a parse error needs its own dismiss in the
            // catch.
            AppBootstrap.dismissDialog();
            if ("1".equals(object.getString("result"))) {
                // No base URL and no history URL; the text is loaded as UTF-8 HTML.
                activity.webView.loadDataWithBaseURL(null, object.getString("DATA"), "text/html",
                        "utf-8", null);
            } else {
                ToastUtils.show(activity, object.optString("message"));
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
        ToastUtils.show(activity, "操作失败，请检查网络后重试");
    }
}
