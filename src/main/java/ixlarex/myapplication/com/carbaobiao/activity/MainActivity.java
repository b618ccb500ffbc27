/*
 * Hosts four pages in a ViewPager switched by tab clicks, and drives a vehicle link over Bluetooth
 * LE. Commands go out as BLE advertisements: onAdvertise stops the previous one, and
 * buildAdvertiseData wraps the command after encryptCommand masks it with a random byte. The
 * shared static advertiseIndex tags indexed commands. onCreate wires the pages, location updates,
 * a broadcast receiver and the background service, and may reconnect to a saved device; onDestroy
 * tears down the same pieces. Fault messages are shown and posted through AsyncHttpClient with the
 * last position and the current time.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import ixlarex.myapplication.com.carbaobiao.R;
import ixlarex.myapplication.com.carbaobiao.adapter.FragmentAdapter;
import ixlarex.myapplication.com.carbaobiao.api.ApiUrls;
import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.fragment.FaulthintFragment;
import ixlarex.myapplication.com.carbaobiao.fragment.HomePageFragment;
import ixlarex.myapplication.com.carbaobiao.fragment.MineFragment;
import ixlarex.myapplication.com.carbaobiao.fragment.SettingFragment;
import ixlarex.myapplication.com.carbaobiao.listener.AdvertiseListener;
import ixlarex.myapplication.com.carbaobiao.service.MyService;
import ixlarex.myapplication.com.carbaobiao.service.ServiceBinder;
import ixlarex.myapplication.com.carbaobiao.utils.AddressPrefs;
import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;
import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseHelper;
import ixlarex.myapplication.com.carbaobiao.utils.AppBootstrap;
import ixlarex.myapplication.com.carbaobiao.utils.BleManager;
import ixlarex.myapplication.com.carbaobiao.utils.BroadcastActions;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;
import ixlarex.myapplication.com.carbaobiao.utils.ToastUtils;
import ixlarex.myapplication.com.carbaobiao.utils.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class MainActivity extends BaseActivity implements AdvertiseListener {
    ServiceBinder serviceBinder;
    boolean active = true;
    boolean ready = false;
    @Bind({R.id.main, R.id.matching, R.id.test, R.id.setting})
    List<TextView> tabViews;
    @Bind(R.id.content)
    ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private HomePageFragment homePage;
    private SettingFragment setting;
    private MineFragment mine;
    private FaulthintFragment faultHint;
    private BluetoothManager bluetoothManager;
    private Timer scheduleTimer;
    private BluetoothLeAdvertiser advertiser = null;
    AdvertiseHelper voicePlayer = null;
    boolean announcePending = false;
    /**
     * 蓝牙广播
     */
    private static int advertiseIndex = 1;
    private static int settingIndex = 1;
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    Timer scanTimer;
    Timer connectTimer;
    private Dialog tipDialog;
    private long lastBackPress = 0;
    int count = 0;
    String state;
    String macAddress;
    private boolean serviceBound = false;

    /**
     * Builds settings for fast, high-power advertising. Passing 0 as timeoutMillis, as onAdvertise
     * does, lets the advertisement run until it is stopped. A null result from the builder only
     * raises a toast and is still returned.
     */
    public static AdvertiseSettings buildSettings(Context context, boolean hasConnectable, int timeoutMillis) {
        AdvertiseSettings.Builder builder = new AdvertiseSettings.Builder();

        builder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);
        builder.setConnectable(hasConnectable);
        builder.setTimeout(timeoutMillis);

        builder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);

        AdvertiseSettings mAdvertiseSettings = builder.build();
        if (null == mAdvertiseSettings) {
            String errorTip = "mAdvertiseSettings == null";
            Toast.makeText(context, errorTip, Toast.LENGTH_LONG).show();
        }
        return mAdvertiseSettings;
    }

    /**
     * Formats bytes as space-led, two-digit lowercase hex for logging; for example {0x0A, (byte)
     * 0xFF} gives " 0a ff". The & 0xFF keeps a negative byte from printing as ffffffff, and single
     * digits get a leading zero. An empty array gives an empty string.
     */
    private static String toHex(byte[] buffer) {
        String s = "";
        String hex = "";
        for (int i = 0; i < buffer.length; i++) {
            hex = Integer.toHexString(buffer[i] & 0xFF);
            s = s + " " + (hex.length() == 1 ? ("0" + hex) : hex);
        }
        return s;
    }

    /**
     * Always stops the current advertisement first, so at most one runs through advertiseCallback.
     * A new one starts only when canAdvertise and withIndex are both true and the adapter is
     * present and enabled. With withIndex false, the call only stops advertising. A missing
     * advertiser shows a toast, but the index still advances.
     */
    @Override
    public void onAdvertise(boolean canAdvertise, String command, boolean withIndex) {
        stopAdvertising();
        if (canAdvertise) {
            advertiser = MyApp.getBluetoothAdapter().getBluetoothLeAdvertiser();
            if (advertiser == null) {
                Toast.makeText(this, "请开启蓝牙!", Toast.LENGTH_LONG).show();
            }
            if (withIndex) {
                // Keeps the shared index cycling through 1 to 9. From the starting 1 the first
                // call sends 2, and after 9 the value resets to 0 and is incremented to 1.
                advertiseIndex = advertiseIndex > 8 ? 0 : advertiseIndex;
                advertiseIndex++;
                if (MyApp.getBluetoothAdapter() != null && MyApp.getBluetoothAdapter().isEnabled()
                        && advertiser != null) {
                    advertiser.startAdvertising(buildSettings(this, true, 0),
                            buildAdvertiseData(AdvertiseCommands.withIndex(advertiseIndex, command)), advertiseCallback);
                }
            }
        }
    }

    /**
     * Runs the base handling, then hands the raw buffer to a new DataReceiveThread for each call,
     * so this method returns without waiting on that work.
     */
    @Override
    public void onDataReceived(byte[] buffer) {
        super.onDataReceived(buffer);
        new DataReceiveThread(this, buffer).start();
    }

    /**
     * Builds the fields for one fault record: the message text, fixed BREAK_TYPE and STYLE codes,
     * the last known position and the current local time. longitude and latitude are 0.0 and
     * location is null until something assigns them.
     */
    public RequestParams buildRecordParams(String content) {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", MyApp.memberId);
        params.put("VEHICLE_ID", MyApp.vehicleId);
        params.put("CONTENT", content);
        params.put("BREAK_TYPE", "1");
        params.put("STYLE", "2");
        params.put("LON", String.valueOf(longitude));
        params.put("LAT", String.valueOf(latitude));
        params.put("LOCATION", location);
        params.put("RECORD_DATE", nowString());
        return params;
    }

    /**
     * The device name is left out so the advertisement has room for the manufacturer data. That
     * data is the masked command, 1 + command.length()/2 bytes long.
     */
    public AdvertiseData buildAdvertiseData(String command) {
        AdvertiseData mAdvertiseData = null;
        AdvertiseData.Builder dataBuilder = new AdvertiseData.Builder();
        dataBuilder.setIncludeDeviceName(false);
        byte[] bytes = encryptCommand(command);
        dataBuilder.addManufacturerData(0x6D67, bytes);
        mAdvertiseData = dataBuilder.build();
        if (null == mAdvertiseData) {
            String errorTip = "mAdvertiseSettings == null";
            Toast.makeText(this, errorTip, Toast.LENGTH_LONG).show();
        }
        return mAdvertiseData;
    }

    /**
     * Turns a hex command string into bytes and masks bytes 4 to 9 with one random value r from
     * randomDigit. Byte i becomes (r XOR byte) + (i - 3), wrapping within a byte. The result is r
     * followed by all command bytes. Null or blank input gives an empty array.
     */
    public static byte[] encryptCommand(String command) {
        byte[] blueCommand;
        if (command == null || command.trim().equals("")) {
            blueCommand = new byte[]{};
        } else {
            // Each pair of hex characters becomes one byte, and an odd trailing character is
            // dropped. At least 20 characters are needed, since indices 4 to 9 are written below.
            // A non-hex pair makes parseInt throw NumberFormatException.
            byte[] strCommand = new byte[command.length() / 2];
            for (int i = 0; i < command.length() / 2; i++) {
                strCommand[i] = (byte) Integer.parseInt(command.substring(i * 2, i * 2 + 2), 16);
            }
            byte ukRand = randomDigit();

            // Example: r = 42 (0x2A) and byte 4 = 0x10 give 0x2A ^ 0x10 = 0x3A, plus 1 = 0x3B;
            // byte 9 would get plus 6 instead.
            strCommand[4] = (byte) ((ukRand ^ strCommand[4]) + 1);

            strCommand[5] = (byte) ((ukRand ^ strCommand[5]) + 2);
            strCommand[6] = (byte) ((ukRand ^ strCommand[6]) + 3);
            strCommand[7] = (byte) ((ukRand ^ strCommand[7]) + 4);
            strCommand[8] = (byte) ((ukRand ^ strCommand[8]) + 5);
            strCommand[9] = (byte) ((ukRand ^ strCommand[9]) + 6);

            byte makeSecond[] = new byte[]{ukRand};
            byte makeFirst[] = new byte[]{(byte) 'L', (byte) 0x00};
            // The output is one byte longer than the parsed command, with r at index 0 and the
            // masked command copied from index 1.
            byte[] out = new byte[makeSecond.length + strCommand.length];
            System.arraycopy(makeSecond, 0, out, 0, makeSecond.length);
            System.arraycopy(strCommand, 0, out, makeSecond.length, strCommand.length);
            System.out.println("加密后的数据  " + toHex(out));
            blueCommand = out;
        }
        return blueCommand;
    }

    private static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    private IntentFilter buildIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(BroadcastActions.ACTION_SCREEN_ON_COUNT);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(BroadcastActions.ACTION_SCAN_DATA);
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BleManager.SPORT_STATE_ACTION);
        return intentFilter;
    }


    /**
     * Tab clicks map to fixed page indices that match the fragment order set in onCreate: home 0,
     * fault 1, setting 2, mine 3. Passing false switches pages without the slide animation.
     */
    @OnClick(R.id.test)
    void settingPage() {
        viewPager.setCurrentItem(2, false);
    }

    @OnClick(R.id.setting)
    void minePage() {
        viewPager.setCurrentItem(3, false);
    }

    @OnClick(R.id.main)
    void mainPage() {
        viewPager.setCurrentItem(0, false);
    }

    @OnClick(R.id.matching)
    void faultPage() {
        viewPager.setCurrentItem(1, false);
        // Opening the fault page also sends ACTION_FAULT_PAGE as a broadcast, so any receiver
        // registered for it learns the page was chosen.
        Intent intent = new Intent();
        intent.setAction(BroadcastActions.ACTION_FAULT_PAGE);
        sendBroadcast(intent);
    }

    //-------------------------------关于网络请求部分--------------------------------
    private RequestParams buildParams() {
        // Identifies the member and vehicle to the server; the same two fields head
        // buildRecordParams.
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", MyApp.memberId);
        params.put("VEHICLE_ID", MyApp.vehicleId);
        return params;
    }

    /**
     * Posts asynchronously, and RequestCallback, which holds this activity, handles the reply. It
     * runs in onCreate and again in onRestart, so the vehicle info is fetched again when the
     * activity returns.
     */
    private void fetchInfo() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(ApiUrls.VEHICLE_INFO, buildParams(), new RequestCallback(this));
    }

    //-------------------------------关于定位--------------------------------------
    double longitude;
    //    纬度
    double latitude;
    //    经纬度位置
    String location;

    /**
     * Creates a new SimpleDateFormat on each call, which avoids sharing that non-thread-safe
     * class. The output uses the device's default time zone and a 24-hour clock.
     */
    private static String nowString() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(System.currentTimeMillis()));
    }

    public void uploadRecord(String content) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(ApiUrls.UPLOAD_RECORD, buildRecordParams(content), new RecordRequestCallback(this));
    }

    /** Shows a message that the vehicle announced and keeps it as a fault record. */
    void showMessage(String message) {
        ToastUtils.show(this, message);
        uploadRecord(message);
    }

    BluetoothAdapter.LeScanCallback leScanCallback = new LeScanCallbackImpl(this);
    ScanCallback scanCallback = new ScanCallbackImpl(this);

    public AMapLocationListener locationListener = new LocationCallbackImpl(this);

    //-------------------------------关于开启蓝牙--------------------------------------
    private void checkBluetooth() {
        // Without an adapter only a toast is shown. A disabled adapter triggers the system enable
        // request with request code 0, whose result onActivityResult only passes to the base
        // class.
        if (MyApp.getBluetoothAdapter() == null) {
            Toast.makeText(this, "蓝牙不可用", Toast.LENGTH_SHORT).show();
        } else {
            if (!MyApp.getBluetoothAdapter().isEnabled()) {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, 0);
            } else {
                Toast.makeText(this, "蓝牙已打开", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //-------------------------------关于停止发送广播--------------------------------------
    private void stopAdvertising() {
        // Clearing advertiser after stopping makes repeated calls do nothing and makes onAdvertise
        // fetch the advertiser again.
        if (advertiser != null) {
            advertiser.stopAdvertising(advertiseCallback);
            advertiser = null;
        }
    }

    //--------------取随机数------------
    private static byte randomDigit() {

        // Builds two random decimal digits as text and parses them, giving 0 to 99, which always
        // fits in a byte. For example, digits 4 and 2 give "42" and 42, while 0 and 7 give "07"
        // and 7.
        String Rand = "";

        for (byte i = 0; i < 2; i++) {
            byte a = (byte) (Math.random() * 10);
            Rand += String.valueOf(a);

        }
        System.out.println("Rand = " + Rand);

        return Byte.parseByte(Rand);
    }

    private ServiceConnection serviceConnection = new ServiceConnectionImpl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_main);
        // Binding must come before any use of tabViews or viewPager, which stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);


        AppBootstrap.init("", this);
        fetchInfo();

        state = PreferenceStore.getInstance().getString("state", "");
        fragments = new ArrayList<>(5);
        homePage = new HomePageFragment();
        faultHint = new FaulthintFragment();
        mine = new MineFragment();
        setting = new SettingFragment();
        fragments = new ArrayList<>();
        // The add order fixes each fragment's page index, which the tab click methods and tabViews
        // rely on.
        fragments.add(homePage);
        fragments.add(faultHint);
        fragments.add(setting);
        fragments.add(mine);

        tabViews.get(0).setSelected(true);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit of 4 keeps all four pages alive instead of recreating them when the user
        // switches away.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        macAddress = PreferenceStore.getInstance().getString("macaddress", "");

        bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        checkBluetooth();


        locationClient = new AMapLocationClient(context);
        locationClient.setLocationListener(locationListener);
        //设置定位参数
        locationOption = new AMapLocationClientOption();
        // 设置低功耗定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();

        // Registered here and unregistered in onDestroy; the two calls must stay paired, or
        // unregisterReceiver throws.
        registerReceiver(screenReceiver, buildIntentFilter());

        Intent intent = new Intent(this, MyService.class);

        // From Android 8.0 the service is started as a foreground service and never bound; earlier
        // it is bound with BIND_AUTO_CREATE. onDestroy unbinds only in the older case, and
        // unbinding a connection that was never bound throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, MyService.class));
        } else {
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        String dialogMsg = PreferenceStore.getInstance().getString("dialog", "");

        // The tip appears until a launch stores "1" under dialog below, so it shows only once
        // unless that preference is cleared.
        if (null == dialogMsg || !dialogMsg.equals("1")) {
            showBackgroundTip();
        }

        PreferenceStore.getInstance().putString("dialog", "1");
        String address = PreferenceStore.getInstance().getString("address", "");
        // Only a saved state of Connect leads to the link handling below. Message 5 goes to
        // handler when the start-message flag is on. Then the saved address is connected, or the
        // link is dropped when auto-connect is off.
        if (state.equals("Connect")) {
            if (AddressPrefs.showStartMessage) {
                handler.obtainMessage(5).sendToTarget();
            }
            if (AddressPrefs.autoConnect) {
                if (address != null) {
                    BleManager.getInstance(MainActivity.this).connect(address, MyApp.getBluetoothAdapter());
                }
            } else {
                BleManager.getInstance(MainActivity.this).disconnect();
            }
        }
    }

    final BroadcastReceiver screenReceiver = new MainActivityReceiver(this);


    Handler handler = new UiHandler(this);


    private void showBackgroundTip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.tips));
        builder.setMessage("为了更好的使用APP，请允许APP在后台启动");
        builder.setNegativeButton(getResources().getString(R.string.cancel), new CancelClickListener(this));
        builder.setPositiveButton(getResources().getString(R.string.Sure), new OkClickListener(this));
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Releases what onCreate and later calls set up: the advertisement, the voice player, the
     * three timers, the location client, the BLE link, the receiver and, below Android 8.0, the
     * service binding.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAdvertising();
        ready = false;

        if (voicePlayer != null) {
            voicePlayer.stop();
            voicePlayer = null;
        }

        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }

        if (connectTimer != null) {
            connectTimer.cancel();
            connectTimer = null;
        }

        if (scheduleTimer != null) {
            scheduleTimer.cancel();
            scheduleTimer = null;
        }
        locationClient.onDestroy();
        BleManager.getInstance(context).disconnect();
        unregisterReceiver(screenReceiver);
        // 服务只在 Android 8.0 以下绑定
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            unbindService(serviceConnection);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String power = PreferenceStore.getInstance().getString("power", "");
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // lastBackPress starts at 0, so the first back press always shows the hint. A second
            // press within 2000 ms finishes the activity and ends the process with System.exit(1).
            if (System.currentTimeMillis() - lastBackPress > 2000) {
                Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPress = System.currentTimeMillis();
                return true;
            } else {
                finish();
                System.exit(1);
            }
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:

                    // Volume keys send advertise commands only when the saved power preference is
                    // the string "true". The stop task posted on handler runs one second later.
                    // Every non-back key still reaches super.onKeyDown.
                    if (power.equals("true")) {
                        onAdvertise(true, AdvertiseCommands.VOLUME_UP, true);
                        handler.postDelayed(new VolumeUpStopTask(this), 1000);
                    }
                    break;

                case KeyEvent.KEYCODE_VOLUME_DOWN:

                    if (power.equals("true")) {
                        onAdvertise(true, AdvertiseCommands.VOLUME_DOWN, true);
                        handler.postDelayed(new VolumeDownStopTask(this), 1000);
                    }

                    break;
                default:

            }
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        fetchInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Opens the autostart settings page for the device maker, matched case-sensitively on
     * Build.MANUFACTURER. Makers without an entry get this app's details page. Any exception while
     * building or starting the intent, such as a missing activity, falls back to the general
     * system settings screen.
     */
    public void openAutoStartSettings(Context context) {

        Intent intent = new Intent();
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Log.e("AutoStart", "******************当前手机型号为：" + getManufacturer());

            ComponentName componentName = null;
            if (getManufacturer().equals("Xiaomi")) {
                componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
            } else if (getManufacturer().equals("Letv")) {
                intent.setAction("com.letv.android.permissionautoboot");
            } else if (getManufacturer().equals("samsung")) {
                componentName = ComponentName.unflattenFromString("com.samsung.android.sm/.app.dashboard.SmartManagerDashBoardActivity");
            } else if (getManufacturer().equals("HUAWEI")) {
                componentName = ComponentName.unflattenFromString("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity");
            } else if (getManufacturer().equals("vivo")) {
                componentName = ComponentName.unflattenFromString("com.iqoo.secure/.safeguard.PurviewTabActivity");
            } else if (getManufacturer().equals("Meizu")) {
                componentName = ComponentName.unflattenFromString("com.meizu.safe/.permission.SmartBGActivity");
            } else if (getManufacturer().equals("OPPO")) {
                componentName = ComponentName.unflattenFromString("com.oppo.safe/.permission.startup.StartupAppListActivity");
            } else if (getManufacturer().equals("ulong")) {
                componentName = new ComponentName("com.yulong.android.coolsafe", ".ui.activity.autorun.AutoRunListActivity");
            } else {

                // 其他厂商跳转到应用详情页
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    Log.e("AutoStart", "APPLICATION_DETAILS_SETTINGS");
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
                }
            }

            // In branches that only set an action, componentName is null, so the intent is
            // resolved by that action alone.
            intent.setComponent(componentName);
            context.startActivity(intent);

            if (getManufacturer().equals("Xiaomi")) {
                // Only on this maker does a tip dialog follow the settings screen.
                showDialog();
            }

            if (getManufacturer().equals("samsung")) {


            }
        } catch (Exception e) {
            Log.e("AutoStart", e.getLocalizedMessage());
            Intent mIntent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(mIntent);
        }

    }

    /**
     * Shows an empty styled dialog as a TYPE_TOAST window; any failure is only logged.
     */
    private void showDialog() {
        try {
            tipDialog = new Dialog(context, R.style.dialog);
            tipDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
            tipDialog.show();
            Log.e("AutoStart", "显示弹窗");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AutoStart", "没有显示弹窗" + e.getMessage());
        }
    }

    private AdvertiseCallback advertiseCallback = new AdvertiseCallbackImpl(this);

    /**
     * Sets the transferring flag before the write and blocks the calling thread for 200 ms. An
     * interrupt cuts the wait short and is only printed, and the write still happens.
     */
    void writeBytes(byte[] bytes) {
        AddressPrefs.transferring = true;

        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        BleManager.getInstance(context).write(bytes, false);
    }


    // 开启5秒定时任务
    final synchronized void scheduleTask() {
        // Because the method is synchronized and cancels the old timer, at most one ScheduleTask
        // is pending. Calls at 0 s and 3 s give a single run at 8 s. Each call creates a fresh
        // Timer thread.
        if (scheduleTimer != null) {
            scheduleTimer.cancel();
            scheduleTimer = null;
        }
        scheduleTimer = new Timer();
        scheduleTimer.schedule(new ScheduleTask(this), 5000);
    }


}
