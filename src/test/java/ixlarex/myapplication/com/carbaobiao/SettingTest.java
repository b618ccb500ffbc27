/*
 * Drives the settings tab inside the main window. main logs in, stores the state and address and
 * builds MainActivity, keeping its controller in screen. Toggle switches are stored as
 * "true"/"false" strings, and when connected each change writes a two-byte command over the GATT
 * link. The distance seek bar asks for confirmation, sends a refresh, loads offline settings from
 * the test server and rolls back after SettingFragment.timeoutMillis unless the vehicle confirms.
 * The shake switch registers an accelerometer listener that vibrates after enough readings.
 * Without a connection, the reaction switch is not stored.
 */
package ixlarex.myapplication.com.carbaobiao;

import android.bluetooth.BluetoothGatt;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import ixlarex.myapplication.com.carbaobiao.activity.MainActivity;
import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.fragment.SettingFragment;
import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;
import ixlarex.myapplication.com.carbaobiao.utils.BroadcastActions;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings page's switches, distance seek bar, shake and unbind. */
public class SettingTest extends AppTestBase {
    /**
     * Kept so the distance test can destroy the window and check that no roll-back runs
     * afterwards.
     */
    private ActivityController<MainActivity> screen;

    /** The main window; in "Connect" mode it connects over GATT to the stored address. */
    private MainActivity main(String state) {
        logIn("13800000030");
        // The state must be stored before the activity is built; "Connect" makes it link over
        // GATT, and "" leaves it unconnected.
        PreferenceStore.getInstance().put("state", state);
        PreferenceStore.getInstance().put("address", ADDRESS);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        return screen.get();
    }

    private static String stored(String key) {
        // Returns "" for a key never stored, which the tests use to show that a value was not
        // saved.
        return PreferenceStore.getInstance().get(key, "");
    }

    @Test
    public void switchesAreStoredAndSentToVehicle() {
        MainActivity main = main("Connect");
        BluetoothGatt gatt = linkUp(1);
        Object[][] switches = {{R.id.reactionToggleButton_setting, "reaction", 0x20},
                {R.id.power_ToggleButton_setting, "power", 0x22}, {R.id.power_ToggleButton_setting_lock, "power_lock", 0x24}};
        for (Object[] s : switches) {
            for (int off = 0; off < 2; off++) {
                // The first click turns the switch on and the second off; the command byte is the
                // base code plus off, so reaction writes a5 20 when on and a5 21 when off.
                main.findViewById((Integer) s[0]).performClick();
                assertEquals(off == 0 ? "true" : "false", stored((String) s[1]));
                assertArrayEquals(new byte[] {(byte) 0xa5, (byte) ((Integer) s[2] + off)}, shadowOf(gatt).getLatestWrittenBytes());
            }
        }
        main.findViewById(R.id.speakTipsToggleButton_setting).performClick();
        assertEquals("true", stored("speak"));
    }

