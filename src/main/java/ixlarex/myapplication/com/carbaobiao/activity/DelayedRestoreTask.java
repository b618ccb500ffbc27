/*
 * Posted 1000 ms after a scan-triggered POWER_ON_COMMAND advertise, it repeats that command
 * through onAdvertise with false as the first argument.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;

class DelayedRestoreTask implements Runnable
{
    final MainActivityReceiver receiver;
    DelayedRestoreTask(MainActivityReceiver receiver)
    {
        this.receiver=receiver;
    }
    @Override
    public void run()
    {
        receiver.activity.onAdvertise(false, AdvertiseCommands.POWER_ON_COMMAND, true);
    }
}
