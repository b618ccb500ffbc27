package ixlarex.myapplication.com.carbaobiao.fragment;

import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;

/**
 * Reads primaryCommand when run, so the latest value is sent through the host listener.
 */
class SendPrimaryCommandTask implements Runnable {
    final HomePageFragment fragment;

    SendPrimaryCommandTask(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listener.sendCommand(false, AdvertiseCommands.primaryCommand, true);
    }
}
