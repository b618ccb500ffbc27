package ixlarex.myapplication.com.carbaobiao.fragment;

import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;

/**
 * Writes the lock command on its own thread only when started with start(); calling run() directly
 * sends on the caller's thread.
 */
class LockThread extends Thread {
    final HomePageFragment fragment;

    LockThread(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        super.run();
        fragment.sendBytes(AdvertiseCommands.connectedLock);
    }
}
