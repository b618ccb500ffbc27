package ixlarex.myapplication.com.carbaobiao.activity;

import ixlarex.myapplication.com.carbaobiao.utils.AppBootstrap;
import ixlarex.myapplication.com.carbaobiao.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the page that the server returns.
 */
class ContactUsRequestCallback extends com.a.a.a.f {
    final ContactUsActivity activity;

    ContactUsRequestCallback(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String response) {
        super.a(response);
        try {
            JSONObject object = new JSONObject(response);
            AppBootstrap.dismissDialog();
            if ("1".equals(object.getString("result"))) {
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
    public void a(Throwable error, String content) {
        super.a(error, content);
        AppBootstrap.dismissDialog();
        ToastUtils.show(activity, "操作失败，请检查网络后重试");
    }
}
