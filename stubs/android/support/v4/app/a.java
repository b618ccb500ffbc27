// Stand-in for a shrunk class name of the support library's permission helper: hands on to the platform's Activity.
package android.support.v4.app;

import android.app.Activity;

public class a {
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean a(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
