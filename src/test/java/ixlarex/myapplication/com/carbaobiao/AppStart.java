/*
 * Walks the app through its first screens in order: login, pairing, set-up and main. Each screen
 * after the first is built from the intent the one before it started, so every step depends on the
 * previous screen finishing. Between steps it drives the app through the views and Robolectric's
 * shadows: a typed phone number, a scan result for the vehicle at ADDRESS, a dialog confirmation
 * and a simulated location. After each step it waits with await until the screen shows the result.
 * Visible texts go to the console through print, three screens are drawn to PNG files, and each
 * service the main screen asked for is run once to report its notification.
 */
package ixlarex.myapplication.com.carbaobiao;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.service.MyService;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothDevice;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: starts the app under Robolectric, its host here, with the stub server up, and prints
 * what its first screens show. The launcher comes from the manifest; a vehicle nearby is played
 * by Robolectric's Bluetooth shadows. Run it with the README's start command; it also draws the
 * login, pairing and main screens into target/*.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
    @Test
    public void start() {
        // StartTest.launcherIntent supplies the first intent; its component names the class that
        // show builds.
        Intent launcher = StartTest.launcherIntent();
        Activity login = show(launcher);
        print(login.getWindow().getDecorView(), "  ");
        screenshot(login, "target/login.png");
        ((EditText) login.findViewById(R.id.phone)).setText("13800000000");
        System.out.println("> types 13800000000 and taps 登录");
        login.findViewById(R.id.submit).performClick();
        // A finishing login screen is taken as the sign that the next screen's intent is queued
        // for startedBy.
        await("the login", login::isFinishing);

        Activity pairing = show(new Intent().setComponent(startedBy(login)));
        print(pairing.getWindow().getDecorView(), "  ");
        BluetoothDevice vehicle = ShadowBluetoothDevice.newInstance(ADDRESS);
        shadowOf(vehicle).setName("Bao-0001");
        // The callback comes from the adapter's shadow, so the pairing screen must already have
        // registered exactly one LE scan for this getter to return it.
        BluetoothAdapter.LeScanCallback scan = shadowOf(MyApp.getBluetoothAdapter()).getSingleLeScanCallback();
        // Signal strength -60, and an advertisement with id a1b2c3d4e5f6 and head, version, floor
        // and induction all zero; the list should then hold this one vehicle.
        scan.onLeScan(vehicle, -60, advertisement("a1b2c3d4e5f6", 0, 0, 0, 0));
        await("the scan's list", () -> ((ListView) pairing.findViewById(R.id.listview)).getCount() == 1);
        System.out.println("> a vehicle advertises nearby");
        print(pairing.getWindow().getDecorView(), "  ");
        screenshot(pairing, "target/pairing.png");

        System.out.println("> taps it and confirms 配对");
        ListView list = (ListView) pairing.findViewById(R.id.listview);
        // getChildAt(0) needs the list laid out, which the idling inside await has done; the tap
        // opens a dialog whose positive button confirms the pairing.
        list.performItemClick(list.getChildAt(0), 0, 0);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        await("the server's checks", pairing::isFinishing);

        Activity setUp = show(new Intent().setComponent(startedBy(pairing)));
        // The set-up screen fills this text later, so its length is polled rather than read once.
        await("the vehicle's information", () -> ((TextView) setUp.findViewById(R.id.info)).length() > 0);
        print(setUp.getWindow().getDecorView(), "  ");
        System.out.println("> taps 进入");
        setUp.findViewById(R.id.submit).performClick();

        Activity main = show(new Intent().setComponent(startedBy(setUp)));
        System.out.println("> the phone is in Beijing");
        // moveTo makes the geocoder answer with this city and reports a location, which the main
        // screen needs before it can show weather.
        moveTo(39.9, 116.4, "北京");
        await("the weather", () -> ((TextView) main.findViewById(R.id.city)).length() > 0);
        print(main.getWindow().getDecorView(), "  ");
        screenshot(main, "target/main.png");
        Intent service;
        // Drains the queue of started-service intents; the shadow only records each request, so
        // every service is built and driven here by hand.
        while ((service = shadowOf(main.getApplication()).getNextStartedService()) != null) {
            ServiceController<MyService> controller = Robolectric.buildService(MyService.class, service).create();
            // Flags 0 and start id 1; the notification title is then read from the service's last
            // foreground notification.
            controller.startCommand(0, 1);
            System.out.println("service started: " + service.getComponent().getShortClassName()
                    + ", notification: " + shadowOf(controller.get()).getLastForegroundNotification()
                    .extras.getString("android.title"));
            // Each service is destroyed before the next intent is taken from the queue.
            controller.destroy();
        }
    }

    /**
     * Builds the activity named by the intent's component through setup, loading the class by name
     * because the intent carries only a ComponentName; a missing class fails as an AssertionError.
     */
    private static Activity show(Intent intent) {
        ComponentName name = intent.getComponent();
        Activity activity;
        try {
            activity = Robolectric.buildActivity(Class.forName(name.getClassName()).asSubclass(Activity.class),
                    intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // A condition that is always true makes await idle the main looper once, running what the
        // screen posted while starting.
        await("the screen", () -> true);
        System.out.println("== " + name.getShortClassName());
        return activity;
    }

    /** Draws the screen into a PNG file. */
    private static void screenshot(Activity activity, String file) {
        View root = activity.getWindow().getDecorView();
        // The decor view was measured during setup, so its size gives the bitmap's; a zero width
        // or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        System.out.println("screenshot: " + file);
    }

    /** Prints the texts of the visible views, one a line, indented by depth. */
    private static void print(View view, String indent) {
        // A hidden or off-screen view has no visible rect, and its whole subtree is skipped.
        if (!view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field shows its hint in parentheses; a field with neither text nor hint is
            // left out by the check below.
            String shown = text.length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            if (text.length() > 0 || text.getHint() != null) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown.replace('\n', ' '));
            }
        } else if (view.getClass().getName().startsWith("com.amap")) {
            System.out.println(indent + "MapView");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are printed with the same indent string as their parent.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
