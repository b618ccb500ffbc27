/*
 * On click, closes QuitActivity's popup window and sets the window alpha back to 1f, fully opaque,
 * through the window's layout parameters.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.view.View;
import android.view.WindowManager;

class PopupClickListener implements View.OnClickListener {
    final QuitActivity activity;

    PopupClickListener(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }
}
