package ixlarex.myapplication.com.carbaobiao.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final MessageHandler owner;

    CancelClickListener(MessageHandler owner) {
        this.owner = owner;
    }

    /** For MainActivity's background-start tip, which has no handler to keep. */
    CancelClickListener(MainActivity activity) {
        this.owner = null;
    }

    /**
     * Does nothing. Pressing any button closes the dialog anyway.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
