package ixlarex.myapplication.com.carbaobiao.utils;

/**
 * Actions of the app's own broadcasts.
 */
public class BroadcastActions {
    private static final String PREFIX = "ixlarex.myapplication.com.carbaobiao.";
    /** MyService's scan of the paired vehicle: extras head, version, count, loduction and rssi. */
    public static final String ACTION_SCAN_DATA = PREFIX + "SCAN_DATA";
    /** MyService counted a screen-on. */
    public static final String ACTION_SCREEN_ON_COUNT = PREFIX + "SCREEN_ON_COUNT";
    /** The current location: extras latitude and longitude. */
    public static final String ACTION_LOCATION = PREFIX + "LOCATION";
    /** The vehicle's induction state: extra Induction "1" or "0", and Fourth, the floor. */
    public static final String INDUCTION_ACTION = PREFIX + "INDUCTION";
    public static final String ACTION_FAULT_PAGE = PREFIX + "FAULT_PAGE";
    public static final String ACTION_EXIT = PREFIX + "EXIT";
    /** The vehicle's answer to a setting, and to an offline setting: extra result, 1 taken, 3 refused. */
    public static final String ACTION_SETTING_RESULT = PREFIX + "SETTING_RESULT";
    public static final String ACTION_OFFLINE_SETTING_RESULT = PREFIX + "OFFLINE_SETTING_RESULT";
}
