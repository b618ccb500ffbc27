/*
 * Positive button of the delete confirmation: it keeps the list position captured when the dialog
 * was built and hands it to the activity's deletion.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.content.DialogInterface;

/**
 * Deletes the contact once confirmed.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final ContactsActivity activity;
    final int position;

    ConfirmDeleteListener(ContactsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteContact(position);
    }
}
