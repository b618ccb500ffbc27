/*
 * Hands the running MyService to bound clients and marks it bound again; onUnbind clears that
 * mark.
 */
package ixlarex.myapplication.com.carbaobiao.service;

import android.os.Binder;

public class ServiceBinder extends Binder {
    final MyService service;

    public ServiceBinder(MyService service) {
        this.service = service;
    }

    public MyService getService() {
        // 返回Service对象，方便外部调用Service中的方法
        service.bound = true;
        return service;
    }
}
