package ixlarex.myapplication.com.carbaobiao.activity;

import android.os.Bundle;
import android.view.View;

/**
 * 车辆信息: the vehicle's information, opened from the "mine" page; back returns there.
 */
public class CarSettingModifyActivity extends CarSettingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("车辆信息");
        nextButton.setVisibility(View.GONE);
    }
}
