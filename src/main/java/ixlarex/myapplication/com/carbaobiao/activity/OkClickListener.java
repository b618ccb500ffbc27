package ixlarex.myapplication.com.carbaobiao.activity;

import android.content.DialogInterface;

/**
 * OK on the background-start tip opens the maker's auto-start page.
 */
class OkClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    OkClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openAutoStartSettings(activity);
    }
}
