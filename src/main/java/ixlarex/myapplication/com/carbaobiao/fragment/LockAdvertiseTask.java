package ixlarex.myapplication.com.carbaobiao.fragment;

import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;

/**
 * Second step of the lock command: its advertisement stops, through the host listener.
 */
class LockAdvertiseTask implements Runnable {
    final HomePageFragment fragment;

    LockAdvertiseTask(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listener.onAdvertise(false, AdvertiseCommands.lock, true);
    }
}
