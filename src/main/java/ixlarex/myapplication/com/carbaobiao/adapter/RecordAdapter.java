package ixlarex.myapplication.com.carbaobiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ixlarex.myapplication.com.carbaobiao.model.FaultRecord;

import java.util.List;

/**
 * Two-line rows of fault records: content, then date.
 * The list is the caller's: the rows show what the caller puts in it.
 */
public class RecordAdapter extends BaseAdapter {
    private final List<FaultRecord> items;
    private final Context context;

    public RecordAdapter(List<FaultRecord> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FaultRecord getItem(int position) {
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
        FaultRecord item = items.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.getContent());
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.getDate());
        return view;
    }
}
