/*
 * Base for the list adapters that fill Android's simple_list_item_2 row. text1 gets
 * firstLine(item) and text2 gets secondLine(item), and subclasses supply only those two strings.
 */
package ixlarex.myapplication.com.carbaobiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Two-line rows of the items of a list. The list is the caller's: the rows show what the caller
 * puts in it.
 */
abstract class TwoLineAdapter<T> extends BaseAdapter {
    private final List<T> items;
    private final Context context;

    TwoLineAdapter(Context context, List<T> items) {
        this.items = items;
        this.context = context;
    }

    abstract String firstLine(T item);

    abstract String secondLine(T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items are inserted or removed above a
        // row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as-is. This is safe because every row has the same layout and
        // both lines are rewritten below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        // The position comes from getCount's range, so the list must not shrink between
        // notifyDataSetChanged and drawing.
        T item = items.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(firstLine(item));
        ((TextView) view.findViewById(android.R.id.text2)).setText(secondLine(item));
        return view;
    }
}
