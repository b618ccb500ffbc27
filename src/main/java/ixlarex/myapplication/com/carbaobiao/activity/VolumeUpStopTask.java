package ixlarex.myapplication.com.carbaobiao.activity;

import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;

/**
 * Second step of the volume-up key: a second later the advertisement stops.
 */
class VolumeUpStopTask implements Runnable {
    final MainActivity activity;

    VolumeUpStopTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onAdvertise(false, AdvertiseCommands.VOLUME_UP, true);
    }
}
