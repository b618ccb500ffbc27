package ixlarex.myapplication.com.carbaobiao.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Reply of the vehicle information request; it is only printed.
 */
class RequestCallback extends AsyncHttpResponseHandler {
    final MainActivity activity;

    RequestCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        System.out.println("车辆信息接口:" + response);
    }
}
