package ixlarex.myapplication.com.carbaobiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ixlarex.myapplication.com.carbaobiao.model.DeviceInfo;

import java.util.List;

/**
 * Two-line rows of devices found by the pairing scan: name, then address.
 * The list is the caller's: the rows show what the caller puts in it.
 */
public class DeviceListAdapter extends BaseAdapter {
    private final List<DeviceInfo> items;
    private final Context context;

    public DeviceListAdapter(Context context, List<DeviceInfo> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DeviceInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        DeviceInfo item = items.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.getAddress());
        return view;
    }
}
