/*
 * Button handler for the Bluetooth-off alert. It finishes the receiver's MainActivity, whichever
 * button index is passed.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener
{
    final MainActivityReceiver receiver;
    FinishOnClickListener(MainActivityReceiver receiver)
    {
        this.receiver=receiver;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        receiver.activity.finish();
    }
}
