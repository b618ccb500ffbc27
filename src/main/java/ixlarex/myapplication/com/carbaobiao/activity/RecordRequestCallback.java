package ixlarex.myapplication.com.carbaobiao.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Reply of a fault record upload; it is only printed.
 */
class RecordRequestCallback extends AsyncHttpResponseHandler {
    final MainActivity activity;

    RecordRequestCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        System.out.println("故障记录保存接口:" + response);
    }
}
