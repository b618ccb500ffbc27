// Stand-in for a shrunk class name of the HTTP client library: hands on to android-async-http's RequestParams.
package com.a.a.a;

import com.loopj.android.http.RequestParams;

public class i extends RequestParams {
    public void a(String key, String value) {
        put(key, value);
    }
}
