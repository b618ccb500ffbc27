/*
 * Asks for confirmation before logging out. The tap opens a dialog whose Cancel button does
 * nothing and whose Sure button runs LogoutConfirmListener. Both listeners reach QuitActivity
 * through this listener's activity field.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.app.AlertDialog;
import android.view.View;

import ixlarex.myapplication.com.carbaobiao.R;

class LogoutClickListener implements View.OnClickListener {
    final QuitActivity activity;

    LogoutClickListener(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string
                .tips));
        builder.setMessage(activity.getResources().getString(R.string
                .logout));
        builder.setNegativeButton(activity.getResources().getString(R
                .string.cancel), new LogoutCancelListener(this));
        builder.setPositiveButton(activity.getResources().getString(R
                .string.Sure), new LogoutConfirmListener(this));
        builder.show();
    }
}
