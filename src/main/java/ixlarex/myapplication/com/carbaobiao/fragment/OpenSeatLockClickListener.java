/*
 * Passes a click on the home page's seat-lock view to HomePageFragment.open_seat_lock. The
 * debouncing base ignores further clicks until the main thread has run its next message.
 */
package ixlarex.myapplication.com.carbaobiao.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OpenSeatLockClickListener extends DebouncingOnClickListener {
    final HomePageFragment$$ViewBinder binder;
    final HomePageFragment fragment;

    OpenSeatLockClickListener(HomePageFragment$$ViewBinder binder, HomePageFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.open_seat_lock();
    }
}
