package ixlarex.myapplication.com.carbaobiao.listener;

/**
 * What the fragments ask of their host activity: send a command to the vehicle as an encrypted
 * BLE advertisement.
 */
public interface AdvertiseListener {
    /**
     * Stops the running advertisement, then, when both canAdvertise and withIndex, advertises the
     * command with the next rolling index.
     */
    void onAdvertise(boolean canAdvertise, String command, boolean withIndex);
}
