/*
 * Shows each FaultRecord as a two-line row: content on top, date below.
 */
package ixlarex.myapplication.com.carbaobiao.adapter;

import android.content.Context;

import ixlarex.myapplication.com.carbaobiao.model.FaultRecord;

import java.util.List;

/**
 * Rows of the fault records: content, then date.
 */
public class RecordAdapter extends TwoLineAdapter<FaultRecord> {
    /**
     * The parameter order is (items, context), the reverse of TwoLineAdapter's constructor, which
     * is why it passes them swapped.
     */
    public RecordAdapter(List<FaultRecord> items, Context context) {
        super(context, items);
    }

    @Override
    String firstLine(FaultRecord item) {
        return item.getContent();
    }

    @Override
    String secondLine(FaultRecord item) {
        return item.getDate();
    }
}
