package ixlarex.myapplication.com.carbaobiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ixlarex.myapplication.com.carbaobiao.R;
import ixlarex.myapplication.com.carbaobiao.api.ApiUrls;
import ixlarex.myapplication.com.carbaobiao.utils.AppBootstrap;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * 登录: the member logs in with a phone number. A member already logged in goes straight on: to
 * the main window when a device is paired, else to the pairing screen.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    EditText phoneInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!"".equals(PreferenceStore.getInstance().getString("memberId", ""))) {
            goOn();
            return;
        }
        setContentView(R.layout.activity_login);
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("登录");
        findViewById(R.id.title_left).setVisibility(View.GONE);
        phoneInput = (EditText) findViewById(R.id.phone);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        AppBootstrap.showLoading("正在登录", this);
        RequestParams params = new RequestParams();
        params.put("PHONE", phoneInput.getText().toString());
        new AsyncHttpClient().post(ApiUrls.LOGIN, params, new LoginCallback(this));
    }

    /** Opens the main window when a device is paired, else the pairing screen. */
    final void goOn() {
        boolean paired = !"".equals(PreferenceStore.getInstance().getString("macaddress", ""));
        startActivity(new Intent(this, paired ? MainActivity.class : QuitActivity.class));
        finish();
    }
}
