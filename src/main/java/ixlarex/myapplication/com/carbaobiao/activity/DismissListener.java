/*
 * Runs when the contact menu closes and sets the activity's window alpha back to fully opaque,
 * undoing any dimming behind the menu.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Undims the window when the contact menu closes.
 */
class DismissListener implements PopupWindow.OnDismissListener {
    final ContactsActivity activity;

    DismissListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }
}
