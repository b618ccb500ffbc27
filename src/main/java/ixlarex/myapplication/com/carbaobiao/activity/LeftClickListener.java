package ixlarex.myapplication.com.carbaobiao.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LeftClickListener extends DebouncingOnClickListener {
    final SortListActivity$$ViewBinder binder;
    final SortListActivity activity;

    LeftClickListener(SortListActivity$$ViewBinder binder, SortListActivity
            activity) {
        this.binder = binder;
        this.activity = activity;
    }

    /**
     * The debouncing base class ignores a click that arrives while an earlier one is still
     * pending, so a double tap runs back once.
     */
    @Override
    public void doClick(View view) {
        activity.back();
    }
}
