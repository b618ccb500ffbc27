/*
 * Checks the base activity's permission handling, with SortListActivity as the host screen. resume
 * builds the screen on its first call and afterwards pauses and resumes the same controller. Each
 * call returns the latest permission request, so tests tell a new request from none by object
 * identity. One test denies a permission and follows the dialog to the app's settings page. The
 * other grants everything and feeds result callbacks that must not show any dialog.
 */
package ixlarex.myapplication.com.carbaobiao;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import ixlarex.myapplication.com.carbaobiao.activity.SortListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** BaseActivity requests the missing permissions on resume and, after a denial, offers the settings. */
public class PermissionTest extends AppTestBase {
    /**
     * Null until the first resume; later calls reuse it so the same activity instance is paused
     * and resumed.
     */
    private ActivityController<SortListActivity> controller;

    /** Starts the screen, or resumes it again; returns the last permission request. */
    private PermissionsRequest resume() {
        controller = controller == null ? Robolectric.buildActivity(SortListActivity.class).setup() : controller.pause().resume();
        return shadowOf(controller.get()).getLastRequestedPermission();
    }

    @Test
    public void deniedPermissionOffersAppSettingsAndIsNotAskedAgain() {
        PermissionsRequest request = resume();
        List<String> asked = Arrays.asList(request.requestedPermissions);
        // Request code 0 is the code that onRequestPermissionsResult is later fed.
        assertEquals(0, request.requestCode);
        assertTrue(asked.contains(Manifest.permission.CAMERA));
        // Fine location is not among the requested permissions, so the request covers only part of
        // the list.
        assertFalse(asked.contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Still ungranted, a second resume asks again and yields a new request object; the left
        // argument is evaluated before request is reassigned, so old and new are compared.
        assertNotSame(request, request = resume());

        // All entries start as 0, which equals PERMISSION_GRANTED, and only index 1 is set to
        // denied, so the request must hold at least two permissions.
        int[] results = new int[asked.size()];
        results[1] = PackageManager.PERMISSION_DENIED;
        controller.get().onRequestPermissionsResult(0, request.requestedPermissions, results);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("设置", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals(Uri.parse("package:" + controller.get().getPackageName()), intent.getData());
        // After a denial the screen does not ask again on resume, so the latest request is still
        // the same object.
        assertSame(request, resume());
    }

    @Test
    public void grantedPermissionsAreNotAskedAndShowNoDialog() {
        PermissionsRequest request = resume();
        shadowOf(controller.get().getApplication()).grantPermissions(request.requestedPermissions);
        assertSame(request, resume());

        SortListActivity activity = controller.get();
        // Three callbacks: all granted, an empty result, and a denial under request code 1; none
        // of them may build a dialog.
        activity.onRequestPermissionsResult(0, request.requestedPermissions, new int[request.requestedPermissions.length]);
        activity.onRequestPermissionsResult(0, new String[0], new int[0]);
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
