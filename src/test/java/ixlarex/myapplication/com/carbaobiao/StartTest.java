/*
 * Covers the app's entry. The launcher intent resolves to the login screen, and a valid phone
 * login finishes it and opens pairing while storing the member and vehicle ids. A malformed phone
 * is refused with the server's message. A member who is already paired goes straight to the main
 * window with four tabs. Logout from the pairing screen clears the member id and returns to login.
 * launcherIntent asks the package manager rather than naming a class, so the first test checks the
 * manifest's launcher entry.
 */
package ixlarex.myapplication.com.carbaobiao;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import ixlarex.myapplication.com.carbaobiao.activity.LoginActivity;
import ixlarex.myapplication.com.carbaobiao.activity.MainActivity;
import ixlarex.myapplication.com.carbaobiao.activity.QuitActivity;
import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.fragment.FaulthintFragment;
import ixlarex.myapplication.com.carbaobiao.fragment.HomePageFragment;
import ixlarex.myapplication.com.carbaobiao.fragment.MineFragment;
import ixlarex.myapplication.com.carbaobiao.fragment.SettingFragment;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, and logging out of the pairing screen.
 */
public class StartTest extends AppTestBase {
    /**
     * Resolves the activity answering MAIN/LAUNCHER in this package and sets it as the component;
     * if nothing resolves, info is null and this throws.
     */
    static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    @Test
    public void launcherLogsInAndGoesOnToPairing() {
        assertEquals(LoginActivity.class.getName(), launcherIntent().getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launcherIntent()).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText("13800000001");
        login.findViewById(R.id.submit).performClick();
        // The login screen finishes once the server has answered.
        await("login answered", login::isFinishing);

        assertEquals(QuitActivity.class.getName(), startedBy(login).getClassName());
        String memberId = PreferenceStore.getInstance().getString("memberId", "");
        // The member id is both stored and kept in MyApp, and the vehicle id must match the
        // server's record for that member.
        assertEquals(memberId, MyApp.memberId);
        assertEquals(server.vehicleOf(memberId), MyApp.vehicleId);
    }

    @Test
    public void refusedLoginShowsServerMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText("12345");
        login.findViewById(R.id.submit).performClick();
        await("refusal shown", () -> ShadowToast.getLatestToast() != null);

        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("", PreferenceStore.getInstance().getString("memberId", ""));
    }

    @Test
    public void pairedMemberOpensMainWindowWithFourTabs() {
        logIn("13800000002");
        PreferenceStore.getInstance().putString("macaddress", "0a0b0c0d0e0f");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launcherIntent()).setup().get();
        // Built with the launcher intent, the login screen sends a logged-in member with a stored
        // MAC address straight to MainActivity.
        assertEquals(MainActivity.class.getName(), startedBy(login).getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.content);
        Class<?>[] pages = {HomePageFragment.class, FaulthintFragment.class, SettingFragment.class, MineFragment.class};
        assertEquals(pages.length, pager.getAdapter().getCount());
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.content) {
                // Pager fragments have tags ending in ":<position>"; the greedy pattern strips
                // everything up to the last colon, so a tag ending ":2" must be SettingFragment.
                assertEquals(pages[Integer.parseInt(fragment.getTag().replaceAll(".*:", ""))], fragment.getClass());
                assertTrue(fragment.isAdded());
            }
        }
        // R.id.test is the settings tab's label.
        TextView settingsTab = (TextView) main.findViewById(R.id.test);
        assertEquals("设置", settingsTab.getText().toString());
        settingsTab.performClick();
        // Index 2 is the settings page in pages.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(settingsTab.isSelected());
    }

    @Test
    public void logoutFromPairingReturnsToLogin() {
        logIn("13800000003");
        QuitActivity pairing = Robolectric.buildActivity(QuitActivity.class).setup().get();
        pairing.findViewById(R.id.more).performClick();
        // In the pairing screen's popup, the takephoto item is the logout entry.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.takephoto).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        assertTrue(pairing.isFinishing());
        assertEquals(LoginActivity.class.getName(), startedBy(pairing).getClassName());
        // With a default of "x", this passes only if memberId is held as an empty string rather
        // than missing.
        assertEquals("", PreferenceStore.getInstance().getString("memberId", "x"));
    }
}
