package ixlarex.myapplication.com.carbaobiao.activity;

/**
 * Reply of a fault record upload; it is only printed.
 */
class RecordRequestCallback extends com.a.a.a.f {
    final MainActivity activity;

    RecordRequestCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String response) {
        super.a(response);
        System.out.println("故障记录保存接口:" + response);
    }
}
