// Stand-in for a shrunk class name of the HTTP client library: android-async-http's text response handler,
// whose a(String) is the success and a(Throwable, String) the failure.
package com.a.a.a;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class f extends TextHttpResponseHandler {
    public void a(String response) {
    }

    public void a(Throwable error, String content) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        a(responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        a(throwable, responseString);
    }
}
