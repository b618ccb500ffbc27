package ixlarex.myapplication.com.carbaobiao.fragment;

import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;

/**
 * Second step of the start button: the start command's advertisement stops; needs the fragment's
 * listener to be set.
 */
class CommandSendTask implements Runnable {
    final HomePageHolder owner;

    CommandSendTask(HomePageHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.listener.onAdvertise(false, AdvertiseCommands.start, true);
    }
}
