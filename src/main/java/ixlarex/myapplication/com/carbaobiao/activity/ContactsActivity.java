/*
 * Lists the vehicle's user contacts and lets the user add, rename or delete them. Every server
 * call follows one path: a build*Params method puts MEMBER_ID and VEHICLE_ID from MyApp, plus the
 * row's phone for row actions, into the request. An AsyncHttpClient then posts it, and a callback
 * built with this activity receives the reply. Row taps go to ItemClickListener. showContactMenu
 * fills a bottom popup whose listeners carry the row position. confirmDelete and
 * showNicknameDialog build the delete and rename dialogs. The list request repeats on every
 * restart.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import ixlarex.myapplication.com.carbaobiao.R;
import ixlarex.myapplication.com.carbaobiao.adapter.ContactsAdapter;
import ixlarex.myapplication.com.carbaobiao.api.ApiUrls;
import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.model.ContactInfo;
import ixlarex.myapplication.com.carbaobiao.utils.AppBootstrap;
import ixlarex.myapplication.com.carbaobiao.utils.DialogBuilder;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 用车联系人界面
 *
 */
public class ContactsActivity extends BaseActivity implements View.OnClickListener {

    private final String logTag = "ContactsActivity";
    /**
     * Null until onCreate assigns an empty list after loadContacts has been called. The same list
     * object is given to ContactsAdapter, and row positions from the UI index into it.
     */
    List<ContactInfo> contacts = null;
    private TextView titleView;
    private Button addContactsButton;
    private ImageView backButton;
    ContactsAdapter contactsAdapter;
    private ListView listView;
    private LinearLayout popupContainer;
    PopupWindow popupWindow;
    private View popupView;

    private Handler handler;

    /**
     * Points at the text field of the most recently inflated rename dialog. buildNicknameParams
     * reads it, so updateNickname needs showNicknameDialog to have run first.
     */
    private TextView nicknameView;

