/*
 * Edit item of a contact's popup menu: it closes the menu before opening the nickname dialog for
 * the contact at the position captured when the menu was built.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.view.View;

/**
 * "Edit nickname" in the contact menu opens the nickname dialog.
 */
class EditMenuListener implements View.OnClickListener {
    final ContactsActivity activity;
    final int position;

    EditMenuListener(ContactsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.showNicknameDialog(position);
    }
}
