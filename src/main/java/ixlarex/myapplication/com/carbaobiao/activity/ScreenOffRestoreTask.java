/*
 * Run 1000 ms after a screen-off while not connected, it sends POWER_LOCK_COMMAND through
 * onAdvertise again, this time with false as the first argument.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;

class ScreenOffRestoreTask implements Runnable
{
    final MainActivityReceiver receiver;
    ScreenOffRestoreTask(MainActivityReceiver receiver)
    {
        this.receiver=receiver;
    }
    @Override
    public void run()
    {
        receiver.activity.onAdvertise(false, AdvertiseCommands.POWER_LOCK_COMMAND, true);
    }
}
