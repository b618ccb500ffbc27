/*
 * Response handler for a command-saving HTTP request. It is built with the home page fragment and
 * writes each successful reply body to standard output.
 */
package ixlarex.myapplication.com.carbaobiao.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Only prints the reply. The failure override adds nothing beyond super.
 */
class CommandCallback extends AsyncHttpResponseHandler {
    final HomePageFragment fragment;

    CommandCallback(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String success) {
        super.onSuccess(success);
        // The reply is printed raw, without any parsing.
        System.out.println("指令操作保存接口:"+success);
    }

    @Override
    public void onFailure(Throwable throwable, String content) {
        super.onFailure(throwable, content);
    }
}
