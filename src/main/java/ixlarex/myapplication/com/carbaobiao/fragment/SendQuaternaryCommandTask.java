package ixlarex.myapplication.com.carbaobiao.fragment;

import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;

/**
 * Reads quaternaryCommand when run, so the latest value is sent through the host listener.
 */
class SendQuaternaryCommandTask implements Runnable {
    final HomePageFragment fragment;

    SendQuaternaryCommandTask(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listener.sendCommand(false, AdvertiseCommands.quaternaryCommand, true);
    }
}
