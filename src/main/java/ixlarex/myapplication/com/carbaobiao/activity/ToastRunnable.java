/*
 * ConnectThread posts this through runOnUiThread when verification fails, so the loading dialog is
 * closed and the no_verify text is shown on the UI thread, with the thread's activity as context.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import ixlarex.myapplication.com.carbaobiao.R;
import ixlarex.myapplication.com.carbaobiao.utils.AppBootstrap;
import ixlarex.myapplication.com.carbaobiao.utils.ToastUtils;

class ToastRunnable implements Runnable {
    final ConnectThread thread;

    ToastRunnable(ConnectThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        AppBootstrap.dismissDialog();
        ToastUtils.show(thread.activity, R
                .string.no_verify);
    }
}
