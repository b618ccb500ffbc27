/*
 * Positive button of the nickname dialog: it asks the activity to send the nickname for the
 * contact at the position captured when the dialog was built.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.content.DialogInterface;

/**
 * Sends the nickname typed in the dialog.
 */
class NicknameConfirmListener implements DialogInterface.OnClickListener {
    final ContactsActivity activity;
    final int position;

    NicknameConfirmListener(ContactsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.updateNickname(position);
    }
}
