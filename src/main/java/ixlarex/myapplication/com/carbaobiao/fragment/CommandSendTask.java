package ixlarex.myapplication.com.carbaobiao.fragment;

import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;

/**
 * Reads pendingCommand when run, not when created, and needs the fragment's listener to be set.
 */
class CommandSendTask implements Runnable {
    final HomePageHolder owner;

    CommandSendTask(HomePageHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.listener.onAdvertise(false, AdvertiseCommands.pendingCommand, true);
    }
}
