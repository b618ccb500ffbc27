package ixlarex.myapplication.com.carbaobiao.fragment;

import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;

/**
 * Second step of the mute command: its advertisement stops, through the host listener.
 */
class MuteAdvertiseTask implements Runnable {
    final HomePageFragment fragment;

    MuteAdvertiseTask(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listener.onAdvertise(false, AdvertiseCommands.mute, true);
    }
}
