/*
 * Click handler that hides the contacts screen's popup menu and does nothing to any contact.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.view.View;

/**
 * Closes the contact menu.
 */
class CancelMenuListener implements View.OnClickListener {
    final ContactsActivity activity;

    CancelMenuListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
