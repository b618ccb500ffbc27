/*
 * Maps the fault list's refresh gestures to FaultRecordFragment. Pulling down empties the list and
 * fetches again; pulling up fetches more, which RecordListCallback appends.
 */
package ixlarex.myapplication.com.carbaobiao.fragment;

import ixlarex.myapplication.com.carbaobiao.utils.refresh.MaterialRefreshLayout;
import ixlarex.myapplication.com.carbaobiao.utils.refresh.MaterialRefreshListener;

/**
 * Pulling down reloads the records from the first; pulling up loads the next ones.
 */
class RefreshListener extends MaterialRefreshListener {
    final FaultRecordFragment fragment;

    RefreshListener(FaultRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(MaterialRefreshLayout layout) {
        fragment.records.clear();
        // Notifying right after clearing keeps the ListView from drawing rows past the new, empty
        // end while the request runs.
        fragment.adapter.notifyDataSetChanged();
        fragment.fetchRecords();
    }

    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout layout) {
        fragment.fetchRecords();
    }
}
