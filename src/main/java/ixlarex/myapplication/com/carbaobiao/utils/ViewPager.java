package ixlarex.myapplication.com.carbaobiao.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main window's pager, named by its layout.
 */
public class ViewPager extends android.support.v4.view.ViewPager {
    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
