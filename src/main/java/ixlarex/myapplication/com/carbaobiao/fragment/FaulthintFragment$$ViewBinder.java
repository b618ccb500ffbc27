/*
 * Looks up the view pager, the radio group and its two radio buttons in an inflated view and
 * stores them in a FaulthintFragment's fields. Any id that is missing or has the wrong type throws
 * a descriptive error. Unbind sets all four fields back to null.
 */
package ixlarex.myapplication.com.carbaobiao.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ixlarex.myapplication.com.carbaobiao.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class FaulthintFragment$$ViewBinder<T extends FaulthintFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // The message strings name the target field and appear only in the error raised for a missing
    // or mistyped view.
    view = finder.findRequiredView(source, R.id.trade_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.trade_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    view = finder.findRequiredView(source, R.id.rb0, "field 'rb0'");
    target.rb0 = finder.castView(view, R.id.rb0, "field 'rb0'");
    view = finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
    target.rb1 = finder.castView(view, R.id.rb1, "field 'rb1'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.rg = null;
    target.rb0 = null;
    target.rb1 = null;
  }
}
