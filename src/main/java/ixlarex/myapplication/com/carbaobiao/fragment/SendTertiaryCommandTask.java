package ixlarex.myapplication.com.carbaobiao.fragment;

import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;

/**
 * Reads tertiaryCommand when run, so the latest value is sent through the host listener.
 */
class SendTertiaryCommandTask implements Runnable {
    final HomePageFragment fragment;

    SendTertiaryCommandTask(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listener.sendCommand(false, AdvertiseCommands.tertiaryCommand, true);
    }
}
