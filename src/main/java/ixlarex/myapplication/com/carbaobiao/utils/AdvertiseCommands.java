package ixlarex.myapplication.com.carbaobiao.utils;

import android.content.Context;

/**
 * The vehicle's commands. Over GATT a command is the frame {0xa5, code}. As an advertisement it is a
 * hex string: the rolling index, a three-byte code and the six-byte id of the paired device,
 * which MainActivity.encryptCommand encrypts. Codes 1 to 6 are those that the server keeps.
 */
public class AdvertiseCommands {
    private static final byte HEAD = (byte) 0xa5;

    public static final byte[] connectedLock = {HEAD, 0x01};
    public static final byte[] connectedUnlock = {HEAD, 0x02};
    public static final byte[] connectedCarSearch = {HEAD, 0x04};
    public static final byte[] connectedOpenSeatLock = {HEAD, 0x05};
    public static final byte[] connectedMute = {HEAD, 0x06};
    /** Asks the vehicle to reload its settings. */
    public static final byte[] refreshCommand = {HEAD, 0x10};
    public static final byte[] reactionOnCommand = {HEAD, 0x20};
    public static final byte[] reactionOffCommand = {HEAD, 0x21};
    public static final byte[] powerOnCommand = {HEAD, 0x22};
    public static final byte[] powerOffCommand = {HEAD, 0x23};
    public static final byte[] powerLockOnCommand = {HEAD, 0x24};
    public static final byte[] powerLockOffCommand = {HEAD, 0x25};
    public static final byte[] SCREEN_ON_COMMAND = {HEAD, 0x30};
    public static final byte[] SCREEN_OFF_COMMAND = {HEAD, 0x31};

    public static final String lock = "4c0001";
    public static final String unlock = "4c0002";
    /** The start button's command: the vehicle starts or stops. */
    public static final String start = "4c0003";
    public static final String carSearch = "4c0004";
    public static final String openSeatLock = "4c0005";
    public static final String mute = "4c0006";
    public static final String POWER_ON_COMMAND = "4c0022";
    public static final String POWER_LOCK_COMMAND = "4c0024";
    public static final String VOLUME_UP = "4c0040";
    public static final String VOLUME_DOWN = "4c0041";

    public static final int shakesensitivity_low = 1;
    public static final int shakesensitivity_high = 2;
    public static int shakesensitivity = shakesensitivity_high;
    /** The vehicle's password, from the server's offline settings. */
    public static String password = "";

    /** The advertisement for a command: index, code and device id, ten bytes as hex. */
    public static String withIndex(int index, String command) {
        return String.format("%02x", index & 0xff) + command
                + deviceId(PreferenceStore.getInstance().getString("macaddress", ""));
    }

    /** The owner's answer to the vehicle's challenge. */
    public static byte[] ownerCommand(Context context) {
        return answer(1, deviceId(AddressPrefs.getString(context, "macaddress")));
    }

    /** A shared user's answer to the vehicle's challenge. */
    public static byte[] sharedUserCommand(Context context) {
        return answer(2, deviceId(AddressPrefs.getString(context, "macaddress")));
    }

    private static byte[] answer(int role, String id) {
        byte[] bytes = new byte[2 + id.length() / 2];
        bytes[0] = (byte) ConnectionChecker.CHALLENGE;
        bytes[1] = (byte) role;
        for (int i = 2; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(id.substring(2 * i - 4, 2 * i - 2), 16);
        }
        return bytes;
    }

    /** The paired device's id, twelve hex digits, stored as "macaddress"; zeros before pairing. */
    private static String deviceId(String id) {
        return id.matches("[0-9a-fA-F]{12}") ? id : "000000000000";
    }
}