    TextView userPhoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_contact);

        // Loading is shown and the request is sent before the list and adapter exist. loopj hands
        // the reply to a handler on the calling main thread, so it runs after onCreate has created
        // them.
        AppBootstrap.showLoading("正在加载",this);

        loadContacts();

        userPhoneView = (TextView) findViewById(R.id.user_phone);
        listView = (ListView) findViewById(R.id.listView);
        popupContainer = (LinearLayout) findViewById(R.id.popwindows);

        addContactsButton = (Button) findViewById(R.id.add_contacts);
        backButton = (ImageView) findViewById(R.id.title_left);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("用车联系人");
        initPopupWindow();

        backButton.setOnClickListener(this);
        addContactsButton.setOnClickListener(this);

        contacts = new ArrayList<>();
        contactsAdapter = new ContactsAdapter(getApplicationContext(), contacts);
        listView.setAdapter(contactsAdapter);

        handler = new Handler();

        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.add_contacts:
                startActivity(new Intent(ContactsActivity.this, AddContactsActivity.class));
                break;
        }
    }

    private RequestParams buildMemberParams() {
        RequestParams params = new RequestParams();

        params.put("MEMBER_ID", MyApp.memberId);
        params.put("VEHICLE_ID", MyApp.vehicleId);
        return params;
    }

    /**
     * position must be a valid index into contacts, or get throws IndexOutOfBoundsException. The
     * phone identifies the contact, and the new nickname comes from nicknameView.
     */
    private RequestParams buildNicknameParams(int position) {
        ContactInfo ci = contacts.get(position);
        RequestParams params = new RequestParams();

        params.put("MEMBER_ID", MyApp.memberId);
        params.put("VEHICLE_ID", MyApp.vehicleId);
        params.put("PHONE", ci.getPhone());
        params.put("NICKNAME", nicknameView.getText().toString());

        return params;
    }

    /**
     * Shared by deleteContact and testRequest: only the row's phone is added to the two ids.
     */
    private RequestParams buildPhoneParams(int position) {
        ContactInfo ci = contacts.get(position);
        RequestParams params = new RequestParams();

        params.put("MEMBER_ID", MyApp.memberId);
        params.put("VEHICLE_ID", MyApp.vehicleId);
        params.put("PHONE", ci.getPhone());

        return params;
    }

    final void loadContacts() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = buildMemberParams();
        client.post(ApiUrls.contactsListUrl, params, new ContactsLoadCallback(this));
    }

    final void updateNickname(int position) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = buildNicknameParams(position);
        client.post(ApiUrls.updateNicknameUrl, params, new NicknameUpdateCallback(this));
    }

    final void deleteContact(int position) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = buildPhoneParams(position);
        client.post(ApiUrls.deleteContactUrl, params, new DeleteContactCallback(this));
    }

    /**
     * Sends the same parameters as deleteContact, but to the test endpoint with
     * TestRequestCallback; position only picks the phone.
     */
    final void testRequest(final int position) {
        Log.i(logTag, "测试接口yield");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = buildPhoneParams(position);
        client.post(ApiUrls.testRequestUrl, params, new TestRequestCallback(this));
    }

    /**
     * ConfirmDeleteListener captures the position when the dialog is built, so it must still point
     * at the same row when the user confirms.
     */
    void confirmDelete(final int position) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要删除该用户吗")
                .setNegativeButton("取消",new CancelDeleteListener(this))
                .setPositiveButton("确定",new ConfirmDeleteListener(this,position))
                .show();
    }

    void showNicknameDialog(int position) {
        // The contact is fetched first, so an invalid position fails before any dialog is built.
        // EditNicknameListener gets that contact, while NicknameConfirmListener gets only the
        // position.
        ContactInfo contact = this.contacts.get(position);
        View view = LayoutInflater.from(this).inflate(R.layout.edit_text, null);
        nicknameView = (TextView) view.findViewById(R.id.edit_text);
        new DialogBuilder(this)
                .setTitle("修改昵称")
                .setView(view)
                .setTextChangeListener(new EditNicknameListener(this,contact))
                .setTitle("请输入")
                .setPositiveListener(new NicknameConfirmListener(this,position))
                .setNegativeListener(new CancelNicknameListener(this))
                .setWidth(600)
                .create().show();
    }

    /**
     * Being focusable and outside-touchable with a non-null background lets the back key and
     * outside taps dismiss the popup. Adjust-resize lets the window resize for the soft keyboard.
     */
    void initPopupWindow() {
        popupView = getLayoutInflater().inflate(R.layout.takephoto, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new DismissListener(this));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    void showContactMenu(final int position) {
        // Replaced with a transparent drawable on each show, so the background stays non-null and
        // outside-tap dismissal keeps working.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        // All four rows are relabelled and their listeners replaced on each call, so every click
        // acts on the position passed this time.
        TextView cannelTextView = (TextView) popupView.findViewById(R.id.cannel);
        cannelTextView.setOnClickListener(new CancelMenuListener(this));

        TextView deleteTextView = (TextView) popupView.findViewById(R.id.delete);
        deleteTextView.setVisibility(View.VISIBLE);
        deleteTextView.setText("删除");
        deleteTextView.setOnClickListener(new DeleteMenuListener(this, position));

        TextView takephotoTextView = (TextView) popupView.findViewById(R.id.takephoto);
        takephotoTextView.setText("修改昵称");
        takephotoTextView.setOnClickListener(new EditMenuListener(this, position));

        TextView choosephotoTextView = (TextView) popupView.findViewById(R.id.choosephoto);
        choosephotoTextView.setText("设为车主");
        choosephotoTextView.setOnClickListener(new OwnerMenuListener(this, position));

        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // Below Android N the popup is anchored bottom-left; from N on it uses left gravity with a
        // y offset equal to popupContainer's current height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            int[] loca=new int[2];
            popupView.getLocationOnScreen(loca);
            popupWindow.showAtLocation(popupContainer, Gravity.LEFT|Gravity.BOTTOM, 0, 0);
            popupWindow.update();
        }else {
            popupWindow.showAtLocation(popupContainer, Gravity.LEFT, 0, popupContainer.getHeight());
        }
    }

    /**
     * Repeats the list request whenever the stopped activity comes back, for example on returning
     * from AddContactsActivity.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadContacts();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
