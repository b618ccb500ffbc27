package ixlarex.myapplication.com.carbaobiao;

import android.bluetooth.BluetoothGatt;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.SeekBar;
import android.widget.TextView;

import ixlarex.myapplication.com.carbaobiao.activity.MainActivity;
import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.fragment.SettingFragment;
import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the settings page's switches, distance seek bar, shake and unbind. */
public class SettingTest extends AppTestBase {
    private ActivityController<MainActivity> screen;

    /** The main window; in "Connect" mode it connects over GATT to the stored address. */
    private MainActivity main(String state) {
        logIn("13800000030");
        PreferenceStore.getInstance().put("state", state);
        PreferenceStore.getInstance().put("address", ADDRESS);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        return screen.get();
    }

    private static String stored(String key) {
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
                main.findViewById((Integer) s[0]).performClick();
                assertEquals(off == 0 ? "true" : "false", stored((String) s[1]));
                assertArrayEquals(new byte[] {(byte) 0xa5, (byte) ((Integer) s[2] + off)}, shadowOf(gatt).getLatestWrittenBytes());
            }
        }
        main.findViewById(R.id.speakTipsToggleButton_setting).performClick();
        assertEquals("true", stored("speak"));
    }

    @Test
    public void distanceIsConfirmedFetchesOfflineSettingsAndRollsBack() throws InterruptedException {
        MainActivity main = main("Connect");
        BluetoothGatt gatt = linkUp(1);
        AdvertiseCommands.password = "";
        SettingFragment.timeoutMillis = 300;
        SeekBar bar = (SeekBar) main.findViewById(R.id.seekBar);
        TextView distance = (TextView) main.findViewById(R.id.distanceTextView_setting);
        bar.setProgress(3);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("0.3"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        await("refresh without settings", () -> shadowOf(gatt).getLatestWrittenBytes() != null);
        assertArrayEquals(new byte[] {(byte) 0xa5, 0x10}, shadowOf(gatt).getLatestWrittenBytes());
        assertEquals(30, PreferenceStore.getInstance().get("seekBar", 0));
        assertEquals("", AdvertiseCommands.password);
        await("rolled back", () -> bar.getProgress() == 0);
        assertEquals("0", distance.getText().toString());

        server.saveSettings(MyApp.vehicleId, "654321", 50);
        bar.setProgress(3);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        await("offline settings", () -> distance.getText().toString().equals("5"));
        assertEquals(5, bar.getProgress());
        assertEquals("654321", AdvertiseCommands.password);
        assertEquals(50, PreferenceStore.getInstance().get("seekBar", 0));
        await("rolled back again", () -> bar.getProgress() == 0);

        // A screen that is gone has no roll-back left to run.
        bar.setProgress(3);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        await("offline settings once more", () -> bar.getProgress() == 5);
        screen.destroy();
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        SettingFragment.timeoutMillis = 3000;
    }

    @Test
    public void threeShakesOverThresholdThenOneMoreVibrates() {
        MainActivity main = main("");
        SensorManager sensors = main.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        main.findViewById(R.id.shake_ToggleButton_setting).performClick();
        assertEquals("true", stored("shake"));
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
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void withoutConnectReactionIsNotStoredAndWritesFailQuietly() {
        MainActivity main = main("");
        main.findViewById(R.id.reactionToggleButton_setting).performClick();
        assertEquals("", stored("reaction"));
        main.findViewById(R.id.power_ToggleButton_setting).performClick();
        assertEquals("true", stored("power"));

        click(main.findViewById(R.id.unbind));
        assertEquals(main.getString(R.string.tips_content),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
    }
}
