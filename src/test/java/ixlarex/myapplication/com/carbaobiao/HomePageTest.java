/*
 * Checks the main screen's home page: the car marker and camera following simulated locations, the
 * map screen a tap opens, the weather for each city the geocoder reports, the error toast for a
 * city without weather, and the start button's timed advertisement. main() logs a member in and
 * keeps the activity controller so a test can destroy it later. Locations go in through moveTo,
 * and the city it hands the geocoder decides which weather the screen fetches.
 */
package ixlarex.myapplication.com.carbaobiao;

import android.app.Activity;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import ixlarex.myapplication.com.carbaobiao.activity.MainActivity;
import ixlarex.myapplication.com.carbaobiao.activity.MapActivity;
import ixlarex.myapplication.com.carbaobiao.activity.SortListActivity;
import ixlarex.myapplication.com.carbaobiao.app.MyApp;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page's map, weather and start toggle. */
public class HomePageTest extends AppTestBase {
    /**
     * Kept so a test can destroy the same main screen and then check the location listeners it
     * leaves.
     */
    private ActivityController<MainActivity> screen;

    private MainActivity main() {
        logIn("13800000020");
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        return screen.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Requires exactly one marker, with that marker and the camera target both exactly at the
     * given point, compared with zero tolerance.
     */
    private static void assertCarAt(AMap map, double latitude, double longitude) {
        assertEquals(1, map.getMapScreenMarkers().size());
        LatLng car = map.getMapScreenMarkers().get(0).getPosition(), camera = map.getCameraPosition().target;
        assertArrayEquals(new double[] {latitude, longitude, latitude, longitude},
                new double[] {car.latitude, car.longitude, camera.latitude, camera.longitude}, 0);
    }

    @Test
    public void locationMovesCarMarkerAndTapOpensMap() {
        MainActivity main = main();
        MapView preview = (MapView) main.findViewById(R.id.my_navi_route_map);
        moveTo(39.9, 116.4, "北京");
        await("car on the map", () -> preview.getMap().getMapScreenMarkers().size() > 0);
        moveTo(31.2, 121.5, "上海");
        // Waits on the camera's latitude alone; assertCarAt then checks the marker and the
        // longitude as well.
        await("car moved", () -> preview.getMap().getCameraPosition().target.latitude == 31.2);
        assertCarAt(preview.getMap(), 31.2, 121.5);

        preview.performClick();
        // startedBy reads the intent the preview tap queued; Robolectric does not launch it, so
        // the map screen is built separately below.
        assertEquals(MapActivity.class.getName(), startedBy(main).getClassName());
        ActivityController<MapActivity> mapScreen = Robolectric.buildActivity(MapActivity.class).setup();
        MapActivity map = mapScreen.get();
        assertEquals("车辆位置", text(map, R.id.title));
        // The map screen shows the last position, 31.2 and 121.5, without a new location report.
        assertCarAt(((MapView) map.findViewById(R.id.map)).getMap(), 31.2, 121.5);
        // Both the map screen and the sort list screen close through their title's left button.
        for (Activity screen : new Activity[] {map, Robolectric.buildActivity(SortListActivity.class).setup().get()}) {
            screen.findViewById(R.id.title_left).performClick();
            assertTrue(screen.isFinishing());
        }
        // Screens that are gone leave no location updates running.
        mapScreen.destroy();
        screen.destroy();
        assertTrue(shadowOf(main.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void knownCityShowsWeatherWithIconOfItsWords() {
        MainActivity main = main();
        // Each row holds a city, the weather words and temperature expected for it, and the icon
        // resource those words select.
        Object[][] cities = {{"广州", "雷阵雨", "26℃", R.mipmap.shower}, {"杭州", "中雨", "15℃", R.mipmap.rain},
                {"哈尔滨", "小雪", "-12℃", R.mipmap.snow}, {"成都", "阴", "14℃", R.mipmap.overcast},
                {"北京", "晴", "5℃", R.mipmap.sunny}};
        for (Object[] city : cities) {
            // The coordinates stay fixed and only the city changes, so the weather shown follows
            // the geocoded city.
            moveTo(30, 120, (String) city[0]);
            await("weather of " + city[0], () -> text(main, R.id.city).equals(city[0]));
            assertEquals(city[1], text(main, R.id.weather));
            assertEquals(city[2], text(main, R.id.dayTemp));
            ImageView icon = (ImageView) main.findViewById(R.id.dayTemp_image);
            assertEquals((String) city[0], city[3], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void unknownCityShowsErrorToast() {
        MainActivity main = main();
        String error = "天气查询失败，错误码：1800";
        // A null city makes the geocoder return no address, and no error toast may follow.
        moveTo(30, 120, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowToast.showedToast(error));
        moveTo(30, 120, "拉萨");
        await("error toast", () -> ShadowToast.showedToast(error));
        // After the error the city field stays empty.
        assertEquals("", text(main, R.id.city));
    }

    @Test
    public void startTogglesAdvertiseStartCommand() {
        MainActivity main = main();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        BluetoothLeAdvertiser advertiser = MyApp.getBluetoothAdapter().getBluetoothLeAdvertiser();
        // The first press starts advertising; bytes 2 to 4 of the data under manufacturer id
        // 0x6D67 must be 4c 00 03.
        click(main.findViewById(R.id.start));
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(1, shadowOf(advertiser).getAdvertisementRequestCount());
        byte[] data = shadowOf(advertiser).getLastAdvertisingData().getManufacturerSpecificData().get(0x6D67);
        assertArrayEquals(new byte[] {0x4c, 0, 3}, Arrays.copyOfRange(data, 2, 5));
        // Advertising lasts 3 s in all: after 1 s plus 1999 ms it still runs, and one more
        // millisecond stops it.
        looper.idleFor(Duration.ofMillis(1999));
        assertEquals(1, shadowOf(advertiser).getAdvertisementRequestCount());
        looper.idleFor(Duration.ofMillis(1));
        assertEquals(0, shadowOf(advertiser).getAdvertisementRequestCount());

        click(main.findViewById(R.id.start));
        // The second press advertises again with its next task due one second ahead, so one more
        // second ends it.
        await("advertised again", () -> shadowOf(advertiser).getAdvertisementRequestCount() == 1
                && looper.getLastScheduledTaskTime().toMillis() == SystemClock.uptimeMillis() + 1000);
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(0, shadowOf(advertiser).getAdvertisementRequestCount());
    }
}
