package ixlarex.myapplication.com.carbaobiao.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of the link to the vehicle, shared by the screens, and the stored device address (kept in
 * PreferenceStore's file).
 */
public class AddressPrefs {
    /** A command is being written; set before each write and cleared a second later. */
    public static boolean transferring = false;
    /** The GATT link to the vehicle is up. */
    public static boolean connected = false;
    /** The pairing screen connected by hand and waits for the vehicle's verification. */
    public static boolean manualConnect = false;
    /** MainActivity connects to the stored address when it starts. */
    public static boolean autoConnect = true;
    /** MainActivity shows the link state once when it starts. */
    public static boolean showStartMessage = false;
    /** Pause, in milliseconds, after a received packet is handled. */
    public static long sleepTime = 100;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PreferenceStore.NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }
}
