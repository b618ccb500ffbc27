/*
 * Drives the owner's own screens with Robolectric against the test server: the mine tab's menu
 * entries and logout, the contacts list with its per-row popup menu for deleting, renaming and
 * handing the vehicle over, the add-contact form's local checks and server refusals, and the
 * contact-us web page. Each test logs in first with its own phone number. openContacts also seeds
 * the server with contacts for that member's vehicle before the list screen is built, so the row
 * count can be awaited. The vehicleId field is set by openContacts and read later by assertions
 * against the server's records.
 */
package ixlarex.myapplication.com.carbaobiao;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import ixlarex.myapplication.com.carbaobiao.activity.AddContactsActivity;
import ixlarex.myapplication.com.carbaobiao.activity.CarSettingModifyActivity;
import ixlarex.myapplication.com.carbaobiao.activity.ContactUsActivity;
import ixlarex.myapplication.com.carbaobiao.activity.ContactsActivity;
import ixlarex.myapplication.com.carbaobiao.activity.MainActivity;
import ixlarex.myapplication.com.carbaobiao.model.ContactInfo;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "mine" page, the vehicle's contacts and the contact-us page.
 */
public class MineTest extends AppTestBase {
    /**
     * Set only by openContacts; a test that never calls it leaves it null.
     */
    private String vehicleId;

    private ActivityController<ContactsActivity> openContacts(String... contactPhones) {
        logIn("13800000021");
        // logIn must run before this read, because the id is taken from the stored preferences
        // rather than asked of the server.
        vehicleId = PreferenceStore.getInstance().getString("vehicleId", "");
        for (String phone : contactPhones) {
            // The nickname is built from the phone's digits after index 7, so 13900000001 gives
            // 用户0001; a phone shorter than seven characters would make substring throw.
            server.addContact(vehicleId, phone, "用户" + phone.substring(7));
        }
        ActivityController<ContactsActivity> controller = Robolectric.buildActivity(ContactsActivity.class).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.listView);
        // The list fills after the screen is set up, so this waits until the row count equals the
        // number of seeded phones; with no phones it waits for an empty list.
        await("the contacts", () -> list.getCount() == contactPhones.length);
        return controller;
    }

    /** Taps the contact and picks an item of its menu. */
    private static void pickFromMenu(ContactsActivity activity, int position, int item) {
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // A click with a null view and the position as id opens the row's popup menu, which is
        // then fetched from the application shadow as the latest popup window.
        list.performItemClick(null, position, position);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
        // Picking an item must also dismiss the menu.
        assertFalse(menu.isShowing());
    }

    @Test
    public void mineMenuOpensItsScreensAndExits() {
        logIn("13800000020");
        PreferenceStore.getInstance().putString("macaddress", "0a0b0c0d0e0f");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] items = {R.id.contactrelative, R.id.car_information, R.id.Contact_us};
        Class<?>[] screens = {ContactsActivity.class, CarSettingModifyActivity.class, ContactUsActivity.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            // Idling the main looper runs the click's posted work, so the started activity is
            // recorded before startedBy reads it.
            shadowOf(Looper.getMainLooper()).idle();
            // items and screens are paired by index, so the menu entry at i must open the screen
            // at i.
            assertEquals(screens[i].getName(), startedBy(main).getClassName());
        }
        main.findViewById(R.id.login_out).performClick();
        // Logout asks for confirmation, and the main window finishes only after the positive
        // button.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void contactsListDeleteRenameAndHandOver() {
        ContactsActivity activity = openContacts("13900000001", "13900000002").get();
        assertEquals("车主：13800000021", ((TextView) activity.findViewById(R.id.user_phone)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.listView);

        // Position 0 is the first seeded contact, 13900000001, so after deletion the single
        // remaining row must be 13900000002.
        pickFromMenu(activity, 0, R.id.delete);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        await("the deletion", () -> list.getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000002", ((ContactInfo) list.getItemAtPosition(0)).getPhone());

        // Here the takephoto item renames: it opens a dialog whose text field becomes the
        // contact's nickname.
        pickFromMenu(activity, 0, R.id.takephoto);
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.edit_text)).setText("小王");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Each row from server.contacts holds the nickname at index 1.
        await("the new nickname", () -> "小王".equals(server.contacts(vehicleId).get(0)[1]));

        // The choosephoto item hands the vehicle to the contact; the screen then reloads and shows
        // the new owner's phone.
        pickFromMenu(activity, 0, R.id.choosephoto);
        await("the new owner", () -> "13900000002".equals(server.ownerPhone(vehicleId)));
        await("the reload", () -> ((TextView) activity.findViewById(R.id.user_phone)).getText().toString()
                .equals("车主：13900000002"));
    }

    @Test
    public void addingContactChecksInputAndServerAnswer() {
        openContacts("13900000003");
        AddContactsActivity add = Robolectric.buildActivity(AddContactsActivity.class).setup().get();
        EditText name = (EditText) add.findViewById(R.id.name);
        EditText phone = (EditText) add.findViewById(R.id.phone);
        // Each row is name, phone and expected toast; the last phone has only ten digits and is
        // refused as a wrong mobile number.
        String[][] refused = {{"", "13900000004", "没有填写用户人姓名"}, {"小李", "", "没有填写用户人电话"},
                {"小李", "1390000000", "手机号输入有误"}};
        for (String[] input : refused) {
            name.setText(input[0]);
            phone.setText(input[1]);
            add.findViewById(R.id.submit).performClick();
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
        }

        // The name 小李 stays from the last refused row, and 13900000003 was seeded by openContacts,
        // so the server refuses it as already added and the screen stays open.
        phone.setText("13900000003");
        add.findViewById(R.id.submit).performClick();
        await("the server's refusal", () -> "该用户已添加".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());

        phone.setText("13900000004");
        add.findViewById(R.id.submit).performClick();
        await("the addition", add::isFinishing);
        // The one seeded contact plus the new one make two.
        assertEquals(2, server.contacts(vehicleId).size());
    }

    @Test
    public void contactUsShowsServerPageAndServerDownShowsFailure() {
        logIn("13800000022");
        ContactUsActivity page = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        await("the page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("联系我们"));

        // With the server stopped, a newly built contacts screen fails its load and shows the
        // network-failure toast, but stays open.
        server.stop();
        Activity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        await("the failure", () -> "操作失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(contacts.isFinishing());
    }
}
