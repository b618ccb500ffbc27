/*
 * Acts as the call button of MessageHandler's no-permission dialog: it builds a tel: URI from the
 * ownerPhone stored by ConnectResponseCallback and starts an ACTION_CALL intent from QuitActivity.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallClickListener implements DialogInterface.OnClickListener {
    final MessageHandler owner;

    CallClickListener(MessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse("tel:" + owner.activity.ownerPhone);
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        owner.activity.startActivity(intent);
    }
}
