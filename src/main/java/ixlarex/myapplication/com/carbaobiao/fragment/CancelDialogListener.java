/*
 * Dialog button listener that holds the home page fragment but does nothing on click, so the
 * button only closes the dialog.
 */
package ixlarex.myapplication.com.carbaobiao.fragment;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final HomePageFragment fragment;

    CancelDialogListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
