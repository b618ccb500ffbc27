/*
 * Reads and writes typed values in the app's single private preferences file, opened through the
 * application instance. Reads look the key up in the full map and check the stored type, so a
 * mismatch yields the default instead of throwing. Writes commit synchronously. The getString,
 * putString, getInt and putInt names delegate to the overloaded get and put.
 */
package ixlarex.myapplication.com.carbaobiao.utils;

import android.content.Context;
import android.content.SharedPreferences;

import ixlarex.myapplication.com.carbaobiao.app.MyApp;

/**
 * The app's stored settings: one SharedPreferences file, shared with AddressPrefs. A value stored
 * under another type than the one asked for reads as the default.
 */
public class PreferenceStore {
    /**
     * AddressPrefs opens the same name, so each sees the other's keys.
     */
    static final String NAME = "carbaobiao";
    private final SharedPreferences prefs;

    private PreferenceStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Each call builds a new wrapper, but all wrappers read the same file.
     */
    public static PreferenceStore getInstance() {
        return new PreferenceStore(MyApp.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }

    public String get(String key, String defValue) {
        Object value = prefs.getAll().get(key);
        return value instanceof String ? (String) value : defValue;
    }

    public int get(String key, int defValue) {
        Object value = prefs.getAll().get(key);
        // Any stored number counts, so a float read here is truncated: 2.7f gives 2.
        return value instanceof Number ? ((Number) value).intValue() : defValue;
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public void put(String key, float value) {
        prefs.edit().putFloat(key, value).commit();
    }

    public String getString(String key, String defValue) {
        return get(key, defValue);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public int getInt(String key, int defValue) {
        return get(key, defValue);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }
}
