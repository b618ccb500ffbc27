/*
 * Settings page fragment that shows five toggles and a distance slider from stored preferences. It
 * sends a BLE command for most toggle changes, and after the user confirms a new distance it asks
 * the server for the offline settings. Each toggle or slider change is written to PreferenceStore
 * as it happens, and restoreSettings reads the values back when the view is built and when a
 * device result or a timeout reports failure. A receiver turns result broadcasts into messages for
 * two handlers, which cancel the shared timeout timer on success or restore the saved settings on
 * failure.
 */
package ixlarex.myapplication.com.carbaobiao.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import ixlarex.myapplication.com.carbaobiao.R;
import ixlarex.myapplication.com.carbaobiao.api.ApiUrls;
import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.utils.AddressPrefs;
import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;
import ixlarex.myapplication.com.carbaobiao.utils.BleManager;
import ixlarex.myapplication.com.carbaobiao.utils.BroadcastActions;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

public class SettingFragment extends BaseFragment {
    @Bind(R.id.reactionToggleButton_setting)
    ToggleButton reactionToggleButton_setting;
    @Bind(R.id.shake_ToggleButton_setting)
    ToggleButton shake_ToggleButton_setting;
    @Bind(R.id.power_ToggleButton_setting)
    ToggleButton power_ToggleButton_setting;
    @Bind(R.id.power_ToggleButton_setting_lock)
    ToggleButton power_ToggleButton_setting_lock;
    @Bind(R.id.speakTipsToggleButton_setting)
    ToggleButton speakTipsToggleButton_setting;
    @Bind(R.id.title_left)
    ImageView mTitleLeft;
    @Bind(R.id.seekBar)
    SeekBar mSeekBar;
    @Bind(R.id.distanceTextView_setting)
    TextView mDistanceTextView;

    /**
     * Copy of the stored "state" value, read in onCreateView; the value "Connect" there is what
     * gives the reaction toggle its command listener.
     */
    String state;
    /**
     * The distance last confirmed on the slider, in stored units of ten per step; commandHandler
     * saves it when the result is 1.
     */
    public float defaultDistance = 26;
    /**
     * Shared by every instance: the delay before, and the period between, runs of the timeout task
     * armed in requestSettings.
     */
    public static int timeoutMillis =  3000;
    /**
     * Timeout timer; it is non-null only between requestSettings arming it and the next
     * cancelTimer.
     */
    Timer timer;
    private SensorManager sensorManager; //传感器管理对象
    Vibrator vibrator; //震动对象
    boolean shakeEnabled = false; //true为可用,false为不可用
    /**
     * Counts accelerometer readings above the threshold; it goes back to 0 when the device
     * vibrates.
     */
    int shakeCount = 0; //震动响应次数
    @Bind(R.id.unbind)
    TextView mUnbing;

    /**
     * Marks a transfer as in progress, blocks the calling thread for 200 ms, then writes the bytes
     * through BleManager.getInstance. If the pause is interrupted, the stack trace is printed and
     * the write still goes ahead.
     */
    final void sendBytes(byte[] value) {
        AddressPrefs.transferring = true;
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        BleManager.getInstance(context).write(value, false);
    }

    /**
     * A second call finds timer null and does nothing. It is called from the timer's own thread as
     * well as from both handlers.
     */
    final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Form fields taken from the app-wide member and vehicle ids.
     */
    private RequestParams buildParams() {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", MyApp.memberId);
        params.put("VEHICLE_ID", MyApp.vehicleId);
        return params;
    }

