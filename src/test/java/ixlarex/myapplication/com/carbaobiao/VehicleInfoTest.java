/*
 * Checks that the vehicle setting screen, opened after login with a bound device and one added
 * contact, shows the vehicle's details, and that its submit button finishes it and starts the main
 * window.
 */
package ixlarex.myapplication.com.carbaobiao;

import android.widget.TextView;

import ixlarex.myapplication.com.carbaobiao.activity.CarSettingActivity;
import ixlarex.myapplication.com.carbaobiao.activity.MainActivity;
import ixlarex.myapplication.com.carbaobiao.app.MyApp;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The vehicle's information after pairing. */
public class VehicleInfoTest extends AppTestBase {
    /**
     * Expected text: vehicle number 1, the device id bound in vehicle(), the phone used at login,
     * and a user count of 1.
     */
    private static final String INFO = "车辆编号：1\n设备编号：a1b2c3d4e5f6\n车主电话：13800000040\n用车人数：1";

    private void vehicle() {
        logIn("13800000040");
        server.bindMac(MyApp.vehicleId, "a1b2c3d4e5f6");
        server.addContact(MyApp.vehicleId, "13800000041", "家人");
    }

    private static void awaitInfo(CarSettingActivity activity) {
        TextView info = (TextView) activity.findViewById(R.id.info);
        // The test waits before asserting because the text arrives after setup, so an immediate
        // check could find the view empty.
        await("vehicle information", () -> info.length() > 0);
        assertEquals(INFO, info.getText().toString());
    }

    @Test
    public void setUpShowsVehicleAndGoesOnToMainWindow() {
        vehicle();
        CarSettingActivity setUp = Robolectric.buildActivity(CarSettingActivity.class).setup().get();
        awaitInfo(setUp);
        setUp.findViewById(R.id.submit).performClick();
        assertTrue(setUp.isFinishing());
        assertEquals(MainActivity.class.getName(), startedBy(setUp).getClassName());
    }
}
