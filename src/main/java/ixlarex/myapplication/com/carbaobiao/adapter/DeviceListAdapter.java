package ixlarex.myapplication.com.carbaobiao.adapter;

import android.content.Context;

import ixlarex.myapplication.com.carbaobiao.model.DeviceInfo;

import java.util.List;

/**
 * Rows of the devices found by the pairing scan: name, then address.
 */
public class DeviceListAdapter extends TwoLineAdapter<DeviceInfo> {
    public DeviceListAdapter(Context context, List<DeviceInfo> items) {
        super(context, items);
    }

    @Override
    String firstLine(DeviceInfo item) {
        return item.getName();
    }

    @Override
    String secondLine(DeviceInfo item) {
        return item.getAddress();
    }
}
