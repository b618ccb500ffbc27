/*
 * Pairing screen that scans for BLE devices for ten seconds at creation, with DeviceScanCallback
 * as the scan callback and DeviceListAdapter showing deviceList. Taps go to
 * DeviceItemClickListener and refresh events to ScanRefreshListener. Server checks run through
 * openControl, checkVehicle and requestSetting, which all post member id, vehicle id and a MAC
 * with a callback holding this activity. Data from the vehicle goes to a ConnectThread. Timers,
 * flags and addresses are package fields shared with these helper classes, and onDestroy stops the
 * receiver, the scan and both timers.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import ixlarex.myapplication.com.carbaobiao.R;
import ixlarex.myapplication.com.carbaobiao.adapter.DeviceListAdapter;
import ixlarex.myapplication.com.carbaobiao.api.ApiUrls;
import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.model.DeviceInfo;
import ixlarex.myapplication.com.carbaobiao.utils.BleManager;
import ixlarex.myapplication.com.carbaobiao.utils.ToastUtils;
import ixlarex.myapplication.com.carbaobiao.utils.refresh.MaterialRefreshLayout;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 设备配对界面: lists the vehicles found nearby; a tapped one is paired after the server's checks.
 */
public class QuitActivity extends BaseActivity {
    /** How long a scan runs. */
    static final int SCAN_PERIOD = 10 * 1000;
    /** The pairing scan's callback. */
    BluetoothAdapter.LeScanCallback leScanCallback;
    /**
     * Shared with the adapter; cleared at the start of every scan.
     */
    final List<DeviceInfo> deviceList = new ArrayList<>();
    DeviceListAdapter adapter;
    MaterialRefreshLayout materialRefreshLayout;
    ProgressBar mProgressBar;
    PopupWindow popupWindow;
    /**
     * A MessageHandler created in onCreate before the scan starts, since startScan and its timer
     * both post message 3 to it.
     */
    Handler handler;
    /** Ends the running scan. */
    Timer timer;
    /** Ends a manual connection that the vehicle has not verified in time. */
    Timer connectTimer;
    /** The vehicle has asked for its answer, so the connection goes on. */
    boolean connected;
    /** checkVehicle failed for the network and runs again once the link is verified. */
    boolean retryConnect;
    /** The owner's phone, for a member without the right to the vehicle. */
    String ownerPhone;
    /**
     * Read by onManualConnect and requestSetting; nothing in this class assigns them.
     */
    String deviceAddress;
    String macAddress;
    /**
     * Registered in onCreate and unregistered in onDestroy; unregistering a receiver that was
     * never registered throws, so the two calls must stay paired.
     */
    private final BroadcastReceiver dataReceiver = new DataReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quit);
        handler = new MessageHandler(this);
        leScanCallback = new DeviceScanCallback(this);
        ((TextView) findViewById(R.id.title)).setText("设备配对");
        findViewById(R.id.title).setVisibility(View.VISIBLE);
        findViewById(R.id.title_left).setVisibility(View.GONE);

        ListView listView = (ListView) findViewById(R.id.listview);
        adapter = new DeviceListAdapter(this, deviceList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DeviceItemClickListener(this));
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh_layout);
        materialRefreshLayout.setMaterialRefreshListener(new ScanRefreshListener(this));
        mProgressBar = (ProgressBar) findViewById(R.id.progress);

        initPopupWindow();
        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dims the activity to 40% opacity while the menu is up.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.4f;
                getWindow().setAttributes(lp);
                popupWindow.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
            }
        });

        registerReceiver(dataReceiver, new IntentFilter(BleManager.SPORT_STATE_ACTION));
        startScan();
    }

    /** The menu: log out, or close the menu. */
    private void initPopupWindow() {
        // The takephoto layout is reused: its takephoto item becomes logout, cannel closes the
        // menu, and choosephoto and delete are hidden.
        View popupView = getLayoutInflater().inflate(R.layout.takephoto, null);
        TextView logout = (TextView) popupView.findViewById(R.id.takephoto);
        logout.setText("退出登录");
        logout.setOnClickListener(new LogoutClickListener(this));
        popupView.findViewById(R.id.cannel).setOnClickListener(new PopupClickListener(this));
        popupView.findViewById(R.id.choosephoto).setVisibility(View.GONE);
        popupView.findViewById(R.id.delete).setVisibility(View.GONE);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        // Focusable and outside-touchable with a transparent background, so back or a tap outside
        // closes the popup; older platforms need a background drawable for outside touches.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Clears the list and scans for SCAN_PERIOD. */
    final void startScan() {
        // The list empties before the Bluetooth check, so a disabled adapter leaves an empty list.
        deviceList.clear();
        adapter.notifyDataSetChanged();
        BluetoothAdapter bluetoothAdapter = MyApp.getBluetoothAdapter();
        // No adapter, or Bluetooth off: a toast, then the same message 3 that ends a normal scan,
        // and no timer is started.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            ToastUtils.show(this, "请开启蓝牙!");
            handler.obtainMessage(3).sendToTarget();
            return;
        }
        mProgressBar.setVisibility(View.VISIBLE);
        bluetoothAdapter.startLeScan(leScanCallback);
        // A rescan cancels the earlier timer; otherwise the old timer could stop the new scan
        // early, since both use the same callback.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Runs on the timer's own thread, so the end of the scan is reported through the handler.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                MyApp.getBluetoothAdapter().stopLeScan(leScanCallback);
                handler.obtainMessage(3).sendToTarget();
            }
        }, SCAN_PERIOD);
    }

    /**
     * The same three fields go to every server call here; only the MAC differs.
     */
    private RequestParams buildParams(String mac) {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", MyApp.memberId);
        params.put("VEHICLE_ID", MyApp.vehicleId);
        params.put("MAC", mac);
        return params;
    }

    /** Asks the server whether the member may use the vehicle with this id. */
    void openControl(String mac, String address, BluetoothDevice device) {
        new AsyncHttpClient().post(ApiUrls.OPEN_CONTROL, buildParams(mac),
                new ConnectResponseCallback(this, mac, address));
    }

    /** Asks the server what the vehicle still needs before the main window. */
    void checkVehicle(String mac, String address) {
        new AsyncHttpClient().post(ApiUrls.CHECK_VEHICLE, buildParams(mac),
                new CheckVersionCallback(this, mac, address));
    }

    /** Has the server create the vehicle's settings. */
    void requestSetting() {
        // Uses the stored macAddress, which must be set before this call.
        new AsyncHttpClient().post(ApiUrls.SAVE_SETTING, buildParams(macAddress), new SaveSettingCallback(this));
    }

    /** The GATT connection is under way; the server's checks go on beside the verification. */
    void onManualConnect() {
        // Sends the stored macAddress and deviceAddress; both must be set before a manual
        // connection starts.
        checkVehicle(macAddress, deviceAddress);
    }

    @Override
    public void onDataReceived(byte[] data) {
        super.onDataReceived(data);
        new ConnectThread(this, data).start();
    }

    @Override
    protected void onDestroy() {
        // Cleanup mirrors onCreate, so no timer fires into a destroyed activity.
        unregisterReceiver(dataReceiver);
        BluetoothAdapter bluetoothAdapter = MyApp.getBluetoothAdapter();
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (connectTimer != null) {
            connectTimer.cancel();
            connectTimer = null;
        }
        super.onDestroy();
    }
}
