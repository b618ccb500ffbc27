/*
 * Page listener for the main window's pager: on each page change it marks the tab view at the same
 * index selected and clears every other tab.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.support.v4.view.ViewPager;

/**
 * Marks the tab of the page shown.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < activity.tabViews.size(); i++) {
            activity.tabViews.get(i).setSelected(i == position);
        }
    }
}
