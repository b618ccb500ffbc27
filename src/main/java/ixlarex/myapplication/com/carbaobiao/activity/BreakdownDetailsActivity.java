/*
 * Shows details for one fault type. The type text from the launching intent is displayed, then
 * matched against three string resources to choose a car image. ButterKnife injects the views in
 * onCreate, so they are usable only after setContentView and bind have run. The back arrow
 * finishes the activity.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import ixlarex.myapplication.com.carbaobiao.R;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class BreakdownDetailsActivity extends BaseActivity {

    @Bind(R.id.tipsTextView_broken_tips)
    TextView mDesc;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.brokenCar_broken_tips)
    ImageView mImage;

    String brokenType;

    /**
     * Compares against the brake, speed and control strings in turn; text matching none of them
     * leaves the image as the layout set it.
     */
    void showBrokenImage() {
        if (brokenType.equals(getResources().getString(R.string.brake_broken))) {
            mImage.setImageResource(R.mipmap.car_brake);
        } else if (brokenType.equals(getResources().getString(R.string.speed_broken))) {
            mImage.setImageResource(R.mipmap.car_speed);
        } else if (brokenType.equals(getResources().getString(R.string.control_broken))) {
            mImage.setImageResource(R.mipmap.car_control);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_breakdowndetails);
        ButterKnife.bind(this);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("故障详情");
        // The type comes from the string extra "i". showBrokenImage calls equals on it, so the
        // launching intent must supply that extra.
        brokenType = getIntent().getStringExtra("i");
        mDesc.setText(brokenType);
        showBrokenImage();
    }

    @OnClick(R.id.title_left)
    void back() {
        finish();
    }
}
