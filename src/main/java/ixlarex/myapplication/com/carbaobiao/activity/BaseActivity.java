/*
 * Base for the app's activities. It registers a local broadcast receiver for three actions when
 * created and unregisters it when destroyed. Each time the activity resumes, it asks for a fixed
 * set of runtime permissions: onResume calls requestMissingPermissions, which calls
 * filterDeniedPermissions and then requestPermissions with request code 0. The result returns to
 * onRequestPermissionsResult, which shows a settings dialog and clears permissionsGranted if
 * anything was refused, so later resumes stop asking. Subclasses can override the empty
 * connection, data and error hooks.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity基类，负责权限的申请和广播接收器的注册
 */
public class BaseActivity extends FragmentActivity {

    /**
     * 状态变化广播接收器
     */
    protected BaseActivityReceiver stateReceiver;
    /**
     * Set to this in onCreate before the receiver is registered; onDestroy uses the same reference
     * to unregister it.
     */
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        context = this;
        stateReceiver = new BaseActivityReceiver(this);

        // 注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction("ixlarex.myapplication.com.carbaobiao.DATA");
        filter.addAction("ixlarex.myapplication.com.carbaobiao.STATE");
        // Paired with the unregisterReceiver call in onDestroy; the receiver is constructed with
        // this activity.
        LocalBroadcastManager.getInstance(context).registerReceiver(stateReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(stateReceiver);
    }

    /**
     * 需要进行检测的权限数组
     */
    protected String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
    };

    /**
     * Starts true and is set to false only in onRequestPermissionsResult. onResume checks it, so
     * after one refusal this instance makes no further requests.
     */
    private boolean permissionsGranted = true;

    private void requestMissingPermissions(String... permissions) {
        List<String> permissionList = filterDeniedPermissions(permissions);
        if (permissionList != null && permissionList.size() > 0) {
            requestPermissions(permissionList.toArray(new String[permissionList.size()]), 0);
        }
    }

    /**
     * Returns false at the first non-granted entry; an empty result array yields true, so no
     * dialog follows.
     */
    private boolean allGranted(int[] grantResults) {
        boolean allGranted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        return allGranted;
    }

    /**
     * Keeps a permission if it is not granted, or if it is granted but the rationale check returns
     * true; that check is reached only for granted ones. Example: with CAMERA refused and the rest
     * granted with no rationale, the list holds only CAMERA. Never returns null.
     */
    private List<String> filterDeniedPermissions(String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission)
                    != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            } else if (shouldShowRequestPermissionRationale(permission)){
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, final int[] grantResults) {
        // Only request code 0, the one requestMissingPermissions uses, is handled; other codes are
        // ignored.
        if (requestCode == 0) {
            if (!allGranted(grantResults)) {
                showPermissionDialog();
                permissionsGranted = false;
            }
        }
    }

    private void showPermissionDialog() {
        AlertDialog.Builder dialog=new AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setMessage("当前应用缺少必要权限。请点击\"设置\"-\"权限\"-打开所需权限。");
        dialog.setNegativeButton("取消",new NegativeClickListener(this));
        dialog.setPositiveButton("设置",new SettingsClickListener(this));
        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    void openAppSettings() {
        Intent intent=new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's own details page in system settings.
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (permissionsGranted)
            requestMissingPermissions(permissions);
    }

    public void onConnectionStateChanged(int stateCode) {

    }

    public void onDataReceived(byte[] data) {

    }

    public void onErrorCode(int code) {

    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        return super.moveTaskToBack(nonRoot);
    }
}
