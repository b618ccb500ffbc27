/*
 * Checks the tip the main screen shows on a first launch and the settings screen its confirm
 * button opens. okOnTip sets the device maker and builds MainActivity. It then checks the tip's
 * text and the stored dialog flag of "1", presses the positive button and returns the intent that
 * press started. A maker the app knows gets a component in that maker's system manager, any other
 * the app's details page; a second launch shows no new dialog.
 */
package ixlarex.myapplication.com.carbaobiao;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import ixlarex.myapplication.com.carbaobiao.activity.MainActivity;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The background-start tip on the first launch and the maker's auto-start page. */
public class FirstLaunchTest extends AppTestBase {
    private static Intent okOnTip(String maker) {
        ShadowBuild.setManufacturer(maker);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("为了更好的使用APP，请允许APP在后台启动",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("1", PreferenceStore.getInstance().getString("dialog", ""));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void tipShowsOnceAndOpensMakersAutoStartPage() {
        logIn("13800000010");
        Intent intent = okOnTip("HUAWEI");
        assertEquals(ComponentName.unflattenFromString(
                "com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity"), intent.getComponent());

        // Counts the dialogs shown so far; building a second main screen must add none, since the
        // flag is already stored.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void unknownMakerGetsAppDetailsPage() {
        logIn("13800000011");
        Intent intent = okOnTip("Nokia");
        // With no component, the intent is resolved only by its action and the package URI.
        assertNull(intent.getComponent());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals(Uri.parse("package:ixlarex.myapplication.com.carbaobiao"), intent.getData());
    }
}
