/*
 * Leaves onClick empty, so the Cancel button of the logout confirmation dialog only closes the
 * dialog and memberId is kept.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {
    final LogoutClickListener owner;

    LogoutCancelListener(LogoutClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
