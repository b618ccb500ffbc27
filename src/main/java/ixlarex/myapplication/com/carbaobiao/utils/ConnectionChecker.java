package ixlarex.myapplication.com.carbaobiao.utils;

import android.content.Context;

import ixlarex.myapplication.com.carbaobiao.activity.BaseActivity;

/**
 * Reads one packet of the vehicle's verification. A challenge {0xf1, 0x01 | 0x02, ...} asks for the
 * owner's or a shared user's answer; a result {0xf2, 0x01 | 0x00, ...} says whether the link is
 * verified. Challenges and the verified result count only from the device at the stored address.
 */
public class ConnectionChecker {
    static final int CHALLENGE = 0xf1;
    static final int RESULT = 0xf2;
    private final byte[] data;
    private final String address;
    private final String device;

    /**
     * @param address the stored address of the paired device
     * @param activity the screen that received the packet
     */
    public ConnectionChecker(byte[] data, Context context, String address, BaseActivity activity) {
        this.data = data;
        this.address = address;
        this.device = BleManager.getInstance(context).getAddress();
    }

    private boolean is(int head, int code) {
        return data.length > 1 && (data[0] & 0xff) == head && data[1] == code;
    }

    private boolean fromStoredDevice() {
        return address != null && address.equals(device);
    }

    public boolean isOwner() {
        return is(CHALLENGE, 1) && fromStoredDevice();
    }

    public boolean isSharedUser() {
        return is(CHALLENGE, 2) && fromStoredDevice();
    }

    public boolean isVerified() {
        return is(RESULT, 1) && fromStoredDevice();
    }

    public boolean isUnverified() {
        return is(RESULT, 0);
    }

    /**
     * True when the link state and the way it was made are the given ones and the packet comes
     * from the stored device: a link that the app made by itself needs no new verification.
     */
    public boolean checkVerified(boolean linkUp, boolean manualConnect) {
        return AddressPrefs.connected == linkUp && AddressPrefs.manualConnect == manualConnect
                && fromStoredDevice();
    }
}
