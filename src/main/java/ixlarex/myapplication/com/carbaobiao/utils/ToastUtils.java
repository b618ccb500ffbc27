/*
 * Shows short toasts from text or a string resource, and a fixed message for a failed weather
 * query with its result code appended.
 */
package ixlarex.myapplication.com.carbaobiao.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        // The resource is resolved to text first, so both overloads share one path.
        show(context, context.getString(resId));
    }

    /** A failed weather query, with its result code. */
    public static void showError(Context context, int code) {
        show(context, "天气查询失败，错误码：" + code);
    }
}
