package ixlarex.myapplication.com.carbaobiao.activity;

/**
 * Reply of the vehicle information request; it is only printed.
 */
class RequestCallback extends com.a.a.a.f {
    final MainActivity activity;

    RequestCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String response) {
        super.a(response);
        System.out.println("车辆信息接口:" + response);
    }
}
