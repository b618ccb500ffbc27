/*
 * Connects the pull-down gesture of QuitActivity's refresh layout to a new device scan. onRefresh
 * itself never calls finishRefresh on the layout.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import ixlarex.myapplication.com.carbaobiao.utils.refresh.MaterialRefreshLayout;
import ixlarex.myapplication.com.carbaobiao.utils.refresh.MaterialRefreshListener;

/**
 * Pulling the pairing list down scans again.
 */
class ScanRefreshListener extends MaterialRefreshListener {
    final QuitActivity activity;

    ScanRefreshListener(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(MaterialRefreshLayout layout) {
        activity.startScan();
    }
}
