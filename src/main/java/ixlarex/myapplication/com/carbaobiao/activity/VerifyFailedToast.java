/*
 * Posted to the UI thread by DataReceiveThread when verification fails. It shows the no_verify
 * string resource through ToastUtils over that thread's activity.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import ixlarex.myapplication.com.carbaobiao.R;
import ixlarex.myapplication.com.carbaobiao.utils.ToastUtils;

class VerifyFailedToast implements Runnable
{
    final DataReceiveThread task;
    VerifyFailedToast(DataReceiveThread task)
    {
        this.task=task;
    }
    @Override
    public void run()
    {
        ToastUtils.show(task.activity, R.string.no_verify);
    }
}
