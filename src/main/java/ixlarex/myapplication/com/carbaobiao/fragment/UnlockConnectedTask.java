/*
 * When run, clears the shared transferring flag that is set before each command write, marking the
 * write as finished.
 */
package ixlarex.myapplication.com.carbaobiao.fragment;

import ixlarex.myapplication.com.carbaobiao.utils.AddressPrefs;

class UnlockConnectedTask implements Runnable {
    final HomePageFragment fragment;

    UnlockConnectedTask(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The flag is static, so every screen sees the change.
        AddressPrefs.transferring = false;
    }
}
