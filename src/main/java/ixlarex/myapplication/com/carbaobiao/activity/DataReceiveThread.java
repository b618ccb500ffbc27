/*
 * Handles one received payload for MainActivity in a Thread. Payloads longer than 2 bytes go
 * through ConnectionChecker, which picks the outcome. Owner, shared-user and verified outcomes
 * stop the scan and mark the activity ready, and the first two also write a reply command. An
 * unverified outcome wipes the stored address and disconnects. After a pause, the same bytes are
 * parsed as an 0xf3 frame that may broadcast an induction flag. Shorter payloads are read as a
 * status string that posts handler messages. The thread changes activity fields and static
 * AddressPrefs state directly, with no locking.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.content.Intent;
import android.util.Log;

import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.utils.AddressPrefs;
import ixlarex.myapplication.com.carbaobiao.utils.AdvertiseCommands;
import ixlarex.myapplication.com.carbaobiao.utils.BleManager;
import ixlarex.myapplication.com.carbaobiao.utils.BroadcastActions;
import ixlarex.myapplication.com.carbaobiao.utils.ByteOffset;
import ixlarex.myapplication.com.carbaobiao.utils.ByteReader;
import ixlarex.myapplication.com.carbaobiao.utils.ConnectionChecker;

class DataReceiveThread extends Thread
{
    final MainActivity activity;
    final byte[] data;
    DataReceiveThread(MainActivity activity, byte[] data)
    {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run()
    {
        super.run();
        // Payloads of 3 or more bytes take this branch; 0 to 2 bytes fall to the status-string
        // branch below.
        if (data.length > 2)
        {
            activity.scheduleTask();
            String address = AddressPrefs.getString(activity.context, "address");
            ConnectionChecker checker = new ConnectionChecker(data, activity, address, activity);
            // Owner and shared user are exclusive because of the else if. Both stop the scan, set
            // ready and write their own command with true as the second argument.
            if (checker.isOwner())
            {
                MyApp.getInstance().stopLeScan(activity.scanCallback);
                activity.ready = true;
                BleManager.getInstance(activity)
                        .write(AdvertiseCommands.ownerCommand(activity.context), true);
            }
            else if (checker.isSharedUser())
            {
                MyApp.getInstance().stopLeScan(activity.scanCallback);
                activity.ready = true;
                BleManager.getInstance(activity).write(
                        AdvertiseCommands.sharedUserCommand(activity.context), true);
            }
            // The verified and unverified checks are separate ifs, so they can act on the same
            // packet as the owner or shared user branch.
            if (checker.isVerified() || checker.checkVerified(true, false))
            {
                System.out.println("长度3" + "operation".getBytes().length);
                // Reached when isVerified() is true, or else when checkVerified(true, false) is;
                // the || calls checkVerified only after isVerified() returns false.
                MyApp.getInstance().stopLeScan(activity.scanCallback);
                if (activity.connectTimer != null)
                {
                    activity.connectTimer.cancel();
                    activity.connectTimer = null;
                }
                // Writes the address read at the top back under the same key, but only when it is
                // neither null nor empty.
                if (address != null && !"".equals(address))
                {
                    Log.e("MainActivity", "recvData() - 保存了Mac地址");
                    AddressPrefs.putString(activity.context, "address", address);
                }
                activity.ready = true;
                Log.e("MainActivity", "可以正常操作了");
            }
            if (checker.isUnverified())
            {
                Log.e("MainActivity", "未验证");
                if (activity != null)
                {
                    // Toasts must be shown on the UI thread, so the message is posted through
                    // runOnUiThread rather than shown from this worker thread.
                    activity.runOnUiThread(new VerifyFailedToast(this));
                }
                // Clears the connected flag and stores "" as the address, so a later run reads an
                // empty address. It then disconnects and posts message 6.
                AddressPrefs.connected = false;
                AddressPrefs.putString(activity.context, "address", "");

                BleManager.getInstance(activity).disconnect();
                activity.handler.obtainMessage(6).sendToTarget();
            }
            try
            {
                // Pauses for AddressPrefs.sleepTime before parsing; if interrupted, the trace is
                // printed and parsing still goes on.
                Thread.sleep(AddressPrefs.sleepTime);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            ByteOffset index = new ByteOffset(0);
            byte hand = (byte) ByteReader.readByte(data, index.next(), index);
            if (hand == (byte) 0xf3)
            {
                byte product = (byte) ByteReader.readByte(data, index.next(), index);
                byte result = (byte) ByteReader.readByte(data, index.next(), index);
                int floor = (byte) ByteReader.readByte(data, index.next(), index);
                if (product == 0x09)
                {
                    // floor was cast from a byte, so it is sign-extended. For example, 0x5A gives
                    // 90, then 60, so Fourth is 6; 0x14 gives 20, then -10, so Fourth is -1.
                    floor = floor - 30;

                    // Bit 0x08 of result picks the flag: when it is clear (e.g. 0x01) Induction is
                    // "1", and when it is set (e.g. 0x0C) it is "0". Both cases carry Fourth.
                    if ((result & 0x08) == 0)
                    {
                        Intent i = new Intent();//创建Intent对象
                        i.setAction(BroadcastActions.INDUCTION_ACTION);
                        i.putExtra("Induction", "1");//标记
                        i.putExtra("Fourth", floor / 10);
                        activity.sendBroadcast(i);
                    }
                    else
                    {
                        Intent i = new Intent();//创建Intent对象
                        i.setAction(BroadcastActions.INDUCTION_ACTION);
                        i.putExtra("Induction", "0");//标记
                        i.putExtra("Fourth", floor / 10);
                        activity.sendBroadcast(i);
                    }
                }
            }
        }
        else
        {
            // The bytes are compared as whole strings. Only "2" to "5" act, and each of them posts
            // message 4; "2" and "4" also stop the scan.
            String operation = new String(data);
            if ("2".equals(operation))
            {
                MyApp.getInstance().stopLeScan(activity.scanCallback);
                activity.handler
                        .obtainMessage(4).sendToTarget();

            }
            if ("3".equals(operation))
            {
                activity.handler
                        .obtainMessage(4).sendToTarget();
                Log.e("MainActivity", "连接超时");
            }
            if ("4".equals(operation))
            {
                MyApp.getInstance().stopLeScan(activity.scanCallback);
                activity.handler
                        .obtainMessage(4).sendToTarget();
                // "4" also queues message 100 to fire 10000 ms later.
                activity.handler.sendEmptyMessageDelayed(100, 10000);
            }
            if ("5".equals(operation))
            {
                activity.handler
                        .obtainMessage(4).sendToTarget();

            }
        }
    }
}
