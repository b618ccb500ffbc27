package ixlarex.myapplication.com.carbaobiao.fragment;

import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;

/**
 * Second step of the carSearch command: its advertisement stops, through the host listener.
 */
class CarSearchAdvertiseTask implements Runnable {
    final HomePageFragment fragment;

    CarSearchAdvertiseTask(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listener.onAdvertise(false, AdvertiseCommands.carSearch, true);
    }
}
