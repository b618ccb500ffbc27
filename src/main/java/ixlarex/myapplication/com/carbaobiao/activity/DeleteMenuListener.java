/*
 * Delete item of a contact's popup menu: it closes the menu first, then asks the activity to
 * confirm deleting the contact at the stored position.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.view.View;

/**
 * "Delete" in the contact menu asks to confirm.
 */
class DeleteMenuListener implements View.OnClickListener {
    final ContactsActivity activity;
    final int position;

    DeleteMenuListener(ContactsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.confirmDelete(position);
    }
}
