/*
 * Opens the contact-us screen. After setting the title, it shows a loading indicator and posts the
 * member and vehicle ids to the contact-us endpoint. The asynchronous reply goes to
 * ContactUsRequestCallback together with this activity. The title-bar back arrow gets a
 * BackClickListener.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import ixlarex.myapplication.com.carbaobiao.R;
import ixlarex.myapplication.com.carbaobiao.api.ApiUrls;
import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.utils.AppBootstrap;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * 联系我们
 */
public class ContactUsActivity extends BaseActivity {

    WebView webView;

    private TextView titleView;

    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_contact_us);
        webView = (WebView) findViewById(R.id.webview);
        titleView = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.title_left);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("联系我们");
        // The loading indicator is shown before the request goes out, and requestContactUs returns
        // without waiting for the reply.
        AppBootstrap.showLoading("正在加载",this);
        requestContactUs();

        backButton.setOnClickListener(new BackClickListener(this));
    }


    private void requestContactUs() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = buildRequestParams();
        client.post(ApiUrls.contactUsUrl, params, new ContactUsRequestCallback(this));
    }

    /**
     * Both ids are read from MyApp's static fields each time this is called.
     */
    public RequestParams buildRequestParams() {
        RequestParams params = new RequestParams();

        params.put("MEMBER_ID", MyApp.memberId);
        params.put("VEHICLE_ID", MyApp.vehicleId);
        return params;
    }

}
