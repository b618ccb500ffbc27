package ixlarex.myapplication.com.carbaobiao.activity;

import android.view.View;

/**
 * "Set as owner" in the contact menu asks the server to make the contact the owner.
 */
class OwnerMenuListener implements View.OnClickListener {
    final ContactsActivity activity;
    final int position;

    OwnerMenuListener(ContactsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.testRequest(position);
    }
}
