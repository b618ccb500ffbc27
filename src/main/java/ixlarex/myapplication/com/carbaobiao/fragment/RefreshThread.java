package ixlarex.myapplication.com.carbaobiao.fragment;

import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;

/**
 * Sends refreshCommand on its own thread only when started with start(); calling run() directly
 * sends on the caller's thread.
 */
class RefreshThread extends Thread {
    final HomePageFragment fragment;

    RefreshThread(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        super.run();
        fragment.sendCommand(AdvertiseCommands.refreshCommand);
    }
}
