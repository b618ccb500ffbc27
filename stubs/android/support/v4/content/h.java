// Stand-in for a shrunk class name of the support library's permission check: hands on to the platform's Context.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class h {
    public static int b(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
