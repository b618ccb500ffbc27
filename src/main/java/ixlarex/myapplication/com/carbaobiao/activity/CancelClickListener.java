package ixlarex.myapplication.com.carbaobiao.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final MessageHandler owner;

    CancelClickListener(MessageHandler owner) {
        this.owner = owner;
    }

    /**
     * Does nothing. Pressing any button closes the dialog anyway.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
