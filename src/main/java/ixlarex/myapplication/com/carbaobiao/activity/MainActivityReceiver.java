/*
 * Listens for screen, system-dialog, Bluetooth adapter, scan-data and sport-state broadcasts and
 * turns each into work on the MainActivity it holds. Each action is tested in its own if rather
 * than an else chain, and every branch matches a different action. Screen events either write a
 * command over the live link, or, when not connected and the matching setting is "true", advertise
 * a command and repeat it 1000 ms later through a Restore task. Scan data drives a signal-strength
 * and floor check, an induction broadcast, and voice clips and messages chosen by version. The
 * last floor acted on is kept in PreferenceStore under "count".
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import ixlarex.myapplication.com.carbaobiao.R;
import ixlarex.myapplication.com.carbaobiao.utils.AddressPrefs;
import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;
import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseHelper;
import ixlarex.myapplication.com.carbaobiao.utils.BleManager;
import ixlarex.myapplication.com.carbaobiao.utils.BroadcastActions;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

import java.util.Timer;

class MainActivityReceiver extends BroadcastReceiver
{
    /**
     * The activity whose fields this receiver reads and changes directly: state, handler,
     * voicePlayer, announcePending, connectTimer and scanTimer.
     */
    final MainActivity activity;
    MainActivityReceiver(MainActivity activity)
    {
        this.activity=activity;
    }
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Read for every intent but used only in the close-system-dialogs branch; it is null when
        // the extra is absent.
        String reason = intent.getStringExtra("reason");

        //屏幕唤醒广播
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()))
        {
        }
        // When connected, send the screen-on command and clear AddressPrefs.transferring 1000 ms later.
        // When not connected, act only if the "power" setting is the string "true": dispatch
        // POWER_ON_COMMAND, then dispatch it again 1000 ms later with false as the first argument.
        // Any other stored value, including the "" default, does nothing.
        if (BroadcastActions.ACTION_SCREEN_ON_COUNT.equals(intent.getAction()))
        {
            String powerSetting = PreferenceStore.getInstance().getString("power", "");
            // state must be non-null here, since equals is called on it.
            if (activity.state.equals("Connect"))
            {
                activity.writeBytes(AdvertiseCommands.SCREEN_ON_COMMAND);
                activity.handler.postDelayed(new ScreenOnResetTask(this), 1000);
            }
            else
            {
                if (powerSetting.equals("true"))
                {
                    activity.onAdvertise(true, AdvertiseCommands.POWER_ON_COMMAND, true);
                    activity.handler.postDelayed(new ScreenOnRestoreTask(this), 1000);
                }
            }
        }
        //关休眠
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
        {
            // Mirrors the screen-on branch using the "power_lock" setting. When connected it sends
            // SCREEN_OFF_COMMAND and ScreenOffResetTask clears transferring after 1000 ms.
            // Otherwise, only a stored "true" advertises POWER_LOCK_COMMAND and re-sends it 1000
            // ms later with false as the first argument.
            String powerLockSetting = PreferenceStore.getInstance().getString("power_lock", "");
            if (activity.state.equals("Connect"))
            {
                activity.writeBytes(AdvertiseCommands.SCREEN_OFF_COMMAND);
                activity.handler.postDelayed(new ScreenOffResetTask(this), 1000);
            }
            else
            {
                if (powerLockSetting.equals("true"))
                {
                    activity.onAdvertise(true, AdvertiseCommands.POWER_LOCK_COMMAND, true);
                    activity.handler.postDelayed(new ScreenOffRestoreTask(this), 1000);
                }
            }
        }

        if (BroadcastActions.ACTION_SCAN_DATA.equals(intent.getAction()))
        {
            // Every extra defaults to 0 when missing. An intent with no extras therefore matches
            // neither head check and only sends Induction "0".
            int head = intent.getIntExtra("head", 0x00);
            int version = intent.getIntExtra("version", 0x00);
            int floor = intent.getIntExtra("count", 0x00);
            int sense = intent.getIntExtra("loduction", 0x00);
            int rssi = intent.getIntExtra("rssi", 0x00);
            // Only the exact pair head 0x4b with version 0x53 runs the proximity check. The
            // induction broadcast and the head 0x45 branch below are tested independently of it.
            if (head == 0x4b && version == 0x53)
            {
                System.out.println("得到第二次");
                String reactionSetting = PreferenceStore.getInstance().getString("reaction", "");
                // Compared as "true".equals(...), so any other value, including the "" default,
                // skips the whole block.
                if ("true".equals(reactionSetting))
                {
                    // This is the same "count" value that is written below and by the head 0x45
                    // branch, so both paths share one record of the last floor.
                    int storedFloor = PreferenceStore.getInstance().getInt("count", 0);
                    String speakSetting = PreferenceStore.getInstance().getString("speak", "");
                    // seekBar stores ten times the distance setting. For settings 1 to 10 the
                    // threshold is -58 - 2 * setting, so 5 gives -68 and 10 gives -78. A setting
                    // of 0 also gives -78. Any setting outside 0 to 10 keeps this -68 default.
                    int power = -68; //功率（dBm)
                    // 0 功率-78
                    // 1 功率-60
                    // 2 功率-62
                    // 3 功率-64
                    // 4 功率-66
                    // 5 功率-68
                    // 6 功率-70
                    // 7 功率-72
                    // 8 功率-74
                    // 9 功率-76
                    // 10 功率-78
                    int state = PreferenceStore.getInstance().getInt("seekBar", 0) / 10;
                    // Integer division maps seekBar to a step. For example, 37 gives 3 and -64,
                    // 100 gives 10 and -78, and -5 gives 0 and -78.
                    if (state == 0)
                    {
                        power = -78;
                    }
                    else if (state == 1)
                    {
                        power = -60;
                    }
                    else if (state == 2)
                    {
                        power = -62;
                    }
                    else if (state == 3)
                    {
                        power = -64;
                    }
                    else if (state == 4)
                    {
                        power = -66;
                    }
                    else if (state == 5)
                    {
                        power = -68;
                    }
                    else if (state == 6)
                    {
                        power = -70;
                    }
                    else if (state == 7)
                    {
                        power = -72;
                    }
                    else if (state == 8)
                    {
                        power = -74;
                    }
                    else if (state == 9)
                    {
                        power = -76;
                    }
                    else if (state == 10)
                    {
                        power = -78;
                    }

                    System.out.println("得到第四次 " + rssi + " " + storedFloor + " " + floor);
                    // rssi must be strictly above the threshold: with setting 5, -65 passes and
                    // -68 does not. The floor must also differ from the stored one. It is stored
                    // before dispatching, so a repeat packet for the same floor does not fire
                    // again until another floor has been seen.
                    if (rssi > power && storedFloor != floor)
                    {
                        PreferenceStore.getInstance().putInt("count", floor); //存储当前层数
                        System.out.println("得到第四次");

                        // Advertises POWER_ON_COMMAND, and DelayedRestoreTask re-sends it with
                        // false after 1000 ms. That task is posted on a new Handler, not
                        // activity.handler.
                        activity.onAdvertise(true, AdvertiseCommands.POWER_ON_COMMAND, true);
                        new Handler().postDelayed(new DelayedRestoreTask(this), 1000);
                        if (speakSetting.equals("true"))
                        {
                            // The unlock clip plays only when a player is returned and already
                            // reports isPlaying; after playing, the reference is dropped. An idle
                            // player stays in activity.voicePlayer, where the head 0x45 branch may
                            // later queue a clip on it.
                            activity.voicePlayer = AdvertiseHelper.getVoicePlayer(activity.context);
                            if (activity.voicePlayer != null && activity.voicePlayer.isPlaying())
                            {
                                activity.voicePlayer.play(R.raw.unlock_speke);
                                activity.voicePlayer = null;
                            }
                        }
                    }
                }
            }
            // Sent for every scan-data intent, whatever the head: a non-zero sense gives Induction
            // "1" and zero gives "0". Unlike the 0xf3 path in DataReceiveThread, no "Fourth" extra
            // is attached.
            if (sense != 0x00)
            {

                Intent intentone = new Intent();
                intentone.setAction(BroadcastActions.INDUCTION_ACTION);
                intentone.putExtra("Induction", "1");//标记
                activity.sendBroadcast(intentone);
            }
            else
            {
                Intent intenttwo = new Intent();
                intenttwo.setAction(BroadcastActions.INDUCTION_ACTION);
                intenttwo.putExtra("Induction", "0");//标记
                activity.sendBroadcast(intenttwo);
            }

            // Head 0x45 packets start location on every arrival. The branch then decides whether
            // this floor is new enough to announce and picks a clip and message from version.
            if (head == 0x45)
            {
                //启动定位
                activity.locationClient.startLocation();
                String speakSetting = PreferenceStore.getInstance().getString("speak", "");
                int storedFloor = PreferenceStore.getInstance().getInt("count", 0);
                // A stored 0 counts as no floor yet, so with speak on, every packet is announced
                // while the stored value is 0, including packets whose floor is 0. Otherwise only
                // a changed floor is stored and announced: with 3 stored, floor 3 sets nothing,
                // while floor 4 stores 4 and sets announcePending.
                if (storedFloor == 0 && "true".equals(speakSetting))
                {
                    PreferenceStore.getInstance().putInt("count", floor);
                    // A new player is fetched from AdvertiseHelper each time a floor is announced,
                    // replacing any earlier reference in activity.voicePlayer.
                    activity.voicePlayer = AdvertiseHelper.getVoicePlayer(activity.context);
                    activity.announcePending = true;
                }
                else if (storedFloor != floor && "true".equals(speakSetting))
                {
                    PreferenceStore.getInstance().putInt("count", floor);
                    activity.voicePlayer = AdvertiseHelper.getVoicePlayer(activity.context);
                    activity.announcePending = true;
                }

                // version picks one clip and one message. Codes 0x31 to 0x39 and 0x41 to 0x44 each
                // have a branch, and any other value, including 0x3A to 0x40, does nothing here. A
                // player that is already playing gets play() and is released, while an idle one
                // gets queue() and is kept, so a later packet may queue on it again.
                if (version == 0x31)
                {
                    System.out.println("故障1");
                    if (activity.voicePlayer != null)
                    {
                        if (activity.voicePlayer.isPlaying())
                        {
                            activity.voicePlayer.play(R.raw.start_app);
                            activity.voicePlayer = null;
                        }
                        else
                        {
                            activity.voicePlayer.queue(R.raw.start_app);
                        }
                    }

                    // announcePending is cleared once the message shows, so the text appears once
                    // per announced floor even if more packets with this version follow. The clip
                    // handling above does not depend on this flag.
                    if (activity.announcePending)
                    {
                        activity.showMessage("一键通已启动");
                        activity.announcePending = false;
                    }
                }
                else if (version == 0x32)
                {
                    System.out.println("故障2");
                    if (activity.voicePlayer != null)
                    {
                        if (activity.voicePlayer.isPlaying())
                        {
                            activity.voicePlayer.play(R.raw.start_acs_system);
                            activity.voicePlayer = null;
                        }
                        else
                        {
                            activity.voicePlayer.queue(R.raw.start_acs_system);
                        }
                    }

                    if (activity.announcePending)
                    {
                        activity.showMessage("电量不足，请及时充电");
                        activity.announcePending = false;
                    }
                }
                else if (version == 0x33)
                {
                    System.out.println("故障3");
                    if (activity.voicePlayer != null)
                    {
                        if (activity.voicePlayer.isPlaying())
                        {
                            activity.voicePlayer.play(R.raw.battery_low);
                            activity.voicePlayer = null;
                        }
                        else
                        {
                            activity.voicePlayer.queue(R.raw.battery_low);
                        }
                    }
                    if (activity.announcePending)
                    {
                        activity.showMessage("电量不足，请充电");
                        activity.announcePending = false;
                    }
                }
                else if (version == 0x34)
                {
                    System.out.println("故障4");
                    if (activity.voicePlayer != null)
                    {
                        if (activity.voicePlayer.isPlaying())
                        {
                            activity.voicePlayer.play(R.raw.electricize);
                            activity.voicePlayer = null;
                        }
                        else
                        {
                            activity.voicePlayer.queue(R.raw.electricize);
                        }
                    }
                    if (activity.announcePending)
                    {
                        activity.showMessage("已欠压保护。请立即充电");
                        activity.announcePending = false;
                    }
                }
                else if (version == 0x35)
                {
                    System.out.println("故障5");
                    if (activity.voicePlayer != null)
                    {
                        if (activity.voicePlayer.isPlaying())
                        {
                            activity.voicePlayer.play(R.raw.brake_broken);
                            activity.voicePlayer = null;
                        }
                        else
                        {
                            activity.voicePlayer.queue(R.raw.brake_broken);
                        }
                    }
                    if (activity.announcePending)
                    {
                        activity.showMessage("刹车线路故障，请按住修复键低速行驶");
                        activity.announcePending = false;
                    }
                }
                else if (version == 0x36)
                {
                    System.out.println("故障6");
                    if (activity.voicePlayer != null)
                    {
                        if (activity.voicePlayer.isPlaying())
                        {
                            activity.voicePlayer.play(R.raw.speed_broken);
                            activity.voicePlayer = null;
                        }
                        else
                        {
                            activity.voicePlayer.queue(R.raw.speed_broken);
                        }
                    }
                    if (activity.announcePending)
                    {
                        activity.showMessage("调速把线路故障，请按住低速建修复行驶");
                        activity.announcePending = false;
                    }
                }
                else if (version == 0x37)
                {
                    System.out.println("故障7");
                    if (activity.voicePlayer != null)
                    {
                        if (activity.voicePlayer.isPlaying())
                        {
                            activity.voicePlayer.play(R.raw.motor_broken);
                            activity.voicePlayer = null;
                        }
                        else
                        {
                            activity.voicePlayer.queue(R.raw.motor_broken);
                        }
                    }
                    if (activity.announcePending)
                    {
                        activity.showMessage("电机霍尔线路故障，请连按两次修复键正常行驶");
                        activity.announcePending = false;
                    }
                }
                else if (version == 0x38)
                {
                    System.out.println("故障8");
                    if (activity.voicePlayer != null)
                    {
                        if (activity.voicePlayer.isPlaying())
                        {
                            activity.voicePlayer.play(R.raw.control_broken);
                            activity.voicePlayer = null;
                        }
                        else
                        {
                            activity.voicePlayer.queue(R.raw.control_broken);
                        }
                    }
                    if (activity.announcePending)
                    {
                        activity.showMessage("控制器故障，正在自检，请稍后-----线路故障未排除，请送专业维修");
                        activity.announcePending = false;
                    }
                }
                else if (version == 0x39)
                {
                    System.out.println("故障9");
                    if (activity.voicePlayer != null)
                    {
                        if (activity.voicePlayer.isPlaying())
                        {
                            activity.voicePlayer.play(R.raw.comprehensive_broken);
                            activity.voicePlayer = null;
                        }
                        else
                        {
                            activity.voicePlayer.queue(R.raw.comprehensive_broken);
                        }
                    }
                    if (activity.announcePending)
                    {
                        activity.showMessage("综合故障，请连按三次修复键，再按住修复键，低速行驶");
                        activity.announcePending = false;
                    }
                }
                else if (version == 0x41)
                {
                    // Each remaining branch repeats the player and announcePending handling of the
                    // 0x31 branch, with its own clip and text.
                    System.out.println("故障10");
                    if (activity.voicePlayer != null)
                    {
                        if (activity.voicePlayer.isPlaying())
                        {
                            activity.voicePlayer.play(R.raw.shut_down);
                            activity.voicePlayer = null;
                        }
                        else
                        {
                            activity.voicePlayer.queue(R.raw.shut_down);
                        }
                    }
                    if (activity.announcePending)
                    {
                        activity.showMessage("电源已切断");
                        activity.announcePending = false;
                    }
                }
                else if (version == 0x42)
                {
                    System.out.println("故障11");
                    if (activity.voicePlayer != null)
                    {
                        if (activity.voicePlayer.isPlaying())
                        {
                            activity.voicePlayer.play(R.raw.open_power);
                            activity.voicePlayer = null;
                        }
                        else
                        {
                            activity.voicePlayer.queue(R.raw.open_power);
                        }
                    }
                    if (activity.announcePending)
                    {
                        activity.showMessage("电源已接通");
                        activity.announcePending = false;
                    }
                }
                else if (version == 0x43)
                {
                    System.out.println("故障12");
                    if (activity.voicePlayer != null)
                    {
                        if (activity.voicePlayer.isPlaying())
                        {
                            activity.voicePlayer.play(R.raw.speeding_prompt);
                            activity.voicePlayer = null;
                        }
                        else
                        {
                            activity.voicePlayer.queue(R.raw.speeding_prompt);
                        }
                    }
                    if (activity.announcePending)
                    {
                        activity.showMessage("超速提示");
                        activity.announcePending = false;
                    }
                }
                else if (version == 0x44)
                {
                    System.out.println("故障13");
                    if (activity.voicePlayer != null)
                    {
                        if (activity.voicePlayer.isPlaying())
                        {
                            activity.voicePlayer.play(R.raw.reversing);
                            activity.voicePlayer = null;
                        }
                        else
                        {
                            activity.voicePlayer.queue(R.raw.reversing);
                        }
                    }
                    if (activity.announcePending)
                    {
                        // 0x44 is the last code handled; a version byte above it gets no clip and
                        // no message.
                        activity.showMessage("倒车请注意");
                        activity.announcePending = false;
                    }
                }
            }
        }
        if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        {
            System.out.println("Intent.ACTION_CLOSE_SYSTEM_DIALOGS : " + intent.getStringExtra("reason"));
            // A broadcast carrying myReason true, such as the copy re-sent below, is aborted
            // through activity.screenReceiver rather than through this receiver's own
            // abortBroadcast.
            if (intent.getExtras() != null && intent.getExtras().getBoolean("myReason"))
            {
                //自己重发的广播，直接终止
                activity.screenReceiver.abortBroadcast();
            }
            else if (reason != null && reason.equalsIgnoreCase("globalactions"))
            {
                //电源键长按时，重新发送带标记的关闭系统对话框广播
                Intent reasonIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                // Reached only when reason equals "globalactions", ignoring case; a null reason
                // skips it. The copy holds only myReason, not a "reason" extra, and is sent as an
                // ordered broadcast that needs no permission, so receivers get it in priority
                // order and may abort it.
                reasonIntent.putExtra("myReason", true);
                context.sendOrderedBroadcast(reasonIntent, null);
                System.out.println("电源  键被长按");
            }
        }

        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction()))
        {
            //如果已经连接蓝牙，但是检测到蓝牙关闭状态则需要告诉用户并关闭当前 activity
            switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR))
            {
                // Only STATE_OFF, STATE_ON and STATE_TURNING_OFF are handled; a missing extra
                // gives ERROR, which falls to the default case.
                case BluetoothAdapter.STATE_OFF:
                    System.out.println("关闭了蓝牙");
                    // Cancels and clears connectTimer first, so it stops firing once the adapter
                    // is off; a null timer is skipped.
                    if (activity.connectTimer != null)
                    {
                        activity.connectTimer.cancel();
                        activity.connectTimer = null;
                    }

                    // The dialog is built on the activity itself and has a single negative button,
                    // which finishes the activity through FinishOnClickListener.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(activity.getResources().getString(R.string.tips));
                    builder.setMessage("蓝牙已关闭");
                    builder.setNegativeButton("知道了", new FinishOnClickListener(this));
                    builder.show();
                    break;
                case BluetoothAdapter.STATE_ON:
                    System.out.println("打开了蓝牙");
                    break;
                // Reports sport state 3 and clears the link flag. If this receiver also gets
                // SPORT_STATE_ACTION, that state starts the scan timer below.
                case BluetoothAdapter.STATE_TURNING_OFF:
                    Intent sportIntent = new Intent();
                    sportIntent.putExtra("SPORT_STATE", 3);
                    sportIntent.setAction(BleManager.SPORT_STATE_ACTION);
                    context.sendBroadcast(sportIntent);
                    AddressPrefs.connected = false;
                    break;
                default:
                    break;
            }
        }
        BleManager bleManager = BleManager.getInstance(activity);
        // A STATE_TURNING_OFF intent never matches this action; the sport broadcast it sends
        // arrives later as a separate intent.
        if (BleManager.SPORT_STATE_ACTION.equals(intent.getAction()))
        {
            int sportState = intent.getIntExtra("SPORT_STATE", 0);

            // Only states 2 and 3 act: 2 posts message 5 to the activity handler, and 3 starts the
            // periodic scan. A missing extra gives 0, which is ignored along with every other
            // value.
            switch (sportState)
            {
                case 2:
                    activity.handler.obtainMessage(5).sendToTarget();
                    break;

                case 3:
                    // The null check keeps repeated state-3 broadcasts from stacking timers. The
                    // first one creates a Timer that runs ScanTask on its own thread after 3000 ms
                    // and then every 5000 ms; later ones add nothing while scanTimer is set.
                    if (activity.scanTimer == null)
                    {
                        activity.scanTimer = new Timer();
                        activity.scanTimer.schedule(new ScanTask(activity), 3000, 5000);
                    }
                    break;
                default:
                    break;
            }
        }

    }
}
