/*
 * Left empty, so Cancel only closes the pairing dialog; the scan stopped by
 * DeviceItemClickListener is not restarted here.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.content.DialogInterface;

class PairCancelListener implements DialogInterface.OnClickListener {
    final DeviceItemClickListener owner;

    PairCancelListener(DeviceItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
