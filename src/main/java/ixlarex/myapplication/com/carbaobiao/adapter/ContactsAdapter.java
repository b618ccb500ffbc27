package ixlarex.myapplication.com.carbaobiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ixlarex.myapplication.com.carbaobiao.model.ContactInfo;

import java.util.List;

/**
 * Two-line rows of contacts: nickname, then phone.
 * The list is the caller's: the rows show what the caller puts in it.
 */
public class ContactsAdapter extends BaseAdapter {
    private final List<ContactInfo> items;
    private final Context context;

    public ContactsAdapter(Context context, List<ContactInfo> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ContactInfo getItem(int position) {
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
        ContactInfo item = items.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.getNickname());
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.getPhone());
        return view;
    }
}
