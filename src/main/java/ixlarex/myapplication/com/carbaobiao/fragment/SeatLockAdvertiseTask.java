package ixlarex.myapplication.com.carbaobiao.fragment;

import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;

/**
 * Reads openSeatLock when run, so the latest value is sent through the host listener.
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
