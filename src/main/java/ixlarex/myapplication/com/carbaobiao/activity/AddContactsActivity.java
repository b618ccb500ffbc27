/*
 * Collects a name and an 11-character phone number for a new vehicle user and posts them, with the
 * current member and vehicle ids, to the add-contact endpoint. A click on submit runs
 * validateAndSubmit first. It either toasts the first check that fails or hands off to
 * submitContact. submitContact builds the request body in buildContactParams from the two inputs
 * and MyApp's static ids, and the asynchronous reply goes to ContactAddCallback. The title-bar
 * back arrow closes the screen.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ixlarex.myapplication.com.carbaobiao.R;
import ixlarex.myapplication.com.carbaobiao.api.ApiUrls;
import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.utils.ToastUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * 联系人添加
 */
public class AddContactsActivity extends BaseActivity implements View.OnClickListener {
    private final String logTag = "ContactsActivity";
    private ImageView backButton;
    private EditText nameInput;
    private EditText phoneInput;
    private Button submitButton;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_addcontacts);
        backButton = (ImageView) findViewById(R.id.title_left);
        nameInput = (EditText) findViewById(R.id.name);
        phoneInput = (EditText) findViewById(R.id.phone);
        titleView = (TextView) findViewById(R.id.title);
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("添加用车人");
        backButton.setOnClickListener(this);
    }

    /**
     * Checks run in order and only the first failure is shown. The phone check counts characters,
     * not digits: "1381234567" (10 characters) gets the wrong-number toast, while any 11-character
     * text passes.
     */
    void validateAndSubmit() {
        if (TextUtils.isEmpty(nameInput.getText().toString())){
            ToastUtils.show(this,"没有填写用户人姓名");
        }else if (TextUtils.isEmpty(phoneInput.getText().toString())){
            ToastUtils.show(this,"没有填写用户人电话");
        }else if (phoneInput.getText().toString().length()!=11){
            ToastUtils.show(this,"手机号输入有误");
        }else {
            submitContact();
        }
    }

    private void submitContact() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = buildContactParams();
        // The post returns at once; the outcome reaches ContactAddCallback, which is given this
        // activity.
        client.post(ApiUrls.addContactUrl, params, new ContactAddCallback(this));
    }

    private RequestParams buildContactParams() {
        RequestParams params = new RequestParams();

        // MEMBER_ID and VEHICLE_ID are read from MyApp's static fields at submit time, so they
        // must already be set when this screen submits.
        params.put("MEMBER_ID", MyApp.memberId);
        params.put("VEHICLE_ID", MyApp.vehicleId);
        params.put("PHONE", phoneInput.getText().toString());
        params.put("NICKNAME", nameInput.getText().toString());
        return params;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.submit:
                validateAndSubmit();
                break;
        }
    }
}
