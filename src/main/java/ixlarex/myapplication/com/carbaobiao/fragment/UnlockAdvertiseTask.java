package ixlarex.myapplication.com.carbaobiao.fragment;

import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;

/**
 * Second step of the unlock command: its advertisement stops, through the host listener.
 */
class UnlockAdvertiseTask implements Runnable {
    final HomePageFragment fragment;

    UnlockAdvertiseTask(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listener.onAdvertise(false, AdvertiseCommands.unlock, true);
    }
}
