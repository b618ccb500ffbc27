package ixlarex.myapplication.com.carbaobiao;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import ixlarex.myapplication.com.carbaobiao.api.ApiUrls;
import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.utils.AddressPrefs;
import ixlarex.myapplication.com.carbaobiao.utils.BleManager;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every test of the app starts from: the stub server up and empty, Bluetooth on, the
 * location permissions granted and the link flags at their start values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.CityGeocoder.class)
public abstract class AppTestBase {
    /** The address of the vehicle that Robolectric's Bluetooth shadows play. */
    protected static final String ADDRESS = "00:11:22:33:44:55";
    protected StubServer server;

    @Before
    public void setUpApp() throws Exception {
        // Screens of earlier tests stay registered with this singleton and would get the packets.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        server = StubServer.start(URI.create(ApiUrls.BASE_URL).getPort());
        server.reset();
        AddressPrefs.connected = false;
        AddressPrefs.manualConnect = false;
        AddressPrefs.autoConnect = true;
        AddressPrefs.transferring = false;
        CityGeocoder.city = null;
        shadowOf(MyApp.getBluetoothAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Android's Geocoder here: every location lies in the city that the test names. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        static String city;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality(city);
            address.setAddressLine(0, city + "人民路1号");
            return city == null ? Collections.<Address>emptyList() : Collections.singletonList(address);
        }
    }

    private static long locationTime;

    /**
     * The phone reports a location, in the given city; each report comes 3 s after the one before,
     * as a location listener takes one each 2 s.
     */
    protected static void moveTo(double latitude, double longitude, String city) {
        CityGeocoder.city = city;
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setElapsedRealtimeNanos(locationTime += 3_000_000_000L);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
    }

    /**
     * Clicks the view and runs what the click posted: ButterKnife's listeners share one debounce
     * that opens again only then.
     */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A test that ends right after a click leaves the shared debounce open for the next one. */
    @After
    public void runPostedTasks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The n-th GATT connection that the app opened to the vehicle comes up, and the app hears of it. */
    protected static BluetoothGatt linkUp(int n) {
        List<BluetoothGatt> gatts = shadowOf(MyApp.getBluetoothAdapter().getRemoteDevice(ADDRESS)).getBluetoothGatts();
        await("the GATT connection", () -> gatts.size() == n);
        BluetoothGatt gatt = gatts.get(n - 1);
        BluetoothGattService service = new BluetoothGattService(BleManager.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(BleManager.WRITE_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        service.addCharacteristic(new BluetoothGattCharacteristic(BleManager.NOTIFY_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0));
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection(ADDRESS);
        shadowOf(Looper.getMainLooper()).idle();
        return gatt;
    }

    /** Runs the main looper, and waits for other threads, until the condition holds. */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for: " + what);
    }

    /** The screen that the activity started last, skipping permission requests. */
    protected static ComponentName startedBy(Activity activity) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return intent.getComponent();
            }
        }
        throw new AssertionError("no screen started");
    }

    /** Presses a button of the dialog shown last. */
    protected static void clickDialogButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An advertisement of the vehicle, as its scan record: the id (twelve hex digits) encoded at 14
     * to 19, so that byte 15 carries the type, then head, version, floor and induction at 20 to 23.
     */
    protected static byte[] advertisement(String id, int head, int version, int floor, int induction) {
        byte[] record = {2, 0x01, 0x06, 22, (byte) 0xff, 0x67, 0x6d, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                (byte) head, (byte) version, (byte) floor, (byte) induction, 0, 0, 0, 0, 0, 0, 0};
        for (int i = 0; i < 6; i++) {
            record[14 + i] = (byte) ((Integer.parseInt(id.substring(2 * i, 2 * i + 2), 16) ^ 0xff) + i + 1);
        }
        return record;
    }

    /** Stores a member of the stub server as logged in, as LoginActivity does; returns its id. */
    protected String logIn(String phone) {
        String memberId = server.addMember(phone);
        PreferenceStore.getInstance().putString("memberId", memberId);
        PreferenceStore.getInstance().putString("vehicleId", server.vehicleOf(memberId));
        MyApp.memberId = memberId;
        MyApp.vehicleId = server.vehicleOf(memberId);
        return memberId;
    }
}
