/*
 * Connects SortListActivity's title-bar left view to its back method by giving the view a
 * LeftClickListener.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.view.View;

import ixlarex.myapplication.com.carbaobiao.R;

import butterknife.ButterKnife;

public class SortListActivity$$ViewBinder<T extends SortListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks this id, and the message names the bound
    // method.
    view = finder.findRequiredView(source, R.id.title_left, "method 'back'");
    view.setOnClickListener(
      new LeftClickListener(this, target));
  }

  /**
   * Nothing to release, since no view is stored in a field.
   */
  @Override
  public void unbind(T target) {
  }
}
