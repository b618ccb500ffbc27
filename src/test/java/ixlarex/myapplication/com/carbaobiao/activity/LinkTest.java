/*
 * Tests MainActivity's handling of the Bluetooth link: the verification challenge and floor
 * packets, status codes that report failure, a rescan after the link drops, and Bluetooth being
 * switched off. Packets go in through VehicleTestBase.send as notifications on the notify
 * characteristic. The app's answers are read back from the shadow GATT's last written bytes or
 * from broadcasts.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanResult;
import android.content.Intent;

import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.utils.AddressPrefs;
import ixlarex.myapplication.com.carbaobiao.utils.BroadcastActions;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The link's data in MainActivity, and Bluetooth switched off.
 */
public class LinkTest extends VehicleTestBase {
    /**
     * Collects every broadcast sent so far whose action is INDUCTION_ACTION, in send order; the
     * list only grows, so callers index it by packet count.
     */
    private static List<Intent> inductions() {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (BroadcastActions.INDUCTION_ACTION.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    @Test
    public void linkIsVerifiedAndFloorPacketsAreBroadcast() {
        logIn("13800000031");
        main("Connect");
        BluetoothGatt gatt = linkUp(1);
        send(gatt, 0xf1, 1, 0);
        // Challenge 0xf1 with index 1 must be answered with 0xf1, 1 and the six bytes of ID.
        await("the owner's answer", () -> Arrays.equals(bytes(0xf1, 1, 0xa1, 0xb2, 0xc3, 0xd4, 0xe5, 0xf6),
                shadowOf(gatt).getLatestWrittenBytes()));
        int[][] packets = {{0xf3, 9, 0, 90}, {0xf3, 9, 8, 50}};
        for (int i = 0; i < 2; i++) {
            send(gatt, packets[i]);
            int sent = i + 1;
            await("the floor packet", () -> inductions().size() == sent);
            // The first floor packet (third byte 0, fourth 90) must give Induction "1" and Fourth
            // 6. The second (third byte 8, fourth 50) must give "0" and 2.
            assertEquals(i == 0 ? "1" : "0", inductions().get(i).getStringExtra("Induction"));
            assertEquals(i == 0 ? 6 : 2, inductions().get(i).getIntExtra("Fourth", 0));
        }
    }

    @Test
    public void unverifiedLinkIsDroppedAndStatusCodesShowTheFailure() {
        logIn("13800000032");
        main("Connect");
        BluetoothGatt gatt = linkUp(1);
        send(gatt, 0xf2, 0, 0);
        await("not verified", () -> ShadowToast.showedToast("设备验证失败") && shadowOf(gatt).isClosed());
        assertEquals("", AddressPrefs.getString(RuntimeEnvironment.getApplication(), "address"));
        // Status codes are sent as the characters '2' to '5', that is single bytes 0x32 to 0x35,
        // and each must raise FAILED. The toast is reset first so an earlier one cannot satisfy
        // the wait.
        for (char code = '2'; code <= '5'; code++) {
            ShadowToast.reset();
            send(gatt, code);
            await("the failure toast for " + code, () -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void lostLinkRescansUntilTheVehicleIsBack() {
        logIn("13800000033");
        MainActivity main = main("Connect");
        BluetoothGatt gatt = linkUp(1);
        shadowOf(gatt).notifyDisconnection(ADDRESS);
        ShadowBluetoothLeScanner scanner = shadowOf(MyApp.getBluetoothAdapter().getBluetoothLeScanner());
        await("the rescan", () -> !scanner.getScanCallbacks().isEmpty());
        // The timer is taken before the vehicle reappears so the test can later show that this
        // same timer was cancelled.
        Timer rescan = main.scanTimer;
        // A scan result at ADDRESS lets the app link again, which must end the scan.
        scanner.addScanResult(new ScanResult(MyApp.getBluetoothAdapter().getRemoteDevice(ADDRESS), null, -60, 0));
        linkUp(2);
        await("the rescan's end", () -> scanner.getScanCallbacks().isEmpty());
        // a cancelled Timer takes no more tasks
        assertThrows(IllegalStateException.class, () -> rescan.schedule(new ScheduleTask(main), 0));
    }

    @Test
    public void bluetoothOffShowsDialogThatClosesTheMainWindow() {
        logIn("13800000034");
        MainActivity main = main("Connect");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        await("the dialog", () -> "蓝牙已关闭".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        clickDialogButton(BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }
}
