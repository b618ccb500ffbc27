/*
 * Copies the list view and the refresh layout out of an inflated view into a FaultRecordFragment's
 * fields, failing with a descriptive message if either id is absent or has the wrong type, and
 * clears both fields again on unbind.
 */
package ixlarex.myapplication.com.carbaobiao.fragment;

import android.view.View;
import android.widget.ListView;

import ixlarex.myapplication.com.carbaobiao.R;
import ixlarex.myapplication.com.carbaobiao.utils.refresh.MaterialRefreshLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class FaultRecordFragment$$ViewBinder<T extends FaultRecordFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'materialRefreshLayout'");
  }

  /**
   * Only the two references are dropped; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.materialRefreshLayout = null;
  }
}
