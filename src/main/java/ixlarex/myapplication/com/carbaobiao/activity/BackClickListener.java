/*
 * Click handler for the contact-us page that finishes the activity, whichever view it is attached
 * to.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.view.View;

/**
 * The title bar's back closes the page.
 */
class BackClickListener implements View.OnClickListener {
    final ContactUsActivity activity;

    BackClickListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
