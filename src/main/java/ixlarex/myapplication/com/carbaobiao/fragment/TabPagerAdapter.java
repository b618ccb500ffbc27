package ixlarex.myapplication.com.carbaobiao.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The two tabs of the fault page, each a list of the vehicle's fault records.
 */
class TabPagerAdapter extends FragmentPagerAdapter {
    final FaulthintFragment fragment;
    final Context context;

    TabPagerAdapter(FaulthintFragment fragment, FragmentManager fm, Context context) {
        super(fm);
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return new FaultRecordFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
