/*
 * Dialog button listener for any BaseActivity whose click does nothing, so pressing it has no
 * effect beyond the dialog's own handling.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    NegativeClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
