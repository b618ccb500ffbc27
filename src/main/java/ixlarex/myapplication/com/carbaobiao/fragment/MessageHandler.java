/*
 * Turns the start button's messages into advertising calls on the host listener. Code 1 begins
 * advertising the start command, code 2 stops it, and any other code is ignored.
 */
package ixlarex.myapplication.com.carbaobiao.fragment;

import android.os.Handler;
import android.os.Message;

import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;

/**
 * The start button's messages: 1 advertises the start command, 2 stops advertising it.
 */
class MessageHandler extends Handler {
    final HomePageFragment fragment;

    /**
     * Handler's no-argument constructor binds to the Looper of the thread that creates it, so that
     * thread needs a Looper.
     */
    MessageHandler(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // true begins advertising the start command.
                fragment.listener.onAdvertise(true, AdvertiseCommands.start, true);
                break;
            case 2:
                // false ends it; HomePageHolder sends code 1 and schedules the stop a second
                // later.
                fragment.listener.onAdvertise(false, AdvertiseCommands.start, true);
                break;
            default:
                break;
        }
    }
}
