/*
 * Connects MainActivity to its layout through ButterKnife. bind looks up each required view in
 * source and stores the pager and the four tab views on the activity. It also gives each tab a
 * debounced click listener that calls the matching page method. unbind clears the two stored
 * fields.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.view.View;
import android.widget.TextView;

import ixlarex.myapplication.com.carbaobiao.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder<T extends ixlarex.myapplication.com.carbaobiao.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.content, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.main, "method 'mainPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.mainPage();
      }
    });
    view = finder.findRequiredView(source, R.id.matching, "method 'faultPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.faultPage();
      }
    });
    view = finder.findRequiredView(source, R.id.test, "method 'settingPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.settingPage();
      }
    });
    // The ids and methods do not share names: R.id.test calls settingPage and R.id.setting calls
    // minePage.
    view = finder.findRequiredView(source, R.id.setting, "method 'minePage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.minePage();
      }
    });
    // The list order main, matching, test, setting puts each tab at the same index as the pager
    // page its click selects, 0 to 3.
    target.tabViews = finder.listOf(
      finder.<TextView>findRequiredView(source, R.id.main, "field 'tabViews'"), 
      finder.<TextView>findRequiredView(source, R.id.matching, "field 'tabViews'"), 
      finder.<TextView>findRequiredView(source, R.id.test, "field 'tabViews'"), 
      finder.<TextView>findRequiredView(source, R.id.setting, "field 'tabViews'"));
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tabViews = null;
  }
}
