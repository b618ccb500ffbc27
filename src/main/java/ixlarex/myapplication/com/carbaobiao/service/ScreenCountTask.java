/*
 * Timer task that MyService's timer runs each second; it counts its own runs and stores the count
 * as a string under "countcount", giving "3" after three runs.
 */
package ixlarex.myapplication.com.carbaobiao.service;

import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

import java.util.TimerTask;

class ScreenCountTask extends TimerTask {
    final MyService service;

    ScreenCountTask(MyService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.timerCount ++;
        PreferenceStore.getInstance().putString("countcount", ""+service.timerCount);
        System.out.println("得到的 " + PreferenceStore.getInstance().getString("countcount", ""));
    }
}
