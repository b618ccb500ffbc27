/*
 * ButterKnife binder for the profile fragment. bind looks up each required view in the inflated
 * layout, stores the one field the fragment keeps and wires four click handlers to its methods;
 * unbind clears that field.
 */
package ixlarex.myapplication.com.carbaobiao.fragment;

import android.view.View;

import ixlarex.myapplication.com.carbaobiao.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks the id, so every id used here must exist in
    // the layout.
    view = finder.findRequiredView(source, R.id.contactrelative, "field 'contactrelative' and method 'contactrelative'");
    target.contactrelative = finder.castView(view, R.id.contactrelative, "field 'contactrelative'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.contactrelative();
      }
    });
    view = finder.findRequiredView(source, R.id.login_out, "method 'login_out'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login_out();
      }
    });
    view = finder.findRequiredView(source, R.id.car_information, "method 'car_information'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.car_information();
      }
    });
    view = finder.findRequiredView(source, R.id.Contact_us, "method 'Contact_us'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Contact_us();
      }
    });
  }

  /**
   * Only the field is cleared; the click listeners stay set on their views.
   */
  @Override public void unbind(T target) {
    target.contactrelative = null;
  }
}
