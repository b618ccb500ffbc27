/*
 * Shows the vehicle settings screen and, on creation, posts the stored member and vehicle ids to
 * the vehicle-info endpoint. VehicleInfoCallback receives the reply and holds this activity, so
 * the view fields are package-visible for it and for subclasses. One click handler serves both the
 * title's left button and the submit button: submit opens the main window, and either click then
 * finishes this screen.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ixlarex.myapplication.com.carbaobiao.R;
import ixlarex.myapplication.com.carbaobiao.api.ApiUrls;
import ixlarex.myapplication.com.carbaobiao.app.MyApp;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * 车辆设置: opened after the first pairing of a vehicle; shows what the server holds on it and goes
 * on to the main window.
 */
public class CarSettingActivity extends BaseActivity implements View.OnClickListener {
    TextView titleView;
    TextView infoView;
    View nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_setting);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("车辆设置");
        infoView = (TextView) findViewById(R.id.info);
        nextButton = findViewById(R.id.submit);
        nextButton.setOnClickListener(this);
        findViewById(R.id.title_left).setOnClickListener(this);

        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", MyApp.memberId);
        params.put("VEHICLE_ID", MyApp.vehicleId);
        new AsyncHttpClient().post(ApiUrls.VEHICLE_INFO, params, new VehicleInfoCallback(this));
    }

    @Override
    public void onClick(View view) {
        // Only submit moves on to the main window; the left title button falls through to finish
        // alone.
        if (view.getId() == R.id.submit) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