    /** The user drags the bar's thumb from one step to the next ones and lets it go. */
    private static void drag(SeekBar bar, int... steps) {
        float[] x = new float[steps.length];
        for (int i = 0; i < steps.length; i++) {
            // Maps a step to its x on the track: left padding plus track width times step over
            // max. With max 10, width 220 and padding 10 on each side, step 3 gives 10 + 200 * 3 /
            // 10 = 70.
            x[i] = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * steps[i] / (float) bar.getMax();
        }
        long time = SystemClock.uptimeMillis();
        // Down at the first step, a move to each later step one millisecond apart, then up at the
        // last step, so the bar sees a full user drag; y stays at 5.
        bar.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x[0], 5, 0));
        for (int i = 1; i < steps.length; i++) {
            bar.onTouchEvent(MotionEvent.obtain(time, time + i, MotionEvent.ACTION_MOVE, x[i], 5, 0));
        }
        bar.onTouchEvent(MotionEvent.obtain(time, time + steps.length, MotionEvent.ACTION_UP, x[steps.length - 1], 5, 0));
    }

    @Test
    public void distanceIsConfirmedFetchesOfflineSettingsAndRollsBack() throws InterruptedException {
        MainActivity main = main("Connect");
        BluetoothGatt gatt = linkUp(1);
        // The password is cleared and the timeout cut to one second, so a roll-back shows within
        // the sleeps below.
        AdvertiseCommands.password = "";
        SettingFragment.timeoutMillis = 1000;
        SeekBar bar = (SeekBar) main.findViewById(R.id.seekBar);
        TextView distance = (TextView) main.findViewById(R.id.distanceTextView_setting);
        // Baseline, so only dialogs opened by this test are counted.
        int dialogs = ShadowDialog.getShownDialogs().size();
        drag(bar, 0, 1, 2, 3);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        // Dragging to step 3 puts 0.3 at the start of the confirmation message.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("0.3"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        await("refresh without settings", () -> shadowOf(gatt).getLatestWrittenBytes() != null);
        // After confirming, a5 10 is written before any settings arrive.
        assertArrayEquals(new byte[] {(byte) 0xa5, 0x10}, shadowOf(gatt).getLatestWrittenBytes());
        // The stored distance is ten times the step, so step 3 is stored as 30.
        assertEquals(30, PreferenceStore.getInstance().get("seekBar", 0));
        // With no settings saved on the server, the password stays empty.
        assertEquals("", AdvertiseCommands.password);
        // With no confirmation from the vehicle, the bar returns to step 0 after the timeout.
        await("rolled back", () -> bar.getProgress() == 0);
        assertEquals("0", distance.getText().toString());

        // Saved offline settings of 50 should move the bar to step 5 (50 / 10), show "5" and set
        // the password.
        server.saveSettings(MyApp.vehicleId, "654321", 50);
        drag(bar, 0, 3);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        await("offline settings", () -> distance.getText().toString().equals("5"));
        assertEquals(5, bar.getProgress());
        assertEquals("654321", AdvertiseCommands.password);
        assertEquals(50, PreferenceStore.getInstance().get("seekBar", 0));
        await("rolled back again", () -> bar.getProgress() == 0);
        // Only the user's two drags asked to confirm, not the app's own moves of the bar.
        assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size());

        // The vehicle takes the offline setting: nothing rolls back.
        drag(bar, 0, 3);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        await("offline settings once more", () -> bar.getProgress() == 5);
        // A result of 1 counts as the vehicle taking the setting, so after the timeout the bar
        // must still be at 5.
        main.sendBroadcast(new Intent(BroadcastActions.ACTION_OFFLINE_SETTING_RESULT).putExtra("result", 1));
        shadowOf(Looper.getMainLooper()).idle();
        // The sleep outlasts the 1000 ms timeout; idling afterwards runs whatever the timeout
        // posted to the main thread.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, bar.getProgress());

        // A screen that is gone has no roll-back left to run.
        drag(bar, 5, 3);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        await("offline settings at last", () -> bar.getProgress() == 5);
        screen.destroy();
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        // The field is static, so it is set back to 3000 for later tests.
        SettingFragment.timeoutMillis = 3000;

        // With reaction on, the stored tenfold distance shows as the bar's step.
        PreferenceStore.getInstance().put("reaction", "true");
        // main("") logs in again and builds a new, unconnected window; with reaction on, the
        // stored 50 shows as "5".
        main = main("");
        assertEquals("5", ((TextView) main.findViewById(R.id.distanceTextView_setting)).getText().toString());
    }

    @Test
    public void threeShakesOverThresholdThenOneMoreVibrates() {
        MainActivity main = main("");
        SensorManager sensors = main.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        main.findViewById(R.id.shake_ToggleButton_setting).performClick();
        assertEquals("true", stored("shake"));
        // The first four readings must leave the vibrator idle; the fifth, 14 on the x axis, must
        // start a 500 ms vibration.
        float[][] readings = {{20, 0, 0}, {0, 0, 12}, {0, -14, 0}, {0, 0, 13.5f}};
        for (float[] values : readings) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, values).build());
        }
        Vibrator vibrator = main.getSystemService(Vibrator.class);
        assertFalse(shadowOf(vibrator).isVibrating());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {14, 0, 0}).build());
        assertEquals(500, shadowOf(vibrator).getMilliseconds());

        main.findViewById(R.id.shake_ToggleButton_setting).performClick();
        assertEquals("false", stored("shake"));
        // Turning shake off must unregister every sensor listener.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void withoutConnectReactionIsNotStoredAndWritesFailQuietly() {
        MainActivity main = main("");
        // Unconnected, the reaction switch stores nothing, while the power switch is still stored
        // as "true".
        main.findViewById(R.id.reactionToggleButton_setting).performClick();
        assertEquals("", stored("reaction"));
        main.findViewById(R.id.power_ToggleButton_setting).performClick();
        assertEquals("true", stored("power"));

        click(main.findViewById(R.id.unbind));
        assertEquals(main.getString(R.string.tips_content),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Cancel keeps the binding; only the warning text is checked.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
    }
}
