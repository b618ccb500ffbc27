package ixlarex.myapplication.com.carbaobiao.activity;

import ixlarex.myapplication.com.carbaobiao.utils.AddressPrefs;

/**
 * Clears AddressPrefs.transferring 1000 ms after the screen-on command was sent while connected.
 */
class ScreenOnResetTask implements Runnable
{
    final MainActivityReceiver receiver;
    ScreenOnResetTask(MainActivityReceiver receiver)
    {
        this.receiver=receiver;
    }
    @Override
    public void run()
    {
        AddressPrefs.transferring = false;

    }
}
