/*
 * Sends the main window the scan-data broadcasts the service would send and checks its reactions:
 * toasts, voice clips, induction broadcasts, short BLE advertisements and GATT writes.
 * setUpVehicle stores a logged-in, paired member with reaction and speech on and a distance of 30,
 * and makes each media player report a ten-second clip while recording its shadow. packet sends
 * one broadcast and idles the main looper. onAir reads the code of the current advertisement, and
 * idling one more second shows it stopped. Screen-on counts and screen-off lead to a GATT write
 * when connected and to advertising when not.
 */
package ixlarex.myapplication.com.carbaobiao;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Looper;

import ixlarex.myapplication.com.carbaobiao.activity.MainActivity;
import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.utils.AddressPrefs;
import ixlarex.myapplication.com.carbaobiao.utils.BroadcastActions;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothLeAdvertiser;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The vehicle's broadcasts handled by MainActivityReceiver, and screen on and off.
 */
public class VehicleBroadcastTest extends AppTestBase {
    /**
     * Set by open, which runs after setUpVehicle has stored the preferences.
     */
    MainActivity main;
    final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUpVehicle() {
        logIn("13800000021");
        PreferenceStore.getInstance().putString("macaddress", "0a0b0c0d0e0f");
        PreferenceStore.getInstance().putString("address", ADDRESS);
        PreferenceStore.getInstance().putString("reaction", "true");
        PreferenceStore.getInstance().putString("speak", "true");
        // Distance 30, ten times step 3.
        PreferenceStore.getInstance().putInt("seekBar", 30);
        // Every source reports a 10000 ms duration and no preparation delay, so playback can
        // start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Each player's shadow is recorded, so playing can read the newest one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void nearVehicleOnNewFloorPowersOnAndSpeaks() {
        open();
        // Head 0x45 with version 0x31 gives the start toast and clip, even at -90.
        packet(main, 0x45, 0x31, 2, 1, -90);
        assertEquals("一键通已启动", ShadowToast.getTextOfLatestToast());
        assertEquals(R.raw.start_app, playing());

        // A strong packet from floor 3 after floor 2 advertises 4c0022 once, plays the unlock clip
        // and broadcasts induction "1"; one second later nothing is on air.
        packet(main, 0x4b, 0x53, 3, 1, -60);
        assertEquals("4c0022", onAir());
        assertEquals(R.raw.unlock_speke, playing());
        assertEquals("1", induction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", onAir());
    }

    @Test
    public void weakSignalSameFloorOrReactionOffDoesNotPowerOn() {
        open();
        // At -64 on floor 2 nothing is advertised and induction is "0", while -63 on the same
        // floor advertises 4c0022.
        packet(main, 0x4b, 0x53, 2, 0, -64);
        assertEquals("", onAir());
        assertEquals("0", induction());
        packet(main, 0x4b, 0x53, 2, 0, -63);
        assertEquals("4c0022", onAir());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Another strong packet on the same floor advertises nothing again.
        packet(main, 0x4b, 0x53, 2, 0, -50);
        assertEquals("", onAir());
        PreferenceStore.getInstance().putString("reaction", "false");
        // With reaction off, even a packet from new floor 7 advertises nothing.
        packet(main, 0x4b, 0x53, 7, 0, -50);
        assertEquals("", onAir());
    }

    @Test
    public void announcementStartsLocationAndShowsItsMessageOncePerFloor() {
        PreferenceStore.getInstance().putString("speak", "false");
        open();
        moveTo(31.2, 121.5, "上海");
        // Cleared so sent finds only broadcasts caused by the packet below.
        shadowOf(main).clearBroadcastIntents();
        int toasts = ShadowToast.shownToastCount();
        // With speech off, this announcement must broadcast a location request but show no toast
        // and create no player.
        packet(main, 0x45, 0x35, 5, 0, -90);
        assertNotNull(sent(BroadcastActions.ACTION_LOCATION));
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertTrue(players.isEmpty());

        PreferenceStore.getInstance().putString("speak", "true");
        packet(main, 0x45, 0x35, 5, 0, -90);
        assertEquals("刹车线路故障，请按住修复键低速行驶", ShadowToast.getTextOfLatestToast());
        assertEquals(R.raw.brake_broken, playing());
        // Repeating the announcement on floor 5 shows no second toast: the count rose by exactly
        // one.
        packet(main, 0x45, 0x35, 5, 0, -90);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void screenOnWhileConnectedWritesTheScreenOnCommand() {
        PreferenceStore.getInstance().putString("state", "Connect");
        open();
        BluetoothGatt gatt = linkUp(1);

        // Connected, a screen-on count writes a5 30 over GATT and sets AddressPrefs.transferring,
        // which is cleared one second later.
        main.sendBroadcast(new Intent(BroadcastActions.ACTION_SCREEN_ON_COUNT));
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new byte[]{(byte) 0xa5, 0x30}, shadowOf(gatt).getLatestWrittenBytes());
        assertTrue(AddressPrefs.transferring);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(AddressPrefs.transferring);
    }

    @Test
    public void screenOnAndOffWhileNotConnectedAdvertiseWhenSet() {
        PreferenceStore.getInstance().putString("power_lock", "true");
        open();
        // Unconnected with only power_lock set, screen-on advertises nothing, while screen-off
        // advertises 4c0024 for one second.
        main.sendBroadcast(new Intent(BroadcastActions.ACTION_SCREEN_ON_COUNT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", onAir());
        main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4c0024", onAir());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", onAir());

        // With power also on, screen-on advertises 4c0022.
        PreferenceStore.getInstance().putString("power", "true");
        main.sendBroadcast(new Intent(BroadcastActions.ACTION_SCREEN_ON_COUNT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4c0022", onAir());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", onAir());
    }

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The service's broadcast of a vehicle packet, sent to the main window. */
    static void packet(MainActivity main, int head, int version, int floor, int induction, int rssi) {
        main.sendBroadcast(new Intent(BroadcastActions.ACTION_SCAN_DATA).putExtra("head", head).putExtra("version", version)
                .putExtra("count", floor).putExtra("loduction", induction).putExtra("rssi", rssi));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The code of the advertisement on air, "" when none is. */
    static String onAir() {
        ShadowBluetoothLeAdvertiser advertiser = shadowOf(MyApp.getBluetoothAdapter().getBluetoothLeAdvertiser());
        // When no request exists, a blank array stands in so no manufacturer data is read;
        // otherwise the data under key 0x6D67 is used.
        byte[] data = advertiser.getAdvertisementRequestCount() == 0 ? new byte[5]
                : advertiser.getLastAdvertisingData().getManufacturerSpecificData().get(0x6D67);
        // Bytes 2 to 4 form the code, so 4c 00 22 gives "4c0022"; a request count of zero gives
        // "".
        return advertiser.getAdvertisementRequestCount() == 0 ? "" : String.format("%02x%02x%02x", data[2], data[3], data[4]);
    }

    /** The clip playing, 0 when none plays. */
    private int playing() {
        // The newest player is the last one created; with no players, get(-1) throws.
        ShadowMediaPlayer player = players.get(players.size() - 1);
        return player.getState() == ShadowMediaPlayer.State.STARTED ? player.getSourceResId() : 0;
    }

    private Intent sent(String action) {
        Intent last = null;
        for (Intent intent : shadowOf(main).getBroadcastIntents()) {
            // Every match replaces the previous one, so the last broadcast of that action wins, or
            // null if none was sent.
            last = action.equals(intent.getAction()) ? intent : last;
        }
        return last;
    }

    private String induction() {
        // At least one induction broadcast must have been sent since the window opened; otherwise
        // sent returns null and this throws.
        return sent(BroadcastActions.INDUCTION_ACTION).getStringExtra("Induction");
    }
}
