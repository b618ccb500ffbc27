/*
 * Walks the pairing screen, QuitActivity, through scanning, choosing a vehicle and the server's
 * checks. The helpers feed a fake LE scan result, wait for the list and confirm the dialog. The
 * tests then check where the screen goes next and what the preference store keeps. They also cover
 * how a member without the right is refused, how the "Connect" type answers the link's challenges,
 * and how each failure path clears the saved address.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import ixlarex.myapplication.com.carbaobiao.R;
import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.utils.AddressPrefs;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pairing a vehicle on QuitActivity.
 */
public class PairingTest extends VehicleTestBase {
    /** Its byte 1 (0x3e) encodes to 195 at record byte 15: the "Connect" type. */
    static final String CONNECT_ID = "a13ec3d4e5f6";

    private static void scan(String address, String name, String id) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        // The single LE scan callback is called directly, as if the device had been seen at signal
        // strength -60 with an advertisement built from the id.
        shadowOf(MyApp.getBluetoothAdapter()).getSingleLeScanCallback().onLeScan(device, -60,
                advertisement(id, 0, 0, 0, 0));
    }

    /** Opens the pairing screen, the vehicle with this id advertises at ADDRESS, the member taps it and confirms. */
    private QuitActivity pair(String id) {
        QuitActivity pairing = open(QuitActivity.class);
        scan(ADDRESS, "Bao-1", id);
        tap(pairing);
        return pairing;
    }

    private static void tap(QuitActivity pairing) {
        // The list fills after the scan, so the click waits for at least one row, then picks row 0
        // and confirms with the positive button.
        await("the list", () -> ((ListView) pairing.findViewById(R.id.listview)).getCount() > 0);
        ((ListView) pairing.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        clickDialogButton(BUTTON_POSITIVE);
    }

    @Test
    public void pairingFollowsTheServersAnswers() {
        String vehicle = server.vehicleOf(logIn("13800000011"));
        QuitActivity pairing = pair(ID);
        await("the server's checks", pairing::isFinishing);
        // a vehicle new to the server: veh 1, set 1
        assertEquals(CarSettingActivity.class.getName(), startedBy(pairing).getClassName());
        assertEquals(ID, server.mac(vehicle));
        assertEquals(ID, PreferenceStore.getInstance().getString("macaddress", ""));
        assertEquals(ADDRESS, PreferenceStore.getInstance().getString("address", ""));
        // ID is not the Connect type, so the saved state is not_Connect, unlike the pairing with
        // CONNECT_ID further down.
        assertEquals("not_Connect", PreferenceStore.getInstance().getString("state", ""));
        // checked before: veh 0, set 1 has the settings made first, then set 0
        for (int i = 0; i < 2; i++) {
            // Pairing the same vehicle twice more must land on MainActivity each time, while the
            // server keeps its settings.
            QuitActivity again = pair(ID);
            await("the server's checks", again::isFinishing);
            assertEquals(MainActivity.class.getName(), startedBy(again).getClassName());
            assertNotNull(server.settings(vehicle));
        }
    }

    @Test
    public void scanListsBaoDevicesOnceAndPullingDownScansAgain() {
        logIn("13800000012");
        QuitActivity pairing = open(QuitActivity.class);
        ListView list = (ListView) pairing.findViewById(R.id.listview);
        // Of five results only two are listed: the repeat at ADDRESS is dropped, and the unnamed
        // device and "Scooter" are left out. "MyBao" shows that "Bao" need not begin the name.
        scan(ADDRESS, "Bao-1", ID);
        scan(ADDRESS, "Bao-1", ID);
        scan("00:11:22:33:44:66", "Scooter", ID);
        scan("00:11:22:33:44:77", null, ID);
        scan("00:11:22:33:44:88", "MyBao", ID);
        await("the list", () -> list.getCount() == 2);
        // Row 1 is MyBao; after a row is chosen, even when its dialog is declined, no LE scan
        // callback may remain.
        list.performItemClick(null, 1, 1);
        assertEquals("设备名称: MyBao", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        clickDialogButton(BUTTON_NEGATIVE);
        assertTrue(shadowOf(MyApp.getBluetoothAdapter()).getLeScanCallbacks().isEmpty());

        View layout = pairing.findViewById(R.id.refresh_layout);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // This is a pull-down gesture: down at y 10, then move and up at y 400, 390 pixels
            // lower. It must clear the list and scan again.
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, action == MotionEvent.ACTION_DOWN ? 10 : 400, 0));
        }
        assertEquals(0, list.getCount());
        scan(ADDRESS, "Bao-1", ID);
        await("the new list", () -> list.getCount() == 1);
    }

    @Test
    public void memberWithoutRightGetsServersMessageOrCallsOwner() {
        String ownersVehicle = server.vehicleOf(server.addMember("13800000013"));
        logIn("13800000014");
        // the member names the owner's vehicle: openControl binds the device to it, the check refuses
        MyApp.vehicleId = ownersVehicle;
        QuitActivity pairing = pair(ID);
        // The screen stays open after the refusal, so the second tap can reach the no-right
        // dialog, whose negative button calls the owner.
        await("the refusal", () -> "没有该车辆的使用权限".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pairing.isFinishing());

        tap(pairing);
        await("the no-right dialog", () -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()
                .toString().startsWith("您当前没有使用该车的权限"));
        clickDialogButton(BUTTON_NEGATIVE);
        Intent call = shadowOf(pairing).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000013", call.getDataString());
    }

    @Test
    public void connectTypeAnswersTheChallengeAndIsVerified() {
        logIn("13800000015");
        QuitActivity pairing = pair(CONNECT_ID);
        BluetoothGatt gatt = linkUp(1);
        await("the server's checks", pairing::isFinishing);
        assertEquals("Connect", PreferenceStore.getInstance().getString("state", ""));
        // connectTimer is the pending time-out; verification must set it back to null.
        assertNotNull(pairing.connectTimer);

        send(gatt, 0xf1, 1, 0);
        await("the owner's answer", () -> Arrays.equals(bytes(0xf1, 1, 0xa1, 0x3e, 0xc3, 0xd4, 0xe5, 0xf6),
                shadowOf(gatt).getLatestWrittenBytes()));
        send(gatt, 0xf1, 2, 0);
        // The wait checks byte 1 only, since the previous answer matched in every other byte; the
        // full frame is checked next.
        await("the shared user's answer", () -> shadowOf(gatt).getLatestWrittenBytes()[1] == 2);
        assertArrayEquals(bytes(0xf1, 2, 0xa1, 0x3e, 0xc3, 0xd4, 0xe5, 0xf6), shadowOf(gatt).getLatestWrittenBytes());
        // 0xf2 with 1 verifies the link; 0xf2 with 0, further down, withdraws it and closes the
        // link.
        send(gatt, 0xf2, 1, 0);
        await("the verification", () -> pairing.connectTimer == null);
        new ConnectTimeoutTask(pairing).run(); // the time-out, had it been due, finds the link verified
        assertEquals(ADDRESS, AddressPrefs.getString(pairing, "address"));
        assertFalse(shadowOf(gatt).isClosed());

        send(gatt, 0xf2, 0, 0);
        await("not verified", () -> ShadowToast.showedToast("设备验证失败") && shadowOf(gatt).isClosed());
        assertEquals("", AddressPrefs.getString(pairing, "address"));
    }

    @Test
    public void failuresAndTimeOutShowTheFailureToast() {
        logIn("13800000016");
        QuitActivity pairing = pair(CONNECT_ID);
        BluetoothGatt gatt = linkUp(1);
        // Each failure path is tried in turn: codes 2 to 5 sent as characters, a dropped link, and
        // the time-out. Each must show FAILED, with the toast reset first so an earlier one does
        // not count.
        for (String code : new String[] {"2", "3", "4", "5", "lost", "15 s"}) {
            ShadowToast.reset();
            if (code.equals("lost")) {
                shadowOf(gatt).notifyDisconnection(ADDRESS);
            } else if (code.equals("15 s")) {
                pairing.connectTimer.cancel(); // its task runs now rather than after 15 s
                new ConnectTimeoutTask(pairing).run();
            } else {
                send(gatt, code.charAt(0));
            }
            await("the failure toast for " + code, () -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals("", AddressPrefs.getString(pairing, "address"));
        assertFalse(AddressPrefs.manualConnect);
        assertTrue(shadowOf(gatt).isClosed());
    }
}
