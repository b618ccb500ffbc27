package ixlarex.myapplication.com.carbaobiao.activity;

import java.util.TimerTask;

/**
 * Runs five seconds after the vehicle's last packet: the link no longer counts as ready.
 */
class ScheduleTask extends TimerTask {
    final MainActivity activity;

    ScheduleTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ready = false;
    }
}
