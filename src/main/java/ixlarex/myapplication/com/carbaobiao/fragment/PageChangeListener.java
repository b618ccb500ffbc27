package ixlarex.myapplication.com.carbaobiao.fragment;

import android.support.v4.view.ViewPager;

/**
 * A swipe to a tab checks its radio button.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final FaulthintFragment fragment;

    PageChangeListener(FaulthintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        (position == 0 ? fragment.rb0 : fragment.rb1).setChecked(true);
    }
}
