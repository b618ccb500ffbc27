/*
 * Drives the legacy scan on pre-Lollipop devices until the service's stopped flag is set. Each
 * pass sleeps ten seconds and reloads macAddress from preferences; when that address is non-empty,
 * it starts MyApp's LE scan with the service's legacy callback.
 */
package ixlarex.myapplication.com.carbaobiao.service;

import ixlarex.myapplication.com.carbaobiao.app.MyApp;
import ixlarex.myapplication.com.carbaobiao.utils.PreferenceStore;

class LeScanPollRunnable implements Runnable {
    final MyService service;
    LeScanPollRunnable(MyService service) {
        this.service = service;
    }
    @Override
    public void run() {
        while (!service.stopped) {
            try {
                // Sleeping first delays the first scan by ten seconds; an interrupt is only
                // printed and the loop goes on.
                Thread.sleep(10 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            service.macAddress = PreferenceStore.getInstance().getString("macaddress", "");
            if (service.macAddress != null && !service.macAddress.equals("")) {
                if (MyApp.getInstance() != null) {
                    MyApp.getInstance().startLeScan(service.leScanCallback);
                    System.out.println("是否每隔2s执行一次");
                }
            }
        }
    }
}
