package ixlarex.myapplication.com.carbaobiao.fragment;

import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;

/**
 * Reads secondaryCommand when run, so the latest value is sent through the host listener.
 */
class SendSecondaryCommandTask implements Runnable {
    final HomePageFragment fragment;

    SendSecondaryCommandTask(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listener.sendCommand(false, AdvertiseCommands.secondaryCommand, true);
    }
}
