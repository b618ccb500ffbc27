package ixlarex.myapplication.com.carbaobiao.activity;

import android.os.Handler;
import android.os.Message;

import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.utils.ToastUtils;

/**
 * MainActivity's messages: 4 is the connection failure toast, 5 says the link is up again, which
 * ends the rescan. Other codes are ignored here.
 */
class UiHandler extends Handler {
    final MainActivity activity;

    UiHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                ToastUtils.show(activity, "连接失败，请重新手动连接");
                break;
            case 5:
                if (activity.scanTimer != null) {
                    activity.scanTimer.cancel();
                    activity.scanTimer = null;
                }
                MyApp.getInstance().stopLeScan(activity.scanCallback);
                break;
            default:
                break;
        }
    }
}
