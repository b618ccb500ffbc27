/*
 * Keeps the fault page's pager in step with its radio tabs: when the checked button changes, the
 * pager shows the matching page.
 */
package ixlarex.myapplication.com.carbaobiao.fragment;

import android.widget.RadioGroup;

import ixlarex.myapplication.com.carbaobiao.R;

/**
 * The checked radio button picks the tab.
 */
class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final FaulthintFragment fragment;

    TabCheckListener(FaulthintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only rb0 maps to page 0; any other id, including -1 when the group is cleared, selects
        // page 1.
        fragment.viewPager.setCurrentItem(checkedId == R.id.rb0 ? 0 : 1);
    }
}
