// Stand-in for a shrunk class name of the HTTP client library: hands on to android-async-http's AsyncHttpClient.
package com.a.a.a;

import com.loopj.android.http.AsyncHttpClient;

public class a extends AsyncHttpClient {
    /** Posts the form parameters to the URL; the handler gets the reply on the caller's looper. */
    public void a(String url, i params, f handler) {
        post(url, params, handler);
    }
}
