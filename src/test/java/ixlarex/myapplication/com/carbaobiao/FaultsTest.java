/*
 * Checks the main screen's fault records as served by the stub server: the first page of eight,
 * the next page after an upward drag at the end, a reload after a pull down, tab buttons and pager
 * kept in step, a record's details, and the failure toast when the server is down. openMainWindow
 * logs a member in, queues the chosen number of records and only then builds MainActivity, so
 * records must exist before the screen asks for them. firstTabList finds the list inside the
 * record fragment, and drag feeds touch events to the list's parent.
 */
package ixlarex.myapplication.com.carbaobiao;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import ixlarex.myapplication.com.carbaobiao.activity.BreakdownDetailsActivity;
import ixlarex.myapplication.com.carbaobiao.activity.MainActivity;
import ixlarex.myapplication.com.carbaobiao.fragment.FaultRecordFragment;
import ixlarex.myapplication.com.carbaobiao.model.FaultRecord;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fault page's two tabs, its record list eight at a time, and a record's details.
 */
public class FaultsTest extends AppTestBase {
    private MainActivity openMainWindow(int records) {
        logIn("13800000011");
        PreferenceStore.getInstance().putString("macaddress", "0a0b0c0d0e0f");
        String brake = RuntimeEnvironment.getApplication().getString(R.string.brake_broken);
        // Record 0 carries the brake text from resources and the others 故障1 onward; the day number
        // cycles through 1 to 9 by i % 9 + 1, so i = 9 gives day 1 again and the field keeps two
        // digits.
        for (int i = 0; i < records; i++) {
            Map<String, String> record = new HashMap<>();
            record.put("CONTENT", i == 0 ? brake : "故障" + i);
            record.put("RECORD_DATE", "2026-12-0" + (i % 9 + 1) + " 10:00:00");
            server.addRecord(PreferenceStore.getInstance().getString("vehicleId", ""), record);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the list of the first FaultRecordFragment found; the fragment's view must already
     * exist, which setup has ensured.
     */
    private static ListView firstTabList(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FaultRecordFragment) {
                return (ListView) fragment.getView().findViewById(R.id.listview);
            }
        }
        throw new AssertionError("no record list");
    }

    /** Drags a finger up or down over the view. */
    private static void drag(View view, float fromY, float toY) {
        // All three events share one down time; the move and up come 50 and 60 ms later at the
        // same x of 10.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void recordsLoadEightAtATimeAndOpenTheirDetails() {
        MainActivity main = openMainWindow(10);
        ListView list = firstTabList(main);
        await("the first page", () -> list.getCount() == 8);

        // Selecting row 7, the last of the first page, puts the list at its end, so the upward
        // drag that follows asks for more.
        list.setSelection(7);
        shadowOf(Looper.getMainLooper()).idle();
        drag((View) list.getParent(), 400, 50);
        await("the next page", () -> list.getCount() == 10);
        // With the records listed from the last added to the first, position 8 is record i = 1 and
        // position 9 is record i = 0, the brake record the details check below expects.
        assertEquals("故障1", ((FaultRecord) list.getItemAtPosition(8)).getContent());

        // A null view with position 9 opens the brake record's details screen.
        list.performItemClick(null, 9, 9);
        Intent details = shadowOf(main).getNextStartedActivity();
        BreakdownDetailsActivity activity = Robolectric.buildActivity(BreakdownDetailsActivity.class, details).setup().get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.brake_broken),
                ((TextView) activity.findViewById(R.id.tipsTextView_broken_tips)).getText().toString());
        ImageView image = (ImageView) activity.findViewById(R.id.brokenCar_broken_tips);
        // The brake text selects the car_brake image, checked through the drawable's resource id.
        assertEquals(R.mipmap.car_brake, shadowOf(image.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.title_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pullingDownReloadsAndTabsFollowButtonsAndSwipes() {
        MainActivity main = openMainWindow(3);
        ListView list = firstTabList(main);
        await("the records", () -> list.getCount() == 3);
        server.addRecord(PreferenceStore.getInstance().getString("vehicleId", ""), new HashMap<>(Map.of(
                "CONTENT", "新故障", "RECORD_DATE", "2026-12-09 11:00:00")));
        // Dragging down from y 50 to 400 reloads; the count reaches four with the record added
        // after the first load.
        drag((View) list.getParent(), 50, 400);
        await("the reload", () -> list.getCount() == 4);

        ViewPager pager = (ViewPager) main.findViewById(R.id.trade_pager);
        // Button and pager follow each other both ways: rb1 moves the pager to page 1, and setting
        // page 0 checks rb0.
        main.findViewById(R.id.rb1).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertTrue(((RadioButton) main.findViewById(R.id.rb0)).isChecked());
    }

    @Test
    public void serverDownShowsFailureToast() {
        // Stopping the server before the screen is built makes its first load fail.
        server.stop();
        openMainWindow(0);
        await("the failure", () -> "加载失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
