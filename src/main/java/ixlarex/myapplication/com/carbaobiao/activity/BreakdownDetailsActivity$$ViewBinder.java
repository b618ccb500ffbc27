/*
 * Binds BreakdownDetailsActivity's title, description and image views by id and attaches a click
 * listener to the title-bar back arrow. unbind clears the three view fields again.
 */
package ixlarex.myapplication.com.carbaobiao.activity;

import android.view.View;

import ixlarex.myapplication.com.carbaobiao.R;

import butterknife.ButterKnife;

public class BreakdownDetailsActivity$$ViewBinder<T extends BreakdownDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id, and the quoted text names the field or method in
    // that error.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tipsTextView_broken_tips, "field 'mDesc'");
    target.mDesc = finder.castView(view, R.id.tipsTextView_broken_tips, "field 'mDesc'");
    view = finder.findRequiredView(source, R.id.brokenCar_broken_tips, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.brokenCar_broken_tips, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.title_left, "method 'back'");
    view.setOnClickListener(
      new FinishClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mDesc = null;
    target.mImage = null;
  }
}
