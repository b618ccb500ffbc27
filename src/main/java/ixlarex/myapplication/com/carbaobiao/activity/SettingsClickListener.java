package ixlarex.myapplication.com.carbaobiao.activity;

import android.content.DialogInterface;

/**
 * "Settings" on the missing-permission dialog opens the app's details page.
 */
class SettingsClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    SettingsClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openAppSettings();
    }
}
