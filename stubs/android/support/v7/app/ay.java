// Stand-in for a shrunk class name of the support library's notification builder: hands on to NotificationCompat.Builder.
package android.support.v7.app;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

public class ay extends NotificationCompat.Builder {
    public ay(Context context) {
        super(context);
    }

    public ay a(CharSequence title) {
        setContentTitle(title);
        return this;
    }

    public ay b(CharSequence text) {
        setContentText(text);
        return this;
    }

    public ay a(long when) {
        setWhen(when);
        return this;
    }

    public ay b(int priority) {
        setPriority(priority);
        return this;
    }

    public ay a(int icon) {
        setSmallIcon(icon);
        return this;
    }

    public ay a(boolean autoCancel) {
        setAutoCancel(autoCancel);
        return this;
    }

    public Notification a() {
        return build();
    }
}
