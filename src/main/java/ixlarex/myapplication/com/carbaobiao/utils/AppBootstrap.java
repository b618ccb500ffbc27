package ixlarex.myapplication.com.carbaobiao.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog that the screens share while they wait for the server or the vehicle.
 */
public class AppBootstrap {
    private static ProgressDialog dialog;

    /** Starts a screen afresh: a dialog left open by the screen before it is closed. */
    public static void init(String message, Context context) {
        dismissDialog();
    }

    public static void showLoading(String message, Context context) {
        dismissDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
