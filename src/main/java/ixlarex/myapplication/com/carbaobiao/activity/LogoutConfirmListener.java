/*
 * Completes logout: it overwrites the stored memberId with an empty string, opens LoginActivity,
 * and finishes QuitActivity so back navigation does not return to it.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.content.DialogInterface;
import android.content.Intent;

import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final LogoutClickListener owner;

    LogoutConfirmListener(LogoutClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(owner.activity, LoginActivity.class);
        PreferenceStore.getInstance().putString("memberId", "");
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
