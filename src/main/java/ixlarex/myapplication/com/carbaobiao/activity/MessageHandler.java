/*
 * Performs the UI work that QuitActivity's scan callback, connect thread, HTTP callbacks and
 * timeout task request by posting numeric message codes to this handler.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import ixlarex.myapplication.com.carbaobiao.utils.AppBootstrap;
import ixlarex.myapplication.com.carbaobiao.utils.ToastUtils;

// Handler, hnadle the message
class MessageHandler extends Handler {
    final QuitActivity activity;

    MessageHandler(QuitActivity activity) {
        this.activity = activity;
    }

    /**
     * Codes: 1 is the no-permission dialog, 3 refreshes the scan list, 4 is the connection failure
     * toast, 5 retries checkVehicle with the stored addresses. Other codes are ignored here.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                AppBootstrap.dismissDialog();
                AlertDialog.Builder builder = new AlertDialog.Builder
                        (activity);
                builder.setTitle("提示");
                builder.setMessage("您当前没有使用该车的权限，请联系车主，将您添为用车人，然后重试。");

                // The positive button is the no-op cancel, and the negative button dials the owner
                // phone stored by ConnectResponseCallback; setCancelable(false) forces a choice
                // between them.
                builder.setPositiveButton("取消", new CancelClickListener
                        (this));

                builder.setNegativeButton("呼叫", new CallClickListener(this));
                //设置是否点击弹框以外的界面取消弹框
                builder.setCancelable(false);
                builder.show();
            }
            break;
            case 3: {
                // Both refresh and load-more states are finished before the adapter is notified,
                // so the entries DeviceScanCallback added to deviceList show up.
                activity.materialRefreshLayout.finishRefresh();
                activity.materialRefreshLayout.finishRefreshLoadMore();
                activity.adapter.notifyDataSetChanged();

                activity.mProgressBar.setVisibility(View.GONE);
            }
            
            break;
            case 4: {
                // 连接失败
                AppBootstrap.dismissDialog();
                ToastUtils.show(activity, "连接失败，请重新手动连接");
            }
            break;
            case 5: {
                // macAddress and deviceAddress are the values PairClickListener stored for the
                // chosen device.
                activity.checkVehicle(activity.macAddress, activity.deviceAddress);
            }

        }
    }
}
