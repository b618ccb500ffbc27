/*
 * Opens BreakdownDetailsActivity for a tapped fault record, passing the record's content in the
 * extra "i".
 */
package ixlarex.myapplication.com.carbaobiao.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import ixlarex.myapplication.com.carbaobiao.activity.BreakdownDetailsActivity;

/**
 * A tapped fault record opens its details.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final FaultRecordFragment fragment;

    ItemClickListener(FaultRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.context, BreakdownDetailsActivity.class);
        // The row position is used directly as an index into records, which matches while the list
        // shows records in order with no header rows.
        intent.putExtra("i", fragment.records.get(position).getContent());
        fragment.startActivity(intent);
    }
}
