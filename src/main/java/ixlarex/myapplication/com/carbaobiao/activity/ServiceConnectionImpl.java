/*
 * Holds the ServiceBinder that MainActivity gets while bound to MyService, and drops it when the
 * service goes away.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import ixlarex.myapplication.com.carbaobiao.service.ServiceBinder;

/**
 * Keeps MyService's binder while MainActivity is bound to it (before Android 8.0).
 */
class ServiceConnectionImpl implements ServiceConnection {
    final MainActivity activity;

    ServiceConnectionImpl(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds only for a binder from the same process.
        activity.serviceBinder = (ServiceBinder) service;
        activity.serviceBinder.getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Called when the service's process dies, not on unbind; the null binder marks that no
        // service is reachable.
        activity.serviceBinder = null;
    }
}