    /**
     * Posts the ids to the offline-setting URL. On success it applies the returned password and
     * distance, arms the timeout timer and asks the device to refresh. No failure callback is
     * overridden, so on failure no timer is armed and no bytes are sent.
     */
    final void requestSettings() {
        new AsyncHttpClient()
                .post(ApiUrls.OFFLINE_SETTING_URL, buildParams(),
                        new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(String success) {
                                super.onSuccess(success);
                                try {

                                    // The reply holds its settings as a JSON string under DATA, so
                                    // it is parsed twice.
                                    JSONObject json = new JSONObject(success);
                                    String values = json.getString("DATA");
                                    json = new JSONObject(values);
                                    AdvertiseCommands.password = json.getString("PWD");
                                    int distance = json.getInt("DISTANCE");
                                    // The distance comes in tens: a DISTANCE of 50 gives slider
                                    // progress 5 and the label "5".
                                    int progress = distance/10;
                                    mDistanceTextView.setText(progress+"");
                                    mSeekBar.setProgress(progress);
                                    // Stored as the raw distance, which restoreSettings later
                                    // divides by ten.
                                    PreferenceStore.getInstance().put("seekBar", distance);
                                }catch (Exception e){
                                    // 返回数据无法解析时保留当前设置
                                }
                                // The timer is armed even when parsing failed. If nothing cancels
                                // it within timeoutMillis, restoreSettings rolls the UI back on the main thread.
                                timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        System.out.println("超时，恢复为从前的设置");
                                        System.out.println("先处理自车功能后处理离线功能");
                                        // This runs on the timer's thread, so the rollback is
                                        // handed to commandHandler as message 3 instead of
                                        // touching views here.
                                        commandHandler.sendEmptyMessage(3);
                                        // Cancelling inside the task stops the repeat, so it fires
                                        // at most once.
                                        cancelTimer();
                                    }
                                }, timeoutMillis, timeoutMillis);
                                // The refresh is written after the parse and timer setup, and it
                                // is written even when parsing failed.
                                sendBytes(AdvertiseCommands.refreshCommand);
                            }
                        });
    }

    /**
     * Handles the device's result for the own-car settings. 1 stores the connected state; 3
     * restores the saved settings and shows a failure dialog; any other code is ignored. It is
     * created without a looper argument, so it runs on the thread that builds the fragment.
     */
    Handler stateHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    System.out.println("发送自车设置成功");
                    cancelTimer();
                    // Saving "Connect" is what lets a later onCreateView wire the reaction toggle
                    // to send commands.
                    PreferenceStore.getInstance().put("state", "Connect");
                    break;
                case 3:
                    System.out.println("发送自车设置失败,恢复为原来的设置");
                    restoreSettings();
                    cancelTimer();
                    new AlertDialog.Builder(context).setTitle(R.string.tips).setMessage(R.string.setting_fail)
                            .setPositiveButton(R.string.Sure, null).show();
                    break;
            }
        }
    };

    /**
     * Handles the offline-setting result and the timeout. 1 saves the confirmed distance, and 3,
     * which the timeout task also sends, restores the saved settings; any other code is ignored.
     */
    Handler commandHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    cancelTimer();
                    PreferenceStore.getInstance().put("seekBar", SettingFragment.this.defaultDistance);
                    break;
                case 3:
                    System.out.println("发送离线设置失败,恢复为原来的设置");
                    restoreSettings();
                    cancelTimer();
                    break;
            }
        }
    };


    /**
     * ACTION_EXIT closes the window; the two result actions hand their "result" code to
     * stateHandler and commandHandler.
     */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastActions.ACTION_EXIT.equals(intent.getAction())) {
                getActivity().finish();
            } else if (BroadcastActions.ACTION_SETTING_RESULT.equals(intent.getAction())) {
                // A missing result extra gives 0, which both handlers ignore.
                stateHandler.sendEmptyMessage(intent.getIntExtra("result", 0));
            } else if (BroadcastActions.ACTION_OFFLINE_SETTING_RESULT.equals(intent.getAction())) {
                commandHandler.sendEmptyMessage(intent.getIntExtra("result", 0));
            }
        }
    };

    /**
     * Lists exactly the three actions that stateReceiver checks, so no other broadcast reaches it.
     */
    private IntentFilter buildIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.ACTION_EXIT);
        intentFilter.addAction(BroadcastActions.ACTION_SETTING_RESULT);
        intentFilter.addAction(BroadcastActions.ACTION_OFFLINE_SETTING_RESULT);
        return intentFilter;
    }

    //恢复之前的设置
    public void restoreSettings(){
        // Reapplies every stored toggle and the slider from PreferenceStore. A stored string
        // counts as on only when it is exactly "true", so a missing key turns its toggle off. The
        // views must already be bound, and each setChecked call here notifies any change listener
        // that is already attached.
        String reaction = PreferenceStore.getInstance().get("reaction", "");
        String shake = PreferenceStore.getInstance().get("shake", "");
        String power = PreferenceStore.getInstance().get("power", "");
        String power_lock = PreferenceStore.getInstance().get("power_lock", "");
        String speak = PreferenceStore.getInstance().get("speak", "");
        int seekBarNumb = PreferenceStore.getInstance().get("seekBar", 0);

        // Ten steps: a stored 70 shows progress 7 and the label "7", and a stored 75 also shows 7
        // after integer division.
        mSeekBar.setMax(10);
        if ("true".equals(reaction)){
            reactionToggleButton_setting.setChecked(true);
            // With reaction on, a stored 0 is shown as 10; else the stored value is ten times the
            // progress.
            if (seekBarNumb == 0) {
                mDistanceTextView.setText(10 + "");
                mSeekBar.setProgress(10);
            } else {
                mDistanceTextView.setText(seekBarNumb/10 + "");
                mSeekBar.setProgress(seekBarNumb/10);
            }
        }else {
            // With reaction off, the slider and label are forced to 0 whatever distance is stored.
            reactionToggleButton_setting.setChecked(false);
            mDistanceTextView.setText(0+"");
            mSeekBar.setProgress(0);
        }
        if ("true".equals(shake)){
            shake_ToggleButton_setting.setChecked(true);
            // Does nothing until onResume has fetched the sensor manager, and on first display
            // onResume comes after this call.
            registerSensor();  //注册摇一摇所需要的传感器
            shakeEnabled = true;
        }else {
            shake_ToggleButton_setting.setChecked(false);
            shakeEnabled = false;
        }
        if ("true".equals(power)){
            power_ToggleButton_setting.setChecked(true);
        }else {
            power_ToggleButton_setting.setChecked(false);
        }
        if ("true".equals(power_lock)){
            power_ToggleButton_setting_lock.setChecked(true);
        }else {
            power_ToggleButton_setting_lock.setChecked(false);
        }
        if ("true".equals(speak)){
            speakTipsToggleButton_setting.setChecked(true);
        }else {
            speakTipsToggleButton_setting.setChecked(false);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Stops the accelerometer listener and the timeout timer, and unregisters the receiver from
     * the same activity it was registered on, since context is that activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterSensor();  //取消传感器注册
        cancelTimer();
        getActivity().unregisterReceiver(stateReceiver);
    }

    /**
     * Fetches the sensor and vibrator services on each resume; registerSensor and the shake
     * vibration rely on them.
     */
    @Override
    public void onResume() {
        super.onResume();
        //获取传感器管理对象
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
    }

    //注册传感器
    public void registerSensor(){
        // Samples the accelerometer at UI rate; without a sensor manager the call is skipped.
        if(sensorManager!=null){
            sensorManager.registerListener(sensorListener, sensorManager
                            .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI);
        }
    }
    //取消注册
    public void unregisterSensor(){
        if (sensorManager!=null)
            sensorManager.unregisterListener(sensorListener);
    }

    //传感器事件监听
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor == null) {
                return;
            }
            float[] values = event.values;
            // The threshold, in m/s² on each axis, is read from the store with 13 as the default.
            float value = PreferenceStore.getInstance().get("shake", 13);
            if ((Math.abs(values[0]) > value)
                    || (Math.abs(values[1]) > value)
                    || (Math.abs(values[2]) > value)) {
                //连续摇晃超过3次才会启动响应
                if (shakeCount >= 3) {
                    // The fourth reading above the threshold vibrates: the first three raise the
                    // count from 0 to 3, and a reading at 3 vibrates and resets it. Readings under
                    // the threshold leave the count as it is, so the shakes need not be back to
                    // back.
                    vibrator.vibrate(500); //设备震动时间
                    shakeCount = 0;
                } else {
                    shakeCount++;
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    //发送命令的响应监听
    CompoundButton.OnCheckedChangeListener toggleListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
            // Dispatches on the button id. Each branch sets the button to its new state again,
            // saves it as "true" or "false" under its key, and for the reaction toggle and both
            // power toggles sends the matching BLE command. Setting the same state again does not
            // call this listener, since CompoundButton notifies only on a change.
            switch (buttonView.getId()){
                case R.id.reactionToggleButton_setting:
                    if (isChecked) {
                        buttonView.setChecked(true);
                        PreferenceStore.getInstance().put("reaction", "true");
                        // A missing distance defaults to 10, which shows as progress 1; a stored 0
                        // shows as 10.
                        int seekBarNumb = PreferenceStore.getInstance().get("seekBar", 10);
                        if (seekBarNumb == 0) {
                            mDistanceTextView.setText(10 + "");
                            mSeekBar.setProgress(10);
                        } else {
                            mDistanceTextView.setText(seekBarNumb/10+"");
                            mSeekBar.setProgress(seekBarNumb/10);
                        }
                        sendBytes(AdvertiseCommands.reactionOnCommand);
                    }else {
                        buttonView.setChecked(false);
                        PreferenceStore.getInstance().put("reaction", "false");
                        mDistanceTextView.setText(0+"");
                        mSeekBar.setProgress(0);
                        sendBytes(AdvertiseCommands.reactionOffCommand);
                    }
                    break;
                case R.id.shake_ToggleButton_setting:
                    if (isChecked) {
                        buttonView.setChecked(true);
                        shakeEnabled = true;
                        PreferenceStore.getInstance().put("shake", "true");
                        // Shake changes send no command; they only set the shared sensitivity
                        // value and start or stop local shake detection.
                        AdvertiseCommands.shakesensitivity = AdvertiseCommands.shakesensitivity_low;
                        //开始摇晃检测,启动监听器
                        registerSensor();
                    }else {
                        buttonView.setChecked(false);
                        shakeEnabled = false;
                        PreferenceStore.getInstance().put("shake","false");
                        AdvertiseCommands.shakesensitivity = AdvertiseCommands.shakesensitivity_high;
                        //停止检测,取消监听器
                        unregisterSensor();
                    }
                    break;
                case R.id.power_ToggleButton_setting:
                    if (isChecked) {
                        buttonView.setChecked(true);
                        PreferenceStore.getInstance().put("power","true");
                        sendBytes(AdvertiseCommands.powerOnCommand);
                    }else {
                        buttonView.setChecked(false);
                        PreferenceStore.getInstance().put("power","false");
                        sendBytes(AdvertiseCommands.powerOffCommand);
                    }
                    break;
                case R.id.power_ToggleButton_setting_lock:
                    if (isChecked) {
                        buttonView.setChecked(true);
                        PreferenceStore.getInstance().put("power_lock","true");
                        sendBytes(AdvertiseCommands.powerLockOnCommand);
                    }else {
                        buttonView.setChecked(false);
                        PreferenceStore.getInstance().put("power_lock","false");
                        sendBytes(AdvertiseCommands.powerLockOffCommand);
                    }
                    break;
                case R.id.speakTipsToggleButton_setting:
                    if (isChecked) {
                        buttonView.setChecked(true);
                        // Speak tips are only stored; no command is sent.
                        PreferenceStore.getInstance().put("speak","true");
                    }else {
                        buttonView.setChecked(false);
                        PreferenceStore.getInstance().put("speak","false");
                    }
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test,null);
        ButterKnife.bind(this,view);
        // Settings are restored before any listener is attached, so the first setChecked and
        // setProgress calls send no commands and open no dialog.
        restoreSettings();
        state = PreferenceStore.getInstance().get("state", "");
        // Only with a stored "Connect" state does the reaction toggle send commands. Otherwise a
        // click only shows the stored distance again, while the toggle still flips on screen
        // without being saved.
        if (state.equals("Connect")){ //只有在应用连接中才可操作开关
            reactionToggleButton_setting.setOnCheckedChangeListener(toggleListener);
        }else {
            reactionToggleButton_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int seekBarNumb = PreferenceStore.getInstance().get("seekBar", 10);
                    if (seekBarNumb == 0) {
                        // Here a stored 0 shows the label "1.0" (10*0.1) with progress 10.
                        mDistanceTextView.setText(10*0.1+"");
                        mSeekBar.setProgress(10);
                    }else {
                        mDistanceTextView.setText(seekBarNumb/10+"");
                        mSeekBar.setProgress(seekBarNumb/10);
                    }
                }
            });
        }
        shake_ToggleButton_setting.setOnCheckedChangeListener(toggleListener);
        power_ToggleButton_setting.setOnCheckedChangeListener(toggleListener);
        power_ToggleButton_setting_lock.setOnCheckedChangeListener(toggleListener);
        speakTipsToggleButton_setting.setOnCheckedChangeListener(toggleListener);
        mSeekBar.setOnSeekBarChangeListener(seekBarListener);
        mTitleLeft.setVisibility(View.GONE);
        // Registered on the activity context; onDestroy unregisters it through getActivity(),
        // which is the same object.
        context.registerReceiver(stateReceiver, buildIntentFilter());
        return view;
    }
    //滑动条监听
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        /** True while the user drags the bar. */
        boolean tracking = false;

        @Override
        public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
            // Only the user's change asks to confirm, once: not the app's own setProgress, nor
            // each step of a drag, which asks when it ends.
            if (!fromUser || tracking) {
                return;
            }
            // Builds a confirmation for the chosen step. Only Sure applies it; Cancel leaves the
            // bar at the new position without saving anything.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.tips);
            // Progress 5 gives 50/100.0, so the message starts with "0.5".
            builder.setMessage(""+((progress)*10)/100.0+getResources().getString(R.string.reaction_set_tips));
            // The distance in stored units, for example "50" for step 5.
            final String value = ((progress)*10)+"";
            builder.setPositiveButton(getResources().getString(R.string.Sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // The chosen distance is stored before the request, and requestSettings may
                    // then overwrite it with the server's DISTANCE.
                    defaultDistance = Float.valueOf(value);
                    PreferenceStore.getInstance().put("seekBar",((int) defaultDistance));
                    requestSettings();
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.cancel), null);
            builder.show();

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            tracking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            tracking = false;
            // Reports the release position through onProgressChanged; tracking must be cleared
            // first, or that call would be ignored.
            onProgressChanged(seekBar, seekBar.getProgress(), true);
        }
    };

    @OnClick(R.id.unbind)
    void unbind() {
        // A non-cancelable confirmation whose two buttons have empty handlers, so either button
        // only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(getResources().getString(R.string.tips));
        builder.setMessage(getResources().getString(R.string.tips_content));
        builder.setPositiveButton(getResources().getString(R.string.unbind), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {


            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.show();

    }
}
