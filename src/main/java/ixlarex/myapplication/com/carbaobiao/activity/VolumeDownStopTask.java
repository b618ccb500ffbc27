package ixlarex.myapplication.com.carbaobiao.activity;

import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;

/**
 * Second step of the volume-down key: a second later the advertisement stops.
 */
class VolumeDownStopTask implements Runnable {
    final MainActivity activity;

    VolumeDownStopTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onAdvertise(false, AdvertiseCommands.VOLUME_DOWN, true);
    }
}
