/*
 * Debounced click handler created by the breakdown-details view binder that runs the activity's
 * back action; the ButterKnife base class drops repeated taps fired in quick succession.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FinishClickListener extends DebouncingOnClickListener {
    final BreakdownDetailsActivity$$ViewBinder binder;
    final BreakdownDetailsActivity activity;

    FinishClickListener(BreakdownDetailsActivity$$ViewBinder binder, BreakdownDetailsActivity
            activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.back();
    }
}
