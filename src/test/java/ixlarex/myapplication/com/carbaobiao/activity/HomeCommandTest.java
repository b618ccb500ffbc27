/*
 * Drives the home window's command buttons and its link indicator. With the link up, each press
 * must reach the server as an instruction and the link as a two-byte frame, and must raise
 * AddressPrefs.transferring for about a second. Without the link, each press starts one Bluetooth
 * advertisement whose manufacturer data carries the command and the masked device id. The last
 * test follows the indicator's text and colour, then the relative-connect dialog back to pairing.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.bluetooth.BluetoothGatt;
import android.os.Looper;
import android.widget.TextView;

import ixlarex.myapplication.com.carbaobiao.R;
import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.utils.AddressPrefs;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothLeAdvertiser;

import java.time.Duration;
import java.util.Arrays;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home page's commands, and its link indicator and "relative connect".
 */
public class HomeCommandTest extends VehicleTestBase {
    private static final int[] BUTTONS = {R.id.lock, R.id.unlock, R.id.car_search, R.id.open_seat_lock, R.id.mute};
    /**
     * These are the instruction codes matching BUTTONS by index: lock sends 1, unlock 2, car
     * search 4, open seat lock 5, mute 6.
     */
    private static final int[] CODES = {1, 2, 4, 5, 6};

    @Test
    public void commandsGoToTheServerAndOverTheLink() {
        String vehicle = server.vehicleOf(logIn("13800000021"));
        MainActivity main = main("Connect");
        BluetoothGatt gatt = linkUp(1);
        for (int i = 0; i < BUTTONS.length; i++) {
            main.findViewById(BUTTONS[i]).performClick();
            byte[] frame = bytes(0xa5, CODES[i]);
            // The count is copied into an effectively final local so the await lambda can use it;
            // the i-th press (from 0) leaves the server holding i + 1 instructions.
            int sent = i + 1;
            await("command " + CODES[i], () -> server.instructions(vehicle).size() == sent
                    && Arrays.equals(frame, shadowOf(gatt).getLatestWrittenBytes()));
            assertEquals(String.valueOf(CODES[i]), server.instructions(vehicle).get(i).get("INSTRUCTIONN"));
            assertTrue(AddressPrefs.transferring);
            // Advancing the main looper by one second must let the transferring flag drop before
            // the next press.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(AddressPrefs.transferring);
        }
    }

    @Test
    public void withoutTheLinkCommandsAreAdvertisedUntilTheRepeat() {
        logIn("13800000022");
        MainActivity main = main("not_Connect");
        ShadowBluetoothLeAdvertiser advertiser = shadowOf(MyApp.getBluetoothAdapter().getBluetoothLeAdvertiser());
        byte[] id = bytes(0xa1, 0xb2, 0xc3, 0xd4, 0xe5, 0xf6);
        for (int i = 0; i < BUTTONS.length; i++) {
            main.findViewById(BUTTONS[i]).performClick();
            assertEquals(1, advertiser.getAdvertisementRequestCount());
            // random key, index, code 4c 00 0X, then the id, each byte XORed with the key plus its place
            byte[] data = advertiser.getLastAdvertisingData().getManufacturerSpecificData().get(0x6D67);
            assertArrayEquals(bytes(0x4c, 0, CODES[i]), Arrays.copyOfRange(data, 2, 5));
            for (int k = 0; k < 6; k++) {
                // Unmasking byte k means subtracting its place k + 1, then XORing with the key at
                // data[0]. For example, with key 0x10 and k 0, a stored 0xb2 gives (0xb2 - 1) ^
                // 0x10 = 0xa1.
                assertEquals(id[k], (byte) ((data[5 + k] - k - 1) ^ data[0]));
            }
            // the repeat a second later (two for the car search) stops it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(0, advertiser.getAdvertisementRequestCount());
        }
    }

    @Test
    public void indicatorFollowsTheLinkAndRelativeConnectReturnsToPairing() {
        logIn("13800000023");
        MainActivity main = main("Connect");
        TextView indicator = (TextView) main.findViewById(R.id.text_connect);
        BluetoothGatt gatt = linkUp(1);
        await("connected shown", () -> indicator.getText().toString().equals("已连接"));
        assertEquals(main.getResources().getColor(R.color.material_green), indicator.getCurrentTextColor());

        main.findViewById(R.id.relative_connect).performClick();
        clickDialogButton(BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
        assertEquals(QuitActivity.class.getName(), startedBy(main).getClassName());
        assertTrue(shadowOf(gatt).isClosed());
        // The default "x" lets these checks tell a value cleared to the empty string apart from a
        // missing key.
        assertEquals("", PreferenceStore.getInstance().getString("address", "x"));
        assertEquals("", PreferenceStore.getInstance().getString("macaddress", "x"));
        await("lost shown", () -> indicator.getText().toString().equals("未连接"));
        assertEquals(main.getResources().getColor(R.color.coral), indicator.getCurrentTextColor());
    }
}
