/*
 * Run 1000 ms after the screen-on count broadcast while not connected, it repeats POWER_ON_COMMAND
 * through onAdvertise with false as the first argument.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;

class ScreenOnRestoreTask implements Runnable
{
    final MainActivityReceiver receiver;
    ScreenOnRestoreTask(MainActivityReceiver receiver)
    {
        this.receiver=receiver;
    }
    @Override
    public void run()
    {
        receiver.activity.onAdvertise(false, AdvertiseCommands.POWER_ON_COMMAND, true);
    }
}
