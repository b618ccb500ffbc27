/*
 * Confirm action of a logout dialog. It disconnects the BLE device, turns off the connected and
 * auto-connect flags, blanks both stored device addresses, then opens the quit screen and finishes
 * the host activity.
 */
package ixlarex.myapplication.com.carbaobiao.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import ixlarex.myapplication.com.carbaobiao.activity.QuitActivity;
import ixlarex.myapplication.com.carbaobiao.utils.AddressPrefs;
import ixlarex.myapplication.com.carbaobiao.utils.BleManager;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final HomePageFragment fragment;

    LogoutConfirmListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BleManager.getInstance(fragment.context).disconnect();
        AddressPrefs.connected = false;
        AddressPrefs.autoConnect = false;
        PreferenceStore.getInstance().put("address", "");
        PreferenceStore.getInstance().put("macaddress", "");
        // The quit screen is started from the fragment's context before the host activity is
        // finished.
        Intent intent = new Intent(fragment.context,QuitActivity.class);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
}
