package ixlarex.myapplication.com.carbaobiao.fragment;

import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;

/**
 * Second step of the openSeatLock command: its advertisement stops, through the host listener.
 */
class SeatLockAdvertiseTask implements Runnable {
    final HomePageFragment fragment;

    SeatLockAdvertiseTask(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listener.onAdvertise(false, AdvertiseCommands.openSeatLock, true);
    }
}
