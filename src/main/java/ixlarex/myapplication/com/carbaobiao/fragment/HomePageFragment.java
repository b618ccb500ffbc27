/*
 * Runs the home screen: a display-only map that opens MapActivity when tapped, a live-weather
 * panel, a connection badge and buttons that send vehicle commands. onCreateView binds the views,
 * sets up the map, reads the saved address and connection state from PreferenceStore, registers a
 * broadcast receiver and starts battery-saving location updates. Each command button posts an
 * instruction code through sendCommand. It then writes bytes over Bluetooth when connectState is
 * "Connect", or otherwise asks listener to advertise the command, and schedules a follow-up task
 * on handler. MapView lifecycle calls are forwarded from the fragment's own.
 */
package ixlarex.myapplication.com.carbaobiao.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixlarex.myapplication.com.carbaobiao.R;
import ixlarex.myapplication.com.carbaobiao.activity.MapActivity;
import ixlarex.myapplication.com.carbaobiao.api.ApiUrls;
import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.utils.AddressPrefs;
import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;
import ixlarex.myapplication.com.carbaobiao.utils.BleManager;
import ixlarex.myapplication.com.carbaobiao.utils.BroadcastActions;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;
import ixlarex.myapplication.com.carbaobiao.utils.ToastUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class HomePageFragment extends BaseFragment implements AMap.OnMapClickListener, WeatherSearch.OnWeatherSearchListener {
    /**
     * city feeds queryWeather and the weather panel; connectState is the preference read in
     * onCreateView and decides, for each command, between a Bluetooth write and an advertisement.
     */
    String city, address, connectState;
    @Bind(R.id.dayTemp_image)   ImageView    mdayTempImage;
    @Bind(R.id.dayTemp)         TextView     mDayTemp;
    @Bind(R.id.city)            TextView     mCity;
    @Bind(R.id.weather)         TextView     mWeather;
    @Bind(R.id.start)           TextView     mStart;
    @Bind(R.id.connect)         ImageView    mConnect;
    @Bind(R.id.text_connect)    TextView     mTextConnect;
    @Bind(R.id.relative_connect)RelativeLayout mRelativeConnect;

    private MapView mapView;
    private UiSettings uiSettings;
    int counter = 0;

    /**
     * These flags are static, so the start toggle's state is shared by every instance and survives
     * a new fragment being created.
     */
    static boolean running = false, stopped = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, null);
        ButterKnife.bind(this, view);

        // The map view is not a bound field; it is found directly and must receive onCreate with
        // the saved state before initMap calls getMap.
        mapView = (MapView) view.findViewById(R.id.my_navi_route_map);
        mapView.onCreate(savedInstanceState);
        initMap();

        // The address is only checked for presence; the result is printed and changes nothing on
        // screen.
        address = PreferenceStore.getInstance().getString("address", "");
        if (address == null || address.equals("")) {
            System.out.println(getResources().getString(R.string.home_page_state_not));
        } else {
            System.out.println(getResources().getString(R.string.home_page_state_yes));
        }

        // The match is exact and defaults to "", so with no saved state the connect panel is
        // hidden.
        connectState = PreferenceStore.getInstance().getString("state", "");
        if (connectState.equals("Connect")) {
            mRelativeConnect.setVisibility(View.VISIBLE);
        } else {
            mRelativeConnect.setVisibility(View.GONE);
        }

        // Listens for the two actions built in buildIntentFilter; the broadcasts are handled by
        // CarStateReceiver.
        context.registerReceiver(stateReceiver, buildIntentFilter());

        // A new client is created for every view and destroyed in onDestroyView. Results go to
        // locationListener, which is a field initializer and so is already set here.
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationListener(locationListener);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();

        // AddressPrefs.connected only switches the badge to the connected icon, text and green
        // color; when it is false, the layout's own look is kept.
        if (AddressPrefs.connected) {
            mConnect.setImageResource(R.mipmap.connect);
            mTextConnect.setText("已连接");
            mTextConnect.setTextColor(getResources().getColor(R.color.material_green));
        }
        return view;
    }

    AMap aMap;
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    Marker marker;
    /**
     * The messages 1 and 2 queued by toggle and the delayed follow-up tasks of every command all
     * run through this handler.
     */
    Handler handler = new MessageHandler(HomePageFragment.this);

    /**
     * getMap is fetched only while aMap is null. Every gesture and the zoom buttons are then
     * turned off so the map is display-only, while taps still go to onMapClick.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
        }

        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);//拖动
        uiSettings.setZoomGesturesEnabled(false); //缩放
        uiSettings.setTiltGesturesEnabled(false);//倾斜
        uiSettings.setRotateGesturesEnabled(false);//旋转
        uiSettings.setAllGesturesEnabled(false);//所有手势
        uiSettings.setZoomControlsEnabled(false);

        aMap.setOnMapClickListener(HomePageFragment.this);

    }

    @Override
    public void onMapClick(LatLng latLng) {
        System.out.println("地图点击");
        Intent intent = new Intent(context, MapActivity.class);
        startActivity(intent);
    }

    /**
     * Created together with the fragment instance, before onCreateView hands it to the location
     * client.
     */
    public AMapLocationListener locationListener = new LocationListener(HomePageFragment.this);

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView starts a location client for each view.
        locationClient.onDestroy();
    }

    /**
     * The map is ended here, and the receiver registered in onCreateView is removed through the
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        getActivity().unregisterReceiver(stateReceiver);
    }

    private LocalWeatherLive liveWeather;

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult forecastResult, int rCode) {

    }

    /**
     * Any exception from moving the camera is swallowed, so a failed move leaves the camera
     * unchanged and the caller carries on.
     */
    void moveCamera(CameraUpdate update) {
        try {
            aMap.moveCamera(update);
        } catch (Exception e) {
        }
    }

    /**
     * Code 1000 with a non-null live result fills the weather panel; any other code, or a null
     * result, shows an error toast for rCode.
     */
    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
        if (rCode == 1000) {
            if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
                liveWeather = weatherLiveResult.getLiveResult();
                mWeather.setText(liveWeather.getWeather());
                mDayTemp.setText(liveWeather.getTemperature() + "℃");
                mCity.setText(city);
                // Exact matches are tried first, then substrings. 阵雨 is tested before 雨 because it
                // contains it, so "雷阵雨" gets the shower icon. Weather text containing both 雪 and 雨
                // gets the snow icon, since 雪 is tested earlier. Anything unmatched falls back to
                // cloudy.
                if (liveWeather.getWeather().equals("晴")) {
                    mdayTempImage.setImageResource(R.mipmap.sunny);
                } else if (liveWeather.getWeather().equals("多云")) {
                    mdayTempImage.setImageResource(R.mipmap.cloudy);
                } else if (liveWeather.getWeather().equals("雾")) {
                    mdayTempImage.setImageResource(R.mipmap.cloudy);
                } else if (liveWeather.getWeather().indexOf("雪") > -1) {
                    mdayTempImage.setImageResource(R.mipmap.snow);
                } else if (liveWeather.getWeather().indexOf("阴") > -1) {
                    mdayTempImage.setImageResource(R.mipmap.overcast);
                } else if (liveWeather.getWeather().indexOf("阵雨") > -1) {
                    mdayTempImage.setImageResource(R.mipmap.shower);
                } else if (liveWeather.getWeather().indexOf("雨") > -1) {
                    mdayTempImage.setImageResource(R.mipmap.rain);
                } else {
                    mdayTempImage.setImageResource(R.mipmap.cloudy);
                }
            } else {
                ToastUtils.showError(context, rCode);
            }
        } else {
            ToastUtils.showError(context, rCode);
        }
    }

    private WeatherSearchQuery weatherQuery;
    private WeatherSearch weatherSearch;

    /**
     * Uses whatever city holds at call time; the search runs asynchronously and its answer arrives
     * in onWeatherLiveSearched.
     */
    final void queryWeather() {
        weatherQuery = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);
        weatherSearch = new WeatherSearch(getActivity());
        weatherSearch.setOnWeatherSearchListener(HomePageFragment.this);
        weatherSearch.setQuery(weatherQuery);
        weatherSearch.searchWeatherAsyn(); //异步搜索
    }

    /**
     * The first press marks running and queues message 1 after one second and message 2 after
     * three. The next press marks stopped and starts a HomePageHolder thread, so presses alternate
     * between the two branches.
     */
    private void toggle() {
        if (running == false) {
            running = true;
            stopped = false;
            handler.sendEmptyMessageDelayed(1, 1000);
            handler.sendEmptyMessageDelayed(2, 3000);
        } else {
            stopped = true;
            running = false;
            new HomePageHolder(HomePageFragment.this).start();
        }
    }

    private final BroadcastReceiver stateReceiver = new CarStateReceiver(HomePageFragment.this);

    /**
     * Covers two actions, BroadcastActions.ACTION_LOCATION and BleManager.SPORT_STATE_ACTION; the
     * BleManager instance is obtained for this context before its action is added.
     */
    private IntentFilter buildIntentFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_LOCATION);
        BleManager.getInstance(context);
        filter.addAction(BleManager.SPORT_STATE_ACTION);
        return filter;
    }

    /**
     * Besides the member, vehicle and instruction, the page name and three voltage fields are sent
     * as fixed strings: "60", "60" and "100".
     */
    public RequestParams buildCommandParams(String command) {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", MyApp.memberId);
        params.put("VEHICLE_ID", MyApp.vehicleId);
        params.put("INSTRUCTIONN", command);// 下发指令
        params.put("INTERFACE", "HomePage");// 下发指令的页面
        params.put("VOLTAGE", "60");
        params.put("VOLTAGE_NOW", "60");
        params.put("VOLTAGE_PERCENT", "100");
        return params;
    }

    /**
     * Each call makes its own client and returns at once; CommandCallback handles the reply while
     * the caller goes on to the Bluetooth step.
     */
    void sendCommand(String command) {
        new AsyncHttpClient().post(ApiUrls.SEND_INSTRUCTION, buildCommandParams(command), new CommandCallback(HomePageFragment.this));
    }

    /**
     * Asks for confirmation before going to the pairing screen; the cancel and confirm buttons are
     * handled by CancelDialogListener and LogoutConfirmListener.
     */
    @OnClick(R.id.relative_connect)
    void relative_connect() {
        new AlertDialog.Builder(context)
                .setTitle(getResources().getString(R.string.tips))
                .setMessage("您确定要进入匹配界面？")
                .setNegativeButton(getResources().getString(R.string.cancel), new CancelDialogListener(HomePageFragment.this))
                .setPositiveButton(getResources().getString(R.string.Sure), new LogoutConfirmListener(HomePageFragment.this)).show();
    }

    @OnClick(R.id.start)
    void start() {
        toggle();
    }

    /**
     * Sets the transferring flag before the write and blocks the calling thread for 200 ms; on
     * interrupt the write still goes ahead.
     */
    void sendBytes(byte[] bytes) {
        AddressPrefs.transferring = true;
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        BleManager.getInstance(context).write(bytes, false);
    }

    /**
     * The command buttons use these instruction codes: lock 1, unlock 2, car search 4, seat lock
     * 5, mute 6. When connected, lock writes from a LockThread, while the others call sendBytes
     * directly on the click thread. Otherwise the command is advertised. In both cases a follow-up
     * task runs after one second.
     */
    @OnClick(R.id.lock)
    void lock() {
        sendCommand("1");
        if (connectState.equals("Connect")) {
            new LockThread(HomePageFragment.this).start();
            handler.postDelayed(new LockConnectedTask(HomePageFragment.this), 1000);
        } else {
            listener.onAdvertise(true, AdvertiseCommands.lock, true);
            handler.postDelayed(new LockAdvertiseTask(HomePageFragment.this), 1000);
        }
    }

    @OnClick(R.id.unlock)
    void unlock() {
        sendCommand("2");
        if (connectState.equals("Connect")) {
            sendBytes(AdvertiseCommands.connectedUnlock);
            handler.postDelayed(new UnlockConnectedTask(HomePageFragment.this), 1000);
        } else {
            listener.onAdvertise(true, AdvertiseCommands.unlock, true);
            handler.postDelayed(new UnlockAdvertiseTask(HomePageFragment.this), 1000);
        }
    }

    @OnClick(R.id.mute)
    void mute() {
        sendCommand("6");
        if (connectState.equals("Connect")) {
            sendBytes(AdvertiseCommands.connectedMute);
            handler.postDelayed(new MuteConnectedTask(HomePageFragment.this), 1000);
        } else {
            listener.onAdvertise(true, AdvertiseCommands.mute, true);
            handler.postDelayed(new MuteAdvertiseTask(HomePageFragment.this), 1000);
        }
    }

    @OnClick(R.id.car_search)
    void car_search() {
        sendCommand("4");
        if (connectState.equals("Connect")) {
            sendBytes(AdvertiseCommands.connectedCarSearch);
            handler.postDelayed(new CarSearchConnectedTask(HomePageFragment.this), 1000);
        } else {
            listener.onAdvertise(true, AdvertiseCommands.carSearch, true);
            // Car search waits two seconds before its advertise follow-up, against one second for
            // every other case.
            handler.postDelayed(new CarSearchAdvertiseTask(HomePageFragment.this), 2000);
        }
    }

    @OnClick(R.id.open_seat_lock)
    void open_seat_lock() {
        sendCommand("5");
        if (connectState.equals("Connect")) {
            sendBytes(AdvertiseCommands.connectedOpenSeatLock);
            handler.postDelayed(new SeatLockConnectedTask(HomePageFragment.this), 1000);
        } else {
            listener.onAdvertise(true, AdvertiseCommands.openSeatLock, true);
            handler.postDelayed(new SeatLockAdvertiseTask(HomePageFragment.this), 1000);
        }
    }
}
