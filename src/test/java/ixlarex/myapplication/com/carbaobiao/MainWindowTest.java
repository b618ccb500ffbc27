/*
 * Checks the main screen's key handling, its vehicle-info request on start and restart, and the
 * record kept for a fault packet. press sends a key-down straight to onKeyDown and idles the main
 * looper, so anything posted by the key has run before a check. Volume keys are checked through
 * VehicleBroadcastTest.onAir, and the back key through a toast and then an exit turned into an
 * exception. The info request is checked through the console output, and the fault record through
 * the stub server's records for the logged-in vehicle.
 */
package ixlarex.myapplication.com.carbaobiao;

import android.os.Looper;
import android.view.KeyEvent;

import ixlarex.myapplication.com.carbaobiao.activity.MainActivity;
import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Permission;
import java.time.Duration;
import java.util.Map;
import java.util.regex.Pattern;

import static ixlarex.myapplication.com.carbaobiao.VehicleBroadcastTest.onAir;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The keys of the main window, and vehicle info and fault records.
 */
public class MainWindowTest extends AppTestBase {
    @Test
    public void volumeKeysAdvertiseVolumeCommandsWhenPowerIsOn() {
        logIn("13800000031");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no power flag stored, volume up puts nothing on air.
        press(main, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals("", onAir());

        PreferenceStore.getInstance().putString("power", "true");
        press(main, KeyEvent.KEYCODE_VOLUME_UP);
        // With power on, each volume key advertises its command for no more than a second: up is
        // 4c0040, down 4c0041.
        assertEquals("4c0040", onAir());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", onAir());
        press(main, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals("4c0041", onAir());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", onAir());
    }

    @Test
    public void backWarnsThenASecondPressExits() {
        logIn("13800000032");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press is handled and only warns.
        assertTrue(press(main, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // System.exit would end the test run: a security manager turns it into an exception.
        System.setSecurityManager(new SecurityManager() {
            // All other permission checks pass, so only the exit is refused.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            press(main, KeyEvent.KEYCODE_BACK);
            fail("no exit");
        } catch (SecurityException e) {
            // The second back press calls exit with status 1.
            assertEquals("exit 1", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // The screen is also finishing, so finish was called before the refused exit.
        assertTrue(main.isFinishing());
    }

    @Test
    public void vehicleInfoIsFetchedOnStartAndRestart() {
        logIn("13800000033");
        // The reply prefix includes the vehicle id, so only replies for this member's vehicle are
        // counted.
        String reply = "车辆信息接口:{\"result\":\"1\",\"DATA\":{\"VEHICLE_ID\":\"" + MyApp.vehicleId + "\"";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Output is captured with autoflush and restored in finally, even when a wait fails.
        System.setOut(new PrintStream(out, true));
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            // Splitting with limit -1 gives one piece more than the number of matches, so 2 means
            // one reply and 3 means two.
            await("info on start", () -> out.toString().split(Pattern.quote(reply), -1).length == 2);
            // Pausing, stopping and restarting the screen must fetch the info once more.
            main.pause().stop().restart();
            await("info on restart", () -> out.toString().split(Pattern.quote(reply), -1).length == 3);
        } finally {
            System.setOut(console);
        }
    }

    @Test
    public void faultMessageIsKeptAsRecordWhereThePhoneWas() {
        logIn("13800000034");
        PreferenceStore.getInstance().putString("speak", "true");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        moveTo(31.25, 121.5, "上海");
        // The fault packet reaches the screen while the speak flag set above is on.
        VehicleBroadcastTest.packet(main, 0x45, 0x41, 1, 0, -90);
        await("record kept", () -> !server.records(MyApp.vehicleId).isEmpty());

        Map<String, String> record = server.records(MyApp.vehicleId).get(0);
        assertEquals("电源已切断", record.get("CONTENT"));
        // The record carries the location reported just before the packet and the address the
        // geocoder built for 上海.
        assertEquals("121.5", record.get("LON"));
        assertEquals("31.25", record.get("LAT"));
        assertEquals("上海人民路1号", record.get("LOCATION"));
    }

    private static boolean press(MainActivity main, int key) {
        // Calls onKeyDown directly, without dispatch through the window, and returns whether the
        // screen handled the key.
        boolean handled = main.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }
}
