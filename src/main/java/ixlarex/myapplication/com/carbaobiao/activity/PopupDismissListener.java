/*
 * Sets QuitActivity's window alpha back to 1f whenever the popup is dismissed, so every dismissal
 * returns the window to full opacity, not only the click handled by PopupClickListener.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final QuitActivity activity;

    PopupDismissListener(QuitActivity activity) {
        this.activity = activity;
    }

    /**
     * 在dismiss中恢复透明度
     */
    @Override
    public void onDismiss() {
        activity.popupWindow.dismiss();
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }
}
