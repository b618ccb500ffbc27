/*
 * Receiver whose onReceive ignores every intent it gets, sending and storing nothing.
 */
package ixlarex.myapplication.com.carbaobiao.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpdateBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {}
}
