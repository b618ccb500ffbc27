package ixlarex.myapplication.com.carbaobiao.fragment;

import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;

/**
 * Reads carSearch when run, so the latest value is sent through the host listener.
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
