/*
 * Receives the screen broadcasts MyService registers in onCreate. Each screen-on raises the
 * service's screenOnCount, stores it as a string under "testiii" and sends ACTION_SCREEN_ON_COUNT;
 * that intent carries no count. Other actions, such as screen-off and user-present, change
 * nothing.
 */
package ixlarex.myapplication.com.carbaobiao.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ixlarex.myapplication.com.carbaobiao.utils.BroadcastActions;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

class ScreenStateReceiver extends BroadcastReceiver {
    final MyService service;

    ScreenStateReceiver(MyService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            service.screenOnCount++;
            PreferenceStore.getInstance().putString("testiii", "" + service.screenOnCount);
            System.out.println("得到的广播 " + PreferenceStore.getInstance().getString("testiii", ""));
            Intent updateIntent = new Intent();
            updateIntent.setAction(BroadcastActions.ACTION_SCREEN_ON_COUNT);
            service.sendBroadcast(updateIntent);
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {

        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
        }
    }
}
