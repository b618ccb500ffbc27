/*
 * Dialog button listener whose click does nothing, so pressing it leaves the nickname unchanged
 * and sends nothing to the server.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.content.DialogInterface;

class CancelNicknameListener implements DialogInterface.OnClickListener {
    final ContactsActivity activity;

    CancelNicknameListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
